/*
 * Sets two security questions by posting the trade password, the phoneCode value and two question
 * id/answer pairs to the user security endpoint.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 设置安保问题
 * 
 * @ClassName: SettingSecurityQuestionTask
 * 
 */
public class SettingSecurityQuestionTask extends StudentTaskHandler {

    private String securityQuestionId1;
    private String securityQuestionId2;
    private String securityQuestionAnswer1;
    private String securityQuestionAnswer2;
    private String phoneCode;
    private String tradePassword;

    /**
     * The parameter order is tradePassword, phoneCode, id1, answer1, id2, answer2, which differs
     * from the field order. Callers must interleave each id with its answer, or the pairs sent
     * will not match.
     */
    public SettingSecurityQuestionTask(String tradePassword, String phoneCode, String securityQuestionId1,
            String securityQuestionAnswer1, String securityQuestionId2, String securityQuestionAnswer2) {
        this.phoneCode = phoneCode;
        this.tradePassword = tradePassword;
        this.securityQuestionId1 = securityQuestionId1;
        this.securityQuestionId2 = securityQuestionId2;
        this.securityQuestionAnswer1 = securityQuestionAnswer1;
        this.securityQuestionAnswer2 = securityQuestionAnswer2;
    }

    @Override
    public RequestParams getPostParams() {
        RequestParams map = new RequestParams();
        map.put("tradePassword", tradePassword);
        map.put("logonPassword", phoneCode);

        // Each question id is put next to its own answer, so id1 always travels with answer1 and
        // id2 with answer2.
        map.put("securityQuestionId1", securityQuestionId1);
        map.put("securityQuestionAnswer1", securityQuestionAnswer1);

        map.put("securityQuestionId2", securityQuestionId2);
        map.put("securityQuestionAnswer2", securityQuestionAnswer2);
        return map;
    }

    @Override
    protected String getRequestUrl() {
        return Interface.SETUSER_SECURITY;
    }

}
