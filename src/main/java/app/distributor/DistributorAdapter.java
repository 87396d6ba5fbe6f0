/*
 * Shows distributors in a list and narrows them by a typed query. The adapter keeps the full list
 * and a separate visible list, and getCount, getItem and getView read only the visible one.
 * DistributorNameFilter scores each distributor's name and code against the query words through an
 * Accumulator. It keeps those scoring above zero, sorts them and hands the resulting list to
 * publishResults, which swaps it in and refreshes the view. Rows reuse a view holder, hide every
 * field before showing the ones the distributor has, and load its image with Picasso.
 */
package app.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.Accumulator;
import app.visit2.CircleTransform;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.ScoredDistributor;

public class DistributorAdapter extends ArrayAdapter<DistributorDTO> {

    private Context context;
    /**
     * Unfiltered source list. Every filter pass scores against it, and an empty query publishes
     * this same list object.
     */
    private List<DistributorDTO> allItems;
    /**
     * Currently shown list. It starts as the same list as allItems and is replaced on each
     * publishResults.
     */
    private List<DistributorDTO> items;
    private DistributorNameFilter distributorFilter;
    private LayoutInflater inflater;

    public DistributorAdapter(Context context, List<DistributorDTO> items) {
        super(context, R.layout.listitem_distributor, items);
        this.context = context;
        this.items = items;
        this.allItems = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null input list becomes one empty list shared by both fields, so getCount returns 0
        // instead of throwing.
        if(this.items == null) {
            this.items = this.allItems = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Counts the filtered list, not the list given to the ArrayAdapter constructor, so
        // filtering changes what the list view sees.
        return this.items.size();
    }

    @Override
    public DistributorDTO getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after filtering the same distributor can report a
        // different id.
        return position;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created once and reused, so every caller shares the same filter instance.
        if (distributorFilter == null) {
            distributorFilter = new DistributorNameFilter();
        }
        return distributorFilter;
    }

    public class DistributorNameFilter extends Filter {

        /**
         * Feeds name and code to an Accumulator built from the query words. A null distributor
         * adds nothing, so the result is whatever total the fresh Accumulator reports.
         */
        private double scoreMatch(DistributorDTO distributor,String[] words) {

            Accumulator accumulator = new Accumulator(words);
            if(distributor != null) {
                accumulator.accumulate(distributor.getName(), distributor.getCode());
            }
            return accumulator.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence filterStr) {

            FilterResults results = new FilterResults();
            List<DistributorDTO> values;
            // A null or empty query skips scoring and restores the full list.
            if (filterStr == null || filterStr.length() == 0) {
                values = allItems;
                results.values = allItems;
            } else {
                List<ScoredDistributor> scoredDistributors = new ArrayList<>();
                // Splitting on a single space turns "abc 12" into the words abc and 12, while two
                // spaces in a row add an empty word between them.
                String[] words = filterStr.toString().split(" ");
                for(DistributorDTO distributor : allItems) {
                    double score = scoreMatch(distributor,words);
                    // Only distributors scoring above zero survive; the rest are dropped, not just
                    // pushed down.
                    if(StringUtils2.isGreaterThan(score,0D)) {
                        scoredDistributors.add(new ScoredDistributor(distributor, score));
                    }
                }
                // Orders by ScoredDistributor's natural ordering before the scores are stripped
                // off again.
                Collections.sort(scoredDistributors);

                values = Accumulator.collectValues(scoredDistributors);
                results.values = values;
            }
            results.count = values.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering returns, so replacing
            // items here sets what the list reads next.
            items = (List<DistributorDTO>) results.values;
            if(items == null) {
                items = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unnecessary calls
        // to findViewById() on each row.
        DistributorViewHolder holder;
        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_distributor, null);
            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new DistributorViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_distributor);
            holder.name = (TextView) convertView.findViewById(R.id.tv_distributor_name);
            holder.code = (TextView) convertView.findViewById(R.id.tv_distributor_code);
            holder.type = (TextView) convertView.findViewById(R.id.tv_distributor_type);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (DistributorViewHolder) convertView.getTag();
        }
        // Bind the data efficiently with the holder.
        DistributorDTO distributor = getItem(position);

        // Recycled rows still carry the previous distributor's visibility and image, so every
        // field is hidden and the default icon restored before binding.
        holder.name.setVisibility(View.GONE);
        holder.code.setVisibility(View.GONE);
        holder.type.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.ic_distributor);

        if(distributor != null) {
            if (StringUtils2.isNotEmpty(distributor.getName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(String.format("%s", distributor.getName()));
            }
            if (StringUtils2.isNotEmpty(distributor.getCode())) {
                holder.code.setVisibility(View.VISIBLE);
                // The code is inserted into the distributor_code_tv format string rather than
                // shown raw.
                String formattedCode = String.format(convertView.getResources().getString(R.string.distributor_code_tv), distributor.getCode());
                holder.code.setText(formattedCode);
            }
            if(distributor.getDistributorType() != null && StringUtils2.isNotEmpty(distributor.getDistributorType().getName())) {
                holder.type.setVisibility(View.VISIBLE);
                String type = distributor.getDistributorType().getName();
                if(StringUtils2.isNotEmpty(type)) {
                    String formattedType = DialogUtil.getFormattedString(
                            this.context,
                            R.string.distributor_type_tv,
                            type
                    );
                    holder.type.setText(formattedType);
                }
            }
            // Picasso loads the URL built from the image field asynchronously. It shows the
            // default icon while loading and if loading fails, and applies CircleTransform to the
            // result.
            Picasso
                    .get()
                    .load(StringUtils2.toImageUrl(distributor.getImage()))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_distributor))
                    .error(context.getResources().getDrawable(R.drawable.ic_distributor))
                    .transform(new CircleTransform())
                    .into(holder.image);
        }

        return convertView;
    }

    /**
     * Caches the four child views of a row; it is stored as the row's tag when the row is
     * inflated.
     */
    class DistributorViewHolder {
        ImageView image;
        TextView name;
        TextView code;
        TextView type;
    }
}
