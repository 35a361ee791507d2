package com.velvatra.file;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.utils.NetUtil;

/**
 * Only its network check is used: the ads of this package load only while a network is connected.
 */
public class SplashActivity {

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.hasNetWork(context);
    }
}
