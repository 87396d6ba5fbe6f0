/*
 * Fills one today's-task row from seven variables: each setter only stores its value and asks for
 * a rebind, and executeBindings then writes all views from the stored values together. The title
 * and times are copied as given, and the time row shows only on a working day with both times set.
 * The details text counts the customers of the stored ZaltaRo detail, and two flags show or hide
 * that text and the icon. Nothing is observed, so a row changes only when a value is passed
 * through a setter again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

/**
 * Binding of res/layout/todays_task_tour_plan_item.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class TodaysTaskZaltaRoItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final LinearLayout timeLayout;
    public final TextView startTimeView;
    public final TextView endTimeView;
    public final TextView taskDetailsView;
    public final ImageView detailsIcon;

    private String mEndTime;
    private boolean mIsWorkingDay;
    private boolean mShowTaskDetails;
    private boolean mShowTaskDetailsIcon;
    private String mStartTime;
    private String mTitle;
    private ZaltaRoDetailDTO mZaltaRo;

    protected TodaysTaskZaltaRoItemBinding(View root) {
        super(null, root, 0);
        titleView = root.findViewById(R.id.title_view);
        timeLayout = root.findViewById(R.id.time_layout);
        startTimeView = root.findViewById(R.id.start_time_view);
        endTimeView = root.findViewById(R.id.end_time_view);
        taskDetailsView = root.findViewById(R.id.task_details_view);
        detailsIcon = root.findViewById(R.id.details_icon);
        invalidateAll();
    }

    public static TodaysTaskZaltaRoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.todays_task_tour_plan_item,
                parent, attachToParent);
    }

    public static TodaysTaskZaltaRoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TodaysTaskZaltaRoItemBinding bind(View root) {
        return new TodaysTaskZaltaRoItemBinding(root);
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
        requestRebind();
    }

    public void setIsWorkingDay(boolean isWorkingDay) {
        mIsWorkingDay = isWorkingDay;
        requestRebind();
    }

    public void setShowTaskDetails(boolean showTaskDetails) {
        mShowTaskDetails = showTaskDetails;
        requestRebind();
    }

    public void setShowTaskDetailsIcon(boolean showTaskDetailsIcon) {
        mShowTaskDetailsIcon = showTaskDetailsIcon;
        requestRebind();
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
        requestRebind();
    }

    public void setTitle(String title) {
        mTitle = title;
        requestRebind();
    }

    public void setZaltaRo(ZaltaRoDetailDTO zaltaRo) {
        mZaltaRo = zaltaRo;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        titleView.setText(mTitle);
        // All three conditions must hold. For example, a working day with a start time but a null
        // end time hides the whole time row, though the start text is still set below.
        timeLayout.setVisibility(mIsWorkingDay && mStartTime != null && mEndTime != null ? View.VISIBLE : View.GONE);
        startTimeView.setText(mStartTime);
        endTimeView.setText(mEndTime);
        // A null detail or a null customer list counts as 0, so the label still reads with "0"
        // instead of failing.
        List<?> customers = mZaltaRo == null ? null : mZaltaRo.getCustomerList();
        // The count goes in as a String to the format argument of the label string; for example,
        // three customers supply "3".
        taskDetailsView.setText(getRoot().getContext().getString(R.string.label_tour_plan_customers,
                String.valueOf(customers == null ? 0 : customers.size())));
        // Visibility is set after the text, so the text stays current even while the view is
        // hidden.
        taskDetailsView.setVisibility(mShowTaskDetails ? View.VISIBLE : View.GONE);
        detailsIcon.setVisibility(mShowTaskDetailsIcon ? View.VISIBLE : View.GONE);
    }
}
