package com.dalveno.generic.ui.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.CustomerDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the pending customers: name over code and address. A tap hands the customer to the
 * fragment; the search filter keeps the customers whose name, code or address holds the query.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.Holder>
    implements Filterable {
  private final Context context;
  private final PendingCustomerListFragment fragment;
  /** All customers, what the filter searches. */
  private List<CustomerDTO> customers = new ArrayList<>();
  /** The customers shown. */
  private List<CustomerDTO> shown = new ArrayList<>();

  public CustomerListAdapter(Context context, PendingCustomerListFragment fragment) {
    this.context = context;
    this.fragment = fragment;
  }

  /** Null (a cleared list) shows nothing. */
  public void setCustomers(List<CustomerDTO> customers) {
    this.customers = customers == null ? new ArrayList<>() : customers;
    this.shown = this.customers;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(context)
        .inflate(android.R.layout.simple_list_item_2, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    CustomerDTO customer = shown.get(position);
    holder.title.setText(customer.getCustomerName());
    holder.subtitle.setText(join(customer.getCustomerCode(), customer.getAddress()));
    holder.itemView.setOnClickListener(v -> fragment.onCustomerClick(customer));
  }

  @Override
  public int getItemCount() {
    return shown.size();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence query) {
        List<CustomerDTO> found = new ArrayList<>();
        String q = query == null ? "" : query.toString().trim().toLowerCase();
        for (CustomerDTO c : customers) {
          if (join(c.getCustomerName(), join(c.getCustomerCode(), c.getAddress())).toLowerCase().contains(q)) {
            found.add(c);
          }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
      }

      @Override
      @SuppressWarnings("unchecked")
      protected void publishResults(CharSequence query, FilterResults results) {
        shown = (List<CustomerDTO>) results.values;
        notifyDataSetChanged();
      }
    };
  }

  private static String join(String a, String b) {
    if (a == null || a.isEmpty()) return b == null ? "" : b;
    return b == null || b.isEmpty() ? a : a + " · " + b;
  }

  static class Holder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView subtitle;

    Holder(@NonNull View itemView) {
      super(itemView);
      title = itemView.findViewById(android.R.id.text1);
      subtitle = itemView.findViewById(android.R.id.text2);
    }
  }
}
