package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveno.gazi.R;

/**
 * Binding of layout sync_list_item: one data set's row on the sync screen (its name and state,
 * with a spinner while downloading and a done / failed mark afterwards).
 */
public class SyncListItemBinding extends ViewDataBinding {

    public final TextView statusText;
    public final View progressView;
    public final View successView;
    public final View failureView;

    protected SyncListItemBinding(View root) {
        super(null, root, 0);
        statusText = root.findViewById(R.id.status_text);
        progressView = root.findViewById(R.id.progress_view);
        successView = root.findViewById(R.id.success_view);
        failureView = root.findViewById(R.id.failure_view);
        invalidateAll();
    }

    public static SyncListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.sync_list_item, parent, attach);
    }

    public static SyncListItemBinding bind(View root) {
        return new SyncListItemBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
