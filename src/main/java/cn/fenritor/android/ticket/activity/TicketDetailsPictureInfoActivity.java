/*
 * Shows every picture of the SceneryDetailsPictures list, one under another, in a scroll view
 * titled by TOP_VALUE. It builds the views in code: one ImageView per entry in a vertical
 * LinearLayout, wrapped in a ScrollView.
 */
package cn.fenritor.android.ticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.fenritor.android.ticket.entity.SceneryDetailsPicture;

import java.util.List;

import org.xutils.x;

/** Shows every picture of SceneryDetailsPictures, one under another, titled by TOP_VALUE. */
public class TicketDetailsPictureInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("TOP_VALUE"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Unchecked cast; the extra must be present, as the loop uses it directly.
        List<SceneryDetailsPicture> pictures = (List<SceneryDetailsPicture>) getIntent().getSerializableExtra("SceneryDetailsPictures");
        for (SceneryDetailsPicture picture : pictures) {
            ImageView img = new ImageView(this);
            // Keeps each picture's proportions at full width.
            img.setAdjustViewBounds(true);
            // xUtils loads the picture from tpdz into the view.
            x.image().bind(img, picture.getTpdz());
            layout.addView(img);
        }
        // A ScrollView takes one child, hence the LinearLayout around the pictures.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }
}
