/*
 * Declares the app's server calls as void methods, each taking an Android Context first and an
 * ActionCallback last, so every result comes back through the callback's success or faile instead
 * of a return value. ActionCallback is used raw throughout, so the data given to success is typed
 * only as Object and callers must cast it to the shape they expect. Paging is not uniform across
 * calls: some take an int page, some a String page, and some page by a last id or next id, in two
 * cases with an int limit.
 */
package com.lormerex.hurting.api;

import android.content.Context;

//定义API统一接口
public interface Api{
    //招聘接口
    public void queryIndexPosts(Context context, String cityId, String largeCategoryId,String categoryId, String type, String sort,String postionName, int lon, String lat, ActionCallback callback);
    /**
     * 查询招聘信息
     */
    public void queryHomePostList( Context context,String cityId,ActionCallback callback );
    /**
     * 首页问答列表
     */
    public void indexQuestionAndAnswer(Context context,int page,ActionCallback callback);
    /**
     * 查询常见分类标签
     */
    public void queryCommonLable( Context context, ActionCallback callback);

    /**
     * 查询用户简历
     */
    public void queryResumeList( Context context,ActionCallback callback);
    /**
     * 新增定制化简历标签
     * @param skillType 标签类型
     */
    public void addCustomConfig( Context context,String skillType,ActionCallback callback);

    /**
     * 删除定制化简历标签
     */
    public void deleteCustomConfig( Context context,String skillType,ActionCallback callback);

    /**
     * The resume is identified by a String id, and the outcome arrives only through callback.
     */
    public void deleteResume( Context context,String resumeId,ActionCallback callback);

    /**
     * The type filter is a free String, and this interface does not fix which values are accepted.
     */
    public void queryResumeByType( Context context,String type,ActionCallback callback);

    /**
     * 添加商户评价接口
     * @param businessId 商户id
     * @param score 评分
     * @param userId 用户id
     * @param postId 职位id
     * @param appraisalContent 评价内容
     * @param appraisalImageUrl 图片地址
     */
    public void addBusinessAppraisal( Context context, long businessId, float score,
                                      long userId,long postId,
                                      String appraisalContent,String appraisalImageUrl, ActionCallback callback);

    /**
     * 商户评价列表接口
     * @param businessId 商户id
     * @param nextId 这一页从哪一个id开始计算
     */
    public void businessAppraisalList(Context context,long businessId,String userId,int nextId,ActionCallback callback);

    /**
     * Takes both a cityId and a type String, so a reply can depend on either.
     */
    public void queryBanans( Context context,String cityId,String type,ActionCallback callback);

    /**
     * 查询三方支付账号列表
     * @param context
     * @param callback
     */
    public void queryThreedAccountList( Context context, ActionCallback callback);

    /**
     * 绑定账号
     * @param context
     * @param accounType 账号类型
     * @param userId 用户id
     * @param accountId 账号信息
     * @param callback
     */
    public void bindPayType(Context context, String accounType, String userId, String accountId, ActionCallback callback);

    /**
     * 解除绑定
     * @param context
     * @param accounType 账号类型
     * @param userId 用户id
     * @param accountId 账号信息
     * @param callback
     */
    public void removeBind(Context context, String accounType, String userId, String accountId, ActionCallback callback);

    /**
     * 查询提现类型
     */
    public void getWithDrawTypeList( Context context,ActionCallback callback);

    /**
     * 用户余额提现
     * @param context
     * @param accountId 账号id
     * @param accountType 账号类型
     * @param amount 提现金额
     * @param callback
     */
    public void withDrwa(Context context,String accountId,String accountType,String amount,ActionCallback callback);

    /**
     * 根据阅读密码登录
     * @param context
     * @param callback 回调
     */
    public void logonWithoutUP(Context context,ActionCallback callback);

    /**
     *设置登录密码
     * @param context 上下文
     * @param logonPassword 登录密码
     * @param callback 回调
     */
    public void settingLogonPwd(Context context,String logonPassword,ActionCallback callback);
    /**
     * 我要提问
     * @param context 上下文
     * @param userId  用户id
     * @param mineQuestion 我要提问
     * @param callback 回调
     */
    public void mineQuestion(Context context,String userId,String mineQuestion,ActionCallback callback);
    /**
     * 查询余额
     * @param context
     * @param callback
     */
    public void queryBalance(Context context,ActionCallback callback);

    /**
     * 发送语音验证码
     * @param context
     * @param phoneNumber 手机好
     * @param type 类型：1语音 2文字
     * @param callback
     */
    public void sendVoiceVerification(Context context,String phoneNumber,String type,ActionCallback callback);

    /**
     * businessId is a String here, while addBusinessAppraisal and businessAppraisalList take it as
     * a long.
     */
    public void queryBusinessInfo(Context context,String businessId,ActionCallback callback);

    /**
     * This and the next call share one parameter shape (businessId, posdId, int page) and differ
     * only by method name, so callers choose between them by the method they invoke.
     */
    public void queryBusinessPublishFullTimePost(Context context,String businessId,String posdId,int page,ActionCallback callback);

    public void queryBusinessPublishPartTimePost(Context context,String businessId,String posdId,int page,ActionCallback callback);

    /**
     * Takes the same filters as queryIndexPosts (cityId, largeCategoryId, categoryId, type, sort,
     * postionName), but ends with an int page instead of the lon and lat pair.
     */
    public void queryFamousCompany(Context context,String cityId,String largeCategoryId,String categoryId,
                                   String type,String sort,String postionName,int page,ActionCallback callback);

    /**
     * Unlike the other listing queries, this one takes no cityId, and it passes categoryName
     * alongside categoryId.
     */
    public void queryFullTimeFamousCompany(Context context,String categoryId, String validityDay, String time,
                                           String waste,String aeraId,String largeCategoryId,
                                           int page,String categoryName,ActionCallback callback);

    /**
     * Adds cityId and the three work-time filters workType, workDay and weekWorkDay to the aeraId,
     * largeCategoryId, page and categoryName shape used above.
     */
    public void  queryPartTimeFamousCompany(Context context,String cityId,String categoryId, String workType, String workDay,
                                            String weekWorkDay,String aeraId,String largeCategoryId,String postionName,
                                            int page,String categoryName,ActionCallback callback);

    /**
     * Pages with an int, while queryPartTimeWorkExperience below takes its page as a String.
     */
    public void queryMinePartTimeJob(Context context,String postionType,String status,int page,ActionCallback callback);

    /**
     * Has no postionType, only status and an int page.
     */
    public void queryMineFullTimeJob(Context context,String status,int page,ActionCallback callback);
    public void querySignUpPositionCount(Context context,String postionType,ActionCallback callback);

    /**
     * page is a String here, so a caller holding an int page number must convert it before the
     * call.
     */
    public void queryPartTimeWorkExperience(Context context,String postionType,String page,ActionCallback callback);

    /**
     * Filters by postionType and pages by int, while inviteList below takes only the int page.
     */
    public void queryInvitaion(Context context,String postionType,int page,ActionCallback callback);
    public void inviteList(Context context,int page,ActionCallback callback);
    /**
     * attentionType is a free String sent with businessId, and its accepted values are not fixed
     * here.
     */
    public void attentionBusiness(Context context,String businessId,String attentionType,ActionCallback callback);

    public void queryMineAttention(Context context,int page,ActionCallback callback);
    /**
     * page is again a String, unlike the int page of queryMineAttention just above.
     */
    public void queryWageDetails(Context context,String postionType,String page,ActionCallback callback);
    public void queryDiscover(Context context,String userId,ActionCallback callback);
    /**
     * Takes a type String, while queryDiscover above takes a userId.
     */
    public void queryDiscoverList(Context context, String type, ActionCallback callback);
    public void hotSearch(Context context,ActionCallback callback);
    /**
     * postionId is a long here, while signUpPost, queryPostionDetails and the other position calls
     * take it as a String.
     */
    public void addComplaint(Context context,long postionId,String complaintType,String complaintDesc,ActionCallback callback);

    /**
     * page is a String here, while the three indexSearchMore variants below take an int page.
     */
    public void indexSearch(Context context,String categoryId,String page,String keyword,ActionCallback callback);
    /**
     * Each indexSearchMore variant takes a title or name, a categoryId, one filter of its own and
     * an int page.
     */
    public void indexSearchMoreFullWorkJob(Context context,String postionTitle,String categoryId,String validityDay,int page,ActionCallback callback);
    public void indexSearchMorePartTimeJob(Context context,String postionTitle,String categoryId,String partTimeType,int page,ActionCallback callback);
    public void indexSearchMoreMearchant(Context context,String merchantName,String categoryId,String address,int page,ActionCallback callback);
    /**
     * Sends the contact mobile and real name together with the position and city ids, all as
     * Strings.
     */
    public void signUpPost(Context context,String contactMobile,String realName,String postionId,String cityId,ActionCallback callback);
    public void searchAnswerAndQuestion(Context context,String keyword,ActionCallback callback);


    /**
     * Looks a value up by a single key String.
     */
    public void getCoreConfig(Context context,String key,ActionCallback callback);
    /**
     * Pages by the long lastPostId together with an int limit, with hotStatus as an int, and the
     * part-time variant below has exactly the same parameters.
     */
    public void queryChoicenessFullTimePostList(Context context,String cityId,long lastPostId,String postionTitle,int limit,int hotStatus,ActionCallback callback);
    public void queryChoicenessPartTimePostList(Context context,String cityId,long lastPostId,String postionTitle,int limit,int hotStatus,ActionCallback callback);

    /**
     * This and the next call page by a String lastId rather than by a page number.
     */
    public void queryPartTimeJobStoryList(Context context,String lastId,ActionCallback callback);
    public void queryFindPostCampList(Context context,String lastId,ActionCallback callback);
    /**
     * Takes nothing beyond the context and callback.
     */
    public void queryJobSceneList(Context context,ActionCallback callback);

    /**
     * choicePosition is an int, while postId stays a String.
     */
    public void unlockHongbao(Context context,String postId,int choicePosition,ActionCallback callback);
    public void versionUpdate(Context context,ActionCallback callback);
    /**
     * telPhone, postId and rech are all passed as Strings.
     */
    public void createConsultive(Context context,String telPhone,String postId,String rech,ActionCallback callback);
    /**
     * appType is a String, and paging is by int page.
     */
    public void queryConsultiveList(Context context,String appType,int page,ActionCallback callback);

    /**
     * postionId is a String in this call and in the two after it, and only the history list adds
     * an int page.
     */
    public void queryPostionDetails(Context context,String postionId,ActionCallback callback);
    public void queryIntergrateHistoryList(Context context,String postionId,int page,ActionCallback callback);
    public void queryMineIntegraTotal(Context context,String postionId,ActionCallback callback);

    /**
     * Takes more parameters than any other call in this interface, including a userId, and pages
     * with an int page.
     */
    public void queryPartTimejob(Context context,String cityId,String areaId,String largeCategoryId,
                                   String categoryId,String workType,String workDay,
                                   String weekWorkDay,String searchName,int page,String userId,ActionCallback callback);
    public void queryIndexRedPackage(Context context,ActionCallback callback);


    /**
     * Despite its name this is a request method like the rest, taking a postId and reporting
     * through ActionCallback.
     */
    public void sharedRedPackageCallback(Context context,String postId,ActionCallback callback);
    /**
     * reviewType is a free String.
     */
    public void queryReviewTagList(Context context,String reviewType,ActionCallback callback);
    /**
     * Takes nothing beyond the context and callback.
     */
    public void queryHotCity(Context context,ActionCallback callback);




}
