/*
 * Builds its views in code: an indeterminate bar above a scrolling column of title, date and body.
 * Only a Long NOTICE_ID starts MyNoticeDetailsLoader. Both a missing id and the loader's result
 * end in showNotice, which hides the bar and shows either the notice or an unavailable message.
 */
package com.dalveno.generic.ui.notice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MyNoticeDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import app.notice2.MyNoticeDetailsLoader;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * One notice of the notice board (opened from the notice list with its id as the "NOTICE_ID"
 * extra): loads it and shows its title, date and announcement.
 */
public class NoticeDetailsActivity extends DalveNoBaseActivity implements ResultListener {

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView dateView;
    private TextView bodyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = rootWithToolbar();
        // This bar is the only loading indicator, since the loader's own progress is turned off
        // below.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        root.addView(progressBar);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side of the text column.
        int pad = dp(16);
        content.setPadding(pad, pad, pad, pad);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        content.addView(titleView);
        dateView = new TextView(this);
        dateView.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray));
        content.addView(dateView);
        bodyView = new TextView(this);
        bodyView.setPadding(0, dp(12), 0, 0);
        content.addView(bodyView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle(R.string.notice_details_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Only a Long passes the check. An id put as an int, for example putExtra("NOTICE_ID", 5),
        // is stored as an Integer and shows the unavailable message.
        Object id = getIntent().getSerializableExtra("NOTICE_ID");
        if (id instanceof Long) {
            MyNoticeDetailsLoader loader = new MyNoticeDetailsLoader(this, this);
            loader.setShowProgress(false);
            loader.loadDetails((Long) id);
        } else {
            // Without a usable id no request is made, and the unavailable message shows at once.
            showNotice(null);
        }
    }

    @Override
    public void onResult(TaskResult result) {
        // Results for other requests are ignored, and the bar keeps running.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), MyNoticeDetailsLoader.requestId)) return;
        // A result that is not a MyNoticeDTO, such as a failure, is shown as unavailable.
        showNotice(result.getResult() instanceof MyNoticeDTO ? (MyNoticeDTO) result.getResult() : null);
    }

    private void showNotice(MyNoticeDTO notice) {
        progressBar.setVisibility(View.GONE);
        // The date and body stay empty for a missing notice.
        if (notice == null) {
            titleView.setText(R.string.notice_details_unavailable);
            return;
        }
        titleView.setText(notice.getTitle());
        dateView.setText(notice.getCreatedAt());
        bodyView.setText(notice.getAnnouncement());
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density; for example, 16 dp at density 2.0 gives 32
        // px, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
