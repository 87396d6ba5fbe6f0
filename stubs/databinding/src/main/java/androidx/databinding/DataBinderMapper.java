// Stand-in for the AndroidX data-binding runtime (AndroidX data binding is not available from the
// package registries here), written from the project's calls.
package androidx.databinding;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

/*
 * Registering a hand-written binding: one line per layout in the static block below, naming the
 * binding class, whose static bind(View) is looked up when the layout is first inflated (by name, so
 * a binding whose screen is not in the build yet leaves the others working), e.g. for
 * res/layout/notice_list_item.xml:
 *
 *     add(R.layout.notice_list_item, "app.binding.NoticeListItemBinding");
 *
 * with the binding written as the generator would emit it:
 *
 *     public class NoticeListItemBinding extends ViewDataBinding {
 *         public final LinearLayout itemLayout;
 *         public final TextView title;
 *         private MyNoticeListDTO notice;
 *
 *         protected NoticeListItemBinding(View root) {
 *             super(null, root, 0);                  // 0 slots: no observable variables
 *             itemLayout = root.findViewById(R.id.itemLayout);
 *             title = root.findViewById(R.id.title);
 *             invalidateAll();
 *         }
 *         public static NoticeListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
 *             return DataBindingUtil.inflate(inflater, R.layout.notice_list_item, parent, attach);
 *         }
 *         public static NoticeListItemBinding bind(View root) {
 *             return new NoticeListItemBinding(root);
 *         }
 *         public void setNotice(MyNoticeListDTO notice) {
 *             this.notice = notice;
 *             requestRebind();
 *         }
 *         @Override protected void executeBindings() {
 *             title.setText(notice == null ? null : notice.getTitle());
 *         }
 *     }
 *
 * A variable that is an ObservableField/BaseObservable or LiveData is watched by calling
 * updateRegistration(slot, value) / updateLiveDataRegistration(slot, value) in its setter.
 */

/**
 * The layout id → binding table that {@link DataBindingUtil} asks for the binding of an inflated
 * layout (what the data-binding compiler would generate as DataBinderMapperImpl). One binding class
 * per layout id: where two classes bind one layout, one must extend the other.
 */
public final class DataBinderMapper {

    private static final SparseArray<String> BINDINGS = new SparseArray<>();

    static {
        // add(R.layout.<layout>, "<package>.<Layout>Binding"); one line per layout, see above.
        add(com.dalveno.gazi.R.layout.afm_brand_wise_summary_list_item, "databinding.BrandWiseSummaryItemBinding");
        add(com.dalveno.gazi.R.layout.akij_flour_order_product_list_item, "app.databinding.ProductOrderItemBinding");
        add(com.dalveno.gazi.R.layout.akij_order_preview_dialog_fragment, "app.binding.OrderPreviewBinding");
        add(com.dalveno.gazi.R.layout.akij_plastics_order_details_fragment, "databinding.AkijPlasticsOrderDetailsFragmentBinding");
        add(com.dalveno.gazi.R.layout.akij_plastics_order_list_item_layout, "app.binding.OrderItemBinding");
        add(com.dalveno.gazi.R.layout.asset_list, "databinding.AssetListBinding");
        add(com.dalveno.gazi.R.layout.barcode_scan_layout, "databinding.BarcodeScanBinding");
        add(com.dalveno.gazi.R.layout.boolean_input_layout, "databinding.BooleanInputBinding");
        add(com.dalveno.gazi.R.layout.brand_wise_ims_summary_list_item, "app.databinding.BrandWiseImsSummaryItemBinding");
        add(com.dalveno.gazi.R.layout.calendar_selection_layout, "databinding.CalendarSelectionBinding");
        add(com.dalveno.gazi.R.layout.cart_product_item, "app.databinding.CartProductItemBinding");
        add(com.dalveno.gazi.R.layout.customer_invoice_preview_dialog_fragment, "databinding.CustomerInvoicePreviewDialogFragmentBinding");
        add(com.dalveno.gazi.R.layout.customer_invoice_preview_product_list_item, "databinding.CustomerInvoicePreviewProductListItemBinding");
        add(com.dalveno.gazi.R.layout.demand_add_list_item, "y1.DemandAddListItemBinding");
        add(com.dalveno.gazi.R.layout.demand_add_list_title, "y1.DemandAddListTitleBinding");
        add(com.dalveno.gazi.R.layout.distributor_transaction, "databinding.DistributorTransactionBinding");
        add(com.dalveno.gazi.R.layout.file_layout, "databinding.FileLayoutBinding");
        add(com.dalveno.gazi.R.layout.fragment_distributor_list_filter_dialog, "databinding.DistributorFilterDialogBinding");
        add(com.dalveno.gazi.R.layout.fridge_image_edit_fragment, "binding.FridgeImageEditFragmentBinding");
        add(com.dalveno.gazi.R.layout.fridge_list_fragment, "binding.FridgeListFragmentBinding");
        add(com.dalveno.gazi.R.layout.fridge_product_item_layout, "binding.FridgeProductItemLayoutBinding");
        add(com.dalveno.gazi.R.layout.fridge_stock_survey_add_fragment, "binding.FridgeStockSurveyAddFragmentBinding");
        add(com.dalveno.gazi.R.layout.image_add_layout, "y1.ImageAddLayoutBinding");
        add(com.dalveno.gazi.R.layout.ims_summary_item, "app.databinding.ImsSummaryItemBinding");
        add(com.dalveno.gazi.R.layout.item_distributor_list, "databinding.ItemDistributorListBinding");
        add(com.dalveno.gazi.R.layout.listitem_menu_distributor, "databinding.MenuDistributorBinding");
        add(com.dalveno.gazi.R.layout.movement_list_filter_fragment, "app.binding.MovementListFilterFragmentBinding");
        add(com.dalveno.gazi.R.layout.order_summary, "databinding.OrderSummaryBinding");
        add(com.dalveno.gazi.R.layout.pending_customer_list_fragment, "databinding.PendingCustomerListFragmentBinding");
        add(com.dalveno.gazi.R.layout.product_offer_details_fragment, "app.databinding.ProductOfferDetailsFragmentBinding");
        add(com.dalveno.gazi.R.layout.product_offer_list_container_fragment, "app.databinding.ProductOfferListContainerFragmentBinding");
        add(com.dalveno.gazi.R.layout.product_offer_list_container_item, "app.databinding.ProductOfferListContainerItemBinding");
        add(com.dalveno.gazi.R.layout.product_offer_list_dialog_fragment, "app.databinding.ProductOfferListDialogFragmentBinding");
        add(com.dalveno.gazi.R.layout.product_order_list_grid_item, "app.databinding.ProductOrderListGridItemBinding");
        add(com.dalveno.gazi.R.layout.project_demand_manage_fragment, "y1.BrareZaManageFragmentBinding");
        add(com.dalveno.gazi.R.layout.qr_code_generator_fragment, "databinding.FragmentQrCodeGeneratorBinding");
        add(com.dalveno.gazi.R.layout.sales_target_fragment, "binding.SalesTargetBinding");
        add(com.dalveno.gazi.R.layout.site_details_fragment_v2, "databinding.SiteDetailsFragmentV2Binding");
        add(com.dalveno.gazi.R.layout.site_list_filter_dialog_fragment, "app.binding.SiteListFilterDialogFragmentBinding");
        add(com.dalveno.gazi.R.layout.site_list_fragment, "databinding.SiteListFragmentBinding");
        add(com.dalveno.gazi.R.layout.site_list_item, "databinding.SiteListItemBinding");
        add(com.dalveno.gazi.R.layout.site_update_location_fragment, "databinding.SiteUpdateLocationFragmentBinding");
        add(com.dalveno.gazi.R.layout.target_list_item, "binding.TargetListItemBinding");
        add(com.dalveno.gazi.R.layout.team_schedule_day_fragment, "databinding.TeamScheduleDayFragmentBinding");
        add(com.dalveno.gazi.R.layout.team_schedules_tab_holder_fragment, "databinding.TeamSchedulesTabHolderFragmentBinding");
        add(com.dalveno.gazi.R.layout.text_input_layout, "databinding.TextInputBinding");
        add(com.dalveno.gazi.R.layout.todays_task_tour_plan_item, "app.binding.TodaysTaskZaltaRoItemBinding");
        add(com.dalveno.gazi.R.layout.work_schedule_add_dialog_fragment, "databinding.WorkScheduleAddDialogFragmentBinding");
        add(com.dalveno.gazi.R.layout.work_schedule_add_fragment, "databinding.WorkScheduleAddFragmentBinding");
        add(com.dalveno.gazi.R.layout.work_schedule_add_route_item, "databinding.RouteItemBinding");
        add(com.dalveno.gazi.R.layout.work_schedule_calendar_day_item, "databinding.CalendarDayBinding");
        add(com.dalveno.gazi.R.layout.work_schedule_date_strip_item, "databinding.DateStripItemBinding");
        add(com.dalveno.gazi.R.layout.work_schedule_entry_item, "databinding.WorkScheduleEntryItemBinding");
        add(com.dalveno.gazi.R.layout.zero_invoiced_customer_list_bottom_sheet_filter_dialog_fragment, "app.binding.FragmentFilterBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_fragment, "app.databinding.DashboardV3FragmentBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_kpi_summary_item, "app.databinding.KpiSummaryItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_shift_item, "app.databinding.DashboardV3ShiftItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_todays_pjp_fragment, "app.databinding.DashboardV3TodaysPjpFragmentBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_todays_pjp_item, "app.databinding.TodaysPjpItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_todays_route_item, "app.databinding.TodaysRouteItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v3_todays_task_fragment, "app.databinding.DashboardV3TodaysTaskFragmentBinding");
        add(com.dalveno.gazi.R.layout.notice_list_item, "app.binding.NoticeListItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_market_grid_item, "app.databinding.DashboardMarketGridItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_retailer_type_grid_item, "app.databinding.DashboardRetailerTypeGridItemBinding");
        add(com.dalveno.gazi.R.layout.dashboard_v2_filter_dialog_fragment, "app.binding.FilterDialogBinding");
        add(com.dalveno.gazi.R.layout.team_presence_details_filter_dialog_fragment, "app.binding.TeamPresenceFilterBinding");
        add(com.dalveno.gazi.R.layout.sync_list_item, "databinding.SyncListItemBinding");
    }

    private DataBinderMapper() {
    }

    private static void add(int layoutId, String bindingClass) {
        BINDINGS.put(layoutId, bindingClass);
    }

    /**
     * The binding for root, the root view of layout layoutId.
     *
     * @throws IllegalArgumentException when no binding class is registered for the layout
     */
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        String bindingClass = BINDINGS.get(layoutId);
        if (bindingClass == null) {
            throw new IllegalArgumentException("No binding class registered in DataBinderMapper for layout "
                    + layoutName(root, layoutId));
        }
        try {
            return (ViewDataBinding) Class.forName(bindingClass).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Binding " + bindingClass + " of layout " + layoutName(root, layoutId), e);
        }
    }

    private static String layoutName(View root, int layoutId) {
        try {
            return root.getResources().getResourceEntryName(layoutId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(layoutId);
        }
    }
}
