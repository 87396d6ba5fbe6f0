/*
 * Binds the site list filter dialog by wrapping its five includes: one button bar and four copies
 * of the branch-filter include. The four copies are told apart only by the include's id (branch,
 * project, region, status). No data is bound, so the caller fills the spinners and handles apply
 * and cancel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/site_list_filter_dialog_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class SiteListFilterDialogFragmentBinding extends ViewDataBinding {

    public final IncludeButtonBarBinding actionButtons;
    public final IncludeBranchFilterBinding branchFilter;
    public final IncludeBranchFilterBinding projectFilter;
    public final IncludeBranchFilterBinding regionFilter;
    public final IncludeBranchFilterBinding statusFilter;

    protected SiteListFilterDialogFragmentBinding(View root) {
        super(null, root, 0);
        actionButtons = IncludeButtonBarBinding.bind(root.findViewById(R.id.action_buttons));
        // One include class serves all four filters. Each bind call gets a different root, so the
        // four spinner fields are distinct views even though they share one inner id.
        branchFilter = IncludeBranchFilterBinding.bind(root.findViewById(R.id.branch_filter));
        projectFilter = IncludeBranchFilterBinding.bind(root.findViewById(R.id.project_filter));
        regionFilter = IncludeBranchFilterBinding.bind(root.findViewById(R.id.region_filter));
        statusFilter = IncludeBranchFilterBinding.bind(root.findViewById(R.id.status_filter));
        invalidateAll();
    }

    public static SiteListFilterDialogFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.site_list_filter_dialog_fragment,
                parent, attachToParent);
    }

    public static SiteListFilterDialogFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteListFilterDialogFragmentBinding bind(View root) {
        return new SiteListFilterDialogFragmentBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
