/*
 * Backs a product list for entering order lines, where each row shows a cart item with editable
 * quantity and offer price fields, optional stock and a subtotal. Row edits are kept in maps keyed
 * by product id, so rebinding restores typed values. Each edit is folded into a running list of
 * order details, which is handed to the listener after every change. A Filterable implementation
 * narrows the shown rows from a full list by name or code. Callers seed the maps, details and
 * stocks through the setters, and of those only setFilterableItems and setProductStocks redraw the
 * list themselves.
 */
package app.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ProductUtils;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductStockDTO;
import com.squareup.picasso.Picasso;

import app.image.RoundedCornersTransform;

import app.cart.OnIdSelectedListener;
import app.cart.OnOrderDetailsLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.model2.CartItem;

import app.mapper.OrderDetailsMapper;

import app.databinding.ProductOrderItemBinding;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder> implements Filterable {

    /**
     * Rows currently shown. After filtering this is a subset of allItems, and with no filter
     * active it can be the very same list object as allItems.
     */
    private List<CartItem> items = new ArrayList<>();
    private Context context;
    private OnOrderDetailsLoadedListener listener;
    /**
     * Full unfiltered list that the filter searches. setFilterableItems replaces null with an
     * empty list.
     */
    private List<CartItem> allItems = new ArrayList<>();
    /**
     * Order lines built from row edits. updateOrderDetail creates the list lazily if it is null,
     * and the listener receives this same list object on every call.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    /**
     * Holds, per product id, the value last typed into the offer price field, with 0 when the
     * field was cleared. It is read back on bind to refill that field.
     */
    private HashMap<Long, Double> tradePrices;
    /**
     * Holds, per product id, a subtotal supplied by the caller through setSubTotals. It is only
     * read when binding, and the watchers never write it.
     */
    private HashMap<Long,Double> subTotals;
    /**
     * Holds, per product id, the number last typed into the quantity field. On bind it refills
     * etQuantity and is compared with the stock quantity to colour the stock text.
     */
    private HashMap<Long,Double> offerPrices = new HashMap<>();
    private HashMap<Long, Double> savedOfferPrices = new HashMap<>();
    private HashMap<Long, Double> savedOfferPricesCopy;

    private ProductFilter productFilter;

    /**
     * Stock rows searched by getStockQuantity. setProductStocks replaces the whole list.
     */
    private List<ProductStockDTO> productStocks = new ArrayList<>();
    private boolean showOfferPrice;
    private boolean showSubTotal;
    private boolean showQuantity;
    private boolean showTax;
    private boolean showAdjustment;
    private boolean showTradePrice;
    private boolean showRemark;
    private OnIdSelectedListener orderSettings;
    private boolean showTotal;

    /**
     * Set through setStockVisible. When it is false the stock layout stays hidden, because each
     * bind hides that layout first.
     */
    private boolean showStock;
    private boolean pendingUpdate = false;
    // Guards against re-entrant updates while a watcher is writing back to the fields
    private boolean updatingText = false;
    private boolean overStock;
    private List<ProductStockDTO> pendingStocks = new ArrayList<>();

    public OrderProductAdapter(Context context, OnOrderDetailsLoadedListener listener,
                               OnIdSelectedListener orderSettings,
                               boolean showOfferPrice, boolean showSubTotal,
                               boolean showQuantity, boolean showTax, boolean showAdjustment,
                               boolean showTradePrice, boolean showRemark, boolean showTotal) {
        this.context = context;
        this.listener = listener;
        this.showOfferPrice = showOfferPrice;
        this.showSubTotal = showSubTotal;
        this.showQuantity = showQuantity;
        this.showTax = showTax;
        this.showAdjustment = showAdjustment;
        this.showTradePrice = showTradePrice;
        this.showRemark = showRemark;
        this.showTotal = showTotal;
        this.orderSettings = orderSettings;
    }

    /**
     * Returns false when the parsed price is above the item's trade price, and in that case also
     * shows a toast and sets an error on the field. Empty or non-numeric text parses to 0 and
     * always passes. Example: with trade price 50, input 55 fails, while input 50 passes because
     * the check is strictly greater.
     */
    private boolean validateOfferPrice(String offerPriceStr, CartItem item, EditText editText) {
        double offerPrice = parseAmount(offerPriceStr);

        if (offerPrice > 0 && offerPrice > item.getTradePrice()) {
            DialogUtil.showToast(context, R.string.akij_order_offer_price_can_not_be_grater_than_trade_price);
            editText.setError(context.getResources().getString(R.string.akij_order_offer_price_can_not_be_grater_than_trade_price));
            return false;
        }
        return true;
    }

    /**
     * Uses the offer price when it is positive and the retailer price otherwise. Example: retailer
     * 50, offer 0 and quantity 3 give 150, while offer 40 gives 120.
     */
    private double calculateSubTotal(double retailerPrice, double offerPrice, double quantity) {
        double effectivePrice = offerPrice > 0 ? offerPrice : retailerPrice;
        return effectivePrice * quantity;
    }

    /**
     * Scans the stock list linearly and returns the quantity of the first entry whose product id
     * matches. A product with no stock entry counts as 0, so any positive quantity for it is shown
     * as over stock.
     */
    private double getStockQuantity(Long productId) {
        for (ProductStockDTO stock : productStocks) {
            if (StringUtils2.isSameId(stock.getProduct().getId(), productId)) {
                return stock.getQuantity();
            }
        }
        return 0;
    }

    /**
     * Blank or non-numeric text becomes 0, so callers can pass raw field text without handling
     * parse errors.
     */
    private double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Swaps in the shown list, replacing null with an empty list so getItemCount never sees null,
     * then redraws every row.
     */
    private void setItems(List<CartItem> items) {
        this.items = items;
        if (items == null) this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Folds one row's quantity and offer price into orderDetails, writes the row subtotal, and
     * passes the whole list to the listener. A null product or a product without an id is ignored
     * entirely.
     */
    private void updateOrderDetail(ProductDTO product, String quantityStr, String offerPriceStr, TextView tvSubTotal) {
        double quantity = parseAmount(quantityStr);
        double offerPrice = parseAmount(offerPriceStr);

        if (product == null || product.getId() == null) {
            return;
        }

        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }

        // Finds the existing line for this product by calling equals against each line's product,
        // leaving -1 when there is no match.
        int index = -1;
        for (int i = 0; i < orderDetails.size(); i++) {
            if (product.equals(orderDetails.get(i).getProduct())) {
                index = i;
                break;
            }
        }

        OrderDetailsBaseDTO orderDetailsBaseDTO = new OrderDetailsBaseDTO();
        // Covers three cases. A new product with a positive quantity adds a line, an existing line
        // whose quantity drops to 0 or below is removed, and any other existing line is updated in
        // place. A new product with zero quantity adds nothing.
        if (index == -1) {
            if (quantity > 0) {
                orderDetailsBaseDTO.setProduct(product);
                orderDetailsBaseDTO.setQuantity(quantity);
                // A non-positive offer price is stored as the product's retailer price, so an
                // added line always carries a price.
                orderDetailsBaseDTO.setOfferPrice(offerPrice <= 0 ? product.getRetailerPrice() : Double.valueOf(offerPrice));
                orderDetailsBaseDTO.setSubTotal(calculateSubTotal(product.getRetailerPrice(), offerPrice, quantity));
                orderDetails.add(orderDetailsBaseDTO);
            }
        } else if (quantity <= 0) {
            orderDetails.remove(index);
        } else {
            orderDetailsBaseDTO = orderDetails.get(index);
            orderDetailsBaseDTO.setQuantity(quantity);
            orderDetailsBaseDTO.setOfferPrice(offerPrice <= 0 ? product.getRetailerPrice() : Double.valueOf(offerPrice));
            orderDetailsBaseDTO.setSubTotal(calculateSubTotal(orderDetailsBaseDTO.getProduct().getRetailerPrice(), offerPrice, quantity));
        }

        // A zero or negative quantity shows a subtotal of 0, matching the fact that no line is
        // kept for the product.
        if (quantity > 0) {
            tvSubTotal.setText(DialogUtil.formatAmount(context, R.string.common_taka_tv, orderDetailsBaseDTO.getSubTotal()));
        } else {
            tvSubTotal.setText(DialogUtil.formatAmount(context, R.string.common_taka_tv, 0.0));
        }

        // Fires on every call, even when no line was added, changed or removed.
        if (listener != null) {
            listener.onOrderDetailsLoaded(orderDetails);
        }
    }


    @Override
    public Filter getFilter() {
        // Created on first request and reused after that.
        if (productFilter == null) productFilter = new ProductFilter();
        return productFilter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setStockVisible(boolean showStock) {
        this.showStock = showStock;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Hides the stock layout first, so a row shows stock only when showStock turns it back on
        // below.
        holder.binding.layoutStock.setVisibility(View.GONE);
        CartItem item = items.get(position);
        holder.binding.setItem(item);
        // Marks this holder as not recyclable. The focus listeners and text watchers attached
        // below capture this row's item and holder.
        holder.setIsRecyclable(false);
        holder.binding.executePendingBindings();

        holder.binding.setShowOfferPrice(showOfferPrice);

        // The watchers check these position tags before acting, and a field without a tag ignores
        // its own text changes.
        holder.binding.etOfferPrice.setTag(position);
        holder.binding.etQuantity.setTag(position);
        holder.binding.tvSubTotal.setTag(position);

        holder.binding.setShowTotal(showTotal);

        if (showStock) {
            holder.binding.layoutStock.setVisibility(View.VISIBLE);
            double quantity = getStockQuantity(item.getProductId());
            holder.binding.tvStock.setText(String.valueOf(quantity));
        }
        // Colours the stock text red when the stored quantity for this product exceeds its stock,
        // for example 12 typed against a stock of 10. A product id of 0, or no stored quantity,
        // leaves the colour unchanged.
        if(item.getProductId() != 0 && offerPrices != null){

            if(offerPrices.containsKey(item.getProductId())){
                if(offerPrices.get(item.getProductId()) > getStockQuantity(item.getProductId())){
                    holder.binding.tvStock.setTextColor(Color.RED);
                    overStock = true;
                }else{
                    holder.binding.tvStock.setTextColor(Color.BLACK);
                    overStock = false;
                }
            }
        }

        holder.binding.setTradePrice(DialogUtil.formatAmount(context, R.string.common_taka_tv, item.getTradePrice()));


        // Refills the quantity field from offerPrices so typed quantities survive rebinding.
        // Without a stored value the field stays empty and shows the hint 0.
        Double offerPrice = offerPrices != null ? offerPrices.get(item.getProductId()) : null;
        if (offerPrice != null) {
            holder.binding.etQuantity.setText(DialogUtil.formatNumber(context, offerPrice));
            holder.binding.etQuantity.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            holder.binding.etQuantity.setHint("0");
        }

        // Refills the offer price field from tradePrices, or shows the formatted trade price as a
        // hint when nothing is stored.
        Double tradePrice = tradePrices != null ? tradePrices.get(item.getProductId()) : null;
        if (tradePrice != null) {
            holder.binding.etOfferPrice.setText(String.valueOf(tradePrice));
        }else{
            holder.binding.etOfferPrice.setHint(DialogUtil.formatAmount(context, R.string.common_taka_tv, item.getTradePrice()));
        }


        Double subTotal = subTotals != null ? subTotals.get(item.getProductId()) : null;
        if(subTotal != null){
            holder.binding.tvSubTotal.setText(DialogUtil.formatAmount(context, R.string.common_taka_tv, subTotal));
        }


        // Load image
        String imageUrl = ProductUtils.getFirstSplitValue(item);
        Picasso.get()
                .load(StringUtils2.toImageUrl(imageUrl))
                .placeholder(R.drawable.ic_product_order)
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new RoundedCornersTransform(4, 0, RoundedCornersTransform.CornerMode.ALL))
                .into(holder.binding.ivProduct);

        // When the field gains focus, the 0 hint is cleared unless a quantity is stored. When it
        // loses focus while empty, it gets the stored quantity back, or the 0 hint when none is
        // stored.
        holder.binding.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (offerPrices != null && offerPrices.get(item.getProductId()) != null) return;
                    holder.binding.etQuantity.setHint("");
                } else {
                    if (!holder.binding.etQuantity.getText().toString().isEmpty()) return;
                    Double offerPrice = offerPrices != null ? offerPrices.get(item.getProductId()) : null;
                    if(offerPrice != null) holder.binding.etQuantity.setText(String.valueOf(offerPrice));
                    else holder.binding.etQuantity.setHint("0");
                }
            }
        });

        // Runs after the hint above, so an empty offer field ends up showing the unformatted trade
        // price as its hint.
        if(StringUtils2.isEmpty(holder.binding.etOfferPrice.getText().toString())){
            holder.binding.etOfferPrice.setHint(item.getTradePrice().toString());
        }

        // Handles focus the same way as the quantity field, but uses tradePrices and the trade
        // price hint.
        holder.binding.etOfferPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                        if (tradePrices != null && tradePrices.get(item.getProductId()) != null) return;
                    holder.binding.etOfferPrice.setHint("");
                } else {
                    if (!holder.binding.etOfferPrice.getText().toString().isEmpty()) return;
                    Double offerPrice = tradePrices != null ? tradePrices.get(item.getProductId()) : null;
                    if(offerPrice != null) holder.binding.etOfferPrice.setText(String.valueOf(offerPrice));
                    else holder.binding.etOfferPrice.setHint(item.getTradePrice().toString());
                }
            }
        });

            // Runs after the formatted subtotal above. When subTotals is set, its plain number
            // text wins, and products without an entry show 0.00.
            if (subTotals != null) {
                Double subTotal2 = subTotals.get(item.getProductId());
                if (subTotal2 != null) {
                    holder.binding.tvSubTotal.setText(subTotal2.toString());
                }else {holder.binding.tvSubTotal.setText("0.00");}
            }

        savedOfferPricesCopy = new HashMap<>(this.savedOfferPrices);
        Double price = savedOfferPricesCopy.get(item.getProductId());

        // The guard is one field shared by all rows, so it is cleared here before this row's
        // watchers are attached.
        updatingText = false;
        holder.binding.etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (holder.binding.etQuantity.getTag() != null) {
                        // Skips changes made while a handler is already running, so the
                        // setSelection and updateOrderDetail calls below cannot re-enter this
                        // handler.
                        if (OrderProductAdapter.this.updatingText) {
                            return;
                        }

                        OrderProductAdapter.this.updatingText = true;

                        // Empty text stores 0. Text that parseDouble rejects, such as a lone dot,
                        // throws, and the catch below clears the guard.
                        double offerPrice = 0;
                        if (!TextUtils.isEmpty(s)) offerPrice = Double.parseDouble(s.toString());
                        offerPrices.put(item.getProductId(), offerPrice);

                        holder.binding.etQuantity.setSelection(holder.binding.etQuantity.getText().length());

                        // Passes 0.0 for an empty field, so updateOrderDetail removes the
                        // product's line. Example: typing 12 with an offer price of 40 gives a
                        // subtotal of 480.
                        updateOrderDetail(OrderDetailsMapper.toProduct(item), !TextUtils.isEmpty(s) ? s.toString() : "0.0", holder.binding.etOfferPrice.getText().toString(), holder.binding.tvSubTotal);

                        OrderProductAdapter.this.updatingText = false;
                        // Recolours the stock text after each edit, using the same comparison as
                        // the check made at bind time.
                        if(offerPrices.get(item.getProductId()) > getStockQuantity(item.getProductId())){
                            holder.binding.tvStock.setTextColor(Color.RED);
                            overStock = true;
                        }else{
                            holder.binding.tvStock.setTextColor(Color.BLACK);
                            overStock = false;
                        }
                    }
                } catch (Exception e) {
                    // Clears the guard so that one failed parse does not block later edits on any
                    // row.
                    OrderProductAdapter.this.updatingText = false;
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        holder.binding.etOfferPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Validation runs before the guard check. A price above the trade price is flagged on
            // the field, but it is neither stored nor folded into the order.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (holder.binding.etOfferPrice.getTag() != null) {
                        if (!validateOfferPrice(s.toString(), item, holder.binding.etOfferPrice)) {
                            return;
                        }

                        if (OrderProductAdapter.this.updatingText) {
                            return;
                        }
                        OrderProductAdapter.this.updatingText = true;
                        // An empty field stores 0, which updateOrderDetail treats as no offer,
                        // pricing the line at the retailer price.
                        double price = 0.0;
                        if (!TextUtils.isEmpty(s)) {
                            price = Double.parseDouble(holder.binding.etOfferPrice.getText().toString());
                        }
                        if (tradePrices == null) tradePrices = new HashMap<>();
                        tradePrices.put(item.getProductId(), price);
                        holder.binding.etOfferPrice.setSelection(holder.binding.etOfferPrice.getText().length());
                        // Reads the quantity from its own field so the order line reflects both
                        // current inputs.
                        updateOrderDetail(OrderDetailsMapper.toProduct(item), holder.binding.etQuantity.getText().toString(), !TextUtils.isEmpty(s) ? s.toString() : "", holder.binding.tvSubTotal);
                        OrderProductAdapter.this.updatingText = false;

                    }
                } catch (Exception e) {
                    OrderProductAdapter.this.updatingText = false;
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates the row layout through data binding, so the holder can set the item, flags and
        // prices directly on the binding.
        ProductOrderItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.akij_flour_order_product_list_item, parent, false);
        return new ProductViewHolder(binding);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ProductOrderItemBinding binding;

        public ProductViewHolder(ProductOrderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults changes the adapter's rows.
     */
    public class ProductFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<CartItem> filteredList;

            // An empty or null query returns allItems itself rather than a copy, so items and
            // allItems become the same list.
            if (constraint == null || constraint.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                filteredList = new ArrayList<>();
                String filterString = constraint.toString();
                for (CartItem item : allItems) {
                    if (matchesItem(item, filterString)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        /**
         * A null item never matches. Otherwise a hit in either the name or the code is enough.
         */
        private boolean matchesItem(CartItem item, String query) {
            if (item == null) return false;

            // Check both name and code
            return StringUtils2.containsText(item.getName(), query) ||
                    StringUtils2.containsText(item.getCode(), query);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            setItems((List<CartItem>) results.values);
        }
    }

    /**
     * Sets both the full list and the shown list to the same object. A null argument gives each of
     * them its own empty list instead.
     */
    public void setFilterableItems(List<CartItem> filterableItems) {
        this.allItems = filterableItems;
        if (allItems == null) this.allItems = new ArrayList<>();
        setItems(filterableItems);
    }

    /**
     * Replaces the map rather than merging into it, and null becomes an empty map. No redraw
     * happens here, so the new values appear on the next bind.
     */
    public void setTradePrices(HashMap<Long,Double> tradePrices) {
        this.tradePrices = tradePrices;
        if(tradePrices == null) this.tradePrices = new HashMap<>();

    }

    /**
     * The watchers later add, update and remove lines in this list, and null becomes an empty
     * list.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetailsBaseDTOS) {
        this.orderDetails = orderDetailsBaseDTOS;
        if(orderDetailsBaseDTOS == null) this.orderDetails = new ArrayList<>();
    }

    /**
     * Replaces the quantity map, with null becoming an empty map. The new values appear only on
     * the next bind.
     */
    public void setOfferPrices(HashMap<Long,Double> offerPrices) {
        this.offerPrices = offerPrices;
        if(offerPrices == null) this.offerPrices = new HashMap<>();

    }

    /**
     * Replaces the subtotal map, with null becoming an empty map. The new values appear only on
     * the next bind.
     */
    public void setSubTotals(HashMap<Long,Double> subtotals) {
        this.subTotals = subtotals;
        if(subtotals == null) this.subTotals = new HashMap<>();

    }


    /**
     * Redraws every row so stock counts and over-stock colours are recomputed against the new
     * list.
     */
    public void setProductStocks(List<ProductStockDTO> productStocks) {
        this.productStocks = productStocks;
        notifyDataSetChanged();    }
}
