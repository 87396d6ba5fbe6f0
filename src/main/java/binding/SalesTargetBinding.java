/*
 * Binds the sales target screen: a target list or an empty note, a total line and three switches.
 * setViewModel makes each switch write its checked state into a LiveData flag of the view model,
 * which the fragment observes. executeBindings toggles between list and empty note, then, once a
 * view model is set, shows or hides switches by target type, copies the flags back into the
 * switches, fills the total with target and achievement, and enables it by the view model's parent
 * flag. Writing only changed values keeps switch and flag from feeding each other.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import app.visit2.AmountFormatter;
import app.visit2.StringUtils2;
import app.sales.target.MainViewModel;
import app.sales.target.SalesTargetViewModel;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/sales_target_fragment.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class SalesTargetBinding extends ViewDataBinding {

    public final LinearLayout layoutTargets;
    public final TextView tvTotal;
    public final TextView tvEmpty;
    public final CompoundButton switchSummary;
    public final CompoundButton switchPrimary;
    public final CompoundButton switchQuantity;

    /**
     * True shows the empty note and hides the list; false does the reverse.
     */
    private boolean mIsEmpty;
    private MainViewModel mMainViewModel;
    private SalesTargetViewModel mViewModel;

    protected SalesTargetBinding(View root) {
        // No binding component and no observed fields; the switches report through listeners
        // instead.
        super(null, root, 0);
        layoutTargets = root.findViewById(R.id.layout_targets);
        tvTotal = root.findViewById(R.id.tv_total);
        tvEmpty = root.findViewById(R.id.tv_empty);
        switchSummary = root.findViewById(R.id.switch_summary);
        switchPrimary = root.findViewById(R.id.switch_primary);
        switchQuantity = root.findViewById(R.id.switch_quantity);
        // Requests a first pass so list and empty note start in the non-empty state.
        invalidateAll();
    }

    public static SalesTargetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.sales_target_fragment,
                parent, attachToParent);
    }

    public static SalesTargetBinding inflate(LayoutInflater inflater) {
        // No parent: the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    public static SalesTargetBinding bind(View root) {
        return new SalesTargetBinding(root);
    }

    public void setIsEmpty(boolean isEmpty) {
        mIsEmpty = isEmpty;
        requestRebind();
    }

    public void setMainViewModel(MainViewModel mainViewModel) {
        mMainViewModel = mainViewModel;
        // Stored and rebound; executeBindings reads only the other view model.
        requestRebind();
    }

    public void setViewModel(SalesTargetViewModel viewModel) {
        mViewModel = viewModel;
        // Two-way: a switch sets its flag in the view model, which the fragment observes.
        switchSummary.setOnCheckedChangeListener((view, checked) -> set(viewModel.showSummary, checked));
        // All three listeners go through set, so none writes a value the flag already holds.
        switchPrimary.setOnCheckedChangeListener((view, checked) -> set(viewModel.getShowPrimary(), checked));
        switchQuantity.setOnCheckedChangeListener((view, checked) -> set(viewModel.getShowQuantity(), checked));
        requestRebind();
    }

    private static void set(MutableLiveData<Boolean> flag, boolean checked) {
        // When executeBindings calls setChecked, the listener fires with the value just read from
        // the flag, so equals holds and no setValue repeats the change to observers; a null flag
        // counts as different and gets set.
        if (!Boolean.valueOf(checked).equals(flag.getValue())) flag.setValue(checked);
    }

    @Override
    protected void executeBindings() {
        tvEmpty.setVisibility(mIsEmpty ? View.VISIBLE : View.GONE);
        layoutTargets.setVisibility(mIsEmpty ? View.GONE : View.VISIBLE);
        // Until a view model is set, only list and empty note are bound; switches and total keep
        // what they had.
        if (mViewModel == null) return;
        // The summary by market is for types 1 to 3; quantities are for the product kinds, 2 and on.
        Integer type = mViewModel.getType().getValue();
        // For example type 1 shows only summary, types 2 and 3 show summary and quantity, 4 and
        // above only quantity, and a null type hides both; the primary switch is never hidden
        // here.
        switchSummary.setVisibility(type != null && type <= 3 ? View.VISIBLE : View.GONE);
        switchQuantity.setVisibility(type != null && type >= 2 ? View.VISIBLE : View.GONE);
        // StringUtils2.isTrue turns the flag's value into the switch state.
        switchSummary.setChecked(StringUtils2.isTrue(mViewModel.showSummary.getValue()));
        switchPrimary.setChecked(StringUtils2.isTrue(mViewModel.getShowPrimary().getValue()));
        switchQuantity.setChecked(StringUtils2.isTrue(mViewModel.getShowQuantity().getValue()));
        // target_total takes two formatted amounts, the target first and the achievement second.
        tvTotal.setText(getRoot().getContext().getString(R.string.target_total,
                AmountFormatter.format(mViewModel.getTotalTarget()), AmountFormatter.format(mViewModel.getTotalAchievement())));
        // The total leads one market level back only once a market has been drilled into.
        tvTotal.setEnabled(mViewModel.getHasParent());
    }
}
