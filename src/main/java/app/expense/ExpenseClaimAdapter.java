/*
 * Shows expense claims in a list and narrows them with a text filter. The adapter keeps two lists:
 * the full set captured at construction and the subset currently shown, which getItem and getCount
 * read in place of the base adapter's own storage. On each query the filter scans the full set,
 * swaps the shown list in publishResults, and then asks the list to redraw.
 */
package app.expense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ExpenseClaimDTO;

import java.util.ArrayList;
import java.util.List;

import app.visit2.AmountFormatter;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

public class ExpenseClaimAdapter extends ArrayAdapter<ExpenseClaimDTO> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * items is what the list shows and allItems is the unfiltered source. Both start as the same
     * list object, and filtering only ever replaces items.
     */
    private List<ExpenseClaimDTO> items;
    private List<ExpenseClaimDTO> allItems;

    private ExpenseFilter filter;

    public ExpenseClaimAdapter(Context context, List<ExpenseClaimDTO> items) {
        // No items are passed to the base adapter, so its internal list stays empty and the
        // overrides below are what feed the list view.
        super(context, R.layout.listitem_expense_claim);
        this.context = context;
        this.items = items;
        this.allItems = this.items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list becomes one empty list shared by both fields, so getCount and filtering
        // never work on null.
        if (items == null) {
            this.items = new ArrayList<>();
            this.allItems = this.items;
        }
    }

    @Override
    public ExpenseClaimDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ExpenseFilter();
        }
        return filter;
    }

    /**
     * The row position is the id, so after filtering changes the shown list the same id refers to
     * a different claim.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ExpenseViewHolder holder;

        // A new row has its six text views looked up once and cached in a holder stored as the
        // view's tag, and a recycled row reuses that holder.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.listitem_expense_claim, null);
            holder = new ExpenseViewHolder();
            holder.nameText = rowView.findViewById(R.id.tv_user);
            holder.marketText = rowView.findViewById(R.id.tv_market);
            holder.dateText = rowView.findViewById(R.id.tv_date);
            holder.voucherText = rowView.findViewById(R.id.tv_voucher_code);
            holder.statusText = rowView.findViewById(R.id.tv_status);
            holder.amountText = rowView.findViewById(R.id.tv_amount);
            rowView.setTag(holder);
        } else {
            holder = (ExpenseViewHolder) rowView.getTag();
        }

        ExpenseClaimDTO dto = getItem(position);

        if (dto != null) {
            // Each optional field is cleared when absent, so a recycled row does not keep the
            // previous claim's text.
            if (dto.getUser() != null) {
                holder.nameText.setText(String.format("%s", dto.getUser().getUserName()));
            } else {
                holder.nameText.setText("");
            }

            if (dto.getMarket() != null) {
                holder.marketText.setText(DialogUtil.formatString(context, R.string.common_market_tv, dto.getMarket().getMarketName()));
            } else {
                holder.marketText.setText("");
            }

            holder.dateText.setText(DialogUtil.formatString(context, R.string.expense_claim_date_tv, dto.getExpenseDate()));
            holder.voucherText.setText(DialogUtil.formatString(context, R.string.expense_claim_voucher_code_tv, dto.getVoucherCode()));
            holder.statusText.setText(DialogUtil.formatString(context, R.string.common_status_tv, dto.getStatus()));

            if (dto.getTotalAmount() != null) {
                holder.amountText.setText(String.format("%s", AmountFormatter.format(dto.getTotalAmount())));
            } else {
                holder.amountText.setText("");
            }
        }

        return rowView;
    }

    class ExpenseViewHolder {
        TextView nameText, marketText, dateText, voucherText, statusText, amountText;
    }

    public class ExpenseFilter extends Filter {

        /**
         * A claim matches when the key occurs in its user name, market name, formatted total
         * amount or expense date, checked in that order with the first hit ending the check.
         * Voucher code and status are not searched, and a null claim never matches.
         */
        private boolean matches(ExpenseClaimDTO dto, String key) {
            if (dto == null) {
                return false;
            }

            if (dto.getUser() != null && StringUtils2.contains(dto.getUser().getUserName(), key)) {
                return true;
            }
            if (dto.getMarket() != null && StringUtils2.contains(dto.getMarket().getMarketName(), key)) {
                return true;
            }
            if (StringUtils2.contains(AmountFormatter.format(dto.getTotalAmount()), key)) {
                return true;
            }
            if (StringUtils2.contains(dto.getExpenseDate(), key)) {
                return true;
            }
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Runs on the filter's background thread. A null or empty constraint returns the full
            // list object itself rather than a copy. Otherwise each claim is tested, so a
            // constraint of "12" keeps claims whose user, market, amount or date text contains
            // "12" according to StringUtils2.contains.
            if (constraint != null && 0 != constraint.length()) {
                final List<ExpenseClaimDTO> result = new ArrayList<>();
                for (ExpenseClaimDTO item : allItems) {
                    if (matches(item, constraint.toString())) {
                        result.add(item);
                    }
                }
                results.values = result;
                results.count = result.size();
            } else {
                results.values = allItems;
                results.count = allItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; a null result becomes an empty list so getCount stays valid.
            items = (List<ExpenseClaimDTO>) results.values;

            if (items == null) {
                items = new ArrayList<>();
            }
            ExpenseClaimAdapter.this.notifyDataSetChanged();
        }
    }


}
