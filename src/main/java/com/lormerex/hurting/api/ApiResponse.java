/*
 * Holds one decoded server reply: a message, status and code, plus every field that any reply may
 * fill, from payloads of the type parameter T to fixed lists, counters and flags for particular
 * screens. Fields that are never set keep Java defaults, so objects and lists read as null, ints
 * as 0 and booleans as false, and callers must check them before use. The only constructor takes
 * femousCompanyImage, and everything else is filled through the setters. The getters return the
 * stored objects themselves, so a change made to a returned list shows up in this reply.
 */
package com.lormerex.hurting.api;

import com.lormerex.hurting.bean.chat.FindPostCampDatas;
import com.lormerex.hurting.bean.index.Banners;
import com.lormerex.hurting.bean.index.HomeArticles;
import com.lormerex.hurting.bean.index.IndexTitle;
import com.lormerex.hurting.bean.index.Merchants;
import com.lormerex.hurting.bean.post.CategoryImage;
import com.lormerex.hurting.bean.post.ExcelientFullJobDatas;
import com.lormerex.hurting.bean.post.HotJobDatas;
import com.lormerex.hurting.bean.post.MarchentInfo;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.bean.post.PositionBean;

import java.util.ArrayList;

//定义实体基类
public class ApiResponse<T>{
    /**
     * status is a String and code an int, both stored as given, and this class does not check
     * either or relate them to each other.
     */
    private String message;
    private String status;
    private int code;
    /**
     * These counters, like the others below, are independent ints, and nothing here keeps them
     * consistent with one another.
     */
    private int inviteCount;
    private int selectCount;
    private int noSelectCount;
    private int count;
    private T datas;//data数据格式
    private T dats;//dats数据格式
    /**
     * datas, dats, skillConfigList, data and openCityList all share T, so a single type argument
     * has to fit whichever of them a reply fills; two of them holding different shapes cannot both
     * be typed by one T.
     */
    private T skillConfigList;
    /**
     * Four image Strings, each set only by its own setter, except femousCompanyImage, which the
     * constructor also sets.
     */
    private String fullJobImage;
    private String normalJobImage;
    private String prepaidJobImage;
    private String femousCompanyImage;
    private T data;
    /**
     * The getter is isRefuse and the setter setIsRefuse, so tools that pair accessors by JavaBeans
     * naming see a read property refuse and a separate write property isRefuse.
     */
    private boolean isRefuse;
    private boolean noPromise;
    private boolean signUp;
    private T openCityList;
    /**
     * These lists have fixed element types, independent of T, so a reply can carry them alongside
     * a T payload.
     */
    private ArrayList<ExcelientFullJobDatas> excelientFullJobDatas;
    private ArrayList<HotJobDatas> hotJobDatas;
    private  ArrayList<PositionBean> works;
    private ArrayList<PartTimePositionBean> prepaid;
    private ArrayList<PartTimePositionBean> noPrepaid;
    private ArrayList<Banners> banners;
    private ArrayList<Merchants> merchants;
    /**
     * Four status counters, each 0 until set.
     */
    private int noEvaluationCount;
    private int noGiveWageCount;
    private int noEnrollCount;
    private int processingCount;
    /**
     * Its accessors are isEnroll and setIsEnroll, the same split naming as isRefuse.
     */
    private boolean isEnroll;
    private boolean isNewUser;
    /**
     * Nothing here keeps totalCount equal to lessFourCount plus fourAndFiveCount, so each value is
     * only what the reply carried.
     */
    private int lessFourCount;
    private int fourAndFiveCount;
    private int totalCount;
    private ArrayList<FindPostCampDatas> findPostCampDatas;
    /**
     * Single objects rather than lists, each null until set.
     */
    private IndexTitle indexTitle;
    private CategoryImage categoryImage;
    private HomeArticles homeArticles;
    /**
     * The field is typed MarchentInfo, while its accessors are named getMerchant and setMerchant.
     */
    private MarchentInfo merchant;

    /**
     * Only femousCompanyImage is set here, and every other field starts at its default until a
     * setter or deserializer fills it.
     */
    public ApiResponse( String femousCompanyImage)
    {
        this.femousCompanyImage = femousCompanyImage;
    }


    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getNoSelectCount() {
        return noSelectCount;
    }

    public void setNoSelectCount(int noSelectCount) {
        this.noSelectCount = noSelectCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * Returns null when the reply carried no datas, and does the same for the other T fields when
     * they are absent.
     */
    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public T getDats() {
        return dats;
    }

    public void setDats(T dats) {
        this.dats = dats;
    }

    public T getSkillConfigList() {
        return skillConfigList;
    }

    public void setSkillConfigList(T skillConfigList) {
        this.skillConfigList = skillConfigList;
    }

    /**
     * Independent of datas and dats: filling one leaves the others untouched.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isRefuse() {
        return isRefuse;
    }

    /**
     * Stores the flag as given, with no link to any other field.
     */
    public void setIsRefuse(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }

    public boolean isNoPromise() {
        return noPromise;
    }

    public void setNoPromise(boolean noPromise) {
        this.noPromise = noPromise;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public void setSignUp(boolean signUp) {
        this.signUp = signUp;
    }

    public T getOpenCityList() {
        return openCityList;
    }

    public void setOpenCityList(T openCityList) {
        this.openCityList = openCityList;
    }

    public String getFullJobImage() {
        return fullJobImage;
    }

    public void setFullJobImage(String fullJobImage) {
        this.fullJobImage = fullJobImage;
    }

    public String getNormalJobImage() {
        return normalJobImage;
    }

    public void setNormalJobImage(String normalJobImage) {
        this.normalJobImage = normalJobImage;
    }

    public String getPrepaidJobImage() {
        return prepaidJobImage;
    }

    public void setPrepaidJobImage(String prepaidJobImage) {
        this.prepaidJobImage = prepaidJobImage;
    }

    public IndexTitle getIndexTitle() {
        return indexTitle;
    }

    public void setIndexTitle(IndexTitle indexTitle) {
        this.indexTitle = indexTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this reply.
     */
    public ArrayList<ExcelientFullJobDatas> getExcelientFullJobDatas() {
        return excelientFullJobDatas;
    }

    public void setExcelientFullJobDatas(ArrayList<ExcelientFullJobDatas> excelientFullJobDatas) {
        this.excelientFullJobDatas = excelientFullJobDatas;
    }

    public ArrayList<FindPostCampDatas> getFindPostCampDatas() {
        return findPostCampDatas;
    }

    public void setFindPostCampDatas(ArrayList<FindPostCampDatas> findPostCampDatas) {
        this.findPostCampDatas = findPostCampDatas;
    }

    public ArrayList<HotJobDatas> getHotJobDatas() {
        return hotJobDatas;
    }

    public void setHotJobDatas(ArrayList<HotJobDatas> hotJobDatas) {
        this.hotJobDatas = hotJobDatas;
    }

    public ArrayList<Merchants> getMerchants() {
        return merchants;
    }

    public void setMerchants(ArrayList<Merchants> merchants) {
        this.merchants = merchants;
    }

    public ArrayList<PartTimePositionBean> getNoPrepaid() {
        return noPrepaid;
    }

    public void setNoPrepaid(ArrayList<PartTimePositionBean> noPrepaid) {
        this.noPrepaid = noPrepaid;
    }

    public ArrayList<PartTimePositionBean> getPrepaid() {
        return prepaid;
    }

    public void setPrepaid(ArrayList<PartTimePositionBean> prepaid) {
        this.prepaid = prepaid;
    }

    public ArrayList<PositionBean> getWorks() {
        return works;
    }

    public void setWorks(ArrayList<PositionBean> works) {
        this.works = works;
    }

    public int getNoEnrollCount() {
        return noEnrollCount;
    }

    public void setNoEnrollCount(int noEnrollCount) {
        this.noEnrollCount = noEnrollCount;
    }

    public int getNoEvaluationCount() {
        return noEvaluationCount;
    }

    public void setNoEvaluationCount(int noEvaluationCount) {
        this.noEvaluationCount = noEvaluationCount;
    }

    public int getNoGiveWageCount() {
        return noGiveWageCount;
    }

    public void setNoGiveWageCount(int noGiveWageCount) {
        this.noGiveWageCount = noGiveWageCount;
    }

    public int getProcessingCount() {
        return processingCount;
    }

    public void setProcessingCount(int processingCount) {
        this.processingCount = processingCount;
    }

    /**
     * Returns false while unset, which cannot be told apart from an explicit false.
     */
    public boolean isEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(boolean isEnroll) {
        this.isEnroll = isEnroll;
    }

    public int getLessFourCount() {
        return lessFourCount;
    }

    public void setLessFourCount(int lessFourCount) {
        this.lessFourCount = lessFourCount;
    }

    /**
     * Returns 0 until set, with no other counter involved.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFourAndFiveCount() {
        return fourAndFiveCount;
    }

    public void setFourAndFiveCount(int fourAndFiveCount) {
        this.fourAndFiveCount = fourAndFiveCount;
    }

    public String getFemousCompanyImage() {
        return femousCompanyImage;
    }

    public void setFemousCompanyImage(String femousCompanyImage) {
        this.femousCompanyImage = femousCompanyImage;
    }

    public CategoryImage getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(CategoryImage categoryImage) {
        this.categoryImage = categoryImage;
    }

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banners> banners) {
        this.banners = banners;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * isNewUser and setNewUser both map to the JavaBeans property newUser, unlike the isRefuse and
     * isEnroll pairs.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public HomeArticles getHomeArticles() {
        return homeArticles;
    }

    public void setHomeArticles(HomeArticles homeArticles) {
        this.homeArticles = homeArticles;
    }

    /**
     * Returns null when the reply carried no merchant object.
     */
    public MarchentInfo getMerchant() {
        return merchant;
    }

    public void setMerchant(MarchentInfo merchant) {
        this.merchant = merchant;
    }
}
