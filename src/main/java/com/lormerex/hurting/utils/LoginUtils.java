/*
 * Sends a login request to the user endpoint with either a password or an SMS code, and on an
 * accepted answer writes the token and profile into UserInfoUtils before passing any update notice
 * to the callback. login builds the form and calls startLogin before the request leaves. The
 * CommonTask callback then parses the answer: a "fail" status or an unparsable body goes to
 * loginFail, and only accepted answers reach saveUser. saveUser also installs the token on
 * AsyncRequest, so requests made after a login carry it.
 */
package com.lormerex.hurting.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.RequestType;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.controller.CommonTask;
import com.lormerex.hurting.http.core.AsyncRequest;
import com.lormerex.hurting.interfaces.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Logs in with phone and password, or with phone and SMS code when isExpress is set, and stores
 * the logged-in user through UserInfoUtils. The answer has the shape of the register answer
 * (mszst, extcitation, inviteCode, imToken, logonUser with userAccountDto and userPersonalDto),
 * plus an optional "update" object (isUpdate, isStrongUpdate, url, message) that is handed on as
 * the Updatebean.
 */
public class LoginUtils {

	/**
	 * isExpress picks the credential: true sends phoneCode with the isExpress flag, false sends
	 * logonPassword, and the unused one of the two is never read. startLogin is called before the
	 * request is created, so the callback sees it ahead of any success or failure.
	 */
	public static void login(Context context, final String phone, final String password, String registerId,
			final boolean isExpress, String phoneCode, final LoginCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		if (isExpress) {
			params.put("isExpress", true);
			params.put("phoneCode", phoneCode);
		} else {
			params.put("logonPassword", password);
		}
		params.put("registerId", registerId);
		params.put("category", "PEOPLE");
		params.put("systemCategory", "ANDROID");
		params.put("version", ManifestDataUtil.getVersionName());
		callback.startLogin();
		new CommonTask(context, RequestType.POST.name(), params, Config.userUri + "/logon.json").request(null,
				new ActionCallback<String>() {
					@Override
					public void success(String data) {
						try {
							JSONObject json = new JSONObject(data);
							String message = json.optString("message");
							// Only the literal status "fail" counts as a refusal; any other or
							// missing status is handled as success. A refusal with an empty
							// message is reported with the generic failure text.
							if ("fail".equals(json.optString("status"))) {
								callback.loginFail(TextUtils.isEmpty(message) ? "登录失败" : message);
								return;
							}
							// The user is saved before loginSuccess fires, so a callback that
							// reads UserInfoUtils already sees the new token and profile.
							saveUser(json);
							// A code login leaves the stored password as it was, since nothing was
							// typed; a password login keeps the typed one for later use.
							if (!isExpress) {
								UserInfoUtils.setPassword(password);
							}
							callback.loginSuccess(message, readUpdate(json.optJSONObject("update")));
						} catch (JSONException e) {
							callback.loginFail("登录失败");
						}
					}

					@Override
					public void faile(String message) {
						callback.loginFail(message);
					}
				});
	}

	/**
	 * Returns null when the answer has no update object, so loginSuccess may receive a null
	 * Updatebean. Missing fields inside become false or empty text through the opt defaults. The
	 * constructor takes isStrongUpdate before isUpdate.
	 */
	private static Updatebean readUpdate(JSONObject update) {
		if (update == null) {
			return null;
		}
		return new Updatebean(update.optBoolean("isStrongUpdate"), update.optBoolean("isUpdate"),
				update.optString("url"), update.optString("message"));
	}

	/**
	 * Stores the token (also sent as the "cc" header from now on) and the user's profile.
	 */
	private static void saveUser(JSONObject json) {
		// optString yields empty text when mszst is absent, and that empty value is still
		// installed as the header and stored as the token.
		String mszst = json.optString("mszst");
		AsyncRequest.addTokenHeader(mszst);
		UserInfoUtils.setMszsToken(mszst);
		UserInfoUtils.setExtcitation(json.optString("extcitation"));
		UserInfoUtils.setExtcitationSubsidy(json.optString("extcitationSubsidy"));
		UserInfoUtils.setInviteCode(json.optString("inviteCode"));
		UserInfoUtils.setExtractAmount(json.optString("extractAmount"));
		UserInfoUtils.setImToken(json.optString("imToken"));
		// inviteSubsidy is optional; when it is absent, the stored subsidy amount keeps whatever
		// value it held before this login.
		JSONObject inviteSubsidy = json.optJSONObject("inviteSubsidy");
		if (inviteSubsidy != null) {
			UserInfoUtils.setFromSubsidyAmount(inviteSubsidy.optString("fromSubsidyAmount"));
		}
		// Without logonUser the top-level values above are already saved, but no profile field is
		// touched, so the previous user's profile stays.
		JSONObject logonUser = json.optJSONObject("logonUser");
		if (logonUser == null) {
			return;
		}
		UserInfoUtils.setId(logonUser.optString("id"));
		UserInfoUtils.setPhone(logonUser.optString("phone"));
		UserInfoUtils.setSignature(logonUser.optString("signature"));
		UserInfoUtils.setAttestCategory(logonUser.optString("attestCategory"));
		UserInfoUtils.setUserHeadimg(logonUser.optString("headPicture"));
		UserInfoUtils.setNickName(logonUser.optString("nickname"));
		UserInfoUtils.setPluralismCount(logonUser.optString("pluralismCount"));
		UserInfoUtils.setJobIntensions(logonUser.optString("jobIntensions"));
		// Account and personal details sit in their own nested objects; each block is skipped on
		// its own when missing, with the same keep-old-value effect.
		JSONObject account = logonUser.optJSONObject("userAccountDto");
		if (account != null) {
			UserInfoUtils.setAlipayAccount(account.optString("alipayAccount"));
			UserInfoUtils.setAlipayAccountName(account.optString("alipayName"));
			UserInfoUtils.setTradePwd(account.optString("tradePassword"));
			UserInfoUtils.setAseetAmount(account.optString("assetsAmount"));
		}
		JSONObject user = logonUser.optJSONObject("userPersonalDto");
		if (user != null) {
			UserInfoUtils.setGender(user.optString("sex"));
			UserInfoUtils.setAverageRating(user.optString("averageRating"));
			UserInfoUtils.setUserBrithday(user.optString("birthday"));
			UserInfoUtils.setUserHeight(user.optString("bodyHeight"));
			UserInfoUtils.setEduBackground(user.optString("eduBackground"));
			UserInfoUtils.setIdNum(user.optString("numberId"));
			UserInfoUtils.setSchoolName(user.optString("schoolName"));
			UserInfoUtils.setSchoolId(user.optString("schoolId"));
			UserInfoUtils.setUserSpecial(user.optString("specName"));
			UserInfoUtils.setUserWeight(user.optString("bodyWeight"));
			UserInfoUtils.setUserRealName(user.optString("realName"));
			UserInfoUtils.setUserIntroduction(user.optString("summary"));
			UserInfoUtils.setAge(user.optString("age"));
		}
	}
}
