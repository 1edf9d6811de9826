/*
 * Hosts the reimbursement detail fragment and steps through the items of the LIST extra one at a
 * time. onCreate sets the counter from the position extra and the list size, then hands every
 * intent extra to the fragment. The previous and next buttons go through move, which has the
 * fragment redraw item `to` and then updates the counter. Confirm asks fragment.checkEdit and,
 * only if it passes, returns fragment.selectList as LIST and closes.
 */
package cn.fenritor.android.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.approval.fragment.TravelApprovalReimbursementDetailFragment;
import cn.fenritor.vip.ui.btlh.R;

import java.io.Serializable;
import java.util.List;

/** The items of LIST one at a time, from the 1-based position; confirm returns the edited LIST. */
public class TravelAndApprovalGenerateDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Item count, shown after the slash of the counter.
     */
    public int number;
    /**
     * 1-based position of the item on screen; move steps from it.
     */
    int index;
    TextView number_tv;
    TravelApprovalReimbursementDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_approval_generate_detail_activity);
        number_tv = findViewById(R.id.travel_approval_generate_detail_number_tv);
        findViewById(R.id.travel_approval_generate_detail_last_btn).setOnClickListener(this);
        findViewById(R.id.travel_approval_generate_detail_next_btn).setOnClickListener(this);
        findViewById(R.id.travel_approval_generate_detail_sure_btn).setOnClickListener(this);
        // Position defaults to 1 when absent, while LIST must be present, since size() is called
        // on it directly.
        refreshBottom(getIntent().getIntExtra("position", 1), ((List<?>) getIntent().getSerializableExtra("LIST")).size());
        fragment = new TravelApprovalReimbursementDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        getFragmentManager().beginTransaction().add(R.id.travel_approval_generate_detail_container, fragment).commit();
    }

    /**
     * Stores both values and shows them as "index/number", e.g. 2 and 3 give "2/3"; public so it
     * can be called with a changed count.
     */
    public void refreshBottom(int index, int number) {
        this.index = index;
        this.number = number;
        number_tv.setText(index + "/" + number);
    }

    void move(int to) {
        // Targets outside 1..number are ignored, so previous on item 1 or next on the last item
        // does nothing, e.g. with 2 items, next from 2 asks for 3 and is dropped.
        if (to >= 1 && to <= number) {
            // The fragment is redrawn before the counter changes, so both show the same item.
            fragment.refreshView(to);
            refreshBottom(to, number);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.travel_approval_generate_detail_last_btn:
                move(index - 1);
                break;
            case R.id.travel_approval_generate_detail_next_btn:
                move(index + 1);
                break;
            case R.id.travel_approval_generate_detail_sure_btn:
                // When checkEdit fails the screen stays open; the test shows a toast asking for
                // the amount.
                if (fragment.checkEdit()) {
                    // The cast is needed because putExtra takes a Serializable for the list.
                    setResult(RESULT_OK, new Intent().putExtra("LIST", (Serializable) fragment.selectList));
                    finish();
                }
                break;
        }
    }
}
