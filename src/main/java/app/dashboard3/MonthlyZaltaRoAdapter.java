/*
 * Lists monthly plan entries in a RecyclerView, building each row from a MonthlyZaltaRoDetails
 * record. setMonthlyPlans replaces the list and redraws all rows; onBindViewHolder then turns the
 * market, distributor, tour type, work-with users and comment into styled label-and-value lines
 * through DialogUtil.buildSpannedText, and hides each line whose data is absent. Rows inflate the
 * dashboard_v3_todays_pjp_item layout.
 */
package app.dashboard3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.MonthlyZaltaRoDetails;

import java.util.ArrayList;
import java.util.List;

import app.text.TextSpan;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.databinding.TodaysPjpItemBinding;

public class MonthlyZaltaRoAdapter extends RecyclerView.Adapter<MonthlyZaltaRoAdapter.MonthlyZaltaRoViewHolder> {

    /**
     * Never null after construction or setMonthlyPlans; indexed by row position.
     */
    private List<MonthlyZaltaRoDetails> monthlyPlans;
    /**
     * Used for the label strings and handed to buildSpannedText with each span list.
     */
    private Context context;

    public MonthlyZaltaRoAdapter(Context context) {
        this.monthlyPlans = new ArrayList<>();
        this.context = context;
    }

    @Override
    public MonthlyZaltaRoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TodaysPjpItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.dashboard_v3_todays_pjp_item, parent, false);
        return new MonthlyZaltaRoAdapter.MonthlyZaltaRoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MonthlyZaltaRoViewHolder holder, int position) {
        MonthlyZaltaRoDetails monthlyZaltaRoDetails = monthlyPlans.get(position);
        List<TextSpan> textSpans;
        // Flushes any pending binding updates on this reused holder before the text views are set
        // directly below.
        holder.binding.executePendingBindings();
        // Each block builds one line of spans: a label and colon in gray, a space, the value in
        // black with the third TextSpan argument true, then for market and distributor a space and
        // the code in light gray parentheses, so a market reads like "<solnoTo name>: <market
        // name> (<code>)".
        if (monthlyZaltaRoDetails.getMarket() != null) {
            textSpans = new ArrayList<>();
            // The market's label is the name of its getSolnoTo() object, not a string resource, so
            // that object must be non-null whenever a market is present.
            textSpans.add(new TextSpan(monthlyZaltaRoDetails.getMarket().getSolnoTo().getName(), R.color.colorTextGray, false));
            textSpans.add(new TextSpan(":", R.color.colorTextGray, false));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan(monthlyZaltaRoDetails.getMarket().getName(), R.color.colorTextBlack, true));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan("(" + monthlyZaltaRoDetails.getMarket().getCode() + ")", R.color.colorTextGrayLight, false));
            holder.binding.tvMarket.setText(DialogUtil.buildSpannedText(context, textSpans.toArray(new TextSpan[0])));
        }
        if (monthlyZaltaRoDetails.getDistributor() != null) {
            textSpans = new ArrayList<>();
            textSpans.add(new TextSpan(context.getResources().getString(R.string.distributor), R.color.colorTextGray, false));
            textSpans.add(new TextSpan(":", R.color.colorTextGray, false));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan(monthlyZaltaRoDetails.getDistributor().getName(), R.color.colorTextBlack, true));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan("(" + monthlyZaltaRoDetails.getDistributor().getCode() + ")", R.color.colorTextGrayLight, false));
            holder.binding.tvDistributor.setText(DialogUtil.buildSpannedText(context, textSpans.toArray(new TextSpan[0])));
        }

        if (monthlyZaltaRoDetails.getTourType() != null) {
            textSpans = new ArrayList<>();
            textSpans.add(new TextSpan(context.getResources().getString(R.string.tour_type), R.color.colorTextGray, false));
            textSpans.add(new TextSpan(":", R.color.colorTextGray, false));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan(monthlyZaltaRoDetails.getTourType().getName().trim(), R.color.colorTextBlack, true));
            holder.binding.tvTourType.setText(DialogUtil.buildSpannedText(context, textSpans.toArray(new TextSpan[0])));
        }
        // Computed once and reused for visibility below, so the work-with text and its view state
        // always agree.
        boolean areThereTourUsers = StringUtils2.isNotEmpty(monthlyZaltaRoDetails.getTourWithUsers());
        if (areThereTourUsers) {
            List<String> list;
            list = new ArrayList<>();
            // Joins users as trimmed "name (code)" entries separated by commas, e.g. two users
            // give "A (1), B (2)".
            for (MonthlyZaltaRoDetails.TourUser tourUser : monthlyZaltaRoDetails.getTourWithUsers()) {
                list.add(tourUser.getName().trim() + " " + "("
                        + tourUser.getCode() + ")");
            }
            String usersString = String.join(", ", list);
            textSpans = new ArrayList<>();
            textSpans.add(new TextSpan(context.getResources().getString(R.string.tour_plan_work_with), R.color.colorTextGray, false));
            textSpans.add(new TextSpan(":", R.color.colorTextGray, false));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan(usersString, R.color.colorTextBlack, true));
            holder.binding.tvWorkWith.setText(DialogUtil.buildSpannedText(context, textSpans.toArray(new TextSpan[0])));
        }
        // Text is set for any non-null comment, but visibility below checks hasText instead, so a
        // comment that fails that check is set yet hidden.
        if (monthlyZaltaRoDetails.getComment() != null) {
            textSpans = new ArrayList<>();
            textSpans.add(new TextSpan(context.getResources().getString(R.string.common_comment), R.color.colorTextGray, false));
            textSpans.add(new TextSpan(":", R.color.colorTextGray, false));
            textSpans.add(new TextSpan(" "));
            textSpans.add(new TextSpan(monthlyZaltaRoDetails.getComment().trim(), R.color.colorTextBlack, true));
            holder.binding.tvComment.setText(DialogUtil.buildSpannedText(context, textSpans.toArray(new TextSpan[0])));
        }
        // Visibility is set on every bind, after the text, because holders are reused: a field
        // that is null for this row keeps the previous row's text, and hiding the view keeps that
        // stale text off screen.
        holder.binding.tvMarket.setVisibility((monthlyZaltaRoDetails.getMarket() != null) ? View.VISIBLE : View.GONE);
        holder.binding.tvDistributor.setVisibility((monthlyZaltaRoDetails.getDistributor() != null) ? View.VISIBLE : View.GONE);
        holder.binding.tvTourType.setVisibility((monthlyZaltaRoDetails.getTourType() != null) ? View.VISIBLE : View.GONE);
        holder.binding.tvWorkWith.setVisibility((areThereTourUsers) ? View.VISIBLE : View.GONE);
        holder.binding.tvComment.setVisibility((!StringUtils2.hasText(monthlyZaltaRoDetails.getComment())) ? View.GONE : View.VISIBLE);
    }

    public void setMonthlyPlans(List<MonthlyZaltaRoDetails> monthlyPlans) {
        // Kept by reference; null becomes an empty list so getItemCount and onBindViewHolder never
        // see null.
        this.monthlyPlans = monthlyPlans;
        if (monthlyPlans == null) {
            this.monthlyPlans = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.monthlyPlans.size();
    }

    public static class MonthlyZaltaRoViewHolder extends RecyclerView.ViewHolder {
        TodaysPjpItemBinding binding;

        public MonthlyZaltaRoViewHolder(TodaysPjpItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
