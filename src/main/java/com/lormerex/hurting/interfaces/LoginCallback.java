/*
 * Abstract callback whose three login events all default to no-ops, so subclasses override only
 * the events they handle.
 */
package com.lormerex.hurting.interfaces;

import com.lormerex.hurting.bean.Updatebean;

public abstract class LoginCallback {

    public void loginSuccess(String cookie, Updatebean updatebean) {
    }

    public void startLogin() {
    }

    public void loginFail(String errorCode) {
    }
}
