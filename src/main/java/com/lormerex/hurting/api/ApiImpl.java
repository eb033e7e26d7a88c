/*
 * Implements the Api interface by turning each call into one network request. Each method copies
 * its arguments, and sometimes fixed values or values read from UserInfoUtils, into a HashMap of
 * parameters. It then builds a CommonTask from the context, the HTTP method name from RequestType,
 * that map and an endpoint from BaseUrl. Finally it calls request with a Gson TypeToken type that
 * says how the response body is parsed, and hands over the ActionCallback that receives the
 * outcome. The class keeps no state between calls, so methods can be called in any order and each
 * call is independent.
 */
package com.lormerex.hurting.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.hurting.bean.ConfigBean;
import com.lormerex.hurting.bean.index.BusinessApprasialBean;
import com.lormerex.hurting.bean.index.BusinessBean;
import com.lormerex.hurting.bean.index.ConsultiveResponse;
import com.lormerex.hurting.bean.index.DiscoverBean;
import com.lormerex.hurting.bean.index.IndexCity;
import com.lormerex.hurting.bean.index.IndexHongbaoPostBean;
import com.lormerex.hurting.bean.index.IndexPostBean;
import com.lormerex.hurting.bean.index.Merchants;
import com.lormerex.hurting.bean.index.QuestionAndAnswerBean;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.bean.mine.IntergrateHistoryBean;
import com.lormerex.hurting.bean.mine.InvitatationBean;
import com.lormerex.hurting.bean.mine.InviteFriendsBean;
import com.lormerex.hurting.bean.mine.MineIntegreTotleBean;
import com.lormerex.hurting.bean.mine.MySignUpPluralismPostInfoDto;
import com.lormerex.hurting.bean.mine.ReviewTagBean;
import com.lormerex.hurting.bean.mine.ThreedAccountBean;
import com.lormerex.hurting.bean.post.MarchentInfo;
import com.lormerex.hurting.bean.post.MineFullJobBean;
import com.lormerex.hurting.bean.post.PartTimeExperienceBean;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.bean.post.PostionInfo;
import com.lormerex.hurting.bean.wage.BlanceBean;
import com.lormerex.hurting.bean.wage.WageRecordBean;
import com.lormerex.hurting.controller.CommonTask;
import com.lormerex.hurting.index.PartTimeJobStoryActivity;
import com.lormerex.hurting.mine.resume.bean.ResumeDto;
import com.lormerex.hurting.mine.resume.bean.ResumeInfoDto;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no fields; every method only assembles parameters and delegates sending, parsing and
 * callback delivery to CommonTask. Paged list calls pair currPage with a pageSize, fixed at 10
 * except where the caller supplies it.
 */
public class ApiImpl implements Api {

    /**
     * Requests the index list of full-time posts, filtered by class, city, wage category,
     * education, work-year claim and welfares, and parsed as a list of PositionBean. For example,
     * currPage 3 sends currPage=3 with pageSize=10.
     */
    @Override
    public void queryIndexPosts(Context context, String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares, int currPage, String model, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("classId", classId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("wageCategory", wageCategory);
        paramsMap.put("edu", edu);
        paramsMap.put("workYearClaim", workYearClaim);
        paramsMap.put("welfares", welfares);
        paramsMap.put("currPage", currPage);
        // model is optional: TextUtils.isEmpty is true for both null and "", so either leaves the
        // key out, while a value such as "A" is sent as model=A.
        if (!TextUtils.isEmpty(model)) {
            paramsMap.put("model", model);
        }
        paramsMap.put("pageSize", 10);
        // The empty anonymous subclass of TypeToken keeps the full generic type
        // ApiResponse<ArrayList<PositionBean>> past Java's type erasure, so Gson can build the
        // nested list of beans; without the braces the element type would be lost.
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryIndex).request(new TypeToken<ApiResponse<ArrayList<PositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a complaint for a sign-up record. The long signNo is autoboxed to Long in the Object
     * map. The raw ApiResponse token means only the wrapper is parsed, with no typed payload.
     */
    @Override
    public void addComplaint(Context context, long signNo, String complaintContent, String wage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("signNo", signNo);
        paramsMap.put("complaintContent", complaintContent);
        paramsMap.put("wage", wage);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.ADDCOMPLAINT).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Requests advertisement banners for a city with the fixed category PEOPLE. The response is
     * parsed only as the raw ApiResponse wrapper.
     */
    @Override
    public void queryBanans(Context context, String category, String cityId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("category", "PEOPLE");
        paramsMap.put("cityId", cityId);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.ADVERTIZIMENT).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Requests part-time posts, parsed as PartTimePositionBean. It uses more filters than the
     * full-time query: order, time, category, work date, sex and a free filter string, plus the
     * same optional model and a page size of 10.
     */
    @Override
    public void queryPartTimejob(Context context, String classId, String cityId, String order, String time, String category, String workDate, String sex, String filter, int currPage, String model, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("classId", classId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("order", order);
        paramsMap.put("time", time);
        paramsMap.put("category", category);
        paramsMap.put("workDate", workDate);
        paramsMap.put("sex", sex);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        if (!TextUtils.isEmpty(model)) {
            paramsMap.put("model", model);
        }
        // The comparison is exact and case-sensitive, so only the order value "DISTANCE" adds the
        // two location entries read from UserInfoUtils. Any other order, including null or
        // "distance", sends no location at all.
        if ("DISTANCE".equals(order)) {
            paramsMap.put("latitude", UserInfoUtils.getLongitude());
            paramsMap.put("longitude", UserInfoUtils.getDimensions());
        }
        // HashMap keeps no insertion order, so placing this put after the location step has no
        // effect on the parameters sent.
        paramsMap.put("filter", filter);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryPartTimeJob).request(new TypeToken<ApiResponse<ArrayList<PartTimePositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Fetches one post's details, parsed as a single PostionInfo. The id goes under the key
     * postionId, spelled as it stands.
     */
    @Override
    public void queryPostionDetails(Context context, String postionId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("postionId", postionId);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryPositionDetails).request(new TypeToken<ApiResponse<PostionInfo>>() {
        }.getType(), actionCallback);
    }

    /**
     * The marchantId argument is sent under the key merchantId, and the result is parsed as
     * MarchentInfo.
     */
    @Override
    public void queryBusinessInfo(Context context, String marchantId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", marchantId);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryBusinessInfo).request(new TypeToken<ApiResponse<MarchentInfo>>() {
        }.getType(), actionCallback);
    }

    /**
     * Shares the queryBusinessPublishPost endpoint and the exact parameters of
     * queryBusinessPublishFullTimePost. Only the parse type differs, so picking this method makes
     * each item a PartTimePositionBean.
     */
    @Override
    public void queryBusinessPublishPartTimePost(Context context, String filter, String merchantId, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("filter", filter);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryBusinessPublishPost).request(new TypeToken<ApiResponse<ArrayList<PartTimePositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Same request as the part-time variant above, but each item is parsed as a full-time
     * PositionBean instead.
     */
    @Override
    public void queryBusinessPublishFullTimePost(Context context, String filter, String merchantId, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("filter", filter);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryBusinessPublishPost).request(new TypeToken<ApiResponse<ArrayList<PositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Lists the user's resumes of one kind. The type argument is sent under the key category, and
     * the result is a list of ResumeInfoDto.
     */
    @Override
    public void queryResumeByType(Context context, String type, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("category", type);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryMineResumeList).request(new TypeToken<ApiResponse<ArrayList<ResumeInfoDto>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Signs the user up for a post with a chosen resume number, a request message and an sms
     * value, all sent by POST. Only the raw wrapper is parsed.
     */
    @Override
    public void signUpPost(Context context, String postionId, String resumeNo, String requestContent, String sms, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("postionId", postionId);
        paramsMap.put("resumeNo", resumeNo);
        paramsMap.put("sms", sms);
        paramsMap.put("requestContent", requestContent);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.signUp).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Takes no parameters, so it passes null instead of a map; the result is a list of IndexCity.
     */
    @Override
    public void queryHotCity(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryHotCity).request(new TypeToken<ApiResponse<ArrayList<IndexCity>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Pages through the user's own part-time sign-ups, filtered by status and a filter string.
     * Results are parsed as MySignUpPluralismPostInfoDto.
     */
    @Override
    public void queryMinePartTimeJob(Context context, String status, String filter, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("status", status);
        paramsMap.put("filter", filter);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryMinePartTimeJob).request(new TypeToken<ApiResponse<ArrayList<MySignUpPluralismPostInfoDto>>>() {
        }.getType(), actionCallback);
    }

    /**
     * The full-time counterpart of the call above takes no filter, only status and paging, and
     * parses MineFullJobBean items.
     */
    @Override
    public void queryMineFullTimeJob(Context context, String status, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("status", status);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryMineFullTimeJob).request(new TypeToken<ApiResponse<ArrayList<MineFullJobBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Sends a follow-related action to the attention endpoint. The method string passed in decides
     * the action, and toUserId names the user it targets.
     */
    @Override
    public void attentionBusiness(Context context, String toUserId, String method, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("toUserId", toUserId);
        paramsMap.put("method", method);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.attention).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Always calls the same endpoint with the raw wrapper type. When UserInfoUtils.getId() is null
     * or empty, the map stays empty and method is not sent; with a non-empty id, method is added.
     */
    @Override
    public void querySignUpPositionCount(Context context, String method, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(UserInfoUtils.getId())) {
            paramsMap.put("method", method);
            new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryMinePositionCount).request(new TypeToken<ApiResponse>() {
            }.getType(), actionCallback);
        } else {
            new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryMinePositionCount).request(new TypeToken<ApiResponse>() {
            }.getType(), actionCallback);
        }
    }

    /**
     * Uses the fixed category FIND with the given cityId. The response is parsed only as the raw
     * ApiResponse wrapper.
     */
    @Override
    public void queryDiscover(Context context, String cityId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("category", "FIND");
        paramsMap.put("cityId", cityId);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryDiscover).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Sends the fixed value method=people and parses the balance as a single BlanceBean.
     */
    @Override
    public void queryBalance(Context context, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("method", "people");
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryBlance).request(new TypeToken<ApiResponse<BlanceBean>>() {
        }.getType(), actionCallback);
    }

    /**
     * Deletes a resume by its number through a POST.
     */
    @Override
    public void deleteResume(Context context, String resumeNo, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("resumeNo", resumeNo);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.deleteResume).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Needs no parameters and parses the payload as a plain list of strings.
     */
    @Override
    public void hotSearch(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryHotSearchs).request(new TypeToken<ApiResponse<ArrayList<String>>>() {
        }.getType(), actionCallback);
    }

    /**
     * All four search methods share the indexSearch endpoint. This one sends no paging keys and
     * parses only the raw wrapper, so any typed items are left to the caller.
     */
    @Override
    public void indexSearch(Context context, String method, String cityId, String keyword, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("method", method);
        paramsMap.put("cityId", cityId);
        paramsMap.put("keyword", keyword);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.indexSearch).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Pages through one search result kind on the shared indexSearch endpoint, with the items
     * parsed as Merchants.
     */
    @Override
    public void indexSearchMoreMearchant(Context context, String method, String cityId, String keyword, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("method", method);
        paramsMap.put("cityId", cityId);
        paramsMap.put("keyword", keyword);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.indexSearch).request(new TypeToken<ApiResponse<ArrayList<Merchants>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Identical parameters to the merchant search; only the TypeToken changes, so items become
     * PartTimePositionBean.
     */
    @Override
    public void indexSearchMorePartTimeJob(Context context, String method, String cityId, String keyword, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("method", method);
        paramsMap.put("cityId", cityId);
        paramsMap.put("keyword", keyword);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.indexSearch).request(new TypeToken<ApiResponse<ArrayList<PartTimePositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Identical again, with items parsed as PositionBean. Choosing among these four methods only
     * selects the parse type.
     */
    @Override
    public void indexSearchMoreFullWorkJob(Context context, String method, String cityId, String keyword, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("method", method);
        paramsMap.put("cityId", cityId);
        paramsMap.put("keyword", keyword);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.indexSearch).request(new TypeToken<ApiResponse<ArrayList<PositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * 查询兼职岗位的工作经验
     *
     * @param context
     * @param userId
     * @param currPage
     * @param actionCallback
     */
    @Override
    public void queryPartTimeWorkExperience(Context context, String userId, String currPage, ActionCallback actionCallback) {
        // currPage here is a String, so the map holds a String page next to an Integer pageSize.
        // The result is a list of PartTimeExperienceBean for the given userId.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.partTimeWorkExperience).request(new TypeToken<ApiResponse<ArrayList<PartTimeExperienceBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Lists invitations for the given date, 10 per page, parsed as InvitatationBean.
     */
    @Override
    public void queryInvitaion(Context context, String date, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryInvitationPost).request(new TypeToken<ApiResponse<ArrayList<InvitatationBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Asks for a voice verification for a phone number and category. The payload is parsed as a
     * single String.
     */
    @Override
    public void sendVoiceVerification(Context context, String phone, String category, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("category", category);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.sendVoiceVerification).request(new TypeToken<ApiResponse<String>>() {
        }.getType(), actionCallback);
    }

    /**
     * 我的钱包的查询钱包明细
     *
     * @param context
     * @param currPage
     * @param billType
     * @param actionCallback
     */
    @Override
    public void queryWageDetails(Context context, String currPage, String billType, ActionCallback actionCallback) {
        // billType narrows the wallet records, and each record is parsed as a WageRecordBean. The
        // page arrives as a String, like queryPartTimeWorkExperience.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        paramsMap.put("billType", billType);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryWageDetails).request(new TypeToken<ApiResponse<ArrayList<WageRecordBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Lists followed businesses as BusinessBean items. The isCount flag is set only on the first
     * page.
     */
    @Override
    public void queryMineAttention(Context context, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        // currPage 1 sends isCount=true, while page 2 or any other value sends false. Only a
        // first-page request asks for the count.
        if (currPage == 1) {
            paramsMap.put("isCount", true);
        } else {
            paramsMap.put("isCount", false);
        }
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryMineAttention).request(new TypeToken<ApiResponse<ArrayList<BusinessBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Needs no parameters and parses a list of ResumeSkillConfigDto, the same type that
     * addCustomConfig returns for one new entry.
     */
    @Override
    public void queryCommonLable(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryCommonLable).request(new TypeToken<ApiResponse<ArrayList<ResumeSkillConfigDto>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Uses a null map and parses a list of ResumeDto.
     */
    @Override
    public void queryResumeList(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryResumeList).request(new TypeToken<ApiResponse<ArrayList<ResumeDto>>>() {
        }.getType(), actionCallback);
    }

    /**
     * The tagName argument is sent under the key skillName, and the created entry comes back as
     * one ResumeSkillConfigDto.
     */
    @Override
    public void addCustomConfig(Context context, String tagName, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("skillName", tagName);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.addCustomConfig).request(new TypeToken<ApiResponse<ResumeSkillConfigDto>>() {
        }.getType(), actionCallback);
    }

    /**
     * Removes a custom entry by id. Only the raw wrapper is parsed.
     */
    @Override
    public void deleteCustomConfig(Context context, String id, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.deleteCustomConfig).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a rating for a merchant. The long values are boxed to Long and the float rating to
     * Float in the map. The signNo and postId values tie the appraisal to one sign-up and post.
     */
    @Override
    public void addBusinessAppraisal(Context context, long merchantId, float rating, long signNo, long postId, String message, String anonymity, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("rating", rating);
        paramsMap.put("signNo", signNo);
        paramsMap.put("postId", postId);
        paramsMap.put("message", message);
        paramsMap.put("anonymity", anonymity);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.addToBusinessAppraisal).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Pages merchant appraisals, optionally narrowed by ratingScope, and parses them as
     * BusinessApprasialBean.
     */
    @Override
    public void businessAppraisalList(Context context, long merchantId, String ratingScope, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("ratingScope", ratingScope);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryBusinessAppraisalList).request(new TypeToken<ApiResponse<ArrayList<BusinessApprasialBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Lists bound accounts as ThreedAccountBean. getWithDrawTypeList parses the same bean type
     * from another endpoint.
     */
    @Override
    public void queryThreedAccountList(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryThreedAccountList).request(new TypeToken<ApiResponse<ArrayList<ThreedAccountBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Binding and unbinding send the same three keys, payAccount, accountName and payType. Only
     * the endpoint differs.
     */
    @Override
    public void bindPayType(Context context, String payAccount, String accountName, String payType, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("payAccount", payAccount);
        paramsMap.put("accountName", accountName);
        paramsMap.put("payType", payType);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.bindPayType).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Mirror of bindPayType, sent to removeBindPayType instead.
     */
    @Override
    public void removeBind(Context context, String payAccount, String accountName, String payType, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("payAccount", payAccount);
        paramsMap.put("accountName", accountName);
        paramsMap.put("payType", payType);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.removeBindPayType).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Parses the withdrawal options into ThreedAccountBean, the same type as the bound account
     * list.
     */
    @Override
    public void getWithDrawTypeList(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.getWithDrawType).request(new TypeToken<ApiResponse<ArrayList<ThreedAccountBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a withdrawal with tradePassword, amount and payType. The amount stays a String as
     * given.
     */
    @Override
    public void withDrwa(Context context, String tradePassword, String amount, String payType, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tradePassword", tradePassword);
        paramsMap.put("amount", amount);
        paramsMap.put("payType", payType);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.withDraw).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Unlike every other method, the endpoint comes from the caller's url. The body is parsed
     * straight into ConfigBean without the ApiResponse wrapper.
     */
    @Override
    public void getCoreConfig(Context context, String url, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, url).request(new TypeToken<ConfigBean>() {
        }.getType(), actionCallback);
    }

    /**
     * Same filters as queryIndexPosts but without a model parameter, sent to queryFamousCompany
     * and parsed as PositionBean.
     */
    @Override
    public void queryFamousCompany(Context context, String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("classId", classId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("wageCategory", wageCategory);
        paramsMap.put("edu", edu);
        paramsMap.put("workYearClaim", workYearClaim);
        paramsMap.put("welfares", welfares);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryFamousCompany).request(new TypeToken<ApiResponse<ArrayList<PositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a new login password and parses a String payload.
     */
    @Override
    public void settingLogonPwd(Context context, String logonPassword, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("logonPassword", logonPassword);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.settingLogonPassword).request(new TypeToken<ApiResponse<String>>() {
        }.getType(), actionCallback);
    }

    /**
     * Sends systemCategory=ANDROID and the app version name from ManifestDataUtil. The whole
     * response is parsed as a plain String rather than an ApiResponse.
     */
    @Override
    public void logonWithoutUP(Context context, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("systemCategory", "ANDROID");
        paramsMap.put("version", ManifestDataUtil.getVersionName());
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.logonWithoutUp).request(new TypeToken<String>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a question with a title and a description.
     */
    @Override
    public void mineQuestion(Context context, String title, String desc, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("title", title);
        paramsMap.put("desc", desc);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.mineQuestion).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Pages question-and-answer entries, 10 at a time, as QuestionAndAnswerBean.
     */
    @Override
    public void indexQuestionAndAnswer(Context context, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.indexQuestionAndAnswer).request(new TypeToken<ApiResponse<ArrayList<QuestionAndAnswerBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Pages invited friends, 10 at a time, as InviteFriendsBean.
     */
    @Override
    public void inviteList(Context context, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.inviteList).request(new TypeToken<ApiResponse<ArrayList<InviteFriendsBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a sign-up number with an int redPackageId, which is boxed to Integer. Only the raw
     * wrapper is parsed.
     */
    @Override
    public void unlockHongbao(Context context, String signNo, int redPackageId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("signNo", signNo);
        paramsMap.put("redPackageId", redPackageId);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.unlockHongbao).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    @Override
    public void versionUpdate(Context context, ActionCallback actionCallback) {
        // No parameters; the result is a single Updatebean.
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.versionUpdate).request(new TypeToken<ApiResponse<Updatebean>>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts a consultation about a post from a given user with its text.
     */
    @Override
    public void createConsultive(Context context, String postJobId, String consultUserId, String consultContent, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("postJobId", postJobId);
        paramsMap.put("consultUserId", consultUserId);
        paramsMap.put("consultContent", consultContent);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.createConsultive).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Although it only lists entries, this call uses POST. It parses into ConsultiveResponse
     * directly, not into a wrapped list.
     */
    @Override
    public void queryConsultiveList(Context context, String postJobId, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("postJobId", postJobId);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.POST.name(), paramsMap, BaseUrl.queryConsultiveList).request(new TypeToken<ConsultiveResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Same parameters and DISTANCE rule as queryPartTimejob, sent to queryPartTimeFamousCompany
     * instead.
     */
    @Override
    public void queryPartTimeFamousCompany(Context context, String classId, String cityId, String order, String time, String category, String workDate, String sex, String filter, int currPage, String model, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("classId", classId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("order", order);
        paramsMap.put("time", time);
        paramsMap.put("category", category);
        paramsMap.put("workDate", workDate);
        paramsMap.put("sex", sex);
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 10);
        if (!TextUtils.isEmpty(model)) {
            paramsMap.put("model", model);
        }
        // As in queryPartTimejob, only the exact value "DISTANCE" adds the two UserInfoUtils
        // location entries.
        if ("DISTANCE".equals(order)) {
            paramsMap.put("latitude", UserInfoUtils.getLongitude());
            paramsMap.put("longitude", UserInfoUtils.getDimensions());
        }
        paramsMap.put("filter", filter);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryPartTimeFamousCompany).request(new TypeToken<ApiResponse<ArrayList<PartTimePositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Full-time counterpart that keeps the optional model key of queryIndexPosts but targets
     * queryFullTimeFamousCompany.
     */
    @Override
    public void queryFullTimeFamousCompany(Context context, String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares, int currPage, String model, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("classId", classId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("wageCategory", wageCategory);
        paramsMap.put("edu", edu);
        paramsMap.put("workYearClaim", workYearClaim);
        paramsMap.put("welfares", welfares);
        paramsMap.put("currPage", currPage);
        if (!TextUtils.isEmpty(model)) {
            paramsMap.put("model", model);
        }
        paramsMap.put("pageSize", 10);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryFullTimeFamousCompany).request(new TypeToken<ApiResponse<ArrayList<PositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * The token is passed explicitly as a query parameter here, and the result is a list of
     * ReviewTagBean.
     */
    @Override
    public void queryReviewTagList(Context context, String token, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.queryReviewTagList).request(new TypeToken<ApiResponse<ArrayList<ReviewTagBean>>>() {
        }.getType(), actionCallback);

    }

    /**
     * Uses a null map and parses IndexHongbaoPostBean items for the index.
     */
    @Override
    public void queryIndexRedPackage(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryIndexRedPackage).request(new TypeToken<ApiResponse<ArrayList<IndexHongbaoPostBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Reports a share for a post with a GET carrying postId. Only the raw wrapper is parsed.
     */
    @Override
    public void sharedRedPackageCallback(Context context, String postId, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("postId", postId);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.sharedRedPackageCallbacks).request(new TypeToken<ApiResponse>() {
        }.getType(), actionCallback);
    }

    /**
     * Posts userId and parses one MineIntegreTotleBean total.
     */
    @Override
    public void queryMineIntegraTotal(Context context, String userId, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        new CommonTask(context, RequestType.POST.name(), hashMap, BaseUrl.mineIntegraTotle).request(new TypeToken<ApiResponse<MineIntegreTotleBean>>() {
        }.getType(), actionCallback);
    }

    /**
     * This endpoint receives the page number under the key curPage; renaming the key would change
     * what the server receives.
     */
    @Override
    public void queryIntergrateHistoryList(Context context, String userId, int currPage, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("curPage", currPage);
        hashMap.put("pageSize", 10);
        new CommonTask(context, RequestType.POST.name(), hashMap, BaseUrl.queryIntegrateHistoryList).request(new TypeToken<ApiResponse<ArrayList<IntergrateHistoryBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Lists discover entries for a city as DiscoverBean.
     */
    @Override
    public void queryDiscoverList(Context context, String cityId, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cityId", cityId);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.queryDiscoverList).request(new TypeToken<ApiResponse<ArrayList<DiscoverBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Lists home posts for a city as IndexPostBean.
     */
    @Override
    public void queryHomePostList(Context context, String cityId, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cityId", cityId);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.queryHomePost).request(new TypeToken<ApiResponse<ArrayList<IndexPostBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Sends the search text under the key search and parses matching QuestionAndAnswerBean items.
     */
    @Override
    public void searchAnswerAndQuestion(Context context, String search, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("search", search);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.searchQuestionAndAnswer).request(new TypeToken<ApiResponse<ArrayList<QuestionAndAnswerBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Unlike the other paged calls, the caller supplies pageSize. For example, currPage 2 with
     * pageSize 20 sends both as given. Items are parsed as PositionBean.
     */
    @Override
    public void queryChoicenessFullTimePostList(Context context, String cityId, long hid, String postCategory, int currPage, int pageSize, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cityId", cityId);
        hashMap.put("hid", hid);
        hashMap.put("postCategory", postCategory);
        hashMap.put("currPage", currPage);
        hashMap.put("pageSize", pageSize);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.queryChoicenessPostList).request(new TypeToken<ApiResponse<ArrayList<PositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Shares queryChoicenessPostList and its parameters with the full-time variant. Only the item
     * type, PartTimePositionBean, differs.
     */
    @Override
    public void queryChoicenessPartTimePostList(Context context, String cityId, long hid, String postCategory, int currPage, int pageSize, ActionCallback actionCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cityId", cityId);
        hashMap.put("hid", hid);
        hashMap.put("postCategory", postCategory);
        hashMap.put("currPage", currPage);
        hashMap.put("pageSize", pageSize);
        new CommonTask(context, RequestType.GET.name(), hashMap, BaseUrl.queryChoicenessPostList).request(new TypeToken<ApiResponse<ArrayList<PartTimePositionBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Parses items into PartTimeJobStoryBean, a type nested in PartTimeJobStoryActivity.
     */
    @Override
    public void queryPartTimeJobStoryList(Context context, String cityId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cityId", cityId);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryParttimeStoryList).request(new TypeToken<ApiResponse<ArrayList<PartTimeJobStoryActivity.PartTimeJobStoryBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Same item type and cityId parameter as the story list, from the queryFindPostCampList
     * endpoint.
     */
    @Override
    public void queryFindPostCampList(Context context, String cityId, ActionCallback actionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cityId", cityId);
        new CommonTask(context, RequestType.GET.name(), paramsMap, BaseUrl.queryFindPostCampList).request(new TypeToken<ApiResponse<ArrayList<PartTimeJobStoryActivity.PartTimeJobStoryBean>>>() {
        }.getType(), actionCallback);
    }

    /**
     * Needs no parameters, passes null for the map and reuses the nested PartTimeJobStoryBean
     * type.
     */
    @Override
    public void queryJobSceneList(Context context, ActionCallback actionCallback) {
        new CommonTask(context, RequestType.GET.name(), null, BaseUrl.queryJobSceneList).request(new TypeToken<ApiResponse<ArrayList<PartTimeJobStoryActivity.PartTimeJobStoryBean>>>() {
        }.getType(), actionCallback);
    }
}
