/*
 * Collects the app's endpoint addresses as String constants, each made by joining a path onto one
 * of Config's hosts. Most use Config.bizUri, while the sendVoiceVerification, wage-detail, pay,
 * withdraw and logon entries use Config.userUri, and none uses Config.imageUri. setEnvir replaces
 * Config's three host values with those of an EnvirEnmum value.
 */
package com.lormerex.hurting.api;

import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.enums.EnvirEnmum;

/**
 * Every constant below is evaluated once, at class initialization and in declaration order, from
 * whatever Config holds at that moment, and later changes to Config do not alter them.
 */
public class  BaseUrl
{
    public static final String queryPositionDetails= Config.bizUri+"/postion/queryPostionInfo.json" ;
    public static final String queryIndex= Config.bizUri+"/postion/work/queryPostionIndex.json" ;
    public static final String queryFamousCompany= Config.bizUri+"/postion/work/queryFemousPostionIndex.json" ;
    /**
     * The complaint endpoint joins its path straight onto bizUri, with no /postion segment.
     */
    public static final String ADDCOMPLAINT= Config.bizUri + "/createComplaint.json" ;
    public static final String queryPartTimeJob= Config.bizUri + "/postion/parttime/queryParttimeByPage.json" ;
    public static final String queryBusinessInfo= Config.bizUri + "/merchant/info.json" ;
    /**
     * Only this one business-post path is defined here, though Api declares separate full-time and
     * part-time business-post queries with identical parameters.
     */
    public static final String queryBusinessPublishPost= Config.bizUri + "/postion/merchantPublishPostion.json" ;
    public static final String ADVERTIZIMENT= Config.bizUri + "/queryBanners.json" ;
    public static final String queryMineResumeList= Config.bizUri + "/resume/queryUserResumeLite.json" ;
    public static final String signUp= Config.bizUri + "/postion/sign/sign.json" ;
    public static final String queryHotCity= Config.bizUri + "/getOpenCityList.json" ;
    public static final String queryMinePartTimeJob= Config.bizUri + "/postion/mySignUpPostionParttime.json" ;
    public static final String queryMineFullTimeJob= Config.bizUri + "/postion/mySignUpPostionWork.json" ;
    public static final String attention= Config.bizUri + "/user/attention.json" ;
    public static final String queryMinePositionCount= Config.bizUri + "/postion/mySignUpPostionCount.json" ;
    public static final String queryDiscover= Config.bizUri + "/queryConfigMessage.json" ;
    public static final String queryBlance= Config.bizUri+ "/account/info.json";
    public static final String deleteResume= Config.bizUri+ "/resume/deleteResume.json";
    public static final String queryHotSearchs= Config.bizUri+ "/queryHotSearch.json";
    public static final String indexSearch= Config.bizUri+ "/search.json";
    public static final String partTimeWorkExperience= Config.bizUri+ "/postion/parttime/record.json";
    public static final String queryInvitationPost= Config.bizUri+ "/postion/queryInviteRecord.json";
    /**
     * Built on userUri rather than bizUri, as are queryWageDetails and the pay, withdraw and logon
     * constants below.
     */
    public static final String sendVoiceVerification= Config.userUri+ "/sendVoiceVerification.json";
    public static final String queryWageDetails= Config.userUri+ "/queryInAndExDetailByPage.json";
    public static final String queryMineAttention= Config.bizUri+ "/user/queryUserAttentionByPage.json";
    public static final String queryCommonLable= Config.bizUri+ "/resume/queryResumeSkillAndPhotoConfig.json";
    public static final String queryResumeList= Config.bizUri+ "/resume/queryUserResume.json";
    public static final String addCustomConfig= Config.bizUri+ "/resume/addResumeSkillConfig.json";
    public static final String deleteCustomConfig= Config.bizUri+ "/resume/deleteResumeSkillConfig.json";
    public static final String addToBusinessAppraisal= Config.bizUri+ "/addUserPersonalReview.json";
    public static final String queryBusinessAppraisalList= Config.bizUri+ "/queryUserMerchantReviewList.json";
    /**
     * queryThreedAccountList and getWithDrawType resolve to the same path, so both names yield the
     * same address.
     */
    public static final String queryThreedAccountList= Config.userUri+ "/pay/getPayTypeList.json";
    public static final String bindPayType= Config.userUri+ "/pay/bindPay.json";
    public static final String removeBindPayType= Config.userUri+ "/pay/disBindPay.json";
    public static final String getWithDrawType= Config.userUri+ "/pay/getPayTypeList.json";
    public static final String withDraw= Config.userUri+ "/extractAmount.json";
    public static final String logonWithoutUp=  Config.userUri+ "/logonWithoutUP.json";
    public static final String settingLogonPassword= Config.userUri+ "/setLogonPassword.json";
    public static final String queryHongBaoList= Config.bizUri+ "/readPackage/receiveList.json";
    /**
     * mineQuestion and indexQuestionAndAnswer end without the .json suffix that the other paths
     * carry.
     */
    public static final String mineQuestion= Config.bizUri+ "/askQuestion";
    public static final String indexQuestionAndAnswer= Config.bizUri+ "/homeQuestionList";
    public static final String inviteList= Config.bizUri+ "/invite/list.json";
    public static final String unlockHongbao= Config.bizUri+ "/readPackage/unlock.json";
    public static final String versionUpdate= Config.bizUri+ "/versionCall.json";
    public static final String createConsultive= Config.bizUri+ "/createConsultRecord.json";
    public static final String queryConsultiveList= Config.bizUri+ "/queryConsultRecordListByPage.json";
    /**
     * The part-time and full-time famous-company paths sit beside the general queryFamousCompany
     * path defined near the top.
     */
    public static final String queryPartTimeFamousCompany= Config.bizUri+ "/postion/work/queryFemousPostionParttimeIndex.json";
    public static final String queryFullTimeFamousCompany= Config.bizUri+ "/postion/work/queryFemousPostionWorkIndex.json";

    public static final String queryReviewTagList= Config.bizUri+ "/getReviewTagList.json";
    /**
     * Its path is under /red, the same prefix as queryIndexRedPackage below.
     */
    public static final String sharedRedPackageCallbacks= Config.bizUri+ "/red/shareRedCallBack.json";
    public static final String queryIndexRedPackage= Config.bizUri+ "/red/queryCanSharePostList.json";
    public static final String mineIntegraTotle= Config.bizUri+ "/integrate/queryUserIntegrateTotal.json";
    public static final String queryIntegrateHistoryList= Config.bizUri+ "/integrate/queryIntegrateHistoryList.json";
    public static final String queryDiscoverList= Config.bizUri+ "/queryFindImageList.json";

    /**
     * These paths share the /back prefix, except queryParttimeStoryList, which joins directly onto
     * bizUri.
     */
    public static final String queryHomePost = Config.bizUri+ "/back/homePost.json";
    public static final String searchQuestionAndAnswer = Config.bizUri+ "/back/searchQuestionAndAnswer.json";
    /**
     * A single path here, though Api declares separate full-time and part-time choiceness queries.
     */
    public static final String queryChoicenessPostList = Config.bizUri+ "/back/queryHomePostListById.json";
    public static final String queryParttimeStoryList = Config.bizUri+ "/queryParttimeStoryList.json";

    public static final String queryFindPostCampList = Config.bizUri+ "/queryFindPostCampList.json";
    public static final String queryJobSceneList = Config.bizUri+ "/back/queryJobSceneList.json";

    /**
     * Points Config at the environment's hosts. Only constants first read after this call take them.
     */
    public static void setEnvir(EnvirEnmum envir) {
        // Calling setEnvir first initializes BaseUrl, so every constant above is computed from
        // Config's earlier values before these assignments run; the new hosts reach only code that
        // reads Config directly.
        Config.bizUri = envir.getHost();
        Config.imageUri = envir.getImgHost();
        // Config.userUri is filled from getImHost, so every userUri-based constant would follow
        // that host if built after this call.
        Config.userUri = envir.getImHost();
    }
}
