package cn.fenritor.android.commonly.utils;

import android.preference.PreferenceManager;

import cn.fenritor.vip.ui.btlh.App;

public class SharedPreferencesUtils {

    /** The value stored under key in the app's preferences, or null. */
    public static String get(String key) {
        return PreferenceManager.getDefaultSharedPreferences(App.app).getString(key, null);
    }
}
