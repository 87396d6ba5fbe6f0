/*
 * Shows products in a RecyclerView grid and lets the user tap a cell to enter a quantity in a
 * dialog, keeping a list of order details in step with those quantities. Quantities and line
 * totals live in maps keyed by product id, and the host can hand these in along with the
 * order-detail list. A confirmed quantity goes through onQuantityEntered to updateOrderDetail,
 * which adds, updates or removes a detail and recomputes it with DiscountCalculator using the
 * pricing flags given at construction. It then refreshes the amounts map and passes the whole
 * detail list to the callback. The nested filter searches the full item list by name or code and
 * replaces the visible list.
 */
package app.order6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DiscountCalculator;
import app.core.PermissionChecker;
import app.core.ProductUtils;

import app.model.Permission;
import app.model.SummaryUnit;

import app.cart.OnIdSelectedListener;
import app.cart.OnOrderDetailsLoadedListener;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.model2.CartItem;

import app.image.RoundedCornersTransform;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mapper.ProductMapper;

import app.databinding.ProductOrderListGridItemBinding;

public class ProductOrderAdapter extends RecyclerView.Adapter<ProductOrderAdapter.ViewHolder> implements Filterable {
    private boolean disabled = false;
    /**
     * Visible items, which may be a filtered subset. allItems keeps the full list that filtering
     * searches.
     */
    private List<CartItem> items = new ArrayList<>();
    private List<CartItem> allItems = new ArrayList<>();
    /**
     * Last entered quantity per item id. It is used to prefill the dialog and to show the quantity
     * on each cell.
     */
    private HashMap<Long, Double> quantities = new HashMap<>();
    /**
     * Line total per product id, taken from the matching order detail's total amount.
     */
    private HashMap<Long, Double> amounts = new HashMap<>();
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();
    private ProductFilter filter;

    private final Context context;
    private final OnOrderDetailsLoadedListener callback;
    private final OnIdSelectedListener selectListener;
    private final boolean isDistributor;
    private final boolean isPercentDiscount;
    private final boolean calculateVatOnDeclaredPrice;
    private final boolean calculateVatOnDiscountedPrice;
    private final boolean isIntegerQuantity;
    private final boolean calculateSubTotalWithDiscount;
    private final boolean isRetailer;
    private final boolean isProductFilterHierarchy;

    public ProductOrderAdapter(
            Context context,
            OnOrderDetailsLoadedListener callback,
            OnIdSelectedListener selectListener,

            boolean isDistributor,
            boolean isPercentDiscount,
            boolean calculateVatOnDeclaredPrice,
            boolean calculateVatOnDiscountedPrice,
            boolean isIntegerQuantity,
            boolean calculateSubTotalWithDiscount,
            boolean isRetailer,
            boolean isProductFilterHierarchy
    ) {
        this.context = context;
        this.callback = callback;
        this.selectListener = selectListener;

        this.isDistributor  = isDistributor;
        this.isPercentDiscount = isPercentDiscount;
        this.calculateVatOnDeclaredPrice = calculateVatOnDeclaredPrice;
        this.calculateVatOnDiscountedPrice = calculateVatOnDiscountedPrice;
        this.isIntegerQuantity = isIntegerQuantity;
        this.calculateSubTotalWithDiscount = calculateSubTotalWithDiscount;
        this.isRetailer = isRetailer;
        this.isProductFilterHierarchy = isProductFilterHierarchy;
    }

    /**
     * Finds the detail for this product by comparing the stored product with ProductDTO.equals;
     * since the product is freshly mapped from the cart item, a match depends on how that equality
     * is defined. Quantity then chooses the case. For example, no match with quantity 3 adds a new
     * detail, a match with 3 updates it, a match with 0 removes it, and no match with 0 changes
     * nothing.
     */
    private void updateOrderDetail(ProductDTO product, double quantity) {
        if (product == null || product.getId() == null) return;
        boolean hasOrderDetail = false;
        if (orderDetails == null) orderDetails = new ArrayList<>();
        int pos = -1;
        int size = orderDetails.size();
        if (product != null) {
            for (int i = 0; i < size; i++) {
                if (product.equals(orderDetails.get(i).getProduct())) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos == -1) { // new
            if (quantity > 0) {
                OrderDetailsBaseDTO orderDetail = new OrderDetailsBaseDTO();
                orderDetail.setProduct(product);
                orderDetail.setQuantity(quantity);
                // The discount is recomputed from the product on each add or update, and the
                // calculator then fills in the totals.
                orderDetail.setDiscount(ProductUtils.getDiscount(product, isDistributor, false, isPercentDiscount));
                orderDetail = DiscountCalculator.calculate(
                        orderDetail,
                        isDistributor,
                        false,
                        isPercentDiscount,
                        calculateVatOnDeclaredPrice,
                        calculateVatOnDiscountedPrice,
                        isRetailer,
                        isIntegerQuantity
                );
                orderDetails.add(orderDetail);
            }
        } else {
            if (quantity <= 0) { // delete
                orderDetails.remove(pos);
            } else { // update
                OrderDetailsBaseDTO orderDetail = orderDetails.get(pos);
                orderDetail.setQuantity(quantity);
                orderDetail.setDiscount(ProductUtils.getDiscount(product, isDistributor, false, isPercentDiscount));
                DiscountCalculator.calculate(
                        orderDetail,
                        isDistributor,
                        false,
                        isPercentDiscount,
                        calculateVatOnDeclaredPrice,
                        calculateVatOnDiscountedPrice,
                        isRetailer,
                        isIntegerQuantity
                );
            }
        }
        // Keeps amounts in step with the details. A detail with this id and a positive quantity
        // stores its total; otherwise the id is removed. If the list has become empty, for example
        // after deleting the last detail, every product's amount is cleared, not only this one.
        if (StringUtils2.isNotEmpty(orderDetails)) {
            for (OrderDetailsBaseDTO orderDetail : orderDetails) {
                if (StringUtils2.isSameId(orderDetail.getProduct().getId(), product.getId())) {
                    if (orderDetail.getQuantity() > 0)
                        amounts.put(product.getId(), orderDetail.getTotalAmount());
                    else amounts.remove(product.getId());
                    hasOrderDetail = true;
                }
            }
            if (!hasOrderDetail) amounts.remove(product.getId());
        } else amounts.clear();
        Double amount = amounts.get(product.getId());
        // The callback always receives the full detail list, not just the changed line.
        if (callback != null) callback.onOrderDetailsLoaded(orderDetails);
    }

    private void notifyItemSelected(CartItem item) {
        // Reports only the item id, and does nothing when no listener was supplied.
        if (selectListener != null && item != null) {
            selectListener.onIdSelected(item.getId());
        }
    }

    /**
     * Only attached to the container of campaign items whose campaign permission check passes in
     * onBindViewHolder.
     */
    private void onItemClick(CartItem item, View view) {
        notifyItemSelected(item);
    }

    private void onDetailsClick(CartItem item, ViewHolder holder, View view) {
        showQuantityDialog(item, holder.binding);
    }

    /**
     * Text that is empty or not a number becomes 0. For example, clearing the field and pressing
     * OK stores 0 and deletes any existing detail for the product. The binding is set directly so
     * the cell shows the new value without waiting for a rebind.
     */
    private void onQuantityEntered(EditText input, CartItem item, ProductOrderListGridItemBinding binding, DialogInterface dialog, int which) {
        String value = input.getText().toString().trim();
        double qty = 0;
        try { qty = Double.parseDouble(value); } catch (NumberFormatException ignored) { }
        quantities.put(item.getId(), qty);
        binding.setQuantity(qty);
        // update order details
        ProductDTO product = ProductMapper.toProduct(item);
        updateOrderDetail(product, qty);
    }

    /**
     * Keeps the given list by reference and redraws every cell, since the filter may change
     * membership arbitrarily.
     */
    private void updateItems(List<CartItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Decimal input is allowed only when calculateSubTotalWithDiscount is false and the product's
     * order unit is not the UNIT summary unit. For example, a product counted in UNIT gets a
     * whole-number keyboard. The input type has no signed flag, so negative values cannot be
     * typed. Pressing Cancel leaves the quantities and details untouched.
     */
    private void showQuantityDialog(CartItem item, ProductOrderListGridItemBinding binding) {
        EditText input = new EditText(context);
        // Check if this product allows decimal
        ProductDTO product = ProductMapper.toProduct(item);
        String unit = ProductUtils.getOrderQuantityType(product, isDistributor, false);
        boolean disableDecimal = StringUtils2.isSameText(unit, SummaryUnit.UNIT.getName());
        int inputType = calculateSubTotalWithDiscount || disableDecimal ?
                InputType.TYPE_CLASS_NUMBER :
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        input.setInputType(inputType);
        // check if there is preset quantity for the product
        Double qty = quantities.get(item.getId());
        // Prefills the field with the last quantity for this item, formatted for the context. With
        // selectAll, typing replaces that value.
        if (qty != null) {
            input.setText(DialogUtil.formatNumber(context, qty));
        }
        input.selectAll();
        LinearLayout lay = new LinearLayout(context);
        lay.setPadding(64, 32, 64, 16);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input.setLayoutParams(p);
        lay.addView(input);
        new AlertDialog.Builder(context)
                .setTitle(item.getName())
                .setMessage(R.string.order_product_list_grid_enter_quantity)
                .setView(lay)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onQuantityEntered(input, item, binding, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Creates the filter once and reuses it on later calls.
     */
    @Override
    public Filter getFilter(){
        if (filter == null) filter = new ProductFilter();
        return filter;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Holders are marked non-recyclable, so each cell keeps its own listeners and background
        // state. executePendingBindings applies the item to the layout at once, before the code
        // below overrides the background and badge.
        CartItem item = items.get(position);
        viewHolder.binding.setItem(item);
        viewHolder.setIsRecyclable(false);

        viewHolder.binding.executePendingBindings();

        // If the item has a campaign but the permission check fails, the background, badge and
        // container click are all left as the layout set them.
        if (StringUtils2.isTrue(item.getHasCampaign())) {
            if (PermissionChecker.hasPermission(context, isDistributor ? Permission.VIEW_DISTRIBUTOR_CAMPAIGN : Permission.VIEW_CUSTOMER_CAMPAIGN)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.color_cornered_background);
                viewHolder.binding.container.setBackground(drawable);
                viewHolder.binding.campaignBadge.setVisibility(View.VISIBLE);
                viewHolder.binding.container.setOnClickListener(view -> onItemClick(item, view));
            }
        } else {
            viewHolder.binding.container.setBackground(null);
            viewHolder.binding.campaignBadge.setVisibility(View.GONE);
        }
        // The distributor or customer price is shown unformatted via String.valueOf; for example,
        // 12.5 shows as "12.5" and 10 as "10.0".
        double price = isDistributor ? item.getDistributorPrice() : item.getCustomerPrice();
        viewHolder.binding.setPrice(String.valueOf(price));
        // set image
        Picasso.get().load(StringUtils2.toImageUrl(ProductUtils.getFirstSplitValue(item)))
                .placeholder(R.drawable.ic_product_order)
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new RoundedCornersTransform(4, 0,
                        RoundedCornersTransform.CornerMode.ALL))
                .into(viewHolder.binding.productImage);
        // The quantity may be null for an item that was never entered, and it is passed to the
        // binding as null.
        Double qty = quantities.get(item.getId());
        viewHolder.binding.setQuantity(qty);
        // A tap on the whole cell opens the quantity dialog, while a campaign container tap
        // reports the item id.
        viewHolder.binding.getRoot().setOnClickListener(view -> onDetailsClick(item, viewHolder, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductOrderListGridItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.product_order_list_grid_item, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * A null list becomes empty. allItems and the visible list share one object, so this shows
     * every item even if a search query was active.
     */
    public void setItems(List<CartItem> items) {
        if (items == null) items = new ArrayList<>();
        this.allItems = items;
        updateItems(items);
    }

    /**
     * Stores the caller's list rather than a copy, so adds and removes made by updateOrderDetail
     * also change the caller's list.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails == null ? new ArrayList<>() : orderDetails;
    }

    /**
     * The caller's map is kept by reference, so quantities entered here appear in it.
     */
    public void setQuantities(HashMap<Long, Double> quantities) {
        this.quantities = quantities == null ? new HashMap<>() : quantities;
    }

    /**
     * The caller's map is kept by reference, so updated line totals appear in it.
     */
    public void setAmounts(HashMap<Long, Double> amounts) {
        this.amounts = amounts == null ? new HashMap<>() : amounts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ProductOrderListGridItemBinding binding;

        public ViewHolder(ProductOrderListGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ProductFilter extends Filter {

        /**
         * A null item never matches, and otherwise an item matches when either its name or its
         * code contains the query according to StringUtils2.containsText.
         */
        private boolean matchesQuery(CartItem item, String query) {
            if (item == null) return false;

            if (StringUtils2.containsText(item.getName(), query)) return true;
            if (StringUtils2.containsText(item.getCode(), query)) return true;
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            FilterResults results = new FilterResults();

            if (query == null || query.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
                return results;
            }

            List<CartItem> filteredCategories = new ArrayList<>();

            String q = query.toString();

            for (CartItem item : allItems) {
                if (matchesQuery(item, q)) {
                    filteredCategories.add(item);
                }
            }

            results.values = filteredCategories;
            results.count = filteredCategories.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence query, FilterResults results) {
            ProductOrderAdapter.this.updateItems((List<CartItem>) results.values);
        }
    }
}
