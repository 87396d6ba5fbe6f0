/*
 * Binds the add-schedule screen by looking up its skip, add-entry and submit buttons, the entry
 * container and the date label by id from the root. setViewModel stores the model and requests a
 * rebind. No LiveData is registered and executeBindings has no bound expressions, so every view is
 * reached through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import schedule.WorkScheduleViewModel;

/**
 * Binding of res/layout/work_schedule_add_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class WorkScheduleAddFragmentBinding extends ViewDataBinding {

    public final Button btnAddEntry;
    public final Button btnSkip;
    public final Button btnSubmit;
    public final LinearLayout entryContainer;
    public final TextView tvDate;

    private WorkScheduleViewModel mViewModel;

    protected WorkScheduleAddFragmentBinding(View root) {
        // The last argument, zero observable slots, matches setViewModel, which makes no
        // updateLiveDataRegistration call. Registering a LiveData would need this count raised to
        // cover its slot index.
        super(null, root, 0);
        btnAddEntry = root.findViewById(R.id.btn_add_entry);
        btnSkip = root.findViewById(R.id.btn_skip);
        btnSubmit = root.findViewById(R.id.btn_submit);
        entryContainer = root.findViewById(R.id.entry_container);
        tvDate = root.findViewById(R.id.tv_date);
        // invalidateAll marks the binding dirty, so the first pending-binding pass calls
        // executeBindings.
        invalidateAll();
    }

    public static WorkScheduleAddFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.work_schedule_add_fragment,
                parent, attachToParent);
    }

    public static WorkScheduleAddFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorkScheduleAddFragmentBinding bind(View root) {
        return new WorkScheduleAddFragmentBinding(root);
    }

    public void setViewModel(WorkScheduleViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
