/*
 * Reports whether the device has a connected active network by asking ConnectivityManager through
 * the context from HuntContext.
 */
package com.lormerex.framework.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lormerex.framework.utils.base.HuntContext;

public class NetHelper{

    /**
     * 检测网络是否可用
     * 
     * <p>
     * 需要权限 <code>&lt;uses-permission
     * android:name="android.permission.ACCESS_NETWORK_STATE"/&gt;</code>
     * </p>
     * 
     * @return
     */
    public static boolean isNetworkAvailable(){
        // Returns false when no network is active, since getActiveNetworkInfo then returns null;
        // only the CONNECTED state counts, so CONNECTING gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) HuntContext
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // True if the active network is connected.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                .getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED);
    }

}
