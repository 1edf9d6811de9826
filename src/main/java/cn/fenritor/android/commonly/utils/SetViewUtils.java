/*
 * Two view helpers: show or remove a view, and set a TextView's text.
 */
package cn.fenritor.android.commonly.utils;

import android.view.View;
import android.widget.TextView;

public class SetViewUtils {

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setView(TextView view, String text) {
        view.setText(text);
    }
}
