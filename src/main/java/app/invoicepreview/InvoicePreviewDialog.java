/*
 * Shows a preview of an invoice held in a ViewModel scoped to the activity, so whichever screen
 * opens the dialog must first put the invoice and the add request there. Each invoice value the
 * dialog observes rebuilds one row per item and sets the totals. Submit sends the stored add
 * request through InvoiceAddTask, with this dialog as the listener. A successful result opens a
 * confirmation dialog; confirming it flags the ViewModel as submitted, dismisses this dialog and
 * pops the back stack to the order details destination.
 */
package app.invoicepreview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerInvoiceListDTO;
import com.dalveno.generic.dto.microservice.InvoiceAddRequestDto;

import java.util.List;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import databinding.CustomerInvoicePreviewDialogFragmentBinding;
import databinding.CustomerInvoicePreviewProductListItemBinding;

import invoice2.InvoiceAddTask;

public class InvoicePreviewDialog extends DialogFragment implements ResultListener {
    /**
     * Set in onAttach and used to inflate rows, format text and show dialogs; it is null before
     * attach.
     */
    private Context context;
    private CustomerInvoicePreviewDialogFragmentBinding binding;
    private InvoicePreviewViewModel viewModel;


    /**
     * Returns null for a null item, and renderItems checks for that before adding. isLast goes to
     * the row binding, and renderItems sets it true only for the list's final index.
     */
    private View createProductRow(@Nullable CustomerInvoiceListDTO.ItemDto invItem, boolean isLast) {
        if (invItem == null) return null;
        // Inflated with no parent and attachToParent false, so renderItems adds the row to the
        // container afterwards.
        CustomerInvoicePreviewProductListItemBinding row = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.customer_invoice_preview_product_list_item,
                null, false);

        // A missing product leaves the name view with whatever text the layout gives it.
        if (invItem.getProduct() != null) {
            row.productName.setText(invItem.getProduct().getName());
        }
        row.unitPrice.setText(DialogUtil.formatTaka(context, R.string.label_price_value, invItem.getPrice()));
        row.quantity.setText(DialogUtil.formatString(context, R.string.label_quantity_value, DialogUtil.formatNumber(context, invItem.getQuantity())));

        // Shows price minus getDiscount(). For example, a price of 120 with a discount of 20 shows
        // 100.00.
        row.netPrice.setText(DialogUtil.formatTaka(context, R.string.label_net_price_value, invItem.getPrice() - invItem.getDiscount()));
        // Uses getDiscountTotal(), which is a different getter from the getDiscount() used for the
        // net price above.
        row.discount.setText(
                DialogUtil.formatTaka(context, R.string.label_discount_value, invItem.getDiscountTotal())
        );
        row.total.setText(
                DialogUtil.formatTaka(context, R.string.label_total_value, invItem.getTotalAmount())
        );

        row.setIsLast(isLast);
        return row.getRoot();
    }

    /**
     * A null invoice leaves the four totals as they were instead of clearing them. renderItems
     * behaves differently: it empties the rows first.
     */
    private void bindTotals(@Nullable CustomerInvoiceListDTO inv) {
        if (inv != null) {
            binding.subTotalView.setText(DialogUtil.formatTaka(context, R.string.label_sub_total_value, inv.getSubTotal()));
            binding.totalView.setText(DialogUtil.formatTaka(context, R.string.label_total_value, inv.getTotalAmount()));
            binding.vatView.setText(DialogUtil.formatTaka(context, R.string.label_vat_value, inv.getVatTotal()));
            binding.discountView.setText(DialogUtil.formatTaka(context, R.string.label_discount_value, inv.getDiscountTotal()));
        }
    }

    private void observeInvoice() {
        LiveData<CustomerInvoiceListDTO> liveData = viewModel.getInvoiceData();
        observeInvoiceData(liveData);
    }

    private void observeInvoiceData(LiveData<CustomerInvoiceListDTO> liveData) {
        // Tied to the view lifecycle owner, so the observer goes away with the dialog's view.
        // LiveData delivers the current value when the observer becomes active, so an invoice set
        // before opening renders at once.
        liveData.observe(getViewLifecycleOwner(), this::onInvoiceLoaded);

    }

    /**
     * Dismisses first, then navigates with the parent fragment's NavController.
     * requireParentFragment throws IllegalStateException if there is no parent fragment.
     */
    private void closeAndReturnToOrders() {
        dismiss();
        NavController navController =
                NavHostFragment.findNavController(
                        requireParentFragment()
                );
        // step back until the order details screen is on top
        while (
                navController.getCurrentDestination() != null &&
                        navController.getCurrentDestination().getId() !=
                                R.id.dest_akij_flour_order_details
        ) {
            // Each call pops one destination. The loop also ends once the stack runs out and there
            // is no current destination.
            navController.popBackStack();
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    private void submitOrder() {
        runSubmitTask();
    }

    /**
     * Reads the add request at click time, so it sends whatever the last setAddRequest call
     * stored.
     */
    private void runSubmitTask() {
        InvoiceAddRequestDto request = viewModel.getAddRequest();
        InvoiceAddTask task = new InvoiceAddTask(context, this);
        task.add(request);
    }




    private void bindClickListeners() {
        binding.cancelButton
                .setOnClickListener(this::onCancelClicked);
        binding.submitButton
                .setOnClickListener(this::onSubmitClicked);
    }


    private void onCancelClicked(
            @Nullable View view
    ) {
        dismissDialog();
    }


    private void onSubmitClicked(
            @Nullable View view
    ) {
        submitOrder();
    }


    private void onSuccessConfirmed(
            @Nullable DialogInterface dialogInterface,
            int which
    ) {
        // Flags the shared ViewModel before leaving, so a screen observing getSubmitState learns
        // that the add succeeded.
        viewModel.setSubmitState(true);
        closeAndReturnToOrders();
    }


    /**
     * Rebuilds the rows on each emission, so a newly posted invoice replaces the list instead of
     * adding to it.
     */
    private void onInvoiceLoaded(@Nullable CustomerInvoiceListDTO inv) {
        renderItems(inv);
        bindTotals(inv);
    }

    public static InvoicePreviewDialog newInstance() {
        return new InvoicePreviewDialog();
    }


    private void renderItems(@Nullable CustomerInvoiceListDTO invoice) {
        // clear previous rows
        binding.itemContainer.removeAllViews();
        // The container is already cleared before this check, so a null invoice or a null item
        // list leaves it empty.
        if (invoice == null) return;

        List<CustomerInvoiceListDTO.ItemDto> items = invoice.getItems();
        if (items == null) return;

        // size is read once. With three items, only index 2 gets isLast true. A null final entry
        // is skipped, so in that case no shown row is marked last.
        for (int i = 0, size = items.size(); i < size; i++) {
            CustomerInvoiceListDTO.ItemDto invItem = items.get(i);
            if (invItem == null) continue;

            View row = createProductRow(invItem, i == size - 1);
            if (row != null) binding.itemContainer.addView(row);
        }
    }

    /* ======================================================
       Lifecycle -> ViewModel + UI wiring
       ====================================================== */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoping to requireActivity returns the same instance to every fragment of this activity,
        // which lets another screen supply the invoice and the add request.
        viewModel = new ViewModelProvider(requireActivity())
                .get(InvoicePreviewViewModel.class);

        binding.setViewModel(viewModel);

        bindClickListeners();

        // Runs here, after onCreateView, because it needs both the binding and the view lifecycle
        // owner to exist.
        observeInvoice();
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.customer_invoice_preview_dialog_fragment,
                container,
                /* attachToParent */ false
        );
        // Lets the layout observe LiveData reached through the ViewModel set by setViewModel.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window full width, with height wrapped to its content. This is done in onStart
        // because the dialog's window exists by then.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public void onResult(TaskResult result) {
        // Ignores results whose request id does not match InvoiceAddTask.resultKey.
        if(result == null) return;
        if(StringUtils2.isEqual(result.getRequestId(), InvoiceAddTask.resultKey)){
            try{
                // An EmptyResult marks a failed add. Throwing jumps to the catch, which only
                // prints the stack trace, so no success dialog appears. A data value that is not a
                // Long also ends in the catch, through the cast.
                if(result.getData() instanceof EmptyResult){
                    throw new Exception();
                }
                // there is no exception. Hence, the data should be an id

                Long orderSubmitState = (Long) result.getData();
                // show state
                DialogUtil.showConfirmDialog(context,
                        R.string.dialog_title_success,
                        R.string.submit_successful,
                        false,
                        (dialogInterface, i) -> onSuccessConfirmed(dialogInterface, i));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
