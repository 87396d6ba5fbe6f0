/*
 * Backs an Android list of bank accounts with a filterable view. The constructor stores the source
 * list as both the full set and the shown set. getView renders the shown set into recycled rows.
 * BankAccountFilter scores every account against space-separated search words on a background
 * thread, then swaps the shown set on the UI thread. getItem and getCount read only the shown set,
 * so positions refer to the latest filter result.
 */
package bankaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.core.Accumulator;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BankAccountDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.ScoredItem;

public class BankAccountAdapter extends ArrayAdapter<BankAccountDTO> {

    private Context context;
    private List<? extends BankAccountDTO> items;
    private BankAccountFilter filter;
    private LayoutInflater inflater;

    public BankAccountAdapter(Context context, List<? extends BankAccountDTO> list) {
        super(context, R.layout.listitem_bank_account);
        this.context = context;
        // Both fields point to the same list until a filter publishes. A null list is replaced by
        // one empty list shared by both, so later reads never hit null.
        this.items = list;
        this.allItems = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(this.items == null) {
            this.items = new ArrayList<>();
            this.allItems = items;
        }
    }

    @Override
    public BankAccountDTO getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new BankAccountFilter();
        return filter;
    }

    /**
     * Ids equal positions, so an account's id changes whenever a filter result reorders or shrinks
     * the shown set.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View inView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is passed in, and their text views are
        // cached in a ViewHolder tag. Recycled rows reuse that tag instead of looking the views up
        // again.
        if (inView == null) {
            inView = inflater.inflate(R.layout.listitem_bank_account, null);
            holder = new ViewHolder();
            holder.nameView = inView.findViewById(R.id.tv_bank_name);
            holder.branchView = inView.findViewById(R.id.tv_bank_branch);
            holder.accountNumberView = inView.findViewById(R.id.tv_bank_account_number);
            inView.setTag(holder);
        } else {
            holder = (ViewHolder) inView.getTag();
        }
        BankAccountDTO dto = getItem(pos);
        if (dto != null) {
            // Any empty field falls back to the dummy_string resource. Branch and account number
            // are then placed into their own format strings, while the name is shown as is.
            String defaultString = context.getResources().getString(R.string.dummy_string);

            String name = defaultString;
            if (StringUtils2.isNotEmpty(dto.getBankName())) name = dto.getBankName();
            holder.nameView.setText(String.format("%s", name));

            String branch = defaultString;
            if (StringUtils2.isNotEmpty(dto.getBranchName())) branch = dto.getBranchName();
            holder.branchView.setText(String.format(context.getResources().getString(R.string.bank_branch_tv), branch));

            String accountNo = defaultString;
            if (StringUtils2.isNotEmpty(dto.getAccountNo())) accountNo = dto.getAccountNo();
            holder.accountNumberView.setText(String.format(context.getResources().getString(R.string.bank_account_number_tv), accountNo));
        }
        return inView;
    }


    /**
     * Unfiltered source list; every filter pass starts from it, not from the currently shown
     * items.
     */
    private List<? extends BankAccountDTO> allItems;

    class ViewHolder {
        TextView nameView;
        TextView branchView;
        TextView accountNumberView;
    }

    public class BankAccountFilter extends Filter {

        /**
         * Feeds the three fields to an Accumulator built from the search words and returns its
         * total. A null item gets the total of an Accumulator that was given no fields.
         */
        private double score(BankAccountDTO item, String[] splits) {
            Accumulator accumulator = new Accumulator(splits);
            if (item != null) {
                accumulator.accumulate(item.getBankName(), item.getBranchName(), item.getAccountNo());
            }
            return accumulator.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence filterText) {
            FilterResults results = new FilterResults();
            List<? extends BankAccountDTO> list;
            // Null or empty text shows the full list unchanged and unsorted.
            if (filterText == null || filterText.length() == 0) {
                results.values = allItems;
                list = allItems;
            } else {
                List<ScoredItem<? extends BankAccountDTO>> scoredList = new ArrayList<>();
                // Splitting on single spaces turns "main city" into two words, while "main  city"
                // also yields an empty word between them.
                String[] splits = filterText.toString().split(" ");

                for (BankAccountDTO dto : allItems) {
                    double score = score(dto, splits);
                    // Only accounts scoring above zero are kept. They are then sorted by
                    // ScoredItem's ordering and unwrapped back to plain accounts.
                    if (StringUtils2.isGreaterThan(score, 0d)) {
                        ScoredItem<? extends BankAccountDTO> scoredItem = new ScoredItem<>(dto, score);
                        scoredList.add(scoredItem);
                    }
                }
                Collections.sort(scoredList);
                list = (List<? extends BankAccountDTO>) Accumulator.collectValues(scoredList);
                results.values = list;
            }
            results.count = list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence filterText, FilterResults results) {
            //noinspection unchecked
            items = (List<? extends BankAccountDTO>) results.values;
            // A null result becomes an empty list, so getCount and getItem keep working.
            if (items == null) {
                items = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }

}
