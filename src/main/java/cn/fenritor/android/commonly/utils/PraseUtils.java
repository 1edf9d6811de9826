/*
 * Parses JSON into clazz with a new Gson; array classes work too.
 */
package cn.fenritor.android.commonly.utils;

import com.google.gson.Gson;

public class PraseUtils {

    public static <T> T parseJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
