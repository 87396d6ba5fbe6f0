/*
 * Shows a month of IMS records or that month's summary by brand, and drives the add, edit, approve
 * and reject flows for records. load decides what to fetch from the selected tab, the picked month
 * and the one-market toggle. It reruns whenever any of these changes, and after a save or an
 * approval succeeds. Every task reports back through onResult, which routes by result key. The add
 * and edit flows are chains of dialogs and tasks that pass state between calls through the fields
 * newIms, form and save. Each save first passes check, which may wait for a stock result before it
 * runs.
 */
package com.dalveno.generic.ui.ims;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ImsApproveRequest;
import com.dalveno.generic.dto.ImsDetailsDTO;
import com.dalveno.generic.dto.ImsListDTO;
import com.dalveno.generic.dto.ImsStockCheckDTO;
import com.dalveno.generic.dto.ImsSummaryByCategoryDto;
import com.dalveno.generic.dto.ImsSummaryByCategoryRequest;
import com.dalveno.generic.dto.ImsSummaryDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.microservice.ImsAddRequestDto;
import com.dalveno.generic.dto.microservice.OrderedItemsForDeliveryInfoDto;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import app.dao.RetailerDataSource;
import app.ims.DatePickerViewModel;
import app.ims.ImsDetailsViewModel;
import app.ims.ImsEditViewModel;
import app.ims.ImsFilter;
import app.ims.ImsListViewModel;
import app.ims.ImsSummaryAdapter;
import app.ims.MonthYearPickerDialog;
import app.ims.ToggleViewModel;
import app.model2.OrderRecord;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import inventory.ImsAddTask;
import inventory.ImsApproveTask;
import inventory.ImsDetailsTask;
import inventory.ImsEditTask;
import inventory.ImsListTask;
import inventory.ImsOrderedItemsTask;
import inventory.ImsStockCheckTask;
import inventory.ImsSummaryByCategoryTask;

/**
 * Home's "IMS" (dest_ims_tab_holder): the daily summaries of a month, which the month button picks
 * (MonthYearPickerDialog), under two tabs: the records, and the month's summary by brand. A record's
 * row (ImsSummaryAdapter) shows its SR, distributor and delivered volumes per brand; a tap on its SR
 * and distributor shows only the records of that distributor's market, and another tap all again
 * (ToggleViewModel). Its "Details" opens its details, from which it is edited, approved or rejected
 * as the user's rights allow.
 * "New IMS" takes the distributor, the SR and, for the items ordered from them, the delivered
 * quantities and the memo count. Every item needs its delivery quantity, and with the setting
 * IMS_QTY_MUST_NOT_EXCEED_STOCK_QTY none may exceed the distributor's stock.
 */
public class ImsTabHolderFragment extends Fragment implements ResultListener {

    private ListLayout layout;
    private TabLayout tabs;
    private Button month;
    private final ImsSummaryAdapter records = new ImsSummaryAdapter();
    private RecyclerView recordList;
    /** Whether the records shown are only those of the market tapped last. */
    private ToggleViewModel oneMarket;
    /**
     * The market id from the last market tap. load uses it only while oneMarket's flag is TRUE.
     */
    private Long market;
    /**
     * Adapter of the brand-summary tab, shown in ListLayout's own list view.
     */
    private ArrayAdapter<ImsSummaryByCategoryDto> summary;
    private DatePickerViewModel picker;
    /** The new IMS's choices: the distributor when only one, the user when an SR, else the SRs. */
    private ImsEditViewModel choices;
    /**
     * SR choices kept current by the observer on choices. The list is empty until that observer
     * delivers.
     */
    private List<OrderRecord> srs = Collections.emptyList();
    /** The new IMS waiting for its ordered items. */
    private ImsAddRequestDto newIms;
    /** The form waiting for the distributor's stock, and its save. */
    private ImsEditViewModel form;
    /**
     * The pending add or edit, which runs once the stock result allows it. It is always set
     * together with form, in check.
     */
    private Runnable save;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ListLayout's own list serves the summary tab, and the records use the RecyclerView added
        // below.
        layout = new ListLayout(requireContext(), R.string.simple_list_empty);
        tabs = new TabLayout(requireContext());
        tabs.addTab(tabs.newTab().setText(R.string.ims_records));
        tabs.addTab(tabs.newTab().setText(R.string.ims_summary_by_brand));
        month = new Button(requireContext());
        month.setOnClickListener(v -> MonthYearPickerDialog.newInstance().show(getChildFragmentManager(), null));
        layout.root.addView(month, 0);
        // Both views are inserted at index 0, so the tabs end up above the month button, which
        // sits above ListLayout's own views.
        layout.root.addView(tabs, 0);
        recordList = new RecyclerView(requireContext());
        recordList.setLayoutManager(new LinearLayoutManager(requireContext()));
        recordList.setAdapter(records);
        // A height of 0 with weight 1 lets the record list take whatever space is left in the
        // root.
        layout.root.addView(recordList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        records.setActionsEnabled(true);
        // Details are requested by id. The record comes back as an ImsDetailsDTO, and onResult
        // passes it to showDetails.
        records.setOnActionClickListener(ims -> new ImsDetailsTask(requireContext(), this).loadDetails(((ImsListDTO) ims).getId()));
        records.setOnMarketClickListener(marketId -> {
            market = marketId;
            // The flag flips on each tap, whichever market is tapped, and its observer reloads. A
            // null flag counts as off, so the first tap turns it on and the next tap shows all
            // markets again.
            oneMarket.setFlag(!Boolean.TRUE.equals(oneMarket.getFlag().getValue()));
        });
        summary = ListLayout.twoLineAdapter(requireContext(), ImsSummaryByCategoryDto::getBrandName,
                row -> getString(R.string.label_quantity_value, DialogUtil.formatNumber(requireContext(), row.getQuantity())));
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModels come from this fragment's provider, so the picked month and the toggle
        // outlive a recreation of the view.
        picker = new ViewModelProvider(this).get(DatePickerViewModel.class);
        if (picker.getSelectedDate() == null) picker.setSelectedDate(Calendar.getInstance()); // the picker opens on the month shown
        oneMarket = new ViewModelProvider(this).get(ToggleViewModel.class);
        // Toggling one market and picking a month each trigger a reload.
        oneMarket.getFlag().observe(getViewLifecycleOwner(), only -> load());
        picker.getSelected().observe(getViewLifecycleOwner(), picked -> load());
        choices = new ViewModelProvider(this).get(ImsEditViewModel.class);
        // A null list becomes empty, so chooseSr never offers null.
        choices.getSrSubordinates().observe(getViewLifecycleOwner(), list -> srs = list != null ? list : Collections.emptyList());
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a newly selected tab reloads. Reselecting the tab already shown does
                // nothing.
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        load();
    }

    /** The selected tab's list of the picked month (this month until one is picked). */
    private void load() {
        // Whatever day in a month is picked, from becomes that month's first day and to becomes
        // its last day, through getMonthEnd. The button shows the month's name and year.
        Calendar from = DateUtils.getMonthStart(picker.getSelectedDate() != null ? picker.getSelectedDate() : Calendar.getInstance());
        Calendar to = DateUtils.getMonthEnd(from);
        month.setText(DateUtils.formatDate("MMMM yyyy", from));
        // Position 1 is the brand summary. Any other position, including -1 when no tab is
        // selected, shows the records.
        layout.listView.setVisibility(tabs.getSelectedTabPosition() == 1 ? View.VISIBLE : View.GONE);
        recordList.setVisibility(tabs.getSelectedTabPosition() == 1 ? View.GONE : View.VISIBLE);
        if (tabs.getSelectedTabPosition() == 1) {
            layout.listView.setAdapter(summary);
            ImsSummaryByCategoryRequest request = new ImsSummaryByCategoryRequest();
            request.setFromDate(DateUtils.formatDate(from));
            request.setToDate(DateUtils.formatDate(to));
            new ImsSummaryByCategoryTask(requireContext(), this).loadSummary(request);
        } else {
            ImsFilter filter = new ImsFilter();
            filter.setFromDate(from);
            filter.setToDate(to);
            // A null flag counts as off, so until the first market tap the records of all markets
            // load.
            if (Boolean.TRUE.equals(oneMarket.getFlag().getValue())) {
                filter.setMarket(new MarketDTO());
                filter.getMarket().setId(market);
            }
            new ImsListTask(requireContext(), this).loadList(filter);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The new-IMS item appears only when ImsListViewModel allows creating records.
        if (new ViewModelProvider(this).get(ImsListViewModel.class).isCreateAllowed()) {
            menu.add(Menu.NONE, R.id.action_new_ims, Menu.NONE, R.string.ims_new);
        }
    }

    /** "New IMS": the distributor, unless only one is stored. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_new_ims) return super.onOptionsItemSelected(item);
        // If choices holds a distributor value, the choice is skipped and that distributor is
        // used.
        DistributorDTO only = choices.getDistributor().getValue();
        if (only != null) {
            chooseSr(only);
        } else {
            // Otherwise every distributor stored in RetailerDataSource is offered.
            DialogUtil.choose(requireContext(), R.string.label_distributor, new RetailerDataSource(requireContext()).getAll(),
                    DistributorDTO::getName, this::chooseSr);
        }
        return true;
    }

    /** The SR, unless the user is one; then the items ordered from the distributor through the SR. */
    private void chooseSr(DistributorDTO distributor) {
        // If choices holds a session record, it is taken as the SR and the SR choice is skipped.
        // Otherwise srs is offered, and it may be empty.
        OrderRecord me = choices.getSession().getValue();
        if (me != null) {
            loadOrderedItems(distributor, me);
        } else {
            DialogUtil.choose(requireContext(), R.string.ims_choose_sr, srs, OrderRecord::getTitle, sr -> loadOrderedItems(distributor, sr));
        }
    }

    private void loadOrderedItems(DistributorDTO distributor, OrderRecord sr) {
        newIms = new ImsAddRequestDto();
        newIms.setDistributorId(distributor.getId());
        // The SR id sent is the chosen record's parent id.
        newIms.setSrId(sr.getParentId());
        newIms.setDeliveryDate(DateUtils.today());
        // newIms is kept in a field because the ordered items come back through onResult, which
        // hands newIms to askNew.
        new ImsOrderedItemsTask(requireContext(), this).loadOrderedItems(newIms);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        // A null result, an EmptyResult or a detached fragment stops here, before any key is read.
        if (result == null || result.getData() instanceof EmptyResult || !isAdded()) return;
        Integer key = result.getKey();
        Object data = result.getData();
        if (StringUtils2.isEqual(key, ImsListTask.taskKey)) {
            List<ImsSummaryDTO> rows = new ArrayList<>();
            // The ImsListDTO rows are taken in as ImsSummaryDTO. Data that is not a List gives an
            // empty list.
            if (data instanceof List) rows.addAll((List<ImsListDTO>) data);
            records.setItems(rows);
            // The RecyclerView does not go through ListLayout.show, so the empty view is toggled
            // here.
            layout.emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (StringUtils2.isEqual(key, ImsSummaryByCategoryTask.taskKey)) {
            layout.show(summary, data, ImsSummaryByCategoryDto.class);
        } else if (StringUtils2.isEqual(key, ImsDetailsTask.taskKey) && data instanceof ImsDetailsDTO) {
            showDetails((ImsDetailsDTO) data);
        } else if (StringUtils2.isEqual(key, ImsOrderedItemsTask.taskKey)) {
            // data may be null, in which case askNew warns that there are no ordered items.
            askNew(newIms, (OrderedItemsForDeliveryInfoDto) data);
        } else if (StringUtils2.isEqual(key, ImsStockCheckTask.taskKey)) {
            // check set form and save before it started this task. The cached stock is what
            // hasQuantityExceedingStock compares against.
            form.cacheStockQuantities((List<ImsStockCheckDTO>) data);
            if (form.hasQuantityExceedingStock()) {
                DialogUtil.showWarningMessage(requireContext(), R.string.ims_quantity_over_stock);
            } else {
                // The pending add or edit runs only when no quantity exceeds stock. Otherwise the
                // user sees the warning and nothing is saved.
                save.run();
            }
        } else if (StringUtils2.isEqual(key, ImsAddTask.taskKey) || StringUtils2.isEqual(key, ImsEditTask.taskKey)) {
            Toast.makeText(requireContext(), R.string.ims_saved, Toast.LENGTH_SHORT).show();
            // Any add or edit result that got past the EmptyResult test counts as saved and
            // reloads the list.
            load();
        } else if (StringUtils2.isEqual(key, ImsApproveTask.taskKey) && Boolean.TRUE.equals(data)) {
            // An approval or rejection reloads only when the task returns TRUE.
            load();
        }
    }

    /**
     * Tolerates items that carry no product.
     */
    private static String name(ProductDTO product) {
        return product != null ? product.getName() : null;
    }

    /** The record's date and status, memo count and items; Edit, Approve and Reject as the user's rights allow. */
    private void showDetails(ImsDetailsDTO details) {
        ImsDetailsViewModel rights = new ViewModelProvider(this).get(ImsDetailsViewModel.class);
        // The text starts with the delivery date and approval status as laid out by
        // OrderListActivity.detail.
        StringBuilder text = new StringBuilder(OrderListActivity.detail(details.getDeliveryDate(), null, details.getApprovalStatus()));
        text.append('\n').append(getString(R.string.ims_details_memo_count, details.getMemoCount()));
        for (ImsDetailsDTO.ItemDto item : items(details)) {
            text.append('\n').append(getString(R.string.ims_item_quantities, name(item.getProduct()), item.getOrderQuantity(), item.getDeliveryQuantity()));
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title(details))
                .setMessage(text);
        // Edit takes the neutral button, leaving the other two for Approve and Reject.
        if (rights.canEdit()) dialog.setNeutralButton(R.string.label_edit, (d, w) -> edit(details));
        if (rights.canApproveReject()) {
            dialog.setNegativeButton(R.string.label_reject, (d, w) -> decide(details, false));
            dialog.setPositiveButton(R.string.label_approve, (d, w) -> decide(details, true));
        } else {
            // Without approval rights, the positive button only closes the dialog.
            dialog.setPositiveButton(R.string.ok, null);
        }
        dialog.show();
    }

    /** "#id" and the distributor's name. */
    private static String title(ImsDetailsDTO details) {
        return OrderListActivity.title(details.getId(), details.getDistributor() != null ? details.getDistributor().getName() : null);
    }

    private static List<ImsDetailsDTO.ItemDto> items(ImsDetailsDTO details) {
        // A null item list counts as empty, so the loops and the index lookups in edit see no
        // items.
        return details.getItems() != null ? details.getItems() : Collections.emptyList();
    }

    private void decide(ImsDetailsDTO details, boolean approve) {
        ImsApproveRequest request = new ImsApproveRequest();
        request.setId(details.getId());
        request.setIsApproved(approve);
        // The result returns under ImsApproveTask.taskKey and reloads the list on TRUE.
        new ImsApproveTask(requireContext(), this).approve(request);
    }

    /** The record's memo count and delivery quantities, changed and saved. */
    private void edit(ImsDetailsDTO details) {
        // Built directly rather than through ViewModelProvider, so each edit gets its own
        // instance, one that the fragment's provider never returns.
        ImsEditViewModel edited = new ImsEditViewModel(requireActivity().getApplication());
        edited.setDetails(details);
        edited.deliveryDate.setValue(DateUtils.parseDate(details.getDeliveryDate()));
        List<String> products = new ArrayList<>();
        List<Integer> ordered = new ArrayList<>();
        List<Integer> delivered = new ArrayList<>();
        for (ImsDetailsDTO.ItemDto item : items(details)) {
            // Items are keyed by item id here, the same key that setDeliveryQuantity uses below.
            edited.addItem(item.getId(), item.getOrderQuantity(), item.getProductId());
            products.add(name(item.getProduct()));
            ordered.add(item.getOrderQuantity());
            delivered.add(item.getDeliveryQuantity());
        }
        // The fields are prefilled with the record's memo count and its current delivery
        // quantities.
        askQuantities(title(details), details.getMemoCount(),
                products, ordered, delivered, (memo, quantities) -> {
                    edited.setMemo(memo);
                    // quantities follows the order of items(details), because the form's fields
                    // were built in that order, so index i in one is item i in the other.
                    for (int i = 0; i < quantities.size(); i++) edited.setDeliveryQuantity(items(details).get(i).getId(), quantities.get(i));
                    // Stock is checked against the record's distributor. The edit request is built
                    // only when check runs the save.
                    check(edited, details.getDistributor().getId(), () -> new ImsEditTask(requireContext(), this).editRecord(edited.buildEditRequest()));
                });
    }

    /** The delivery quantities and memo count of the ordered items, added as a new record. */
    private void askNew(ImsAddRequestDto request, OrderedItemsForDeliveryInfoDto ordered) {
        // A null answer or a null item list counts as no ordered items and stops with a warning.
        List<OrderedItemsForDeliveryInfoDto.Item> items = ordered != null && ordered.getItems() != null ? ordered.getItems() : Collections.emptyList();
        if (items.isEmpty()) {
            DialogUtil.showWarningMessage(requireContext(), R.string.ims_no_ordered_items);
            return;
        }
        ImsEditViewModel added = new ImsEditViewModel(requireActivity().getApplication());
        List<String> products = new ArrayList<>();
        List<Integer> quantities = new ArrayList<>();
        for (OrderedItemsForDeliveryInfoDto.Item item : items) {
            // A new item has no id yet, so the product id serves as its key, both here and in
            // setDeliveryQuantity.
            added.addItem(item.getProductId(), item.getOrderQuantity(), item.getProductId());
            products.add(name(item.getProduct()));
            quantities.add(item.getOrderQuantity());
        }
        // One null per item leaves every delivery field blank.
        askQuantities(getString(R.string.ims_new), null, products, quantities, new ArrayList<>(Collections.nCopies(items.size(), null)),
                (memo, delivered) -> {
                    List<ImsAddRequestDto.Item> lines = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        // The view model gets the quantities too, because check's missing-quantity
                        // and stock tests read the view model, not the request.
                        added.setDeliveryQuantity(items.get(i).getProductId(), delivered.get(i));
                        ImsAddRequestDto.Item line = new ImsAddRequestDto.Item();
                        line.setProductId(items.get(i).getProductId());
                        line.setOrderQuantity(items.get(i).getOrderQuantity());
                        line.setDeliveryQuantity(delivered.get(i));
                        lines.add(line);
                    }
                    request.setItems(lines);
                    // askQuantities has already parsed the memo count, so this conversion cannot
                    // fail here. A null memo stays null.
                    request.setMemoCount(memo != null ? Integer.valueOf(memo) : null);
                    check(added, request.getDistributorId(), () -> new ImsAddTask(requireContext(), this).addRecord(request));
                });
    }

    /**
     * A form of the memo count over each product's delivery quantity; Save hands on the memo count
     * (null when empty) and the quantities (null where empty) in the products' order.
     */
    private void askQuantities(String title, Integer memoCount, List<String> products, List<Integer> ordered,
                               List<Integer> delivered, BiConsumer<String, List<Integer>> saved) {
        LinearLayout fields = new LinearLayout(requireContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        // The memo count comes first, above one field per product.
        EditText memo = countField(memoCount, getString(R.string.ims_memo_count));
        fields.addView(memo);
        List<EditText> quantities = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            // Each hint names the product and its ordered quantity. delivered.get(i) prefills the
            // field, which stays blank where the value is null.
            quantities.add(countField(delivered.get(i), getString(R.string.ims_delivery_quantity, products.get(i), ordered.get(i))));
            fields.addView(quantities.get(i));
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(fields)
                .setPositiveButton(R.string.label_save, (d, w) -> {
                    List<Integer> entered = new ArrayList<>();
                    try {
                        // An empty field yields null. A number beyond int range, such as
                        // 3000000000, throws, and nothing is handed on.
                        for (EditText quantity : quantities) entered.add(quantity.length() > 0 ? Integer.valueOf(quantity.getText().toString()) : null);
                        // an edit reads the memo count only after its stock check, so it is tried here
                        if (memo.length() > 0) Integer.valueOf(memo.getText().toString());
                        // The caller's consumer runs only when every field parses. The dialog
                        // closes on Save either way.
                        saved.accept(memo.length() > 0 ? memo.getText().toString() : null, entered);
                    } catch (NumberFormatException e) {
                        // a count too large for a whole number is not saved
                    }
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /** A field for a whole number. */
    private EditText countField(Integer value, String hint) {
        // numberField takes a Double, so the count is widened. The input type set next replaces
        // numberField's own, limiting entry to whole digits.
        EditText field = DialogUtil.numberField(requireContext(), value != null ? value.doubleValue() : null);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setHint(hint);
        return field;
    }

    /**
     * Refuses a form with an item lacking its delivery quantity, and, where quantities are limited,
     * asks for the distributor's stock before saving (see onResult).
     */
    private void check(ImsEditViewModel checked, long distributorId, Runnable onChecked) {
        // The missing-quantity test comes first and stops the save before any stock request is
        // made.
        if (checked.hasMissingDeliveryQuantity()) {
            DialogUtil.showWarningMessage(requireContext(), R.string.ims_delivery_quantity_missing);
        } else if (!checked.isQuantityLimited()) {
            // Without the stock limit the save runs at once.
            onChecked.run();
        } else {
            form = checked;
            // Only one form waits at a time. A second check before the stock result arrives
            // replaces form and save, and that result then judges and saves the second form.
            save = onChecked;
            new ImsStockCheckTask(requireContext(), this).checkStock(distributorId);
        }
    }
}
