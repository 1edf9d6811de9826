/*
 * Builds, call by call, the Intent for PhotoPickerActivity and starts it for a result from a
 * fragment. Each setter stores one extra under the key the picker reads and returns this, so calls
 * chain; start must come last. The answer arrives with request code 233 in the fragment's
 * onActivityResult.
 */
package cn.fenritor.android.libary.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {

    /**
     * One Intent per builder, collecting the extras until start.
     */
    final Intent intent = new Intent();

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    public PhotoPicker setPhotoCount(int photoCount) {
        intent.putExtra("MAX_COUNT", photoCount);
        return this;
    }

    public PhotoPicker setGridColumnCount(int columnCount) {
        intent.putExtra("COLUMN", columnCount);
        return this;
    }

    public PhotoPicker setShowGif(boolean showGif) {
        intent.putExtra("SHOW_GIF", showGif);
        return this;
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        intent.putExtra("SHOW_CAMERA", showCamera);
        return this;
    }

    public PhotoPicker setSelected(ArrayList<String> selected) {
        intent.putStringArrayListExtra("ORIGINAL_PHOTOS", selected);
        return this;
    }

    public void start(Activity activity, Fragment fragment) {
        intent.setClass(activity, PhotoPickerActivity.class);
        // Started from the fragment, not the activity, so the result goes to the fragment; the
        // activity only serves as context for the class.
        fragment.startActivityForResult(intent, 233);
    }
}
