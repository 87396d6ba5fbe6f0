/*
 * Displays an order from a shared view model as item rows and totals, sends it to the server, and
 * afterwards lets the user open the exported order file or return to the dashboard. Views come
 * from onCreateView, while the activity-scoped view model and the click wiring come from
 * onActivityCreated. Order changes redraw the rows through a LiveData observer tied to the view
 * lifecycle. Submit shows a blocking progress dialog and starts one of two tasks, each given this
 * fragment as listener. onResult tells results apart by task id and switches the visible button
 * groups. The order id returned by the add task is what sharing later uses to find or download the
 * file.
 */
package app.order3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.DiscountCalculator;

import app.gartetia.FenroBexAddTask;
import app.gartetia.FenroBexFileTask;
import app.order7.PrimaryOrderSavePresenter;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;
import app.visit2.DocumentHelper;
import app.visit2.FileOpener;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import app.binding.OrderItemBinding;
import app.binding.OrderPreviewBinding;

/**
 * Shows the order held by the activity-scoped FenroBexViewModel, submits it, then swaps to
 * share and dashboard actions once the order id comes back. A primary order (the view model's
 * primary flag) is sent as one (PrimaryOrderSavePresenter) and offers the dashboard only.
 */
public class FenroBexPreviewDialog extends DialogFragment implements ResultListener {
    /**
     * Set in onAttach and used for inflation, formatting, file lookup and the tasks, so none of
     * those may run before the fragment is attached.
     */
    private Context context;
    /**
     * Created in onCreateView; every bind and result method writes through it, so they depend on
     * the view existing.
     */
    private OrderPreviewBinding binding;
    /**
     * Obtained in onActivityCreated from the activity's ViewModelProvider, so other fragments of
     * the same activity get this same instance.
     */
    private FenroBexViewModel viewModel;
    /**
     * Replaced by each showProgressDialog call and closed by onResult when a submit result
     * arrives; the isShowing check there skips a dialog that is already closed.
     */
    private ProgressDialog progressDialog;

    /**
     * Runs on each emission of the order LiveData; a null order clears the rows and leaves the
     * totals as they were.
     */
    private void bindOrder(FenroBexDto order) {
        bindItems(order);
        bindTotals(order);
    }

    public static FenroBexPreviewDialog newInstance() {
        return new FenroBexPreviewDialog();
    }

    /**
     * Clearing first keeps re-emissions from stacking duplicate rows. The flag passed for i ==
     * size - 1 hides the divider under the final row; for three items only index 2 gets true.
     */
    private void bindItems(FenroBexDto order) {
        binding.layoutItems.removeAllViews();
        if (order == null) return;
        List<FenroBexDto.FenroBexItemDto> items = order.getItems();
        if (items == null) return;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            FenroBexDto.FenroBexItemDto item = items.get(i);
            if (item == null) continue;
            View view = createItemView(item, i == size - 1);
            if (view != null) {
                binding.layoutItems.addView(view);
            }
        }
    }

    private View createItemView(FenroBexDto.FenroBexItemDto item, boolean lastItem) {
        if (item == null) return null;
        // Inflated with a null parent and attachToRoot false; bindItems attaches the row
        // afterwards through addView.
        OrderItemBinding orderItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.akij_plastics_order_list_item_layout, null, false);
        orderItemBinding.setItem(item);
        if (item.getProduct() != null) {
            orderItemBinding.tvProductName.setText(item.getProduct().getName());
        }
        orderItemBinding.tvPrice.setText(DialogUtil.formatString(context, R.string.label_price_value, DialogUtil.formatNumber(context, item.getPrice())));
        orderItemBinding.tvQuantity.setText(DialogUtil.formatString(context, R.string.label_quantity_value, DialogUtil.formatNumber(context, item.getQuantity())));
        // Net price is price minus discount, for example a price of 120 with a discount of 20
        // shows 100.
        orderItemBinding.tvDiscountedPrice.setText(DialogUtil.formatString(context, R.string.label_net_price_value, DialogUtil.formatNumber(context, item.getPrice() - item.getDiscount())));
        // Discount total and line total come precomputed on the item; only formatting happens
        // here.
        orderItemBinding.tvDiscountTotal.setText(DialogUtil.formatAmount(context, R.string.label_discount_value, item.getDiscountTotal()));
        orderItemBinding.tvTotal.setText(DialogUtil.formatAmount(context, R.string.label_total_value, item.getTotalAmount()));
        orderItemBinding.setShowDivider(!lastItem);
        return orderItemBinding.getRoot();
    }

    /**
     * Each amount is read as already computed on the order; nothing is summed from the rows here.
     */
    private void bindTotals(FenroBexDto order) {
        if (order == null) return;
        binding.tvSubTotal.setText(DialogUtil.formatAmount(context, R.string.label_sub_total_value, order.getSubTotal()));
        binding.tvTotal.setText(DialogUtil.formatAmount(context, R.string.label_total_value, order.getTotalAmount()));
        binding.tvVat.setText(DialogUtil.formatAmount(context, R.string.label_vat_value, order.getVatTotal()));
        binding.tvDiscount.setText(DialogUtil.formatAmount(context, R.string.label_discount_value, order.getDiscountTotal()));
    }

    private void observeOrder() {
        observeOrderData(viewModel.getOrderResult());
    }

    private void observeOrderData(LiveData<FenroBexDto> orderResult) {
        // Tying the observer to the view lifecycle detaches it when the dialog view is destroyed,
        // so a later post does not reach a stale binding.
        orderResult.observe(getViewLifecycleOwner(), this::bindOrder);
    }

    /**
     * Reached from the dashboard button and after an exported file has been opened.
     */
    private void dismissToDashboard() {
        dismiss();
        // Dismiss first, then pop back to the dashboard destination, which stays on the stack
        // because the inclusive flag is false. An order entry forwarded from another screen has no
        // dashboard below it, so the dashboard is opened instead.
        NavController navController = NavHostFragment.findNavController(requireParentFragment());
        if (!navController.popBackStack(R.id.dest_dashboard_v3, false)) {
            navController.navigate(R.id.dest_dashboard_v3);
        }
    }

    private void onCancelClicked() {
        dismiss();
    }

    private void submitOrder() {
        sendOrderRequest();
    }

    private void shareOrder() {
        // The file name derives from the order id, which onResult stores only after the add task
        // succeeds; the share group becomes visible at that same point.
        String exportPath = DiscountCalculator.getFileName(viewModel.getOrderId());
        // A file already on the device is opened directly; otherwise the download result returns
        // through onResult under the file task id, which then opens it and dismisses.
        if (DocumentHelper.exists(context, exportPath)) {
            File file = DocumentHelper.getFile(context, exportPath);
            FileOpener.open(context, file);
            dismissToDashboard();
        } else {
            new FenroBexFileTask(context, this).downloadFile(viewModel.getOrderId());
        }
    }

    private void sendOrderRequest() {
        // The progress dialog is shown before either task starts and both tasks get
        // setShowProgress(false), so only this dialog marks the wait.
        showProgressDialog();
        if (viewModel.isPrimary()) {
            PrimaryOrderSavePresenter task = new PrimaryOrderSavePresenter(context, this);
            task.setShowProgress(false);
            // The Gson round trip copies the add request into a PrimaryOrderDTO by matching JSON
            // field names; fields with no counterpart are dropped.
            task.savePrimaryOrder(new Gson().fromJson(new Gson().toJson(viewModel.getAddRequest()), PrimaryOrderDTO.class));
            return;
        }
        FenroBexAddTask task = new FenroBexAddTask(context, this);
        task.setShowProgress(false);
        // The add task's result arrives in onResult under FenroBexAddTask.taskId, carrying the new
        // order id as its data.
        task.addOrder(viewModel.getAddRequest());
    }

    /**
     * Each button goes through a small View-taking method so it can be passed as a method
     * reference.
     */
    private void bindClickListeners() {
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
        binding.btnDashboard.setOnClickListener(this::onDashboardClick);
        binding.btnShare.setOnClickListener(this::onShareClick);
    }

    private void onCancelClick(View v) {
        onCancelClicked();
    }

    private void onSubmitClick(View v) {
        submitOrder();
    }

    private void onDashboardClick(View v) {
        dismissToDashboard();
    }

    private void onShareClick(View v) {
        shareOrder();
    }

    protected void showProgressDialog() {
        // Indeterminate and not cancelable, so the back key does not hide it; only onResult closes
        // it.
        progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.progress_dialog_message), true, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the binding exists; the view model is set on the binding
        // here because it was still unset when onCreateView ran.
        viewModel = new ViewModelProvider(requireActivity()).get(FenroBexViewModel.class);
        binding.setViewModel(viewModel);
        bindClickListeners();
        // A value already posted to the order LiveData is delivered to this new observer once the
        // view lifecycle is started.
        observeOrder();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the helper calls and tasks; all of them run after attach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not added to container here; the dialog places it itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.akij_order_preview_dialog_fragment, container, false);
        binding.setViewModel(viewModel);
        // Lets binding expressions that read LiveData from the view model refresh with this
        // fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, giving full
            // window width and content height; done in onStart because the dialog window exists by
            // then.
            getDialog().getWindow().setLayout(-1, -2);
        }
    }

    @Override
    public void onResult(TaskResult taskResult) {
        // Results are told apart by task id; an id matching none of the three branches is ignored.
        if (taskResult == null) return;
        // A primary save only swaps the submit group for the dashboard group; no order id is
        // stored and the share group stays hidden.
        if (StringUtils2.isEqual(taskResult.getTaskId(), PrimaryOrderSavePresenter.resultCode)) {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (taskResult.getData() instanceof EmptyResult) return; // refused: the submit actions stay
            binding.layoutSubmitActions.setVisibility(View.GONE);
            binding.layoutDashboard.setVisibility(View.VISIBLE);
        } else if (StringUtils2.isEqual(taskResult.getTaskId(), FenroBexAddTask.taskId)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // An EmptyResult is thrown into the catch below, so the progress dialog closes but
                // the submit buttons remain for another try.
                if (taskResult.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    binding.layoutSubmitActions.setVisibility(View.GONE);
                    binding.layoutDashboard.setVisibility(View.VISIBLE);
                    binding.layoutShare.setVisibility(View.VISIBLE);
                    // The data is expected to be the Long order id; storing it lets shareOrder
                    // name or fetch the export file.
                    Long data = (Long) taskResult.getData();
                    viewModel.setOrderId(data);
                    // Marks the view model as submitted, which observers of getSubmitting can
                    // react to.
                    viewModel.setSubmitting(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(taskResult.getTaskId(), FenroBexFileTask.taskId)) {
            try {
                // An empty download result leaves the dialog open with the share button still
                // shown, so the user can try again.
                if (taskResult.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    File file = (File) taskResult.getData();
                    // A null or missing file also leaves the dialog open; only an existing file is
                    // opened and followed by the return to the dashboard.
                    if (file != null && file.exists()) {
                        FileOpener.open(context, file);
                        dismissToDashboard();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
