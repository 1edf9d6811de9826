/*
 * On each broadcast it receives, creates a WeChat API instance and registers with it the app id
 * stored in shared preferences under "WX_APP_ID".
 */
package cn.fenritor.vip.ui.btlh.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenritor.android.commonly.utils.SharedPreferencesUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The same preference key is read for both creation and registration.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, SharedPreferencesUtils.get("WX_APP_ID"));
        // The intent is not examined, so every delivered broadcast triggers registration.
        msgApi.registerApp(SharedPreferencesUtils.get("WX_APP_ID"));
    }
}
