/*
 * Lists the camera cell and the device's pictures in a grid and lets the user toggle a choice up
 * to maxCount. onCreate reads the extras, builds the adapter over photos, wires the taps and the
 * done button, then fills photos from the media store, newest first. selected is edited in place
 * by taps and by camera shots saved in onActivityResult, and done returns it as SELECTED_PHOTOS,
 * so pictures chosen earlier stay chosen unless tapped off.
 */
package cn.fenritor.android.libary.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.fenritor.android.commonly.utils.ToastUtils;
import cn.fenritor.vip.ui.btlh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/** The device's pictures in a grid; the chosen paths go back as SELECTED_PHOTOS. */
public class PhotoPickerActivity extends Activity {

    /**
     * Marker kept in photos for the camera cell; the getView and tap code test for it before
     * treating an entry as a path.
     */
    static final String CAMERA = "CAMERA";

    /**
     * Defaults to 9 when MAX_COUNT is absent.
     */
    int maxCount;
    /**
     * Taken from ORIGINAL_PHOTOS, which must be present, because contains, size and add are called
     * on it directly.
     */
    ArrayList<String> selected;
    /**
     * Paths shown in the grid; the adapter reads this same list.
     */
    final List<String> photos = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        selected = intent.getStringArrayListExtra("ORIGINAL_PHOTOS");
        GridView grid = findViewById(R.id.photo_picker_grid);
        grid.setNumColumns(intent.getIntExtra("COLUMN", 3));
        // Resource 0 is enough because getView builds every cell itself.
        adapter = new ArrayAdapter<String>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView img = new ImageView(PhotoPickerActivity.this);
                // Each cell is a fresh ImageView, 240 px high and cropped to fill.
                img.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 240));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = photos.get(position);
                if (CAMERA.equals(path)) {
                    img.setImageResource(R.drawable.photo_picker_camera);
                } else {
                    x.image().bind(img, path);
                    // A chosen picture stands in an orange frame.
                    img.setPadding(8, 8, 8, 8);
                    // 0 is fully transparent, so unchosen cells show no frame.
                    img.setBackgroundColor(selected.contains(path) ? 0xFFFF8F00 : 0);
                }
                return img;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (CAMERA.equals(path)) {
                    // Request code 1; the shot comes back in onActivityResult.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                } else if (selected.contains(path)) {
                    // Tapping a chosen picture unchooses it.
                    selected.remove(path);
                } else {
                    select(path);
                }
                // Redraws so frames follow the choice.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.photo_picker_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the whole list, including pictures passed in as ORIGINAL_PHOTOS.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
                finish();
            }
        });
        // Added before the gallery, so the camera cell is position 0 and pictures start at 1.
        if (intent.getBooleanExtra("SHOW_CAMERA", true)) {
            photos.add(CAMERA);
        }
        boolean showGif = intent.getBooleanExtra("SHOW_GIF", false);
        // Column 0 is the file path and column 1 the MIME type; newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // photos is filled after setAdapter but before the first layout, so the grid shows them
        // without a notify.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // With showGif false, an image/gif row is skipped: a.png, b.gif and c.png give the
                // camera cell plus two pictures.
                if (showGif || !"image/gif".equals(cursor.getString(1))) {
                    photos.add(cursor.getString(0));
                }
            }
            // The cursor is closed once the rows are read.
            cursor.close();
        }
    }

    void select(String path) {
        // At the limit nothing is added and a toast says so, e.g. maxCount 9 with 9 chosen.
        if (selected.size() >= maxCount) {
            ToastUtils.Toast_default("最多只能选择" + maxCount + "张图片");
        } else {
            selected.add(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera hands back its picture as a bitmap: it is saved to a file, and the file selected.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // Saved in the cache directory under a time-stamped name, so shots do not overwrite
            // each other.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Written as JPEG at quality 90 and chosen through select, so maxCount applies to
                // shots as well.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                select(file.getPath());
            } catch (IOException e) {
                ToastUtils.Toast_default(e.getMessage());
            }
            // Redraws so the new choice is framed.
            adapter.notifyDataSetChanged();
        }
    }
}
