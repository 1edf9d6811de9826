/*
 * Shows short toasts through App.app, so no activity is needed but App.app must be set.
 */
package cn.fenritor.android.commonly.utils;

import android.widget.Toast;

import cn.fenritor.vip.ui.btlh.App;

public class ToastUtils {

    public static void Toast_default(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }
}
