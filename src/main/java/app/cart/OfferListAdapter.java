/*
 * Feeds a list of campaigns into a RecyclerView, with one data-bound row per campaign. The
 * constructor swaps a null list for an empty one. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder sets that row's campaign and attaches a click listener that calls
 * onItemClicked. getItemCount and onBindViewHolder both read the same items list, so the row count
 * and the bound data always agree.
 */
package app.cart;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ProductOfferListContainerItemBinding;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.OfferViewHolder> {

	private Context context;
	private List<CampaignDTO> displayedItems;
	private List<CampaignDTO> items;

	public OfferListAdapter(Context context, List<CampaignDTO> items) {
		this.context = context;
		this.setItems(items);
		// displayedItems starts out as the same list object as items, not a copy.
		this.displayedItems = this.items;
		if (this.displayedItems == null) this.displayedItems = new ArrayList<>();
	}

	private void onItemClicked(View view) {

		Activity activity = (context instanceof Activity) ? (Activity) context : null;
		if (activity == null) {
			return;
		}
	}

	/**
	 * Replacing null with an empty list keeps getItemCount and onBindViewHolder from dereferencing
	 * null. notifyDataSetChanged makes the RecyclerView rebind every row.
	 */
	private void setItems(List<CampaignDTO> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(OfferListAdapter.OfferViewHolder holder, int position) {
		CampaignDTO item = this.items.get(position);
		holder.binding.setCampaign(item);
		// Applies the new campaign to the views now rather than on the next frame, so a recycled
		// row does not briefly show its previous campaign.
		holder.binding.executePendingBindings();

		// set on click listener
		holder.itemView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onItemClicked(view);
					}
				});
	}

	@Override
	public OfferListAdapter.OfferViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ProductOfferListContainerItemBinding itemBinding =
				DataBindingUtil.inflate(
						inflater, R.layout.product_offer_list_container_item, parent, false);
		return new OfferViewHolder(itemBinding);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	/**
	 * The holder keeps the row binding, so onBindViewHolder can set the campaign without looking
	 * up views.
	 */
	public class OfferViewHolder extends RecyclerView.ViewHolder {

		ProductOfferListContainerItemBinding binding;

		public OfferViewHolder(ProductOfferListContainerItemBinding itemBinding) {
			super(itemBinding.getRoot());
			this.binding = itemBinding;
		}
	}
}
