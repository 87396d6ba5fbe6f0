/*
 * Shows cart items in a RecyclerView, lets the user search them, and lets them edit a quantity and
 * a discount for each item. It keeps an order-detail list and per-product totals in step with
 * those edits. The hosting code hands in shared maps and lists through the setters, and
 * onBindViewHolder wires each row's fields to listeners that write back into them. An edit flows
 * from a watcher into updateOrderQuantity or updateTotal, which run DiscountCalculator on the
 * matching OrderDetailsBaseDTO, update totals, redraw the row total and pass the whole detail list
 * to the listener. When unit fields are shown, three linked fields give the same quantity in
 * units, packs and volume, and a shared updating flag stops their watchers from triggering each
 * other.
 */
package app.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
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

import app.core.DiscountCalculator;
import app.core.PermissionChecker;
import app.core.ProductUtils;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.model.Permission;
import app.model.SummaryUnit;

import app.model2.CartItem;

import app.image.RoundedCornersTransform;

import app.mapper.OrderDetailsMapper;

import app.databinding.CartProductItemBinding;

/**
 * The distributorMode and percentMode flags decide which price, discount and order-unit fields of
 * CartItem are read throughout the adapter.
 */
public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.CartViewHolder> implements Filterable {


    class TextBuffer {
        private String text;

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Keeps the row's data binding so onBindViewHolder can reach every field by its generated
     * name.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        CartProductItemBinding binding;

        public CartViewHolder(CartProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread; this
     * filter reads allItems and never modifies it.
     */
    public class ProductFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence searchTerm) {
            FilterResults results = new FilterResults();
            // A null or empty query passes back the allItems list itself rather than a copy, so
            // displayedItems and allItems become the same list.
            if (searchTerm == null || searchTerm.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
                return results;
            }

            List<CartItem> filtered = new ArrayList<>();
            String query = searchTerm.toString();
            for (CartItem item : allItems) {
                if (matches(item, query)) {
                    filtered.add(item);
                }
            }

            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        /**
         * An item matches when StringUtils2.containsText finds the query in its name, or failing
         * that in its code; a null item never matches.
         */
        private boolean matches(CartItem item, String query) {
            if (item == null) {
                return false;
            }

            if (StringUtils2.containsText(item.getName(), query)) {
                return true;
            }

            return StringUtils2.containsText(item.getCode(), query);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering only stores a List of CartItem in
            // values; setItems then swaps the shown list and redraws every row.
            setItems((List<CartItem>) results.values);
        }
    }

    private ProductFilter filter;
    private Context context;
    /**
     * Order quantity per item id, shared with the caller by reference; the quantity watchers write
     * into it without a null check, so setQuantities must run before the user edits a row.
     */
    private HashMap<Long, Double> quantities;
    private List<CartItem> displayedItems = new ArrayList<>();
    private List<CartItem> allItems = new ArrayList<>();
    /**
     * Order lines built from the user's edits; each entry is matched to its product through
     * ProductDTO.equals.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    /**
     * Line total per product id, filled by updateOrderQuantity and updateTotal; both call put or
     * remove on it unguarded, so setTotals must have run first.
     */
    private HashMap<Long, Double> totals;
    private OnOrderDetailsLoadedListener listener;
    /**
     * Discount value per item id, seeded on bind from getUnitPrice and overwritten by whatever the
     * user types into the discount field.
     */
    private HashMap<Long, Double> defaultPrices = new HashMap<>();
    /**
     * Overrides for defaultPrices; onBindViewHolder calls isEmpty on it without a null check, so
     * setCustomPrices must run before the first bind.
     */
    private HashMap<Long, Double> customPrices;
    /**
     * Rebuilt on every bind as defaultPrices overlaid by customPrices; the discount focus listener
     * reads it later to refill an emptied field.
     */
    private HashMap<Long, Double> effectivePrices;
    /**
     * discountEnabled starts false and nothing in this class changes it, yet it is passed to every
     * ProductUtils and DiscountCalculator call.
     */
    private boolean distributorMode, discountEnabled = false;
    private boolean percentMode;
    private boolean vatIncluded;
    private boolean roundAmounts;
    private boolean showBonus;
    private boolean showTotals;
    private boolean fractionAllowed;
    private OnIdSelectedListener selectionListener;
    // Guards against re-entrant updates while the linked quantity fields rewrite each other
    private boolean updating = false;
    private boolean showUnitFields;

    /**
     * Stores the mode flags once; the data collections arrive later through the setters, which
     * must run before rows are bound or edited.
     */
    public CartProductAdapter(Context context, OnOrderDetailsLoadedListener listener, OnIdSelectedListener selectionListener, boolean distributorMode,
                              boolean percentMode, boolean vatIncluded, boolean roundAmounts, boolean showTotals, boolean fractionAllowed, boolean showBonus, boolean showUnitFields) {
        this.context = context;
        this.listener = listener;
        this.distributorMode = distributorMode;
        this.percentMode = percentMode;
        this.vatIncluded = vatIncluded;
        this.roundAmounts = roundAmounts;
        this.showTotals = showTotals;
        this.fractionAllowed = fractionAllowed;
        this.showBonus = showBonus;
        this.showUnitFields = showUnitFields;
        this.selectionListener = selectionListener;
    }

    /**
     * Null becomes an empty list so getItemCount and binding never see null; notifyDataSetChanged
     * then rebinds every visible row.
     */
    private void setItems(List<CartItem> items) {
        this.displayedItems = items;
        if (this.displayedItems == null) {
            this.displayedItems = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setCustomPrices(HashMap<Long, Double> customPrices) {
        this.customPrices = customPrices;
        if (this.customPrices == null) {
            this.customPrices = new HashMap<>();
        }
    }


    /**
     * Stores the unfiltered source that ProductFilter searches and shows it in full; a null
     * argument leaves allItems and displayedItems as two separate empty lists.
     */
    public void setAllItems(List<CartItem> items) {
        this.allItems = items;
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        setItems(items);
    }

    /**
     * The list is kept by reference, so lines added or removed later are visible to the caller
     * that passed it in.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
        if (this.orderDetails == null) {
            this.orderDetails = new ArrayList<>();
        }
    }

    public void setQuantities(HashMap<Long, Double> quantities) {
        this.quantities = quantities;
        if (this.quantities == null) {
            this.quantities = new HashMap<>();
        }
    }

    public void setTotals(HashMap<Long, Double> totals) {
        this.totals = totals;
        if (this.totals == null) {
            this.totals = new HashMap<>();
        }
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused, so the same filter instance serves every later
        // search.
        if (this.filter == null) {
            this.filter = new ProductFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    /**
     * Fills one row from its CartItem and attaches focus and text listeners to the quantity and
     * discount fields, and to the unit, pack and volume fields when they are shown. The listeners
     * are added on every bind, and each one closes over this row's item and holder.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        CartItem item = displayedItems.get(position);
        holder.binding.setItem(item);
        // A non-recyclable holder is kept out of RecyclerView's recycled pool, so it is not reused
        // for another position while the listeners below still point at this item.
        holder.setIsRecyclable(false);
        // Applies the item binding immediately rather than on the next frame, before the fields
        // below are set by hand.
        holder.binding.executePendingBindings();

        // The position tags serve only as non-null markers that the discount and quantity watchers
        // check before acting.
        holder.binding.etDiscount.setTag(position);
        holder.binding.setDistributorMode(this.distributorMode);


        holder.binding.etUnitQuantity.setTag(item);
        holder.binding.etPackQuantity.setTag(item);
        holder.binding.etVolumeQuantity.setTag(item);

        holder.binding.etQuantity.setTag(position);
        holder.binding.setShowUnitFields(this.showUnitFields);

        // The badge and click target appear only when the item has a campaign and the permission
        // for the current mode is granted; with a campaign but no permission, the layout is left
        // as it was.
        if (StringUtils2.isTrue(item.getHasCampaign())) {
            boolean canOpen = (distributorMode)
                    ? PermissionChecker.hasPermission(context, Permission.VIEW_DISTRIBUTOR_CAMPAIGN)
                    : PermissionChecker.hasPermission(context, Permission.VIEW_CUSTOMER_CAMPAIGN);
            if (canOpen) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.color_cornered_background);
                holder.binding.layoutCampaign.setBackground(drawable);
                holder.binding.campaignBadge.setVisibility(View.VISIBLE);

                holder.binding.layoutCampaign.setOnClickListener(v -> onCampaignClick(item, v));
            }
        } else {
            holder.binding.layoutCampaign.setBackground(null);
            holder.binding.campaignBadge.setVisibility(View.GONE);
        }

        double unitPrice = getUnitPrice(item);
        // Records the discount value for the current mode from getUnitPrice, replacing any value
        // typed earlier for this id whenever the row is bound again.
        defaultPrices.put(item.getId(), unitPrice);

        holder.binding.tvDiscountSign.setText(((percentMode) ? R.string.cart_percentage_sign : R.string.cart_taka_sing));
        String taka = "Tk ";
        String price = taka + ((distributorMode) ? item.getDistributorPrice() : item.getCustomerPrice());
        holder.binding.setPrice(price);

        String imageUrl = ProductUtils.getImagePath(item);
        imageUrl = StringUtils2.toImageUrl(imageUrl);

        // Picasso loads the image asynchronously, showing the placeholder until it arrives and the
        // error drawable if loading fails, and it rounds all four corners.
        Picasso
                .get()
                .load(imageUrl)
                .placeholder(R.drawable.ic_product_order)
                .error(R.drawable.baseline_sync_problem_24)
                .transform(new RoundedCornersTransform(4, 0, RoundedCornersTransform.CornerMode.ALL))
                .into(holder.binding.ivProduct);

        Double qty = null;
        if (this.quantities != null) {
            qty = this.quantities.get(item.getId());
        }
        // A missing quantity shows 0 rather than leaving the field empty.
        if (qty != null) {
            holder.binding.etQuantity.setText(DialogUtil.formatNumber(context, qty));
        } else {
            holder.binding.etQuantity.setText("0");
        }

        // When totals has not been set, the total text is left as it was.
        Double total;
        if (this.totals != null) {
            total = this.totals.get(item.getId());
            if (total != null) {
                holder.binding.tvTotalAmount.setText(total.toString());
            } else {
                holder.binding.tvTotalAmount.setText("0.00");
            }
        }

        // For example, defaultPrices {7=5.0} with customPrices {7=4.0} gives 4.0 for item 7,
        // because custom values overwrite defaults that share an id.
        effectivePrices = new HashMap<>(defaultPrices);

        if (!customPrices.isEmpty()) {
            effectivePrices.putAll(customPrices);
        }

        Double price2 = effectivePrices.get(item.getId());
        if (price2 != null) {
            holder.binding.etDiscount.setText(price2.toString());
        }

        holder.binding.etDiscount.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // This block labels the three quantity fields, restores the stored quantity into them and
        // links them so that editing one rewrites the other two.
        if (showUnitFields) {


            // The order unit for the current mode decides which field holds the stored quantity
            // and whose text is saved as the order quantity.
            String defaultOrderUnit = distributorMode ? item.getDistributorOrderUnit() : item.getCustomerOrderUnit();

            SummaryUnit mVolumeUnit = SummaryUnit.VOLUME;
            String lblVolumeUnit = mVolumeUnit.getDisplayName();
            if (StringUtils2.hasText(item.getVolumeUnitName())) {
                lblVolumeUnit += " (" + item.getVolumeUnitName() + ")";
            }

            SummaryUnit mUnit = SummaryUnit.UNIT;
            String lblUnit = mUnit.getDisplayName();
            if (StringUtils2.hasText(item.getUnitName())) {
                lblUnit += " (" + item.getUnitName() + ")";
            }

            SummaryUnit mPackUnit = SummaryUnit.PACK;
            String lblPackUnit = mPackUnit.getDisplayName();
            if (StringUtils2.hasText(item.getPackUnitName())) {
                lblPackUnit += " (" + item.getPackUnitName() + ")";
            }

            holder.binding.tvUnitLabel.setText(lblUnit);
            holder.binding.tvVolumeLabel.setText(lblVolumeUnit);
            holder.binding.tvPackLabel.setText(lblPackUnit);


            holder.binding.etUnitQuantity.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.binding.etPackQuantity.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.binding.etVolumeQuantity.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL);

            TextBuffer input = new TextBuffer();


            if (StringUtils2.equalText(defaultOrderUnit, mUnit.getName())) {
                input.setText(holder.binding.etUnitQuantity.getText().toString());
            } else if (StringUtils2.equalText(defaultOrderUnit, mPackUnit.getName()) || StringUtils2.equalText(defaultOrderUnit, mVolumeUnit.getName())) {
                input.setText(holder.binding.etPackQuantity.getText().toString());
            }

            Double orderQuantity = (quantities != null) ? quantities.get(item.getId()) : null;

            // The stored quantity is in the order unit, and the other two fields are derived from
            // it. With 12 units per pack and 0.5 volume per unit, 24 units gives 2 packs and 12
            // volume, 3 packs gives 36 units and 18 volume, and 18 volume gives 36 units and 3
            // packs.
            if (StringUtils2.equalText(defaultOrderUnit, mUnit.getName())) {
                if (orderQuantity != null) {
                    holder.binding.etUnitQuantity.setText(orderQuantity.toString());

                    // These are floating-point divisions, so a zero factor gives Infinity or NaN
                    // rather than throwing.
                    Double orderQuantity1 = orderQuantity / item.getUnitsPerPack();
                    Double orderQuantity2 = orderQuantity * item.getVolumePerUnit();
                    updateAmountFields(null, holder.binding.etPackQuantity, holder.binding.etVolumeQuantity, orderQuantity, orderQuantity1, orderQuantity2);
                }
            } else if (StringUtils2.equalText(defaultOrderUnit, mPackUnit.getName())) {
                if (orderQuantity != null) {
                    holder.binding.etPackQuantity.setText(orderQuantity.toString());
                    Double orderQuantity1 = orderQuantity * item.getUnitsPerPack();
                    Double orderQuantity2 = orderQuantity * item.getUnitsPerPack() * item.getVolumePerUnit();
                    updateAmountFields(holder.binding.etUnitQuantity, null, holder.binding.etVolumeQuantity, orderQuantity1, orderQuantity, orderQuantity2);
                }

            } else if (StringUtils2.equalText(defaultOrderUnit, mVolumeUnit.getName())) {
                if (orderQuantity != null) {
                    holder.binding.etVolumeQuantity.setText(orderQuantity.toString());
                    Double orderQuantity1 = orderQuantity / item.getVolumePerUnit();
                    Double orderQuantity2 = orderQuantity / (item.getVolumePerUnit() * item.getUnitsPerPack());
                    updateAmountFields(holder.binding.etUnitQuantity, holder.binding.etPackQuantity, null, orderQuantity1, orderQuantity2, orderQuantity);
                }
            }


            // Cleared here so the watchers attached next start unblocked.
            updating = false;


            // The watchers created in this bind are attached after the restore above, so restoring
            // the stored text does not reach them.
            holder.binding.etUnitQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Because the flag is shared, the setText calls in updateAmountFields return
                    // at once in the other two watchers, so each keystroke converts once instead
                    // of looping.
                    if (updating) return;
                    updating = true;
                    // parseAmount reads empty text as 1.0, so clearing the unit field writes the
                    // values for one unit into the other two.
                    double amt = parseAmount(s.toString());
                    updateAmountFields(null, holder.binding.etPackQuantity, holder.binding.etVolumeQuantity, amt, amt / item.getUnitsPerPack(), amt * item.getVolumePerUnit());
                    // Whichever field was typed in, the text of the order-unit field is what gets
                    // saved. For example, with PACK as the order unit and 12 units per pack,
                    // typing 24 units passes the pack field's formatted 2 to
                    // onUnitQuantityChanged.
                    if (StringUtils2.equalText(defaultOrderUnit, mVolumeUnit.getName())) {
                        onUnitQuantityChanged(item, holder.binding.etVolumeQuantity.getText().toString(), holder.binding.tvTotalAmount);
                    } else if (StringUtils2.equalText(defaultOrderUnit, mUnit.getName())) {
                        onUnitQuantityChanged(item, s.toString(), holder.binding.tvTotalAmount);
                    } else if (StringUtils2.equalText(defaultOrderUnit, mPackUnit.getName())) {
                        onUnitQuantityChanged(item, holder.binding.etPackQuantity.getText().toString(), holder.binding.tvTotalAmount);
                    }
                    updating = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            holder.binding.etPackQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (updating) return;
                    updating = true;
                    double amt = parseAmount(s.toString());
                    // Pack input gives units as packs times units per pack, and volume as that
                    // product times volume per unit.
                    updateAmountFields(holder.binding.etUnitQuantity, null, holder.binding.etVolumeQuantity, amt * item.getUnitsPerPack(), amt, amt * item.getUnitsPerPack() * item.getVolumePerUnit());
                    if (StringUtils2.equalText(defaultOrderUnit, mVolumeUnit.getName())) {
                        onUnitQuantityChanged(item, holder.binding.etVolumeQuantity.getText().toString(), holder.binding.tvTotalAmount);
                    } else if (StringUtils2.equalText(defaultOrderUnit, mUnit.getName())) {
                        onUnitQuantityChanged(item, holder.binding.etUnitQuantity.getText().toString(), holder.binding.tvTotalAmount);
                    } else if (StringUtils2.equalText(defaultOrderUnit, mPackUnit.getName())) {
                        onUnitQuantityChanged(item, s.toString(), holder.binding.tvTotalAmount);
                    }
                    updating = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            holder.binding.etVolumeQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (updating) return;
                    updating = true;
                    double amt = parseAmount(s.toString());
                    // Volume input converts back by dividing by volume per unit, and for packs
                    // also by units per pack.
                    updateAmountFields(holder.binding.etUnitQuantity, holder.binding.etPackQuantity, null, amt / item.getVolumePerUnit(), amt / (item.getVolumePerUnit() * item.getUnitsPerPack()), amt);
                    if (StringUtils2.equalText(defaultOrderUnit, mVolumeUnit.getName())) {
                        onUnitQuantityChanged(item, s.toString(), holder.binding.tvTotalAmount);
                    } else if (StringUtils2.equalText(defaultOrderUnit, mUnit.getName())) {
                        onUnitQuantityChanged(item, holder.binding.etUnitQuantity.getText().toString(), holder.binding.tvTotalAmount);
                    } else if (StringUtils2.equalText(defaultOrderUnit, mPackUnit.getName())) {
                        onUnitQuantityChanged(item, holder.binding.etPackQuantity.getText().toString(), holder.binding.tvTotalAmount);
                    }
                    updating = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        // Gaining focus clears the field for fresh typing, and the discount watcher ignores the
        // cleared text because it skips empty text. Leaving the field empty refills it with the
        // effective price from the latest bind.
        holder.binding.etDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText etview = holder.binding.etDiscount;

                if (hasFocus) {
                    etview.setText("");
                } else {
                    if (etview.getText().toString().isEmpty()) {
                        Double p = effectivePrices.get(item.getId());
                        if (p != null) {
                            holder.binding.etDiscount.setText(p.toString());
                        }
                    }
                }
            }
        });

        holder.binding.etDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && holder.binding.etDiscount.getTag() != null) {
                    // Out-of-range values are flagged on the field but still stored and used; the
                    // value replaces this item's entry in defaultPrices, and the line is
                    // recalculated.
                    double value = validateDiscount(holder.binding.etDiscount, s.toString(), item);
                    defaultPrices.put(item.getId(), value);
                    updateTotal(OrderDetailsMapper.toProduct(item), value, holder.binding.tvTotalAmount);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        updating = false;

        // The quantity field takes only whole numbers when fractionAllowed is set or the order
        // quantity type equals the unit name; otherwise it also accepts decimals.
        String OrderQuantityType = ProductUtils.getOrderQuantityType(OrderDetailsMapper.toProduct(item), distributorMode, discountEnabled);
        boolean isUnitType = StringUtils2.equalText(OrderQuantityType, SummaryUnit.UNIT.getName());

        if (StringUtils2.isTrue(fractionAllowed || isUnitType)) {
            holder.binding.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            holder.binding.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // Leaving the field empty writes 0, which goes through the quantity watcher and removes
        // the item's order line in updateOrderQuantity.
        holder.binding.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText etview = holder.binding.etQuantity;

                if (hasFocus) {
                    etview.setText("");
                } else {
                    if (etview.getText().toString().isEmpty()) {
                        etview = holder.binding.etQuantity;
                        etview.setText("0");
                    }
                }
            }
        });

        updating = false;

        holder.binding.etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty text, such as the focus listener's clear, is skipped, so the stored
                    // quantity stays until a number is typed.
                    if (!TextUtils.isEmpty(s) && holder.binding.etQuantity.getTag() != null) {
                        if (updating) return;
                        updating = true;

                        // Text that does not parse throws into the catch, which also resets the
                        // flag so that later edits are not blocked.
                        double value = Double.parseDouble(s.toString());
                        quantities.put(item.getId(), value);
                        EditText etview = holder.binding.etQuantity;
                        // Keeps the cursor at the end of the text after each edit.
                        etview.setSelection(etview.getText().length());
                        updateOrderQuantity(OrderDetailsMapper.toProduct(item), value, holder.binding.tvTotalAmount);
                        updating = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updating = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row through data binding without attaching it to the parent, because
        // RecyclerView attaches rows itself.
        CartProductItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.cart_product_item,
                parent,
                false
        );
        return new CartViewHolder(binding);
    }

    /**
     * Writes each given value into its field when that field is not null; callers pass null for
     * the field being typed in, so its text is left alone. Unit and pack values are formatted by
     * DialogUtil.formatNumber and volume by DiscountCalculator.formatVolume.
     */
    private void updateAmountFields(EditText edtUnit, EditText edtPack, EditText edtVolume, Double unitValue, Double packValue, Double volumeValue) {
        if (edtUnit != null) {
            String s = DialogUtil.formatNumber(context, unitValue);
            edtUnit.setText(s);
        }
        if (edtPack != null) {
            String s = DialogUtil.formatNumber(context, packValue);
            edtPack.setText(s);
        }
        if (edtVolume != null) {
            String s = DiscountCalculator.formatVolume(context, volumeValue);
            edtVolume.setText(s);
        }
    }


    /**
     * Adds, updates or removes this product's order line for the new quantity, then syncs totals,
     * shows the line total and reports the whole list. For example, a product with no line and
     * quantity 0 adds nothing, while an existing line set to quantity 0 is removed and its total
     * dropped.
     */
    private void updateOrderQuantity(ProductDTO product, double quantity, TextView txtTotalAmount) {
        if (product == null || product.getId() == null) {
            return;
        }
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }
        boolean found = false;
        int position = -1;
        // Lines are matched with ProductDTO.equals, so the new ProductDTO from
        // OrderDetailsMapper.toProduct must compare equal to the stored one for an update to find
        // its line.
        for (int i = 0; i < orderDetails.size(); i++) {
            if (product.equals(orderDetails.get(i).getProduct())) {
                position = i;
                break;
            }
        }

        OrderDetailsBaseDTO orderDetail = new OrderDetailsBaseDTO();

        if (position == -1) {
            if (quantity > 0) {
                orderDetail.setProduct(product);
                orderDetail.setQuantity(quantity);
                // A new line takes the default discount from ProductUtils for the current mode,
                // not the value typed in the discount field.
                Double discount = ProductUtils.getDiscount(
                        product,
                        distributorMode,
                        discountEnabled,
                        percentMode);
                orderDetail.setDiscount(discount);

                // DiscountCalculator fills in the amounts, and the object it returns is the one
                // added to the list.
                orderDetail = DiscountCalculator.calculate(orderDetail,
                        distributorMode,
                        discountEnabled,
                        percentMode,
                        vatIncluded,
                        roundAmounts,
                        showBonus,
                        showTotals);
                orderDetails.add(orderDetail);
            }
        } else {
            if (quantity <= 0) {
                orderDetails.remove(position);
            } else {
                orderDetail = orderDetails.get(position);
                orderDetail.setQuantity(quantity);
                // An existing line also has its discount reset to that default on every quantity
                // change.
                Double discount = ProductUtils.getDiscount(
                        product,
                        distributorMode,
                        discountEnabled,
                        percentMode);
                orderDetail.setDiscount(discount);
                orderDetail =
                        DiscountCalculator.calculate(orderDetail,
                                distributorMode,
                                discountEnabled,
                                percentMode,
                                vatIncluded,
                                roundAmounts,
                                showBonus,
                                showTotals);
            }
        }


        // Totals change only for this product: a positive quantity stores the line total, while a
        // zero quantity or no matching line removes it. An empty list clears the total of every
        // product.
        if (StringUtils2.hasItems(orderDetails)) {
            Long productId = product.getId();
            for (OrderDetailsBaseDTO item : orderDetails) {
                if (StringUtils2.isSameId(item.getProduct().getId(), productId)) {
                    if (item.getQuantity() > 0) {
                        totals.put(productId, item.getTotalAmount());
                    } else {
                        totals.remove(productId);
                    }
                    found = true;
                }
            }

            if (!found) {
                totals.remove(productId);
            }
        } else {
            totals.clear();
        }

        Double t = null;
        if (totals != null) {
            t = totals.get(product.getId());
        }

        // Shows the total through String.valueOf, or 0.0 when no total remains.
        String s = (t != null) ? String.valueOf(t) : "0.0";
        txtTotalAmount.setText(s);

        if (listener != null) {
            listener.onOrderDetailsLoaded(orderDetails);
        }
    }

    /**
     * Returns the item's default discount for the current mode: distributor or customer first,
     * then percent or amount, with null read as 0.0.
     */
    private double getUnitPrice(CartItem item) {
        if (distributorMode) {
            if (percentMode) {
                if (item.getDistributorDiscountPercent() == null) {
                    return 0.0;
                }
                return item.getDistributorDiscountPercent();
            } else {
                if (item.getDistributorDiscountAmount() == null) {
                    return 0.0;
                }
                return item.getDistributorDiscountAmount();
            }
        } else {
            if (percentMode) {
                if (item.getCustomerDiscountPercent() == null) {
                    return 0.0;
                }
                return item.getCustomerDiscountPercent();
            } else {
                if (item.getCustomerDiscountAmount() == null) {
                    return 0.0;
                }
                return item.getCustomerDiscountAmount();
            }
        }
    }

    /**
     * Parses the typed discount and sets or clears an error on the field, depending on whether the
     * value lies within the mode's min and max, both inclusive. Text that does not parse counts as
     * 0.0. Missing bounds read as 0, so when both are missing any non-zero value is flagged. With
     * min 2 and max 10, 12 shows the error and 5 clears it, and both values are returned
     * unchanged.
     */
    private double validateDiscount(EditText edtDiscount, String value, CartItem item) {
        double mMin;
        double mMax;
        double mDefault;

        if (distributorMode) {
            if (percentMode) {
                mMin = valueOrZero(item.getDistributorMinDiscountPercent());
                mMax = valueOrZero(item.getDistributorMaxDiscountPercent());
                mDefault = valueOrZero(item.getDistributorDiscountPercent());
            } else {
                mMin = valueOrZero(item.getDistributorMinDiscountAmount());
                mMax = valueOrZero(item.getDistributorMaxDiscountAmount());
                mDefault = valueOrZero(item.getDistributorDiscountAmount());
            }
        } else {
            if (percentMode) {
                mMin = valueOrZero(item.getCustomerMinDiscountPercent());
                mMax = valueOrZero(item.getCustomerMaxDiscountPercent());
                mDefault = valueOrZero(item.getCustomerDiscountPercent());
            } else {
                mMin = valueOrZero(item.getCustomerMinDiscountAmount());
                mMax = valueOrZero(item.getCustomerMaxDiscountAmount());
                mDefault = valueOrZero(item.getCustomerDiscountAmount());
            }
        }

        double mValue = 0.0;

        if (value != null && value.trim().length() > 0) {
            try {
                mValue = Double.parseDouble(value);
            } catch (NumberFormatException e) {

            }
        }

        String error = null;
        if (mValue < mMin || mValue > mMax) {
            // Formats the message with Locale.US from a resource that takes min, max and default
            // in that order.
            error = String.format(
                    Locale.US,
                    context.getResources().getString(R.string.order_discount_min_max_default_tv),
                    mMin,
                    mMax,
                    mDefault);
        }

        // A null error clears any earlier message on the field.
        edtDiscount.setError(error);
        return mValue;
    }

    private double valueOrZero(Double value) {
        return (value != null) ? value : 0.0;
    }

    /**
     * Returns 1.0, not 0, for null, blank or unparseable text; only a successfully parsed value
     * replaces that default.
     */
    private double parseAmount(String value) {
        double mValue = 1.0;
        if (value != null && value.trim().length() > 0) {
            try {
                mValue = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return mValue;
    }

    /**
     * Recalculates an existing order line with the new discount and refreshes its total. It
     * returns at once when the product has no id or there are no order lines. When the product has
     * no line yet, the list is left unchanged, but the total is still shown and the listener still
     * called.
     */
    private void updateTotal(ProductDTO product, double discount, TextView txtTotalAmount) {
        if (product == null || product.getId() == null || !StringUtils2.hasItems(orderDetails)) {
            return;
        }

        // Find a matching order detail entry
        int position = -1;
        for (int i = 0; i < orderDetails.size(); i++) {
            if (product.equals(orderDetails.get(i).getProduct())) {
                position = i;
                break;
            }
        }


        OrderDetailsBaseDTO temp = new OrderDetailsBaseDTO();
        if (position != -1) {
            temp = orderDetails.get(position);
            temp.setDiscount(discount);

            temp = DiscountCalculator.calculate(temp,
                    distributorMode,
                    discountEnabled,
                    percentMode,
                    vatIncluded,
                    roundAmounts,
                    showBonus,
                    showTotals);
        }
        if (StringUtils2.hasItems(orderDetails)) {
            Long productId = product.getId();
            for (OrderDetailsBaseDTO item : orderDetails) {
                // Only lines with a positive quantity set a total here; unlike
                // updateOrderQuantity, this method removes nothing.
                if (StringUtils2.isSameId(item.getProduct().getId(), productId) && item.getQuantity() != null && item.getQuantity() > 0) {
                    totals.put(productId, item.getTotalAmount());
                }
            }
        }

        Double mTotalAmount = null;
        if (totals != null) {
            mTotalAmount = totals.get(product.getId());
        }
        String totalAmount = (mTotalAmount != null) ? mTotalAmount.toString() : "0.0";
        txtTotalAmount.setText(totalAmount);

        if (listener != null) {
            listener.onOrderDetailsLoaded(orderDetails);
        }
    }

    /**
     * Saves the order-unit text as the item's quantity and passes it to updateOrderQuantity. When
     * fractionAllowed is set or the order quantity type equals the unit name, it first shows a
     * message for each non-zero digit after the first dot, so 2.50 shows it once and 1.25 twice.
     * The quantity is saved either way.
     */
    private void onUnitQuantityChanged(CartItem item, String value, TextView txtTotalAmount) {
        if ((fractionAllowed || StringUtils2.equalText(
                ProductUtils.getOrderQuantityType(
                        OrderDetailsMapper.toProduct(item),
                        distributorMode,
                        discountEnabled),
                SummaryUnit.UNIT.getName())) && value != null) {

            // Check whether fractional part contains any non-zero digit
            int dotIndex = value.indexOf(".");
            if (dotIndex != -1) {
                int i = dotIndex + 1;
                while (i < value.length()) {
                    char digit = value.charAt(i);
                    if (digit != '0') {
                        DialogUtil.showMessage(
                                context,
                                R.string.order_quantity_can_not_be_fractional);
                    }
                    i++;
                }
            }

        }
        // Because parseAmount turns empty text into 1.0, an emptied order-unit field records a
        // quantity of one.
        quantities.put(item.getId(), parseAmount(value));
        updateOrderQuantity(OrderDetailsMapper.toProduct(item), parseAmount(value), txtTotalAmount);
    }

    /**
     * Reports the item's id to the selection listener when both the listener and the item are
     * present.
     */
    private void selectProduct(CartItem item) {
        if (selectionListener != null && item != null) {
            selectionListener.onIdSelected(item.getId());
        }
    }

    /**
     * A campaign click only reports the item id; what happens next is up to the selection
     * listener.
     */
    private void onCampaignClick(CartItem item, View view) {
        selectProduct(item);
    }

}
