/*
 * Shows retailer returns, either plain or made against orders as the BY_ORDER argument selects,
 * and lets the user open, approve, reject, edit or add one. Every loader, presenter, approver,
 * adder and editor reports back to onResult, which branches on request key or data type to move
 * the flow on. Adding a return is a chain: a retailer from CustomerDataSource, a product from the
 * product repository, a reason from ReturnReasonLoader, then a serial advice whose reply asks for
 * a quantity. The chosen retailer, product and reason are held in fields across these asynchronous
 * steps. A saved, edited, approved or rejected return reloads the list.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.RetailerReturnAddRequest;
import com.dalveno.generic.dto.RetailerReturnDetailsDTO;
import com.dalveno.generic.dto.RetailerReturnEditRequest;
import com.dalveno.generic.dto.RetailerReturnListRequest;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.ReturnReasonDTO;
import com.dalveno.generic.dto.alviRoByOrder.RetailerReturnByOrderListRequestDTO;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.ui.order.OrderListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.alviro.RetailerReturnAdder;
import app.alviro.RetailerReturnDetailsLoader;
import app.alviro.RetailerReturnEditor;
import app.alviro.RetailerReturnListLoader;
import app.customerreturn.CustomerReturnApprover;
import app.dao.CustomerDataSource;
import app.mapper.ProductMapper;
import app.model.ApprovalStatus;
import app.model2.CartItem;
import app.repository.ProductRepository;
import app.retailer.returns.RetailerReturnDetailsPresenter;
import app.retailer.returns.RetailerReturnListPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import customerreturn.CustomerDalleVikSerialAdviceTask;
import returnreason.ReturnReasonLoader;

/**
 * The retailer returns (dest_retailer_return_list) or, with the argument BY_ORDER that the graph gives
 * dest_retailer_return_by_order_list, those made against orders. A row shows the return. A pending
 * retailer return is approved, rejected or its quantities edited from there; "New return" takes a
 * retailer, a product and a reason, shows the serials of that product the retailer may return, and
 * saves the quantity given.
 */
public class RetailerReturnListFragment extends Fragment implements ResultListener {

    /**
     * Created in onViewCreated; onResult ignores every reply while it is still null, so results
     * arriving before the view exists are dropped.
     */
    private ArrayAdapter<RetailerReturnDetailsDTO> adapter;
    private ListLayout layout;
    /**
     * Fixed once in onCreate; missing arguments mean false.
     */
    private boolean byOrder;
    /**
     * Kept current by the repository observer, which is registered only outside by-order mode. It
     * starts empty until the first emission, and a null emission resets it to empty.
     */
    private List<CartItem> products = new ArrayList<>();
    /**
     * Together with product and reason this is the state of the new-return chain. The fields are
     * set in the order retailer, product, reason and read when the quantity is submitted; a new
     * chain overwrites them.
     */
    private CustomerDTO retailer;
    private ProductDTO product;
    private ReturnReasonDTO reason;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byOrder = getArguments() != null && getArguments().getBoolean("BY_ORDER");
        // The by-order list offers no new-return item.
        setHasOptionsMenu(!byOrder);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.return_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row shows the id with the retailer's name, then the date and approval status,
        // through OrderListActivity's formatters; a missing retailer passes a null name.
        adapter = ListLayout.twoLineAdapter(requireContext(),
                item -> OrderListActivity.title(item.getId(), item.getRetailer() != null ? item.getRetailer().getCustomerName() : null),
                item -> OrderListActivity.detail(item.getDate(), null, item.getApprovalStatus()));
        layout.listView.setAdapter(adapter);
        layout.listView.setOnItemClickListener((parent, row, position, id) -> open(adapter.getItem(position)));
        if (!byOrder) {
            // Observed with the view's lifecycle owner, so updates stop with the view.
            ProductRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase()).getAllProducts()
                    .observe(getViewLifecycleOwner(), list -> products = list == null ? new ArrayList<>() : list);
        }
        load();
    }

    private void load() {
        if (byOrder) {
            // Each mode uses its own list task, and onResult accepts either task's key for the
            // list.
            new RetailerReturnListPresenter(requireContext(), this).loadReturnList(new RetailerReturnByOrderListRequestDTO());
        } else {
            new RetailerReturnListLoader(requireContext(), this).fetchList(new RetailerReturnListRequest());
        }
    }

    private void open(RetailerReturnDetailsDTO item) {
        // Details come from the presenter in by-order mode and from the loader otherwise; both
        // replies are recognised in onResult by type.
        if (byOrder) {
            new RetailerReturnDetailsPresenter(requireContext(), this).loadReturnDetails(item.getId());
        } else {
            new RetailerReturnDetailsLoader(requireContext(), this).load(item.getId());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_new_return, Menu.NONE, R.string.return_new);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /** "New return": the synced retailers to choose from come first. */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_new_return) return super.onOptionsItemSelected(item);
        // Retailers come from CustomerDataSource.getAll(); choosing one stores it before the
        // product step reads the field.
        DialogUtil.choose(requireContext(), R.string.return_choose_retailer, new CustomerDataSource(requireContext()).getAll(),
                CustomerDTO::getCustomerName, chosen -> {
                    retailer = chosen;
                    chooseProduct();
                });
        return true;
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result, or any reply before onViewCreated has made the adapter, is ignored.
        if (result == null || adapter == null) return;
        Integer key = result.getKey();
        Object data = result.getData();
        if (StringUtils2.isSameRequest(key, RetailerReturnListLoader.requestTag) || StringUtils2.isSameRequest(key, RetailerReturnListPresenter.requestTag)) {
            // The list reply goes to the layout together with the expected element class, which
            // the layout is given to check the data against.
            layout.show(adapter, data, RetailerReturnDetailsDTO.class);
        } else if (data instanceof RetailerReturnDetailsDTO) {
            showDetails((RetailerReturnDetailsDTO) data);
        } else if (StringUtils2.isSameRequest(key, ReturnReasonLoader.tag)) {
            // Reason data that is not a List is ignored, which ends the new-return chain there.
            if (data instanceof List) chooseReason((List<ReturnReasonDTO>) data);
        } else if (data instanceof ProductDeliveryAdviceDTO) {
            // The serial advice reply is recognised by type alone and opens the quantity dialog.
            askQuantity((ProductDeliveryAdviceDTO) data);
        } else if (StringUtils2.isSameRequest(key, CustomerReturnApprover.requestTag)) { // a return approved or rejected
            load();
        } else if (data instanceof Long) { // a return saved or edited
            Toast.makeText(requireContext(), StringUtils2.isSameRequest(key, RetailerReturnAdder.requestTag) ? R.string.return_saved : R.string.return_updated,
                    Toast.LENGTH_SHORT).show();
            load();
        }
    }

    private void chooseProduct() {
        DialogUtil.choose(requireContext(), R.string.label_product, products, CartItem::getName, chosen -> {
            // The chosen CartItem is mapped to a ProductDTO, which both the serial advice and the
            // add request use; the reasons return through onResult under ReturnReasonLoader.tag.
            product = ProductMapper.toProduct(chosen);
            new ReturnReasonLoader(requireContext(), this).fetchReturnReasons(true);
        });
    }

    /** After the reason, the serials of the product that the retailer may return. */
    private void chooseReason(List<ReturnReasonDTO> reasons) {
        DialogUtil.choose(requireContext(), R.string.return_choose_reason, reasons, ReturnReasonDTO::getName, chosen -> {
            reason = chosen;
            // The advice task takes the retailer and product chosen earlier; its reply reaches
            // askQuantity through onResult.
            CustomerDalleVikSerialAdviceTask task = new CustomerDalleVikSerialAdviceTask(requireContext(), this);
            task.setCustomer(retailer);
            task.setProduct(product);
            task.load();
        });
    }

    private void askQuantity(ProductDeliveryAdviceDTO advice) {
        EditText quantity = DialogUtil.numberField(requireContext(), null);
        quantity.setHint(R.string.label_quantity);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.return_advice_title)
                .setMessage(ReturnOptionActivity.describe(requireContext(), advice))
                .setView(quantity)
                .setPositiveButton(R.string.label_submit, (d, w) -> {
                    if (quantity.getText().length() == 0) return;
                    double amount;
                    try {
                        amount = Double.valueOf(quantity.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The quantity must be above zero and at most the advised quantity. With an
                    // advice of 5, an entry of 3 is saved, while 0 or 6 closes the dialog
                    // silently.
                    if (amount <= 0 || amount > advice.getQuantity()) return;
                    RetailerReturnAddRequest request = new RetailerReturnAddRequest();
                    request.setRetailer(retailer);
                    request.setReturnReason(reason);
                    request.setDate(DateUtils.today());
                    // The request carries one line; line parses the same text again, which cannot
                    // fail because it was already parsed above.
                    request.setItems(Collections.singletonList(line(product, quantity)));
                    new RetailerReturnAdder(requireContext(), this).add(request);
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /**
     * Parses the field's text itself, so a caller must validate it first or catch
     * NumberFormatException; askQuantity validates it beforehand and edit catches the exception.
     */
    private static OrderDetailsBaseDTO line(ProductDTO product, EditText quantity) {
        OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
        line.setProduct(product);
        line.setQuantity(Double.valueOf(quantity.getText().toString()));
        return line;
    }

    /** A pending retailer return (not one by order) can be approved, rejected or edited here. */
    private void showDetails(RetailerReturnDetailsDTO item) {
        // The message starts with retailer, date and reason, with empty text for a missing
        // retailer or reason.
        StringBuilder text = new StringBuilder(getString(R.string.return_details_retailer,
                item.getRetailer() != null ? item.getRetailer().getCustomerName() : "", item.getDate(),
                item.getReturnReason() != null ? item.getReturnReason().getName() : ""));
        // The order line appears only when the return has an order id.
        if (item.getOrderId() != null) text.append('\n').append(getString(R.string.return_details_order, item.getOrderId()));
        appendLines(requireContext(), text, item.getItems());
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.return_details_title, item.getId()))
                .setMessage(text)
                .setNeutralButton(R.string.ok, null);
        // Approve, reject and edit (which replaces the neutral OK) are offered only for a pending
        // return outside by-order mode; every other return gets OK alone.
        if (!byOrder && ApprovalStatus.PENDING.getName().equals(item.getApprovalStatus())) {
            dialog.setPositiveButton(R.string.label_approve, (d, w) -> approve(item, true))
                    .setNegativeButton(R.string.label_reject, (d, w) -> approve(item, false))
                    .setNeutralButton(R.string.label_edit, (d, w) -> edit(item));
        }
        dialog.show();
    }

    /** The approver shows the outcome itself; once it reports the decision, the list reloads to show it. */
    private void approve(RetailerReturnDetailsDTO item, boolean approved) {
        // The DTO sent carries only the id and the decision, and the decision is also passed to
        // approve separately.
        CustomerReturnDTO customerReturn = new CustomerReturnDTO();
        customerReturn.setId(item.getId());
        customerReturn.setApproved(approved);
        new CustomerReturnApprover(requireContext(), this).approve(customerReturn, approved);
    }

    /** A quantity field for each line, filled with its quantity now. */
    private void edit(RetailerReturnDetailsDTO item) {
        // A return with no items gives an empty dialog and, on submit, an edit request with no
        // lines.
        List<OrderDetailsBaseDTO> lines = item.getItems() != null ? item.getItems() : new ArrayList<>();
        LinearLayout fields = new LinearLayout(requireContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        List<EditText> quantities = new ArrayList<>();
        for (OrderDetailsBaseDTO line : lines) {
            EditText quantity = DialogUtil.numberField(requireContext(), line.getQuantity());
            quantity.setHint(line.getProduct() != null ? line.getProduct().getName() : null);
            fields.addView(quantity);
            quantities.add(quantity);
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.return_details_title, item.getId()))
                .setView(fields)
                .setPositiveButton(R.string.label_submit, (d, w) -> {
                    // Lines whose field is left empty are dropped from the request rather than
                    // sent as zero. A single unparseable field aborts the whole edit, and nothing
                    // is sent. The lists quantities and lines share indices because one loop built
                    // both.
                    List<OrderDetailsBaseDTO> edited = new ArrayList<>();
                    try {
                        for (int i = 0; i < lines.size(); i++) {
                            if (quantities.get(i).getText().length() > 0) edited.add(line(lines.get(i).getProduct(), quantities.get(i)));
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    RetailerReturnEditRequest request = new RetailerReturnEditRequest();
                    request.setId(item.getId());
                    request.setItems(edited);
                    new RetailerReturnEditor(requireContext(), this).edit(request);
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /** A line "product: quantity" for each of a return's lines. */
    static void appendLines(Context context, StringBuilder text, List<OrderDetailsBaseDTO> lines) {
        // Null lines leave the text untouched; a line without a product shows an empty name.
        if (lines == null) return;
        for (OrderDetailsBaseDTO line : lines) {
            text.append('\n').append(context.getString(R.string.return_details_item,
                    line.getProduct() != null ? line.getProduct().getName() : "", DialogUtil.formatNumber(context, line.getQuantity())));
        }
    }
}
