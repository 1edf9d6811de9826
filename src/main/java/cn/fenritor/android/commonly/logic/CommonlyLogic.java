/*
 * Sends picture uploads for the screens: it shows a progress dialog, posts the request as JSON
 * with xUtils, and reports back through the given callback.
 */
package cn.fenritor.android.commonly.logic;

import android.app.Activity;

import cn.fenritor.android.commonly.request.UploadPhotoB2gRequest;
import cn.fenritor.android.libary.customview.dialog.ProgressDialog;
import cn.fenritor.vip.ui.btlh.R;

import com.google.gson.GsonBuilder;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommonlyLogic {

    /** Posts the pictures as JSON to the upload address, with a progress dialog shown meanwhile. */
    public static void uploadPhoto(Activity activity, UploadPhotoB2gRequest request, final ProgressDialog.HpptRequestCallBackImpl callBack) {
        // Shown before the request starts and closed in onFinished.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        RequestParams params = new RequestParams(activity.getString(R.string.upload_url));
        params.setAsJsonContent(true);
        params.setBodyContent(new GsonBuilder().disableHtmlEscaping().create().toJson(request));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply string goes to the caller, which parses it; onSuccess's return
                // value is not used.
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any other throwable is wrapped with code 0, so onFailure always gets an
                // HttpException; the dialog is passed along too.
                callBack.onFailure(ex instanceof HttpException ? (HttpException) ex : new HttpException(0, ex.getMessage()), ex.getMessage(), dialog);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the dialog is closed either way.
                dialog.dismiss();
            }
        });
    }
}
