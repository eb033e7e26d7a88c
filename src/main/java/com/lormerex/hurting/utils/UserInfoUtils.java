/*
 * Stores and reads the current user's profile, account and session fields as strings through one
 * shared key-value store instance. Each field has a static getter and setter that use the same
 * UserInfoBean key, so a value passed to a setter is what the matching getter later returns. No
 * in-memory copy is kept, so every call goes straight to the store and a write is visible to any
 * later read from anywhere in the app. Only getCurrentCityId adds logic, returning a fixed default
 * id when the stored value is empty.
 */
package com.lormerex.hurting.utils;

import android.text.TextUtils;

import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.hurting.bean.mine.UserInfoBean;

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class UserInfoUtils {



    /**
     * The store instance is obtained once, when the class loads, and all accessors share it;
     * because the field is public and not final, assigning it elsewhere would send every later
     * read and write to a different store.
     */
    public static SharedPerenceUtils sp = SharedPerenceUtils.getInstance();

    /**
     * Reads the MSZST key; setMszsToken writes the same key, so the two must keep using one
     * constant or a stored token could no longer be read back.
     */
    public static String getMszsToken() {
        return sp.getString(UserInfoBean.MSZST);
    }

    public static void setMszsToken(String registerId) {
        sp.setString(UserInfoBean.MSZST, registerId);
    }

    /**
     * Uses the REGISTERID key, which is separate from the MSZST key even though setMszsToken's
     * parameter has the same name.
     */
    public static String getRegisterId() {
        return sp.getString(UserInfoBean.REGISTERID);
    }

    public static void setRegisterId(String registerId) {
        sp.setString(UserInfoBean.REGISTERID, registerId);
    }


    /**
     * The method names say Extcitation but the key is UserInfoBean.EXCITATION; only the key
     * decides which stored entry is read.
     */
    public static String getExtcitation() {
        return sp.getString(UserInfoBean.EXCITATION);
    }

    public static void setExtcitation(String extcitation) {
        sp.setString(UserInfoBean.EXCITATION, extcitation);
    }

    public static String getId() {
        return sp.getString(UserInfoBean.ID);
    }

    public static void setId(String id) {
        sp.setString(UserInfoBean.ID, id);
    }

    public static String getPhone() {
        return sp.getString(UserInfoBean.PHONE);
    }

    public static void setPhone(String phone) {
        sp.setString(UserInfoBean.PHONE, phone);
    }

    /**
     * The value is read back exactly as stored, with no transformation in this class.
     */
    public static String getPassword() {
        return sp.getString(UserInfoBean.PASSWORD);
    }

    public static void setPassword(String pwd) {
        sp.setString(UserInfoBean.PASSWORD, pwd);
    }

    public static String getUserQrcode() {
        return sp.getString(UserInfoBean.USERQRCODE);
    }

    public static void setUserQrcode(String userQrcode) {
        sp.setString(UserInfoBean.USERQRCODE, userQrcode);
    }

    public static String getUserHeadimg() {
        return sp.getString(UserInfoBean.USERHEADIMG);
    }

    public static void setUserHeadimg(String userHeadImg) {
        sp.setString(UserInfoBean.USERHEADIMG, userHeadImg);
    }

    public static String getUserIntroduction() {
        return sp.getString(UserInfoBean.USERINTRODUCTION);
    }

    public static void setUserIntroduction(String userIntroduction) {
        sp.setString(UserInfoBean.USERINTRODUCTION, userIntroduction);
    }

    public static String getAlipayAccount() {
        return sp.getString(UserInfoBean.ALIPAYACCOUNT);
    }

    public static void setAlipayAccount(String aliPayAccount) {
        sp.setString(UserInfoBean.ALIPAYACCOUNT, aliPayAccount);
    }


    public static String getTradePwd() {
        return sp.getString(UserInfoBean.TRADEPWD);
    }

    public static void setTradePwd(String tradPwd) {
        sp.setString(UserInfoBean.TRADEPWD, tradPwd);
    }


    public static String getAlipayAccountName() {
        return sp.getString(UserInfoBean.ALIPAYACCOUNTNAME);
    }

    public static void setAlipayAccountName(String aliPayAccountName) {
        sp.setString(UserInfoBean.ALIPAYACCOUNTNAME, aliPayAccountName);
    }

    /**
     * Count fields are kept as strings, so callers must parse them before doing arithmetic and
     * must deal with an empty or non-numeric value themselves.
     */
    public static String getPluralismCount() {
        return sp.getString(UserInfoBean.PLURALISMCOUNT);
    }

    public static void setPluralismCount(String pluralismCount) {
        sp.setString(UserInfoBean.PLURALISMCOUNT, pluralismCount);
    }

    public static String getJobIntensions() {
        return sp.getString(UserInfoBean.JOBINTENSIONS);
    }

    public static void setJobIntensions(String jobIntension) {
        sp.setString(UserInfoBean.JOBINTENSIONS, jobIntension);
    }

    public static String getIdNum() {
        return sp.getString(UserInfoBean.IDNUM);
    }

    public static void setIdNum(String idNum) {
        sp.setString(UserInfoBean.IDNUM, idNum);
    }

    public static String getGender() {
        return sp.getString(UserInfoBean.GENDER);
    }

    public static void setGender(String gender) {
        sp.setString(UserInfoBean.GENDER, gender);
    }

    public static String getUserRealName() {
        return sp.getString(UserInfoBean.USERREALNAME);
    }

    public static void setUserRealName(String userRealName) {
        sp.setString(UserInfoBean.USERREALNAME, userRealName);
    }


    public static String getUserBrithday() {
        return sp.getString(UserInfoBean.USERBRITHDAY);
    }

    public static void setUserBrithday(String userBrithday) {
        sp.setString(UserInfoBean.USERBRITHDAY, userBrithday);
    }

    /**
     * Height, weight and age follow the same pattern: they are stored as plain strings, and this
     * class does no unit handling or numeric checks.
     */
    public static String getUserHeight() {
        return sp.getString(UserInfoBean.USERHEIGHT);
    }

    public static void setUserHeight(String userHeight) {
        sp.setString(UserInfoBean.USERHEIGHT, userHeight);
    }

    public static String getUserWeight() {
        return sp.getString(UserInfoBean.USERWEIGHT);
    }

    public static void setUserWeight(String userWeight) {
        sp.setString(UserInfoBean.USERWEIGHT, userWeight);
    }

    public static String getSchoolName() {
        return sp.getString(UserInfoBean.SCHOOLNAME);
    }

    public static void setSchoolName(String schoolName) {
        sp.setString(UserInfoBean.SCHOOLNAME, schoolName);
    }

    public static String getSchoolId() {
        return sp.getString(UserInfoBean.SCHOOLID);
    }

    public static void setSchoolId(String schoolId) {
        sp.setString(UserInfoBean.SCHOOLID, schoolId);
    }


    public static String getUserSpecial() {
        return sp.getString(UserInfoBean.USERSPECIAL);
    }

    public static void setUserSpecial(String userSpecial) {
        sp.setString(UserInfoBean.USERSPECIAL, userSpecial);
    }


    public static String getSignature() {
        return sp.getString(UserInfoBean.SIGNATURE);
    }

    public static void setSignature(String signature) {
        sp.setString(UserInfoBean.SIGNATURE, signature);
    }

    /**
     * Uses the key constant ATTESTCATEGOTY as it is spelled, and setAttestCategory uses the same
     * constant.
     */
    public static String getAttestCategory() {
        return sp.getString(UserInfoBean.ATTESTCATEGOTY);
    }

    public static void setAttestCategory(String attestCategory) {
        sp.setString(UserInfoBean.ATTESTCATEGOTY, attestCategory);
    }

    public static String getNickName() {
        return sp.getString(UserInfoBean.NICKNAME);
    }

    public static void setNickName(String nickName) {
        sp.setString(UserInfoBean.NICKNAME, nickName);
    }


    public static String getAge() {
        return sp.getString(UserInfoBean.AGE);
    }

    public static void setAge(String age) {
        sp.setString(UserInfoBean.AGE, age);
    }

    /**
     * Coordinates are stored as strings, so callers convert them to numbers when they need to
     * compute with them.
     */
    public static String getLongitude() {
        return sp.getString(UserInfoBean.LONGITUDE);
    }

    public static void setLongitude(String longitude) {
        sp.setString(UserInfoBean.LONGITUDE, longitude);
    }

    public static String getDimensions() {
        return sp.getString(UserInfoBean.DIMENSIONS);
    }

    public static void setDimensions(String dimesions) {
        sp.setString(UserInfoBean.DIMENSIONS, dimesions);
    }

    public static String getCurrentCity() {
        return sp.getString(UserInfoBean.CURRENTCITY);
    }

    public static void setCurrentCity(String currentCity) {
        sp.setString(UserInfoBean.CURRENTCITY, currentCity);
    }

    /**
     * The only accessor with a default value; every other getter returns whatever the store gives
     * back for its key.
     */
    public static String getCurrentCityId() {
        // fall back to a default city id when none has been stored
        if (TextUtils.isEmpty(sp.getString(UserInfoBean.CURRENTCITYID))) {
            // TextUtils.isEmpty is true for both null and "", so a key that was never written and
            // a key set to "" both give the default. For example, stored "" returns "2110", while
            // stored "301" skips this branch.
            return "2110";
        }
        // The store is read a second time instead of reusing the value from the check, so a write
        // between the two reads could change what is returned.
        return sp.getString(UserInfoBean.CURRENTCITYID);
    }

    public static void setCurrentCityId(String currentCityId) {
        sp.setString(UserInfoBean.CURRENTCITYID, currentCityId);
    }

    /**
     * EXTCITATIONSUBSIDY is a different key from EXCITATION, so this subsidy value and
     * getExtcitation's value are stored separately.
     */
    public static String getExtcitationSubsidy() {
        return sp.getString(UserInfoBean.EXTCITATIONSUBSIDY);
    }

    public static void setExtcitationSubsidy(String extciationsubsidy) {
        sp.setString(UserInfoBean.EXTCITATIONSUBSIDY, extciationsubsidy);
    }

    public static String getAverageRating() {
        return sp.getString(UserInfoBean.AVERAGERATING);
    }

    public static void setAverageRating(String averageRating) {
        sp.setString(UserInfoBean.AVERAGERATING, averageRating);
    }

    public static String getInviteCode() {
        return sp.getString(UserInfoBean.INVITECODE);
    }

    public static void setInviteCode(String inviteCode) {
        sp.setString(UserInfoBean.INVITECODE, inviteCode);
    }

    /**
     * Money-like amounts are kept as the strings passed in, so formatting and precision depend on
     * whatever the caller stored.
     */
    public static String getFromSubsidyAmount() {
        return sp.getString(UserInfoBean.FROMSUBSIDYAMOUNT);
    }

    public static void setFromSubsidyAmount(String fromSubsidyAmount) {
        sp.setString(UserInfoBean.FROMSUBSIDYAMOUNT, fromSubsidyAmount);
    }

    public static String getImToken() {
        return sp.getString(UserInfoBean.IM_TOKEN);
    }

    public static void setImToken(String imToken) {
        sp.setString(UserInfoBean.IM_TOKEN, imToken);
    }

    /**
     * Like the other amounts, this is returned as stored, and any parsing belongs to the caller.
     */
    public static String getExtractAmount() {
        return sp.getString(UserInfoBean.EXTRACTAMOUNT);
    }

    public static void setExtractAmount(String extractAmount) {
        sp.setString(UserInfoBean.EXTRACTAMOUNT, extractAmount);
    }

    public static String getEduBackground() {
        return sp.getString(UserInfoBean.EDUBG);
    }

    public static void setEduBackground(String eduBackground) {
        sp.setString(UserInfoBean.EDUBG, eduBackground);
    }

    /**
     * The method name says Aseet but the key is ASSETSAMOUNT; setAseetAmount writes the same key,
     * so the pair stays consistent.
     */
    public static String getAseetAmount() {
        return sp.getString(UserInfoBean.ASSETSAMOUNT);
    }

    public static void setAseetAmount(String eduBackground) {
        sp.setString(UserInfoBean.ASSETSAMOUNT, eduBackground);
    }

    /**
     * Reads the WELLCOMEIMG key, which setWellComeImg below writes; as with every other field
     * here, nothing is stored until that setter has been called.
     */
    public static String getWellComeImg() {
        return sp.getString(UserInfoBean.WELLCOMEIMG);
    }

    public static void setWellComeImg(String wellcomeImg) {
        sp.setString(UserInfoBean.WELLCOMEIMG, wellcomeImg);
    }
}
