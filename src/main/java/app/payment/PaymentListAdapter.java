/*
 * Binds payment records to list rows and filters them by free text. A row can be a distributor
 * payment, a customer payment or a DrabeNorDTO, and getView and the filter both branch on the
 * runtime type to reach the distributor, dealer, customer and bank account. allPayments keeps the
 * full list from the constructor, while payments holds the rows currently shown. PaymentFilter
 * builds a subset from allPayments and swaps it into payments, then notifies the list. Items and
 * counts are read from payments, not from ArrayAdapter's own storage.
 */
package app.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerPaymentDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorPaymentDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;

import app.visit2.AmountFormatter;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PaymentListAdapter extends ArrayAdapter<PaymentDTO> {
  private Context context;
  /**
   * The rows currently shown, which PaymentFilter replaces after each filtering pass.
   */
  private List<? extends PaymentDTO> payments;
  /**
   * The full unfiltered list. Every filtering pass starts from it.
   */
  private List<? extends PaymentDTO> allPayments;
  private LayoutInflater inflater;
  private PaymentFilter filter;

  public PaymentListAdapter(Context context, List<? extends PaymentDTO> payments) {
    // No list is passed to the superclass, so its own storage stays empty and getItem and getCount
    // are overridden to read payments.
    super(context, R.layout.listitem_payment);
    this.context = context;
    this.payments = payments;
    this.allPayments = this.payments;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list is replaced by one empty list that is shared by both fields.
    if (this.payments == null) {
      this.allPayments = this.payments = new ArrayList<>();
    }
  }

  @Override
  public PaymentDTO getItem(int i) {
    return payments.get(i);
  }

  @Override
  public int getCount() {
    return payments.size();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new PaymentFilter();
    }
    return filter;
  }

  @Override
  public long getItemId(int i) {
    // The position is used as the id, so the same payment gets a different id after filtering.
    return i;
  }

  @Override
  public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    View view = convertView;
    PaymentViewHolder holder;
    // A new row is inflated only when there is no view to recycle, and its holder is stored as the
    // view tag so later calls skip the findViewById lookups.
    if (convertView == null) {
      // Inflating with a null parent drops the layout parameters of the item layout's root.
      view = inflater.inflate(R.layout.listitem_payment, null);
      holder = new PaymentViewHolder();
      holder.customerText = (TextView) view.findViewById(R.id.tv_customer);
      holder.dealerText = (TextView) view.findViewById(R.id.tv_dealer);
      holder.distributorText = (TextView) view.findViewById(R.id.tv_distributor);
      holder.createdByText = (TextView) view.findViewById(R.id.tv_created_by);
      holder.dateText = (TextView) view.findViewById(R.id.tv_date);
      holder.statusText = (TextView) view.findViewById(R.id.tv_status);
      holder.paymentMethodText = (TextView) view.findViewById(R.id.tv_payment_method);
      holder.bankAccountText = (TextView) view.findViewById(R.id.tv_bank_account);
      holder.totalText = (TextView) view.findViewById(R.id.tv_total);
      view.setTag(holder);
    } else {
      holder = (PaymentViewHolder) convertView.getTag();
    }
    PaymentDTO row = getItem(position);
    if (row != null) {
      // distributor
      DistributorDTO distributor = null;
      // A placeholder string is shown when no distributor or name is found.
      String distributorName = context.getResources().getString(R.string.dummy_string);
      if (row instanceof DistributorPaymentDTO) {
        distributor = ((DistributorPaymentDTO) row).getDistributor();
      } else if (row instanceof CustomerPaymentDTO) {
        distributor = ((CustomerPaymentDTO) row).getDistributor();
      } else if (row instanceof DrabeNorDTO) {
        distributor = ((DrabeNorDTO) row).getDistributor();
      }
      if (distributor != null && StringUtils2.hasText(distributor.getName())) {
        distributorName = distributor.getName();
      }
      // For DrabeNorDTO rows the dealer line is shown, with a fixed placeholder when the name is
      // missing, and the distributor name is wrapped in the payment_distributor_name format.
      if (row instanceof DrabeNorDTO) {
        DealerDTO dealer = null;
        DrabeNorDTO drabeNorDTO = (DrabeNorDTO) row;
        String dealerName = "--- ---";
        if (drabeNorDTO.getDealer() != null) {
          dealer = drabeNorDTO.getDealer();
        }
        if (dealer != null && StringUtils2.hasText(dealer.getName())) {
          dealerName = dealer.getName();
        }
        holder.dealerText.setVisibility(View.VISIBLE);
        holder.dealerText.setText(String.format("%s", dealerName));
        distributorName = DialogUtil.formatString(context, R.string.payment_distributor_name, distributorName);
      } else {
        // Hidden explicitly because a recycled row may still show the dealer line from an earlier
        // item.
        holder.dealerText.setVisibility(View.GONE);
      }
      holder.distributorText.setText(String.format("%s", distributorName));

      // customer
      if (row instanceof CustomerPaymentDTO) {
        CustomerDTO customer = null;
        CustomerPaymentDTO customerPaymentDTO = (CustomerPaymentDTO) row;
        String customerName = context.getResources().getString(R.string.dummy_string);
        if (customerPaymentDTO.getCustomer() != null) {
          customer = customerPaymentDTO.getCustomer();
        }
        if (customer != null && StringUtils2.hasText(customer.getCustomerName())) {
          customerName = customer.getCustomerName();
        }
        holder.customerText.setVisibility(View.VISIBLE);
        holder.customerText.setText(String.format("%s", customerName));
        // Customer payments also wrap the distributor name in the payment_distributor_name format
        // before it is set again below.
        distributorName = String.format(
            context.getResources().getString(R.string.payment_distributor_name), distributorName);
      } else {
        holder.customerText.setVisibility(View.GONE);
      }
      holder.distributorText.setText(String.format("%s", distributorName));

      // created by
      if (row.getCreatedBy() != null && row.getCreatedBy().getUserName() != null) {
        holder.createdByText.setText(
            String.format(context.getResources().getString(R.string.payment_created_by),
                row.getCreatedBy().getUserName()));
      } else {
        // Cleared so a recycled row does not keep the creator text of the previous item.
        holder.createdByText.setText("");
      }

      // date
      if (StringUtils2.hasValue(row.getCollectionTime())) {
        holder.dateText.setText(
            String.format(context.getResources().getString(R.string.payment_collection_time_tv),
                row.getCollectionTime()));
      } else {
        holder.dateText.setText("");
      }

      // status
      if (row instanceof DrabeNorDTO) {
        String statusText = context.getResources().getString(R.string.common_pending);
        if (row.getIsApproved() != null) {
          if (row.getIsApproved()) {
            statusText = context.getResources().getString(R.string.common_approved);
          } else {
            statusText = context.getResources().getString(R.string.common_rejected);
          }
        }
        CharSequence htmlStatus = DialogUtil.styleStatus(context, statusText.toUpperCase());
        holder.statusText.setText(htmlStatus, TextView.BufferType.SPANNABLE);
      } else {
        CharSequence htmlStatus = DialogUtil.styleStatus(context, row.getStatus());
        holder.statusText.setText(htmlStatus, TextView.BufferType.SPANNABLE);
      }

      // payment method
      String paymentMethodName = context.getResources().getString(R.string.dummy_string);
      PaymentMethodDTO paymentMethod = row.getMethod();
      if (paymentMethod != null) {
        paymentMethodName = paymentMethod.getName();
        // The bank account line is shown only when the payment method asks for it.
        holder.bankAccountText.setVisibility(
            StringUtils2.isTrue(paymentMethod.getShowBankAccount()) ? View.VISIBLE : View.GONE);
      }
      holder.paymentMethodText.setText(
          String.format(context.getResources().getString(R.string.payment_payment_method),
              paymentMethodName));

      BankAccountDTO bankAccount = null;
      if (row instanceof DistributorPaymentDTO) {
        bankAccount = ((DistributorPaymentDTO) row).getBankAccount();
      } else if (row instanceof CustomerPaymentDTO) {
        bankAccount = ((CustomerPaymentDTO) row).getBankAccount();
      } else if (row instanceof DrabeNorDTO) {
        bankAccount = ((DrabeNorDTO) row).getBankAccount();
      }
      if (bankAccount != null) {
        // Fills three format arguments: bank name, branch name (empty when null) and account
        // number.
        holder.bankAccountText.setText(String.format(
            context.getResources().getString(R.string.payment_bank_account_tv),
            bankAccount.getBankName(),
            bankAccount.getBranchName() != null ? bankAccount.getBranchName() : "",
            bankAccount.getAccountNo()));
      } else {
        holder.bankAccountText.setText(R.string.payment_bank_account_no_tv);
      }

      // A null amount leaves the total text unchanged.
      if (row.getAmount() != null) {
        holder.totalText.setText(String.format("%s", AmountFormatter.format(row.getAmount())));
      }
    }
    return view;
  }

  /**
   * Case-insensitive substring search over distributor name, dealer name (DrabeNorDTO only),
   * customer name (customer payments only), collection time and formatted amount. The first field
   * that matches ends the check. For example, the query "250" keeps a payment whose formatted
   * amount contains "250", even if no name matches.
   */
  public class PaymentFilter extends Filter {
    private boolean matchesQuery(PaymentDTO payment, String input) {
      if (payment == null) return false;
      DistributorDTO distributor = null;
      if (payment instanceof DistributorPaymentDTO) {
        distributor = ((DistributorPaymentDTO) payment).getDistributor();
      } else if (payment instanceof CustomerPaymentDTO) {
        distributor = ((CustomerPaymentDTO) payment).getDistributor();
      } else if (payment instanceof DrabeNorDTO) {
        distributor = ((DrabeNorDTO) payment).getDistributor();
      }
      if (distributor != null && StringUtils2.containsIgnoreCase(distributor.getName(), input)) {
        return true;
      }
      if (payment instanceof DrabeNorDTO) {
        DealerDTO dealer = ((DrabeNorDTO) payment).getDealer();
        if (dealer != null && StringUtils2.containsIgnoreCase(dealer.getName(), input)) {
          return true;
        }
      }
      if (payment instanceof CustomerPaymentDTO) {
        CustomerDTO customer = ((CustomerPaymentDTO) payment).getCustomer();
        if (customer != null && StringUtils2.containsIgnoreCase(customer.getCustomerName(), input)) {
          return true;
        }
      }
      if (StringUtils2.containsIgnoreCase(payment.getCollectionTime(), input)) return true;
      if (StringUtils2.containsIgnoreCase(AmountFormatter.format(payment.getAmount()), input)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
      FilterResults filteredResults = new FilterResults();
      List<PaymentDTO> filtered;
      // An empty or null query gives back allPayments itself rather than a copy.
      if (charSequence == null || charSequence.length() == 0) {
        filtered = (List<PaymentDTO>) allPayments;
        filteredResults.values = filtered;
        filteredResults.count = filtered.size();
        return filteredResults;
      }
      filtered = new ArrayList<>();
      // Filter runs this method on a worker thread and builds a new list from allPayments, so the
      // full list is never changed.
      for (PaymentDTO item : (List<PaymentDTO>) allPayments) {
        if (matchesQuery(item, charSequence.toString())) {
          filtered.add(item);
        }
      }
      filteredResults.values = filtered;
      filteredResults.count = filtered.size();
      return filteredResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
      // Runs on the UI thread. Null results fall back to an empty list, so getCount never sees
      // null.
      payments = (List<PaymentDTO>) filterResults.values;
      if (payments == null) {
        payments = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Caches the row's text views so that recycled views skip their lookups.
   */
  class PaymentViewHolder {
    TextView customerText;
    TextView dealerText;
    TextView distributorText;
    TextView createdByText;
    TextView dateText;
    TextView statusText;
    TextView paymentMethodText;
    TextView bankAccountText;
    TextView totalText;
  }
}
