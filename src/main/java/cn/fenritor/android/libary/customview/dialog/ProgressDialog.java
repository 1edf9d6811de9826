/*
 * Platform progress dialog preset with a wait message, plus the callback type the upload reports
 * through.
 */
package cn.fenritor.android.libary.customview.dialog;

import android.content.Context;

import org.xutils.ex.HttpException;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setMessage("请稍候…");
    }

    /**
     * onFailure receives the dialog as well, so a failure handler can use it.
     */
    public abstract static class HpptRequestCallBackImpl {

        public abstract String onSuccess(String json);

        public abstract void onFailure(HttpException error, String msg, ProgressDialog dialog);
    }
}
