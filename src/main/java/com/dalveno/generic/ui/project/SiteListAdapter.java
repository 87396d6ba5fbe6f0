/*
 * Shows a list of sites as cards with image, date, distance from the user and select or edit
 * buttons, and supports ranked free-text search over them. setFilteredItems stores the base list
 * and displays it in full. SiteFilter scores that base list against the query and publishes the
 * ranked matches into items, which is the list actually bound. setPermissions and setUserLocation
 * store the state that the bind helpers read, then rebind every row. Tapping a card opens the site
 * details destination with the site id.
 */
package com.dalveno.generic.ui.project;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Accumulator;
import app.model2.Site;
import app.visit2.DateUtils;
import app.visit2.EngagementHelper;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.ScoredItem;

import databinding.SiteListItemBinding;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder>
    implements Filterable {
  private final Context context;
  /**
   * Rows currently displayed; replaced wholesale by setItems, either from setFilteredItems or from
   * filter results.
   */
  private List<Site> items = new ArrayList<>();
  /**
   * Source list that SiteFilter searches; an empty query returns this list unchanged.
   */
  private List<Site> filteredItems = new ArrayList<>();
  private SiteFilter filter;
  private boolean canSelect;
  /**
   * Id of the already selected site; its row shows the edit button instead of select.
   */
  private Long selectedSiteId;
  private SiteActionListener actionListener;

  public SiteListAdapter(Context context) {
    this.context = context;
  }

  private Double userLatitude;
  private Double userLongitude;
  private Double distanceLimit;
  private boolean highlightDistance;
  private boolean canEdit;

  /**
   * Hides the distance label when the site, the user position or the site position is missing, or
   * when no distance can be computed. Otherwise it shows the distance coloured by the limit check.
   */
  private void bindDistance(SiteViewHolder holder, Site site) {
    if (site == null || StringUtils2.isMissingLocation(userLatitude, userLongitude)
        || StringUtils2.isMissingLocation(site.getLatitude(), site.getLongitude())) {
      holder.binding.tvDistance.setVisibility(View.GONE);
      return;
    }
    Double distance =
        StringUtils2.distanceBetween(site.getLatitude(), userLatitude, site.getLongitude(),
            userLongitude);
    if (distance == null) {
      holder.binding.tvDistance.setVisibility(View.GONE);
      return;
    }
    // Values of 1000 or more are divided by 1000 and use the distance_k_m string, so 1500 is shown
    // as 1.5. Smaller values such as 999 use the plain distance string unchanged.
    String suffix = distance >= 1000 ? context.getString(R.string.distance_k_m, (distance / 1000)) : context.getString(R.string.distance, distance);
    holder.binding.tvDistance.setText(suffix);
    holder.binding.tvDistance.setVisibility(View.VISIBLE);
    // Green when EngagementHelper.isWithinLimit accepts the distance against distanceLimit, red
    // otherwise.
    boolean isWithinLimit =
        EngagementHelper.isWithinLimit(distanceLimit, site.getLatitude(), site.getLongitude(),
            userLatitude, userLongitude, highlightDistance);
    holder.binding.tvDistance.setTextColor(
        ContextCompat.getColor(context, isWithinLimit ? R.color.colorGreen : R.color.colorRed));
  }

  /**
   * Sets the visibility of both buttons in every branch, because recycled views keep whatever
   * state a previous site left on them.
   */
  private void bindActions(SiteViewHolder holder, Site site) {
    if (site == null || actionListener == null) {
      holder.binding.btnSelect.setVisibility(View.GONE);
      holder.binding.btnEdit.setVisibility(View.GONE);
      return;
    }
    // The explicit null check means a null selectedSiteId never marks a row as selected.
    boolean isSelectedSite =
        StringUtils2.isSameId(selectedSiteId, site.getId()) && selectedSiteId != null;
    if (isSelectedSite) {
      holder.binding.btnSelect.setVisibility(View.GONE);
      holder.binding.btnEdit.setVisibility(View.VISIBLE);
      holder.binding.btnEdit.setOnClickListener(v -> onEditClicked(site, v));
    } else if (!EngagementHelper.isEligibleFinal(canSelect, distanceLimit, site.getLatitude(),
        site.getLongitude(), canEdit, selectedSiteId, site.getId())) {
      // Sites that isEligibleFinal rejects get neither button.
      holder.binding.btnSelect.setVisibility(View.GONE);
      holder.binding.btnEdit.setVisibility(View.GONE);
    } else {
      boolean isWithinLimit =
          EngagementHelper.isWithinLimit(distanceLimit, site.getLatitude(), site.getLongitude(),
              userLatitude, userLongitude, highlightDistance);
      holder.binding.btnSelect.setVisibility(View.VISIBLE);
      holder.binding.btnEdit.setVisibility(View.GONE);
      // Within the limit, select is enabled with the normal background and a black icon. Outside
      // the limit it shows the disabled background and a white icon.
      if (isWithinLimit) {
        holder.binding.btnSelect.setBackgroundResource(R.drawable.customer_list_action_background);
        ImageViewCompat.setImageTintList(holder.binding.btnSelect,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorBlack)));
        holder.binding.btnSelect.setEnabled(true);
        holder.binding.btnSelect.setOnClickListener(v -> onSelectClicked(site, v));
      } else {
        holder.binding.btnSelect.setBackgroundResource(
            R.drawable.customer_list_action_background_disabled);
        ImageViewCompat.setImageTintList(holder.binding.btnSelect,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite)));
        // Clearing the listener stops a recycled button from still firing the select action for a
        // previously bound site.
        holder.binding.btnSelect.setOnClickListener(null);
        holder.binding.btnSelect.setClickable(true);
        holder.binding.btnSelect.setEnabled(false);
      }
    }
  }

  /**
   * Parses and reformats the date. If the formatted result is empty, the raw string is shown
   * instead. The date row is hidden when there is no date.
   */
  private void bindDate(SiteViewHolder holder, Site site) {
    String date = site != null ? site.getDate() : null;
    if (StringUtils2.isNotEmpty(date)) {
      String formattedDate = DateUtils.formatDate(DateUtils.parseDate(date));
      holder.binding.tvDate.setText(
          StringUtils2.isNotEmpty(formattedDate) ? formattedDate : date);
      holder.binding.layoutDate.setVisibility(View.VISIBLE);
    } else {
      holder.binding.layoutDate.setVisibility(View.GONE);
    }
  }

  // Outlines the card of a site whose date is today.
  private void bindStrokeWidth(SiteViewHolder holder, Site site) {
    boolean isHighlighted = false;
    if (site != null && StringUtils2.isNotEmpty(site.getDate())) {
      String todays = DateUtils.today();
      String siteDate = site.getDate().trim();
      // Only the first 10 characters are compared with DateUtils.today(), so a longer value that
      // includes a time part still matches on its day portion.
      siteDate = siteDate.length() > 10 ? siteDate.substring(0, 10) : siteDate;
      isHighlighted = todays.equals(siteDate);
    }
    // Converts 3 dp to pixels; for example, density 2.0 gives 6 px. Non-highlighted cards are set
    // to 0 explicitly so a recycled card loses its outline.
    int dp = (int) (3 * context.getResources().getDisplayMetrics().density);
    holder.binding.cardView.setStrokeWidth(isHighlighted ? dp : 0);
  }

  private void onEditClicked(Site site, View view) {
    actionListener.onEdit(site);
  }

  private void onSelectClicked(Site site, View view) {
    actionListener.onSelect(site);
  }

  /**
   * Navigation runs only when the adapter was built with an Activity context. site_id is left out
   * of the bundle when the site or its id is null.
   */
  private void onItemClicked(Site site, View view) {
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      if (site != null && site.getId() != null) bundle.putLong("site_id", site.getId());
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_site_details, bundle);
    }
  }

  /**
   * A null list becomes empty so that getItemCount and onBindViewHolder never dereference null.
   */
  private void setItems(List<Site> items) {
    this.items = items;
    if (this.items == null) this.items = new ArrayList<>();
    notifyDataSetChanged();
  }

  /**
   * Created lazily on first use and reused afterwards.
   */
  @Override public Filter getFilter() {
    if (filter == null) filter = new SiteFilter();
    return filter;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(SiteViewHolder holder, int position) {
    Site site = items.get(position);
    holder.binding.setSite(site);
    holder.binding.executePendingBindings();
    // With an image, the placeholder tint is cleared and Picasso loads the URL, with an error
    // drawable as fallback. Without one, any pending request for this view is cancelled so a late
    // load cannot overwrite the tinted placeholder.
    if (site != null && StringUtils2.isNotEmpty(site.getImage())) {
      holder.binding.ivImage.setImageTintList(null);
      Picasso.get()
          .load(StringUtils2.toImageUrl(site.getImage()))
          .error(R.drawable.baseline_sync_problem_24)
          .into(holder.binding.ivImage);
    } else {
      Picasso.get().cancelRequest(holder.binding.ivImage);
      holder.binding.ivImage.setImageResource(R.drawable.ic_project_v2);
      holder.binding.ivImage.setImageTintList(
          ContextCompat.getColorStateList(context, R.color.colorGrayWhite));
    }
    // The lambda captures this row's site, so every rebind replaces the handler.
    holder.itemView.setOnClickListener(view -> onItemClicked(site, view));
    bindDate(holder, site);
    bindDistance(holder, site);
    bindActions(holder, site);
    bindStrokeWidth(holder, site);
  }

  @Override public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    SiteListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
        R.layout.site_list_item, parent, false);
    return new SiteListAdapter.SiteViewHolder(itemBinding);
  }

  public interface SiteActionListener {
    void onEdit(Site site);

    void onSelect(Site site);
  }

  public static class SiteViewHolder extends RecyclerView.ViewHolder {
    SiteListItemBinding binding;

    public SiteViewHolder(SiteListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * Stores the inputs that bindActions and bindDistance read, then rebinds every row so they take
   * effect.
   */
  public void setPermissions(boolean canSelect, boolean canEdit, Long selectedSiteId, Double distanceLimit,
      boolean highlightDistance, SiteActionListener actionListener) {
    this.canSelect = canSelect;
    this.canEdit = canEdit;
    this.selectedSiteId = selectedSiteId;
    this.distanceLimit = distanceLimit;
    this.highlightDistance = highlightDistance;
    this.actionListener = actionListener;
    notifyDataSetChanged();
  }

  /**
   * Replaces the search source and shows it in full, so any previously applied query is no longer
   * reflected until the filter runs again.
   */
  public void setFilteredItems(List<Site> filteredItems) {
    this.filteredItems = filteredItems;
    if (filteredItems == null) this.filteredItems = new ArrayList<>();
    setItems(filteredItems);
  }

  public void setUserLocation(Double userLatitude, Double userLongitude) {
    this.userLatitude = userLatitude;
    this.userLongitude = userLongitude;
    notifyDataSetChanged();
  }

  public class SiteFilter extends Filter {
    /**
     * Android's Filter runs this off the main thread. A null or empty query returns the source
     * list. Otherwise the query is split on single spaces, each site is scored, zero scores are
     * dropped, and the rest are ordered by ScoredItem's own ordering.
     */
    @Override protected FilterResults performFiltering(CharSequence sequence) {
      FilterResults results = new FilterResults();
      List<Site> values;
      if (sequence == null || sequence.length() == 0) {
        values = filteredItems;
        results.values = values;
      } else {
        List<ScoredItem<Site>> sortedItems = new ArrayList<>();
        String[] words = sequence.toString().split(" ");
        for (Site site : filteredItems) {
          double score = matchScore(site, words);
          if (StringUtils2.isNotEqual(score, 0))
            sortedItems.add(new ScoredItem<>(site, score));
        }
        Collections.sort(sortedItems);
        values = Accumulator.collectValues(sortedItems);
        results.values = values;
      }
      results.count = values.size();
      return results;
    }

    /**
     * Runs on the main thread and swaps in the ranked list through setItems.
     */
    @Override protected void publishResults(CharSequence constraint, FilterResults results) {
      setItems((List<Site>) results.values);
    }

    /**
     * Feeds nine text fields of the site to an Accumulator built from the query words. A null site
     * returns a fresh accumulator's total.
     */
    private double matchScore(Site site, String[] words) {
      Accumulator acc = new Accumulator(words);
      if (site != null) acc.accumulate(site.getName(), site.getCode(), site.getAddress(),
          site.getCity(), site.getState(), site.getPostalCode(), site.getPhone(),
          site.getEmail(), site.getNotes());
      return acc.getTotal();
    }
  }
}
