/*
 * Holds the transaction filter's distributor, from date and to date, and shows each in its own
 * text view. Each setter stores its value and calls requestRebind, so the views change on the next
 * binding pass rather than at once. The getters return the stored objects as they are, so a reader
 * sees what was set even before that pass runs. A null value in any slot shows as empty text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model2.Distributor;
import app.visit2.DateUtils;
import com.dalveno.gazi.R;

import java.util.Calendar;

/**
 * Binding of res/layout/distributor_transaction.xml (written by hand in place of the data-binding
 * compiler's output): the filter of a distributor's transaction list, i.e. the distributor and the
 * date range. DistributorTransactionPresenter reads the variables back through the getters to
 * build its search criteria. Registered in DataBinderMapper.
 */
public class DistributorTransactionBinding extends ViewDataBinding {

    public final TextView distributorView;
    public final TextView fromDateView;
    public final TextView toDateView;

    /**
     * All three values are null until a setter runs, so the first binding pass clears every view.
     */
    private Distributor mDistributor;
    private Calendar mFromDate;
    private Calendar mToDate;

    protected DistributorTransactionBinding(View root) {
        super(null, root, 0);
        distributorView = root.findViewById(R.id.distributor_view);
        fromDateView = root.findViewById(R.id.from_date_view);
        toDateView = root.findViewById(R.id.to_date_view);
        // Requests the first binding pass, so the views start from the field defaults.
        invalidateAll();
    }

    public static DistributorTransactionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.distributor_transaction,
                parent, attachToParent);
    }

    public static DistributorTransactionBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the caller must add the root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static DistributorTransactionBinding bind(View root) {
        // Wraps an already inflated root directly, without DataBindingUtil. The root must contain
        // all three ids, otherwise those fields are null and executeBindings throws.
        return new DistributorTransactionBinding(root);
    }

    public Distributor getDistributor() {
        return mDistributor;
    }

    public void setDistributor(Distributor distributor) {
        mDistributor = distributor;
        requestRebind();
    }

    public Calendar getFromDate() {
        return mFromDate;
    }

    public void setFromDate(Calendar fromDate) {
        mFromDate = fromDate;
        requestRebind();
    }

    public Calendar getToDate() {
        return mToDate;
    }

    public void setToDate(Calendar toDate) {
        mToDate = toDate;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Only getName is read, so other distributor data reach no view in this layout.
        distributorView.setText(mDistributor == null ? null : mDistributor.getName());
        // Both dates go through the same DateUtils.formatDate, so the pair always shows in one
        // format. A null date clears its view instead of calling the formatter.
        fromDateView.setText(mFromDate == null ? null : DateUtils.formatDate(mFromDate));
        toDateView.setText(mToDate == null ? null : DateUtils.formatDate(mToDate));
    }
}
