/*
 * Holds references to the home dashboard's views and to one small holder per card, each looked up
 * from the root once in the constructor. The variables viewModel and flag feed executeBindings,
 * which the data-binding base class runs after requestRebind. That pass sets the last-movement
 * card, the order and visit cards, the team presence, target and KPI views and the update banner
 * to visible or gone. setViewModel also observes the view model's getMovementLoaded LiveData in
 * slot 0, so a change of that value starts another pass without any setter call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MovementListDto;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.dashboard3.DashboardViewModel;

/**
 * Binding of layout dashboard_v3_fragment (the home dashboard). Each card of the layout has its own
 * small holder (the included layouts' bindings). Variables: viewModel (shows only the cards the
 * user's permissions and settings allow, and the optional-update banner while the view model's
 * update flag is TRUE) and flag (shows the last-movement card while the user is on the move).
 */
public class DashboardV3FragmentBinding extends ViewDataBinding {

    /**
     * The layout root itself, cast in the constructor; binding a root that is not a DrawerLayout
     * throws ClassCastException there.
     */
    public final DrawerLayout drawerLayout;
    public final View contentView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar progressBar;
    public final RecyclerView kpiRecyclerView;
    public final RecyclerView quickActionRecycler;
    public final Button userKpiButton;
    /**
     * Built from the fragment root rather than from one included view, because its views sit
     * partly in the NavigationView header and partly in the top bar.
     */
    public final NavHeaderBinding navHeader;
    public final VisitSummaryBinding visitSummary;
    public final VisitVolumeSummaryBinding visitVolumeSummary;
    public final OrderSummaryBinding orderSummary;
    public final OrderVolumeSummaryBinding orderVolumeSummary;
    public final TopInfoSectionBinding topInfoSection;
    public final TeamPresenceSectionBinding teamPresenceSection;
    public final UpdateBannerBinding updateBanner;
    public final TargetSectionBinding targetSection;
    public final ShiftSectionBinding shiftSection;
    /**
     * Its visibility depends only on flag, never on the view model.
     */
    public final LastMovementBinding lastMovementView;

    /**
     * Null until setViewModel is called; while it is null, executeBindings only updates the
     * last-movement card.
     */
    private DashboardViewModel viewModel;
    /**
     * Boxed, so null counts as false: only Boolean.TRUE shows the last-movement card.
     */
    private Boolean flag;

    protected DashboardV3FragmentBinding(View root) {
        // The last argument is the number of observable slots; slot 0 is the one setViewModel
        // registers the movement LiveData in.
        super(null, root, 1);
        drawerLayout = (DrawerLayout) root;
        contentView = root.findViewById(R.id.content_view);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        progressBar = root.findViewById(R.id.progress_bar);
        kpiRecyclerView = root.findViewById(R.id.kpi_recycler_view);
        quickActionRecycler = root.findViewById(R.id.quick_action_recycler);
        userKpiButton = root.findViewById(R.id.user_kpi_button);
        navHeader = new NavHeaderBinding(root);
        // Each holder gets the root of its included card, so a missing card id passes null and the
        // holder's own findViewById throws NullPointerException here.
        visitSummary = new VisitSummaryBinding(root.findViewById(R.id.visit_summary));
        visitVolumeSummary = new VisitVolumeSummaryBinding(root.findViewById(R.id.visit_volume_summary));
        orderSummary = new OrderSummaryBinding(root.findViewById(R.id.order_summary));
        orderVolumeSummary = new OrderVolumeSummaryBinding(root.findViewById(R.id.order_volume_summary));
        topInfoSection = new TopInfoSectionBinding(root.findViewById(R.id.top_info_section));
        teamPresenceSection = new TeamPresenceSectionBinding(root.findViewById(R.id.team_presence_section));
        updateBanner = new UpdateBannerBinding(root.findViewById(R.id.update_banner));
        targetSection = new TargetSectionBinding(root.findViewById(R.id.target_section));
        shiftSection = new ShiftSectionBinding(root.findViewById(R.id.shift_section));
        lastMovementView = new LastMovementBinding(root.findViewById(R.id.last_movement_view));
        // The top bar's menu button opens the drawer.
        ImageButton drawerButton = root.findViewById(R.id.drawer_button);
        // GravityCompat.START opens the drawer from the leading edge: left in left-to-right
        // layouts, right in right-to-left ones.
        drawerButton.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        // Marks every binding dirty so the first frame runs executeBindings with both variables
        // null, which hides the last-movement card.
        invalidateAll();
    }

    /**
     * DataBindingUtil resolves the layout id to a binding of this type through the app's binding
     * mapper; attach adds the inflated view to parent.
     */
    public static DashboardV3FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_fragment, parent, attach);
    }

    /**
     * Wraps an already inflated root; the included cards and the drawer button must be present, or
     * the constructor throws NullPointerException.
     */
    public static DashboardV3FragmentBinding bind(View root) {
        return new DashboardV3FragmentBinding(root);
    }

    /**
     * Swaps the LiveData watched in slot 0: the previous view model's getMovementLoaded is
     * released and the new one's is watched, and null leaves nothing watched. LiveData changes
     * reach the binding only once a lifecycle owner has been set on it.
     */
    public void setViewModel(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getMovementLoaded());
        requestRebind();
    }

    public DashboardViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The setter stores the value and schedules a pass; several setters called in a row lead to a
     * single executeBindings.
     */
    public void setFlag(Boolean flag) {
        this.flag = flag;
        requestRebind();
    }

    public Boolean getFlag() {
        return flag;
    }

    @Override
    protected void executeBindings() {
        // Runs before the null check, so the card follows flag even when no view model is set.
        lastMovementView.getRoot().setVisibility(Boolean.TRUE.equals(flag) ? View.VISIBLE : View.GONE);
        if (viewModel == null) {
            return;
        }
        // One switch picks between the plain and the volume variant of both the order card and the
        // visit card, so at most one card of each pair is shown. For example, canViewOrderCard
        // true with canShowOrderVolume true shows orderVolumeSummary and hides orderSummary;
        // canViewOrderCard false hides both.
        boolean volume = viewModel.canShowOrderVolume();
        show(orderSummary.getRoot(), viewModel.canViewOrderCard() && !volume);
        show(orderVolumeSummary.getRoot(), viewModel.canViewOrderCard() && volume);
        show(visitSummary.getRoot(), viewModel.canViewVisitOrderCardFlag() && !volume);
        show(visitVolumeSummary.getRoot(), viewModel.canViewVisitOrderCardFlag() && volume);
        show(teamPresenceSection.getRoot(), viewModel.canViewTeamPresenceFlag());
        // Needs both the permission and a report id above zero; an id of 0 or below hides the card
        // even when the permission is granted.
        show(targetSection.getRoot(), viewModel.canViewMarketProductTargetFlag() && viewModel.getTargetReportId() > 0);
        // The KPI list and its button share one flag, so they are always shown or hidden together.
        show(kpiRecyclerView, viewModel.canViewSalesTeamKpiFlag());
        show(userKpiButton, viewModel.canViewSalesTeamKpiFlag());
        // Reads the current value of the LiveData watched in slot 0; null or false hides the
        // banner, and a later change reruns this method. The top-info and shift sections are not
        // set here and keep the visibility the layout gives them.
        show(updateBanner.getRoot(), Boolean.TRUE.equals(viewModel.getMovementLoaded().getValue()));
    }

    /**
     * GONE rather than INVISIBLE, so a hidden card takes no space and the cards below it move up.
     */
    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The top bar's buttons and the drawer (root: the NavigationView with its header). */
    public static class NavHeaderBinding {
        private final NavigationView root;
        public final ImageView profileImage;
        public final TextView serverUrlView;
        public final TextView userNameView;
        public final Button notificationButton;
        public final Button syncButton;
        public final View notificationBadge;

        NavHeaderBinding(View fragmentRoot) {
            root = fragmentRoot.findViewById(R.id.nav_view);
            // Reuses the header the layout already holds; otherwise it inflates
            // dashboard_v3_nav_header into the NavigationView. Either way the header views below
            // are found, and building the holder twice on one view does not add a second header.
            View header = root.getHeaderCount() > 0 ? root.getHeaderView(0)
                    : root.inflateHeaderView(R.layout.dashboard_v3_nav_header);
            profileImage = header.findViewById(R.id.profile_image);
            serverUrlView = header.findViewById(R.id.server_url_view);
            userNameView = header.findViewById(R.id.user_name_view);
            // These three are looked up in the whole fragment, not in the header, because they sit
            // in the top bar.
            notificationButton = fragmentRoot.findViewById(R.id.notification_button);
            syncButton = fragmentRoot.findViewById(R.id.sync_button);
            notificationBadge = fragmentRoot.findViewById(R.id.notification_badge);
        }

        public NavigationView getRoot() {
            return root;
        }
    }

    /** Today's visits and orders of the team. */
    public static class VisitSummaryBinding {
        private final View root;
        public final Button topOrderButton;
        public final TextView visitCountView;
        public final TextView orderFromView;
        public final TextView amountView;

        /**
         * Children are looked up inside this card only, so ids the volume card also uses, such as
         * visit_count_view and amount_view, do not clash.
         */
        VisitSummaryBinding(View root) {
            this.root = root;
            topOrderButton = root.findViewById(R.id.top_order_button);
            visitCountView = root.findViewById(R.id.visit_count_view);
            orderFromView = root.findViewById(R.id.order_from_view);
            amountView = root.findViewById(R.id.amount_view);
        }

        public View getRoot() {
            return root;
        }
    }

    /** Today's visits and orders of the team, with the order volume. */
    public static class VisitVolumeSummaryBinding {
        private final View root;
        public final Button orderReportButton;
        public final TextView visitCountView;
        public final TextView orderFromView;
        public final TextView amountView;
        public final TextView volumeView;

        /**
         * Shares three view ids with the plain visit card; because each card's lookup starts at
         * its own root, each holder gets its own views.
         */
        VisitVolumeSummaryBinding(View root) {
            this.root = root;
            orderReportButton = root.findViewById(R.id.order_report_button);
            visitCountView = root.findViewById(R.id.visit_count_view);
            orderFromView = root.findViewById(R.id.order_from_view);
            amountView = root.findViewById(R.id.amount_view);
            volumeView = root.findViewById(R.id.volume_view);
        }

        public View getRoot() {
            return root;
        }
    }

    /** Today's order count and amount of the team. */
    public static class OrderSummaryBinding {
        private final View root;
        public final Button salesSummaryButton;
        public final TextView orderCountView;
        public final TextView orderAmountView;

        OrderSummaryBinding(View root) {
            this.root = root;
            salesSummaryButton = root.findViewById(R.id.sales_summary_button);
            orderCountView = root.findViewById(R.id.order_count_view);
            orderAmountView = root.findViewById(R.id.order_amount_view);
        }

        public View getRoot() {
            return root;
        }
    }

    /** Today's order count, amount and volume of the team. */
    public static class OrderVolumeSummaryBinding {
        private final View root;
        public final Button orderSummaryButton;
        public final TextView orderCountView;
        public final TextView orderAmountView;
        public final TextView orderVolumeView;

        /**
         * Looks up order_count_view and order_amount_view as OrderSummaryBinding does, but inside
         * this card's root, so the two holders get different views.
         */
        OrderVolumeSummaryBinding(View root) {
            this.root = root;
            orderSummaryButton = root.findViewById(R.id.order_summary_button);
            orderCountView = root.findViewById(R.id.order_count_view);
            orderAmountView = root.findViewById(R.id.order_amount_view);
            orderVolumeView = root.findViewById(R.id.order_volume_view);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The link to the dashboard's top-info screen. */
    public static class TopInfoSectionBinding {
        private final View root;
        public final Button topInfoButton;

        TopInfoSectionBinding(View root) {
            this.root = root;
            topInfoButton = root.findViewById(R.id.top_info_button);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The team presence chart with its counts. */
    public static class TeamPresenceSectionBinding {
        private final View root;
        public final Button attendanceListButton;
        public final PieChart presenceChart;
        public final TextView teamSizeView;
        public final TextView presentView;
        public final TextView absentView;
        public final TextView leaveView;
        public final TextView moveView;

        TeamPresenceSectionBinding(View root) {
            this.root = root;
            attendanceListButton = root.findViewById(R.id.attendance_list_button);
            // A chart view of the MPAndroidChart library; this holder only finds it, and callers
            // supply the chart data.
            presenceChart = root.findViewById(R.id.presence_chart);
            teamSizeView = root.findViewById(R.id.team_size_view);
            presentView = root.findViewById(R.id.present_view);
            absentView = root.findViewById(R.id.absent_view);
            leaveView = root.findViewById(R.id.leave_view);
            moveView = root.findViewById(R.id.move_view);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The optional-update banner. */
    public static class UpdateBannerBinding {
        private final View root;
        public final Button updateLaterButton;

        UpdateBannerBinding(View root) {
            this.root = root;
            updateLaterButton = root.findViewById(R.id.update_later_button);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The month's target achievement card; percentText is shown as "NN%". */
    public static class TargetSectionBinding {
        private final View root;
        public final TextView achievedView;
        public final TextView percentView;
        public final TextView targetView;
        public final TextView rdtView;
        public final LinearProgressIndicator progressIndicator;

        TargetSectionBinding(View root) {
            this.root = root;
            achievedView = root.findViewById(R.id.achieved_view);
            percentView = root.findViewById(R.id.percent_view);
            targetView = root.findViewById(R.id.target_view);
            rdtView = root.findViewById(R.id.rdt_view);
            progressIndicator = root.findViewById(R.id.progress_indicator);
        }

        /**
         * Appends the sign to the text as given; for example, "85" shows "85%". Null clears the
         * view instead of showing "null%". Unlike the fragment's variables, this writes straight
         * to the view with no rebind.
         */
        public void setPercentText(String percentText) {
            percentView.setText(percentText == null ? null : percentText + "%");
        }

        public View getRoot() {
            return root;
        }
    }

    /** Today's work shifts; rows are added to shiftContainer. */
    public static class ShiftSectionBinding {
        private final View root;
        public final LinearLayout shiftContainer;

        ShiftSectionBinding(View root) {
            this.root = root;
            shiftContainer = root.findViewById(R.id.shift_container);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The card of the user's last movement (shown while on the move). */
    public static class LastMovementBinding {
        private final View root;
        public final TextView textView;
        /**
         * Only stored so that getMovement can return it; bind does not show it.
         */
        private MovementListDto movement;

        LastMovementBinding(View root) {
            this.root = root;
            textView = root.findViewById(R.id.last_movement_text);
        }

        public void bind(MovementListDto movement) {
            this.movement = movement;
            // The text is always the fixed warning string resource, whatever movement is passed,
            // null included.
            textView.setText(R.string.movement_warning_message);
        }

        public MovementListDto getMovement() {
            return movement;
        }

        public View getRoot() {
            return root;
        }
    }
}
