/*
 * Builds the card's views in code, then starts ScheduleTodayLoader from onViewCreated with this
 * fragment as its result listener. onResult accepts only results tagged with the loader's
 * requestTag while the view exists, turns the returned list into WorkScheduleDto objects and
 * redraws the rows. The status listener hears false before each load and true after the rows are
 * drawn; it must be set before the view is created to hear the first false.
 */
package app.schedule;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import app.zaltaro.OnStatusChangeListener;

/**
 * The dashboard's "today's work schedule" card (shown instead of the PJP and task cards when the
 * user may view work schedules): loads the user's schedule of today and lists its entries. The
 * listener hears false when loading starts and true once the schedule is shown.
 */
public class TodayWorkScheduleFragment extends Fragment implements ResultListener {

    /**
     * May stay null; every use is guarded, so the card also works with no listener.
     */
    private OnStatusChangeListener listener;
    private ProgressBar progressBar;
    private LinearLayout rows;
    private TextView emptyView;

    public TodayWorkScheduleFragment() {
    }

    public static TodayWorkScheduleFragment newInstance() {
        return new TodayWorkScheduleFragment();
    }

    public void setListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        // dp scales by screen density, so 12 becomes 24 pixels at density 2.0.
        int pad = dp(12);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        card.setBackgroundColor(ContextCompat.getColor(context, R.color.colorComponentBackground));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(8), dp(8), dp(8), dp(8));
        card.setLayoutParams(params);

        TextView title = new TextView(context);
        title.setText(R.string.dashboard_v3_todays_work_schedule);
        title.setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        card.addView(title);

        // An indeterminate horizontal bar, shown during a load and hidden once a matching result
        // arrives.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        card.addView(progressBar);

        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        card.addView(rows);

        emptyView = new TextView(context);
        emptyView.setText(R.string.dashboard_v3_no_work_schedule);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
        emptyView.setVisibility(View.GONE);
        card.addView(emptyView);
        return card;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once views exist, because load and onResult write to progressBar and
        // rows; each new view, as after returning to the screen, loads again.
        load();
    }

    private void load() {
        if (listener != null) listener.onStatusChanged(false);
        progressBar.setVisibility(View.VISIBLE);
        ScheduleTodayLoader loader = new ScheduleTodayLoader(requireContext(), this);
        // The loader's own progress display is switched off, since this card's bar shows the load
        // instead.
        loader.setShowProgress(false);
        loader.execute();
    }

    @Override
    public void onResult(TaskResult result) {
        // Results from other tasks reaching this listener are ignored.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), ScheduleTodayLoader.requestTag)) return;
        // After the view is destroyed the result is dropped, and the listener never hears true for
        // that load.
        if (getView() == null) return;
        progressBar.setVisibility(View.GONE);
        List<WorkScheduleDto> schedules = new ArrayList<>();
        // An EmptyResult from a failed load, or any result that is not a List, ends here with no
        // entries: the empty message shows and the listener still hears true.
        if (!(result.getResult() instanceof EmptyResult) && result.getResult() instanceof List) {
            // The loader hands on the raw JSON list; each element is read as a WorkScheduleDto.
            Gson gson = new Gson();
            for (Object element : (List<?>) result.getResult()) {
                if (element != null) {
                    // Null elements are dropped before conversion, so row numbering counts only
                    // real entries.
                    schedules.add(gson.fromJson(gson.toJsonTree(element), WorkScheduleDto.class));
                }
            }
        }
        showSchedules(schedules);
        if (listener != null) listener.onStatusChanged(true);
    }

    private void showSchedules(List<WorkScheduleDto> schedules) {
        rows.removeAllViews();
        // Old rows are removed first, so a repeated load replaces the list instead of appending to
        // it.
        emptyView.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
        int number = 1;
        for (WorkScheduleDto schedule : schedules) {
            TextView row = new TextView(requireContext());
            // The schedule type stands in when the display label is empty; if both are missing,
            // the row shows only its number, such as "2. ".
            String label = StringUtils2.isNotEmpty(schedule.getDisplayLabel())
                    ? schedule.getDisplayLabel() : schedule.getWorkScheduleType();
            row.setText(number++ + ". " + (label == null ? "" : label));
            row.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextBlack));
            row.setPadding(0, dp(6), 0, dp(6));
            rows.addView(row);
        }
    }

    private int dp(int value) {
        // The cast truncates, so a fraction of a pixel is dropped rather than rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
