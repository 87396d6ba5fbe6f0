/*
 * Shows one order fetched by id. readArguments stores the id and the primary flag in the view
 * model, and openOrderAction starts the matching details request. onResult stores the returned
 * order in the view model, and the observer then renders its status, items and totals and
 * refreshes the menu. Non-primary orders are approved or rejected with the on-screen buttons
 * through FenroBexApproveTask. Primary orders are approved, rejected, deleted or returned from the
 * options menu through presenters, whose results also come back to onResult. The invoice flow
 * keeps its add request in an activity-scoped view model, previews it, and drops the menu entry
 * once the dialog reports a submission.
 */
package com.dalveno.generic.ui.akijPlastics.akijOrder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.dto.microservice.InvoiceAddRequestDto;
import com.dalveno.generic.ui.HomeActivity;

import databinding.AkijPlasticsOrderDetailsFragmentBinding;
import databinding.AkijPlasticsOrderListItemLayoutBinding;

import app.model.ApprovalStatus;

import java.util.List;
import java.util.Objects;

import app.sync.TaskResult;
import app.sync.EmptyResult;
import app.sync.ResultListener;

import app.gartetia.FenroBexApproveTask;
import app.gartetia.FenroBexDetailsTask;
import app.order7.OrderApprovalPresenter;
import app.order7.PrimaryOrderDeletePresenter;
import app.order7.PrimaryOrderLookupPresenter;
import app.order7.PrimaryOrderReturnSubmitPresenter;

import app.core.UserAccessChecker;
import app.invoicepreview.InvoicePreviewDialog;
import app.invoicepreview.InvoicePreviewViewModel;
import invoice2.CustomerInvoicePreviewTask;

import primaryorder.PrimaryOrderDetailsManager;

import app.visit2.StringUtils2;
import app.visit2.DialogUtil;

import viewmodel.AkijPlasticsOrderDetailsViewModel;
import viewmodel.OrderApprovalViewModel;

/**
 * Shows one order with approve and reject buttons; one opened from the orders waiting for invoice
 * offers its invoice, previewed in InvoicePreviewDialog before it is submitted. The details request
 * and the approve result both arrive through onResult and are told apart by result key. The loaded
 * order reaches the screen only through the view model observer set up in observeOrder.
 */
public class AkijPlasticsOrderDetailsFragment extends Fragment implements ResultListener{

    /**
     * Inflated in onCreateView; every render, click and dialog step reads it, so none of them may
     * run before the view exists.
     */
    private AkijPlasticsOrderDetailsFragmentBinding binding;
    /**
     * Fragment-scoped. It holds the order id, the primary flag, the approval permission and the
     * order LiveData that observeOrder watches.
     */
    private AkijPlasticsOrderDetailsViewModel orderViewModel;
    /**
     * Activity-scoped, so the updated flag set after a successful approve or reject is visible to
     * other fragments of the same activity.
     */
    private OrderApprovalViewModel approvalViewModel;
    /**
     * Activity-scoped so that InvoicePreviewDialog, a child fragment, reads the same add request
     * and invoice that this fragment stores.
     */
    private InvoicePreviewViewModel invoiceViewModel;
    /** Opened from the orders waiting for invoice, and not invoiced here yet. */
    private boolean toInvoice;
    /** Whether the decision last sent approves (true) or rejects the order; its success message says which. */
    private boolean approving;

    /**
     * Captured in onAttach and used for tasks, presenters, formatting and dialogs.
     */
    private Context context;

    /**
     * The three request codes checked in onActivityResult; each is handled identically.
     */
    private final int requestCodeFirst = 101;
    private final int requestCodeSecond = 102;
    private final int requestCodeThird = 103;

    public AkijPlasticsOrderDetailsFragment() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_plastics_order_details_fragment, container, false);
        // Lets LiveData bound in the layout update the views while this fragment is active.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    public void onResume() {
        super.onResume();
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.updateToolbar();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderViewModel = new ViewModelProvider(this).get(AkijPlasticsOrderDetailsViewModel.class);

        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // requireNonNull throws if the host activity has no support action bar.
            Objects.requireNonNull(actionBar).setHomeAsUpIndicator(R.drawable.ic_back_black);
        }

        approvalViewModel = new ViewModelProvider(requireActivity()).get(OrderApprovalViewModel.class);

        binding.setViewModel(orderViewModel);

        // readArguments must come first, because setHasOptionsMenu, openOrderAction and the menu
        // all read the primary flag, toInvoice and the id it sets.
        readArguments();
        // No menu at all for a non-primary order that is not waiting for an invoice.
        setHasOptionsMenu(orderViewModel.isPrimaryOrder() || toInvoice);
        openOrderAction();
        observeOrder();
        setClickListeners();
        // Shared with InvoicePreviewDialog, which sets the submit state once the invoice is made.
        invoiceViewModel = new ViewModelProvider(requireActivity()).get(InvoicePreviewViewModel.class);
        // Only a true value acts. Resetting it to false keeps the same true from being handled
        // again if the observer is attached anew. The menu is then rebuilt without the invoice
        // entry, because toInvoice is now false.
        invoiceViewModel.getSubmitState().observe(getViewLifecycleOwner(), submitted -> {
            if (!Boolean.TRUE.equals(submitted)) return;
            toInvoice = false;
            invoiceViewModel.setSubmitState(false);
            requireActivity().invalidateOptionsMenu();
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the order after any successful result from the started screens
        boolean success = false;
        // Any code other than these three leaves success false and nothing reloads.
        if (requestCode == requestCodeFirst) {
            success = resultCode == Activity.RESULT_OK;
        } else if (requestCode == requestCodeSecond) {
            success = resultCode == Activity.RESULT_OK;
        } else if (requestCode == requestCodeThird) {
            success = resultCode == Activity.RESULT_OK;
        }
        if (success) {
            openOrderAction();
        }
    }

    private void observeOrder() {
        LiveData<FenroBexDto> data = orderViewModel.getOrder();
        observeOrderData(data);
    }

    @SuppressLint("ResourceAsColor")
    private void observeOrderData(LiveData<FenroBexDto> data) {
        // Each new order value re-renders the screen and rebuilds the menu, because the
        // primary-order approve and reject items depend on the order's approved state.
        data.observe(getViewLifecycleOwner(), (FenroBexDto data1) -> {
            bindOrder(data1);
            requireActivity().invalidateOptionsMenu();
        });
    }

    /**
     * Primary orders get the id through a setter before the call, while other orders pass it
     * straight to fetchDetails.
     */
    private void openOrderAction() {
        if (orderViewModel.isPrimaryOrder()) {
            openPrimaryOrderSheet();
        } else {
            openOrderSheet();
        }
    }

    private void readArguments() {
        // Without arguments the id and flag keep the view model's defaults and toInvoice stays
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isPrimaryOrder = bundle.getBoolean("IS_PRIMARY_ORDER", false);
            // A missing id becomes -1.
            Long orderId = bundle.getLong("ORDER_DATA_KEY", -1L);
            orderViewModel.setPrimaryOrder(isPrimaryOrder);
            orderViewModel.setOrderId(orderId);
            // Only a non-primary order whose ORDER_TYPE is exactly this string can be invoiced
            // from here.
            toInvoice = !isPrimaryOrder && "ORDER_WAITING_FOR_INVOICE".equals(bundle.getString("ORDER_TYPE"));
        }
    }

    private void setClickListeners() {
        binding.btnApprove.setOnClickListener(this::onApproveClick);
        binding.btnReject.setOnClickListener(this::onRejectClick);
    }

    private void onApproveClick(View view) {
        approveOrder();
    }

    private void onRejectClick(View view) {
        rejectOrder();
    }

    private void approveOrder() {
        changeOrderStatus(true);
    }

    private void rejectOrder() {
        changeOrderStatus(false);
    }

    /**
     * The dto must be non-null here, since getApproved is called on it at once. A null approved
     * maps to pending, true to approved and false to rejected. Example: approved false gives the
     * rejected text, which matches neither display name and so is tinted red.
     */
    private void bindOrder(FenroBexDto dto) {
        boolean isPrimaryOrder = orderViewModel.isPrimaryOrder();
        String status = null;
        Boolean approved = dto.getApproved();
        if (approved == null) {
            status = getResources().getString(R.string.order_status_pending);}
        else if (approved) {
                status = getResources().getString(R.string.order_status_approved);
            } else {
                status = getResources().getString(R.string.order_status_rejected);
            }

        // The tint is picked by comparing the resource text with the ApprovalStatus display names,
        // so those texts must stay equal. Anything matching neither approved nor pending is tinted
        // red.
        if (StringUtils2.hasText(status)) {
            ColorStateList csl = null;
            if(StringUtils2.matches(status, ApprovalStatus.APPROVED.getDisplayName())){
                csl = ColorStateList.valueOf(getResources().getColor(R.color.cart_approved_color));
                // setBackgroundTintList exists only from API 21. On older devices the status text
                // is still set, but without a tint.
                if(android.os.Build.VERSION.SDK_INT >= 21) {
                    binding.tvStatus.setBackgroundTintList(csl);
                }
            }
            else if(StringUtils2.matches(status, ApprovalStatus.PENDING.getDisplayName())){
                csl = ColorStateList.valueOf(getResources().getColor(R.color.colorGray));
                if(android.os.Build.VERSION.SDK_INT >= 21) {
                    binding.tvStatus.setBackgroundTintList(csl);
                }
            }
            else{
                csl = ColorStateList.valueOf(getResources().getColor(R.color.colorRed));
                if(android.os.Build.VERSION.SDK_INT >= 21) {
                    binding.tvStatus.setBackgroundTintList(csl);
                }
            }
        }
        // The status text reaches the layout through data binding, not setText.
        binding.setStatus(status);
        // White text is used for every tint.
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);
        binding.tvStatus.setTextColor(textColor);
        // Rows and totals are drawn before the button visibility is worked out.
        renderOrder(dto);
        updateButtons(dto);
    }

    /**
     * Approve and reject share one rule. Both show only for a non-primary order that the view
     * model allows approving, that is still pending, and whose creator's role passes
     * UserAccessChecker.isSubordinateRole (a role among the subordinates' roles).
     */
    private void updateButtons(FenroBexDto dto) {
        boolean approvalPermitted = false;
        boolean rejectPermitted = false;

        // A throwaway UserDTO carrying only the creator's role id is the input to
        // isSubordinateRole. With no creator, the permission stays false and both buttons stay
        // hidden.
        if(dto != null && dto.getOrderCreatedBy() != null) {
            UserDTO orderedBy = new UserDTO();
            UserRoleDTO userRole = new UserRoleDTO();
            userRole.setId(dto.getOrderCreatedBy().getUserRoleId());
            orderedBy.setUserRole(userRole);
            approvalPermitted = UserAccessChecker.isSubordinateRole(context, orderedBy);
        }
        // Example: a non-primary order, canApprove true, a subordinate creator and approved null
        // make both buttons visible. Once approved becomes true or false, both are hidden.
        boolean approveVisible = !orderViewModel.isPrimaryOrder() && orderViewModel.canApprove() && (approvalPermitted && dto.getApproved()==null );
        binding.setCanApprove(approveVisible);
        // This is the same expression as approveVisible, so the two buttons always show together.
        rejectPermitted = !orderViewModel.isPrimaryOrder() && orderViewModel.canApprove() && (approvalPermitted && dto.getApproved()==null );
        binding.setCanReject(rejectPermitted);
    }

    /**
     * true approves and false rejects. The outcome comes back in onResult under
     * FenroBexApproveTask.taskId.
     */
    private void changeOrderStatus(boolean status) {
        // Recorded before the request so that onResult can pick the approved or rejected success
        // text.
        approving = status;
        // Passing this makes the task report back through onResult.
        FenroBexApproveTask action = new FenroBexApproveTask(context, this);
        action.approveOrder(orderViewModel.getOrderId(), status);
    }


    private void renderOrder(FenroBexDto dto) {
        // The list is cleared first so a re-render does not duplicate rows. A null order leaves it
        // empty.
        binding.llItems.removeAllViews();
        if (dto == null) return;
        addItemViews(dto);
        bindTotals(dto);
    }

    private void addItemViews(FenroBexDto dto) {
        if (dto == null) return;
        List<FenroBexDto.FenroBexItemDto> items = dto.getItems();
        if (items == null) return;
        int itemSize = items.size();
        for (int i = 0; i < itemSize; i++) {
            FenroBexDto.FenroBexItemDto item = items.get(i);
            if (item == null) continue;
            // lastRecord goes by index, so if the final entry is null, every drawn row keeps its
            // divider.
            boolean lastRecord = i == itemSize - 1;
            View itemView = createItemView(item, lastRecord);
            if (itemView != null) {
                binding.llItems.addView(itemView);
            }
        }
    }

    private View createItemView(FenroBexDto.FenroBexItemDto item, boolean last) {
        if (item == null) return null;
        // Inflated without a parent; the caller adds the root to llItems.
        AkijPlasticsOrderListItemLayoutBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.akij_plastics_order_list_item_layout, null, false);
        itemBinding.setItem(item);
        if (item.getProduct() != null) {
            // Without a product, the name view keeps whatever text the layout gives it.
            itemBinding.tvProductName.setText(item.getProduct().getName());
        }
        itemBinding.tvPrice.setText(DialogUtil.formatAmount(context, R.string.label_price_value, item.getPrice()));
        itemBinding.tvQuantity.setText(DialogUtil.formatString(context, R.string.label_quantity_value, DialogUtil.formatNumber(context, item.getQuantity())));
        // Net price is price minus discount, formatted as a number rather than an amount. Example:
        // price 120 and discount 20 show 100.
        itemBinding.tvNetPrice.setText(DialogUtil.formatString(context, R.string.label_net_price_value, DialogUtil.formatNumber(context, (item.getPrice() - item.getDiscount()))));
        itemBinding.tvDiscount.setText(DialogUtil.formatAmount(context, R.string.label_discount_value, item.getDiscountTotal()));
        itemBinding.tvTotalAmount.setText(DialogUtil.formatAmount(context, R.string.label_total_value, item.getTotalAmount()));
        // The divider is hidden on the last row only.
        itemBinding.setShowDivider(!last);
        return itemBinding.getRoot();
    }

    private void bindTotals(FenroBexDto dto) {
        if (dto == null) return;
        // Order-level totals come straight from the dto, not summed from the rows.
        binding.tvSubTotal.setText(DialogUtil.formatAmount(context, R.string.label_sub_total_value, dto.getSubTotal()));
        binding.tvTotalAmount.setText(DialogUtil.formatAmount(context, R.string.label_total_value, dto.getTotalAmount()));
        binding.tvVatTotal.setText(DialogUtil.formatAmount(context, R.string.label_vat_value, dto.getVatTotal()));
        binding.tvDiscountTotal.setText(DialogUtil.formatAmount(context, R.string.label_discount_value, dto.getDiscountTotal()));
    }

    @Override
    public void onResult(TaskResult response) {
        // A null response is ignored.
        if (response == null) return;
        if (StringUtils2.isEqual(response.getKey(), FenroBexDetailsTask.taskId)) {
            try {
                // An EmptyResult marks failure. Throwing jumps to the catch, which only prints the
                // trace, so the screen keeps its previous state.
                boolean error = response.getData() instanceof EmptyResult;
                if (error) throw new Exception();
                FenroBexDto order = (FenroBexDto) response.getData();
                // Setting the order fires the observer, which calls bindOrder.
                orderViewModel.setOrder(order);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(response.getKey(), FenroBexApproveTask.taskId)) {
            try {
                boolean error = response.getData() instanceof EmptyResult;
                if (error) throw new Exception();
                // A non-Boolean payload throws ClassCastException, which is caught below like any
                // other failure.
                Boolean isSuccess = (Boolean) response.getData();
                // Both null and false count as failure, and no dialog is shown.
                if (!Boolean.TRUE.equals(isSuccess)) throw new Exception();
                // A true payload is treated as success here. The shared flag is set and the
                // dialog shown without reloading the order.
                approvalViewModel.setOrderUpdated(true);
                DialogUtil.showSuccessDialog(context, binding.getRoot(), R.string.dialog_title_success,
                        approving ? R.string.akij_order_approved_successfully : R.string.akij_order_rejected_successfully);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(response.getKey(), CustomerInvoicePreviewTask.resultKey)
                && response.getData() instanceof CustomerInvoiceListDTO) {
            invoiceViewModel.setInvoice((CustomerInvoiceListDTO) response.getData());
            // The dialog reads the invoice and the stored add request from the shared view model.
            InvoicePreviewDialog.newInstance().show(getChildFragmentManager(), "invoice_preview");
        } else if (StringUtils2.isEqual(response.getKey(), OrderApprovalPresenter.resultCode) && response.isOk()) {
            // After a successful primary approve or reject, the order is fetched again; the
            // observer then hides the menu's approve and reject items.
            openOrderAction();
        } else if (StringUtils2.isEqual(response.getKey(), PrimaryOrderDeletePresenter.resultCode) && response.isOk()) {
            DialogUtil.showConfirmDialog(context, R.string.dialog_title_success, R.string.order_deleted, false,
                    (dialog, which) -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        } else if (StringUtils2.isEqual(response.getKey(), PrimaryOrderLookupPresenter.resultCode)
                && response.getData() instanceof PrimaryOrderDTO) {
            // The looked-up order is submitted as the return against it.
            new PrimaryOrderReturnSubmitPresenter(context, this).submitReturn((PrimaryOrderDTO) response.getData());
        }
    }

    /**
     * A primary order's actions: approve or reject while it is pending, delete, and a return or
     * replacement against it (the order is looked up first, then submitted as the return).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!orderViewModel.isPrimaryOrder()) { // an order waiting for invoice: its invoice, previewed first
            // The invoice item is added in code, not from a menu resource, and only while
            // toInvoice holds.
            if (toInvoice) menu.add(Menu.NONE, R.id.action_create_invoice, Menu.NONE, R.string.order_invoice_create);
            return;
        }
        inflater.inflate(R.menu.primary_order_details_menu, menu);
        // The order may still be loading. Null hides approve and reject until the observer
        // rebuilds the menu.
        FenroBexDto order = orderViewModel.getOrder().getValue();
        boolean pending = order != null && order.getApproved() == null;
        menu.findItem(R.id.action_approve).setVisible(pending);
        menu.findItem(R.id.action_reject).setVisible(pending);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every action below works on this one id.
        Long id = orderViewModel.getOrderId();
        if (item.getItemId() == R.id.action_create_invoice) {
            InvoiceAddRequestDto request = new InvoiceAddRequestDto();
            request.setOrderId(id);
            // Stored before the preview so the dialog can submit the same request later.
            invoiceViewModel.setAddRequest(request);
            // The preview comes back to onResult under CustomerInvoicePreviewTask.resultKey.
            new CustomerInvoicePreviewTask(context, this).preview(request);
        } else if (item.getItemId() == R.id.action_approve || item.getItemId() == R.id.action_reject) {
            boolean approve = item.getItemId() == R.id.action_approve;
            ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
            dto.setId(id);
            dto.setIsApproved(approve);
            OrderApprovalPresenter presenter = new OrderApprovalPresenter(context, this);
            // The presenter gets the direction separately as well as inside the dto.
            presenter.setApproved(approve);
            presenter.approveOrder(dto);
        } else if (item.getItemId() == R.id.action_delete) {
            new PrimaryOrderDeletePresenter(context, this).deleteOrder(id);
        } else if (item.getItemId() == R.id.action_return) {
            PrimaryOrderDTO order = new PrimaryOrderDTO();
            order.setId(id);
            // The lookup result arrives under PrimaryOrderLookupPresenter.resultCode, and onResult
            // then submits it as a return.
            new PrimaryOrderLookupPresenter(context, this).lookupOrderDetails(order, false);
        } else {
            // Items not handled here, such as the up button, go to the default handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void openOrderSheet() {
        // The result comes back to onResult under FenroBexDetailsTask.taskId.
        FenroBexDetailsTask action = new FenroBexDetailsTask(context, this);
        action.fetchDetails(orderViewModel.getOrderId());
    }

    private void openPrimaryOrderSheet() {
        PrimaryOrderDetailsManager action = new PrimaryOrderDetailsManager(context, this);
        action.setOrderId(orderViewModel.getOrderId());
        action.getDetails();
    }


}
