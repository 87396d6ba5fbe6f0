/*
 * Binds one row of today's routes from plain values. The setters store the title, the start and
 * end time, the work-day flag, the two show flags and a route detail object, and each one requests
 * a pass. executeBindings then writes the title and its colour, the time range text, and whether
 * the range and the details icon are visible. The getters return the stored values, not what the
 * views currently show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

/**
 * Binding of layout dashboard_v3_todays_route_item: one route (market) of today's task with its
 * time range; holiday/weekend rows (isWorkDay false) are shown grey.
 */
public class TodaysRouteItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView timeRangeView;
    public final ImageView detailsIcon;
    private String title;
    private String startTime;
    private String endTime;
    /**
     * Starts false, so a row is drawn grey until setIsWorkDay(true) is called.
     */
    private boolean isWorkDay;
    private boolean showDetailsOption;
    private boolean showTimeRange;
    /**
     * Available to callers through getZaltaRo only; executeBindings does not read it, so setting
     * it starts a pass that leaves the row unchanged.
     */
    private ZaltaRoDetailDTO zaltaRo;

    protected TodaysRouteItemBinding(View root) {
        super(null, root, 0);
        titleView = root.findViewById(R.id.title_view);
        timeRangeView = root.findViewById(R.id.time_range_view);
        detailsIcon = root.findViewById(R.id.details_icon);
        invalidateAll();
    }

    public static TodaysRouteItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_todays_route_item, parent, attach);
    }

    public static TodaysRouteItemBinding bind(View root) {
        return new TodaysRouteItemBinding(root);
    }

    public void setTitle(String title) {
        this.title = title;
        requestRebind();
    }

    public String getTitle() {
        return title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        requestRebind();
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        requestRebind();
    }

    public String getEndTime() {
        return endTime;
    }

    public void setIsWorkDay(boolean isWorkDay) {
        this.isWorkDay = isWorkDay;
        requestRebind();
    }

    public boolean getIsWorkDay() {
        return isWorkDay;
    }

    public void setShowDetailsOption(boolean showDetailsOption) {
        this.showDetailsOption = showDetailsOption;
        requestRebind();
    }

    public boolean getShowDetailsOption() {
        return showDetailsOption;
    }

    public void setShowTimeRange(boolean showTimeRange) {
        this.showTimeRange = showTimeRange;
        requestRebind();
    }

    public boolean getShowTimeRange() {
        return showTimeRange;
    }

    public void setZaltaRo(ZaltaRoDetailDTO zaltaRo) {
        this.zaltaRo = zaltaRo;
        requestRebind();
    }

    public ZaltaRoDetailDTO getZaltaRo() {
        return zaltaRo;
    }

    @Override
    protected void executeBindings() {
        titleView.setText(title);
        // Only the colour depends on isWorkDay; the title text is the same either way.
        titleView.setTextColor(ContextCompat.getColor(getRoot().getContext(),
                isWorkDay ? R.color.colorTextBlack : R.color.colorTextGray));
        timeRangeView.setVisibility(showTimeRange ? View.VISIBLE : View.GONE);
        // Each missing end shows as "--": start "09:00" with a null end gives "09:00 - --", and
        // both null give "-- - --". The text is set even while the range is hidden.
        timeRangeView.setText((startTime == null ? "--" : startTime) + " - " + (endTime == null ? "--" : endTime));
        // GONE takes the icon out of the layout, not only out of sight.
        detailsIcon.setVisibility(showDetailsOption ? View.VISIBLE : View.GONE);
    }
}
