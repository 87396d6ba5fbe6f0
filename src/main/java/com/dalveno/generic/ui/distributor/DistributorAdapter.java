/*
 * Binds a list of distributors into cards that show image, distance, last order and visit state,
 * and routes taps to the check-in, order, history, detail and selection flows. Every decision
 * about what is allowed goes to DistributorViewModel, using the current location pushed in through
 * setLocation. setDistributors stores the full list, and the Filterable filter ranks that list
 * against keywords and publishes the result through setItems, which replaces what the adapter
 * shows. A check-in that passes the location and distance checks is handed to the action listener,
 * and checkIn records a check-in through the view model and may then open the order flow.
 */
package com.dalveno.generic.ui.distributor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Accumulator;

import app.model2.Distributor;

import app.visit2.AmountFormatter;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.menu.MenuItem2;
import common.ScoredDistributor;

import mapper.DistributorMapper;

import databinding.ItemDistributorListBinding;

/**
 * Two lists are kept: distributors is what is displayed and counted by getItemCount, while
 * filteredDistributors is the full list from setDistributors that the filter searches.
 */
public class DistributorAdapter extends RecyclerView.Adapter<DistributorAdapter.DistributorViewHolder> implements Filterable {

    private final Context context;
    private List<Distributor> distributors = new ArrayList<>();
    private final DistributorViewModel viewModel;
    private OnDistributorClickListener clickListener;
    private OnDistributorActionListener actionListener;
    /**
     * Current position of the device; both start at 0.0 and are replaced by setLocation, and they
     * feed every distance and check-in decision made during binding.
     */
    private Double latitude;
    private Double longitude;
    private List<Distributor> filteredDistributors = new ArrayList<>();
    /**
     * Created lazily by getFilter and then reused for later searches.
     */
    private DistributorFilter filter;
    /**
     * When engagement is disabled only the check-in icon is hidden and the select button is left
     * as it was; otherwise exactly one of the two shows, check-in for an unvisited card and
     * selection for a visited one.
     */
    private void setActionsVisibility(final DistributorViewHolder holder, final boolean visited) {
        if (!this.viewModel.isEngagementEnabled()) {
            holder.binding.ivCheckIn.setVisibility(View.GONE);
            return;
        }
        holder.binding.ivCheckIn.setVisibility(
                visited ? View.GONE : View.VISIBLE);
        holder.binding.btnSelect.setVisibility(
                visited ? View.VISIBLE : View.GONE);
    }

    public DistributorAdapter(
            Context context, DistributorViewModel viewModel) {
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Enabled state uses the list button background with primary text, disabled state uses
     * gray-white with light gray text; only the look changes, the click listener stays attached.
     */
    private void tintButton(TextView textView, boolean condition) {
        ColorStateList list =
                ColorStateList.valueOf(
                        context
                                .getResources()
                                .getColor(
                                        condition
                                                ? R.color.colorCustomerListButtonBackground
                                                : R.color.colorGrayWhite));
        ViewCompat.setBackgroundTintList(textView, list);
        textView.setTextColor(
                context
                        .getResources()
                        .getColor(condition ?
                                R.color.colorPrimary :
                                R.color.colorLightGray));
    }


    /**
     * Null becomes an empty list so getItemCount and onBindViewHolder never see null; every card
     * is redrawn.
     */
    private void setItems(List<Distributor> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.distributors = items;
        notifyDataSetChanged();
    }

    /**
     * Opens the order list in history mode, passing the distributor as a DTO under the same key
     * that openOrderFlow uses.
     */
    private void openOrderHistory(final Distributor distributor) {
        if (distributor == null) {
            return;
        }
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("IS_PRIMARY_ORDER", true);
        intent.putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_DISTRIBUTOR");
        intent.putExtra("DISTRIBUTOR_DETAILS_KEY", DistributorMapper.toDto(distributor));
        context.startActivity(intent);
    }

    /**
     * Runs the check-in gate in order: permission and engagement rules from the view model, then
     * the device location, then the distance limit. The first gate fails silently, the later ones
     * show a message and stop. Only when all pass is the action listener told, with openActions
     * passed through unchanged.
     */
    private void tryCheckIn(Distributor distributor, boolean openActions) {
        if ((distributor == null) || !this.viewModel.isEngagementAllowed(distributor)) {
            return;
        }
        boolean locationMissing = StringUtils2.isLocationMissing(latitude, longitude);

        if (locationMissing) {
            DialogUtil.showMessage(
                    context, R.string.user_attendance_location_validation);
            return;
        }
        boolean withinAllowedDistance = this.viewModel.isWithinAllowedDistance(distributor, latitude, longitude);

        if (!withinAllowedDistance) {
            // The limit in the message is truncated to a whole number, so 250.8 shows as 250, and
            // a null limit shows 0.
            Double maxDistance = this.viewModel.getMaxDistance();
            DialogUtil.showMessage(context,
                    DialogUtil.formatString(
                                    context,
                                    R.string.max_allowed_distance_validation,
                                    maxDistance != null ? maxDistance.intValue() : 0));
            return;
        }

        if (actionListener != null) {
            actionListener.onAction(distributor, openActions);
        }
    }

    /**
     * Order button path, which needs order-create permission. An unvisited distributor goes
     * through check-in first when the view model asks for actions after check-in, with openActions
     * true; in every other case the order flow opens at once.
     */
    private void onCheckInClick(final Distributor distributor) {
        if ((distributor == null) || !this.viewModel.isPrimaryOrderCreate()) {
            return;
        }

        boolean visitedDistributor = this.viewModel.isVisitedDistributor(distributor.getId());
        if (!visitedDistributor && this.viewModel.isShowActionsAfterCheckIn()) {
            tryCheckIn(distributor, true);
        } else {
            openOrderFlow(distributor);
        }
    }


    /**
     * True only when the stored last visit date parses and falls on today's calendar day; an
     * unparseable date counts as not visited.
     */
    private boolean isVisitedToday(final Distributor distributor) {
        if (distributor == null || (StringUtils2.isNullOrEmpty(distributor.getLastVisitDate()))) {
            return false;
        }
        Calendar lastVisit = DateUtils.parseDate(distributor.getLastVisitDate());
        return (lastVisit != null && DateUtils.isSameDay(lastVisit, Calendar.getInstance()));
    }

    /**
     * Navigation needs an Activity to find the nav host view, so any other context is ignored; the
     * details screen receives only the distributor id.
     */
    private void openDistributorDetails(final Distributor distributor, final View view) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        if (distributor == null) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putLong("DISTRIBUTOR_ID_KEY", distributor.getId());

        NavController navController =
                Navigation.findNavController(((Activity) this.context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_distributor_details, bundle);
    }

    private void onHistoryClick(final Distributor distributor, final View view) {
        openOrderHistory(distributor);
    }

    /**
     * The icon path passes openActions false, so a passing check-in here never asks for the order
     * flow.
     */
    private void onCheckInButtonClick(final Distributor distributor, final View view) {
        tryCheckIn(distributor, false);
    }

    /**
     * Forwarded without checks; with no registered listener the tap does nothing.
     */
    private void onSelectClick(Distributor distributor, View view) {
        if (this.clickListener != null) {
            this.clickListener.onClick(distributor);
        }
    }

    private void onOrderClick(final Distributor distributor, final View view) {
        this.onCheckInClick(distributor);
    }

    /**
     * Starts HomeActivity with AS_MIDDLEWARE set and a menu item that names the order product
     * destination; the menu item carries its own bundle with the distributor DTO and the primary
     * flag.
     */
    private void openOrderFlow(final Distributor distributor) {
        DistributorDTO distributorDTO = DistributorMapper.toDto(distributor);
        Intent intent = new Intent(context, HomeActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("DISTRIBUTOR_DETAILS_KEY", distributorDTO);
        bundle.putBoolean("IS_PRIMARY", true);
        MenuItem2 menu = new MenuItem2(R.string.customer_menu_add_order, R.drawable.ic_create_order_icon, R.id.dest_order_product_list_grid_view_tp_discount, bundle);

        Bundle menuActionBundle = new Bundle();
        menuActionBundle.putBoolean("AS_MIDDLEWARE", true);
        menuActionBundle.putSerializable("MIDDLEWARE_BUNDLE", menu);
        intent.putExtras(menuActionBundle);
        context.startActivity(intent);
    }

    /**
     * Visited state here comes from the stored engagement preference, not from the last visit
     * date. Every listener is set again on each bind because card views are recycled between
     * distributors.
     */
    private void bindButtons(DistributorViewHolder holder, Distributor distributor) {
        holder.binding.ivOrderHistory.setVisibility(this.viewModel.isPrimaryOrderView() ? View.VISIBLE : View.GONE);
        holder.binding.ivOrderHistory.setOnClickListener((v) -> onHistoryClick(distributor, v));
        boolean visitedDistributor =
                (distributor != null)
                        && this.viewModel.isVisitedDistributor(
                                distributor.getId());
        setActionsVisibility(holder, visitedDistributor);
        // The check-in tint is refreshed only while the icon can show, since a visited card hides
        // it.
        if (!visitedDistributor) {
            boolean checkInAllowed = this.viewModel.isCheckInAllowed(distributor, latitude, longitude);
            tintCheckIcon(holder.binding.ivCheckIn, checkInAllowed);
        }
        holder.binding.ivCheckIn.setOnClickListener((v) -> onCheckInButtonClick(distributor, v));
        holder.binding.btnSelect.setOnClickListener((v) -> onSelectClick(distributor, v));
        holder.binding.tvOrder.setVisibility(this.viewModel.isPrimaryOrderCreate() ? View.VISIBLE : View.GONE);
        // The order button is only tinted by canShowActions and stays clickable; onCheckInClick
        // makes its own checks on tap.
        boolean canShowActions = this.viewModel.canShowActions(distributor, latitude, longitude);
        tintButton(holder.binding.tvOrder, canShowActions);
        holder.binding.tvOrder.setOnClickListener((v) -> onOrderClick(distributor, v));
    }

    private void bindDistance(final DistributorViewHolder holder, final Distributor distributor) {
        // A null distance, including the one given for a null distributor, hides the whole
        // distance row.
        Double distance = distributor == null ? null : StringUtils2.distanceBetween(distributor.getLatitude(), latitude, distributor.getLongitude(), longitude);
        if (distance == null) {
            holder.binding.layoutDistance.setVisibility(View.GONE);
        } else {
            holder.binding.layoutDistance.setVisibility(View.VISIBLE);
            Double maxDistance = this.viewModel.getMaxDistance();
            // No limit, either null or the MAX_VALUE value from computeMaxDistance, counts as
            // allowed and shows green; otherwise a distance past the limit shows red.
            boolean visitAllowed = (maxDistance == null) || (maxDistance == Double.MAX_VALUE) || (distance <= maxDistance);
            holder.binding.tvDistance.setTextColor(
                    context
                            .getResources()
                            .getColor(visitAllowed ? R.color.colorGreen : R.color.colorRed));
            String unit;
            int res;
            // Above 1000 the value is shown in kilometres truncated toward zero, at or below 1000
            // in rounded metres: 1999.0 gives 1 km, 1000.0 gives 1000 m, 999.6 gives 1000 m.
            if (distance > 1000.0) {
                int kilometer = (int) (distance / 1000.0);
                unit = String.valueOf(kilometer);
                res = R.string.distance_in_km;
            } else {
                long len = Math.round(distance.doubleValue());
                unit = String.valueOf(len);
                res = R.string.distance_in_meter;
            }
            String distanceText =
                    DialogUtil.getFormattedString(
                            context,
                            res, unit);
            holder.binding.tvDistance.setText(distanceText);
        }
    }

    private void bindLastOrder(final DistributorViewHolder holder, final Distributor distributor) {
        // Without order-create permission the three last-order views are hidden and keep whatever
        // text they held.
        boolean orderCreateAllowed = this.viewModel.isPrimaryOrderCreate();
        holder.binding.tvLastOrderDate.setVisibility(orderCreateAllowed ? View.VISIBLE : View.GONE);
        holder.binding.tvLastOrderLabel.setVisibility(orderCreateAllowed ? View.VISIBLE : View.GONE);
        holder.binding.tvLastOrderAmount.setVisibility(orderCreateAllowed ? View.VISIBLE : View.GONE);
        if (!orderCreateAllowed) {
            return;
        }

        String lastOrderDate = distributor == null ? null : distributor.getLastOrderDate();

        // No last order shows the empty label and clears the amount, since a recycled view may
        // still hold another distributor's amount.
        if (StringUtils2.isNullOrEmpty(lastOrderDate)) {
            holder.binding.tvLastOrderDate.setText(R.string.customer_last_order_empty);
            holder.binding.tvLastOrderAmount.setText("");
        } else {
            Calendar date = DateUtils.parseDate(lastOrderDate);
            String orderDate = DateUtils.formatDisplayDate(date);
            holder.binding.tvLastOrderDate.setText(orderDate);

            // A null amount leaves the amount line blank even though a date is shown.
            Double orderAmount = distributor.getLastOrderAmount();
            String amount = "";
            if (orderAmount != null) {
                amount =
                        DialogUtil.getFormattedString(
                                context,
                                R.string.common_taka_tv,
                                AmountFormatter.format(orderAmount));
            }
            holder.binding.tvLastOrderAmount.setText(amount);
        }
    }

    /**
     * Unlike the buttons, the card background follows the last visit date, so a card can look
     * visited today while its buttons follow the stored engagement.
     */
    private void bindCardBackground(final DistributorViewHolder holder, final Distributor distributor) {
        boolean visitedToday = this.isVisitedToday(distributor);

        holder
                .binding.layoutCard.setBackgroundResource(visitedToday ? R.drawable.customer_list_card_background_visited :
                        R.drawable.customer_list_card_background);
    }

    /**
     * Same colour rule as tintButton, applied to an image: both the background and the drawable
     * are tinted.
     */
    private void tintCheckIcon(ImageView imageView, boolean condition) {
        ColorStateList list =
                ColorStateList.valueOf(
                        context
                                .getResources()
                                .getColor(
                                        condition
                                                ? R.color.colorCustomerListButtonBackground
                                                : R.color.colorGrayWhite));
        ViewCompat.setBackgroundTintList(imageView, list);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(context.getResources().getColor(condition ? R.color.colorPrimary : R.color.colorLightGray)));
    }

    /**
     * Stores the list both as the filter source and as the displayed list, so results of an
     * earlier search are replaced until the filter runs again.
     */
    public void setDistributors(List<Distributor> distributors) {
        if (distributors == null) {
            distributors = new ArrayList<>();
        }
        this.filteredDistributors = distributors;
        setItems(distributors);
    }

    public void setOnClickListener(OnDistributorClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setOnActionListener(OnDistributorActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    /**
     * Redraws every card because distances, colours and check-in tints all depend on the location.
     */
    public void setLocation(final Double latitude, final Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new DistributorFilter();
        }
        return this.filter;
    }

    public interface OnDistributorClickListener {
        void onClick(final Distributor distributor);
    }

    @Override
    public int getItemCount() {
        return this.distributors.size();
    }

    /**
     * Stores the engagement preference with the current location, stamps the last visit date as
     * now, persists the visit and redraws. The stored preference makes isVisitedDistributor true
     * for this distributor and makes isEngagementAllowed refuse all others until it is cleared.
     */
    public void checkIn(final Distributor distributor, final boolean openActions) {
        if (distributor == null) {
            return;
        }
        // Runs before the redraw so that rebinding already sees this distributor as visited.
        this.viewModel.saveCheckIn(distributor.getId(), latitude, longitude);
        distributor.setLastVisitDate(DateUtils.format(Calendar.getInstance()));
        this.viewModel.saveVisit(distributor);
        notifyDataSetChanged();
        if (openActions) {
            openOrderFlow(distributor);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull DistributorViewHolder holder, int position) {
        // The item may be null; every bind helper below accepts a null distributor.
        final Distributor distributor = distributors.get(position);
        final boolean hasImages = distributor != null && StringUtils2.isNotEmpty(distributor.getImage());

        holder.binding.setDistributor(distributor);
        // Applies the data binding now, so the views show this distributor before the manual
        // changes below rather than on a later frame.
        holder.binding.executePendingBindings();

        if (hasImages) {
            // Removes a placeholder tint a recycled view may carry, so the loaded photo is not
            // coloured.
            ImageViewCompat.setImageTintList(holder.binding.ivImage, null);
            Picasso
                    .get()
                    .load(StringUtils2.toImageUrl(distributor.getImage()))
                    .error(R.drawable.baseline_sync_problem_24)
                    .into(holder.binding.ivImage);
        } else {
            // Cancels a load still pending for this recycled view so it cannot replace the
            // placeholder later.
            Picasso.get().cancelRequest(holder.binding.ivImage);
            holder.binding.ivImage.setImageResource(R.drawable.ic_distributor_v4);
            ImageViewCompat.setImageTintList(
                    holder.binding.ivImage,
                    ColorStateList.valueOf(context.getResources().getColor(R.color.colorGrayWhite)));
        }

        bindButtons(holder, distributor);
        bindDistance(holder, distributor);
        bindCardBackground(holder, distributor);
        bindLastOrder(holder, distributor);
        holder.itemView.setOnClickListener((v) -> openDistributorDetails(distributor, v));
    }


    @NonNull
    @Override
    public DistributorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemDistributorListBinding binding =
                DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.item_distributor_list,
                        parent,
                        false);
        return new DistributorViewHolder(binding);
    }

    public static class DistributorViewHolder extends RecyclerView.ViewHolder {

        /**
         * All view access for a card goes through this generated binding.
         */
        final ItemDistributorListBinding binding;

        public DistributorViewHolder(final ItemDistributorListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Always searches filteredDistributors, the full list, never the list on screen, so both
     * narrowing and widening the query work.
     */
    public class DistributorFilter extends Filter {

        /**
         * Feeds name, code, address, phone and owner name into an Accumulator built from the
         * keywords; a null distributor gets the total with no fields added.
         */
        private double score(Distributor distributor, String[] keyWords) {
            Accumulator accumulator = new Accumulator(keyWords);
            if (distributor == null) {
                return accumulator.getTotal();
            }
            accumulator
                    .accumulate(distributor.getName(),
                            distributor.getCode(),
                            distributor.getAddress(),
                            distributor.getPhone(),
                            distributor.getOwnerName());

            return accumulator.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Distributor> tempList = null;
            // Null or empty text returns the full list itself, not a copy.
            if ((constraint == null) || (constraint.length() == 0)) {
                results.values = filteredDistributors;
                tempList = filteredDistributors;
            } else {
                List<ScoredDistributor> scoredObjects = new ArrayList<>();
                // Splitting on a single space keeps empty keywords between repeated spaces, so "a
                // b" gives "a", "" and "b".
                String[] keyWords = constraint.toString().split(" ");
                for (Distributor distributor : filteredDistributors) {

                    double score = score(distributor, keyWords);
                    // Only distributors scoring above zero are kept; they are sorted by
                    // ScoredDistributor's natural order and then collected back into distributors.
                    if (StringUtils2.isGreaterThan(score, 0.0)) {
                        ScoredDistributor scoredObject = new ScoredDistributor(distributor, score);
                        scoredObjects.add(scoredObject);
                    }
                }
                Collections.sort(scoredObjects);
                tempList = Accumulator.collectValues(scoredObjects);
                results.values = tempList;
            }
            results.count = tempList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Filter runs this on the main thread; it replaces the displayed list and leaves
            // filteredDistributors unchanged.
            setItems((List<Distributor>) results.values);
        }
    }

    /**
     * Receives a distributor that passed every gate in tryCheckIn, with openActions true when the
     * tap came from the order button.
     */
    public interface OnDistributorActionListener {
        void onAction(Distributor distributor, boolean openActions);
    }
}
