/*
 * Robolectric tests that check three parts of the app. A WeChat refresh broadcast must register
 * the newest stored app id, which is seen through the log tag that the stub IWXAPI writes. The
 * JPush message permission must be declared with signature protection. A geolocation library
 * string resource must resolve to its expected text.
 */
package cn.fenritor.vip.ui.btlh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshBroadcastRegistersTheStoredWeChatId() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("WX_APP_ID", "wx_first").commit();
        // The key is overwritten before the broadcast, so the two asserts below pass only if
        // exactly one registration happens and it uses the latest value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("WX_APP_ID", "wx_second").commit();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Broadcasts are delivered on the main looper, so it must be idled before the logs are
        // read, or no entry would be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXAPI");
        assertEquals(1, logs.size());
        assertEquals("registerApp wx_second", logs.get(0).msg);
    }

    @Test
    public void jpushPermissionIsDeclared() throws Exception {
        PermissionInfo permission = app.getPackageManager().getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0);
        // With signature protection, only apps signed with the same certificate can be granted the
        // permission.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
    }

    @Test
    public void geolocationErrorStringKeepsItsFixedId() {
        // Reads the string through the library's own R class, so the test checks that this
        // resource id resolves to this text in the app.
        assertEquals("定位失败，请检查定位权限与网络后重试",
                app.getString(io.dcloud.feature.geolocation.baidu.R.string.dcloud_feature_geolocation_baidu_exception_location_error));
    }
}
