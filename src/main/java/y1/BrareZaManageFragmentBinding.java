/*
 * Binds the project demand manage layout. The constructor wraps the date and product includes in
 * their own bindings and finds the image container and the submit button. setViewModel observes
 * the view model's expected date as LiveData slot 0, so a change to that date requests a rebind.
 * executeBindings then writes the date, formatted by DateUtils, into the date include's text view.
 */
package y1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.visit2.DateUtils;
import com.dalveno.gazi.R;
import java.util.Calendar;
import q8.BrareZaViewModel;

/**
 * Binding of res/layout/project_demand_manage_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class BrareZaManageFragmentBinding extends ViewDataBinding {

    public final IncludeDateBinding dateLayout;
    public final LinearLayout imageContainer;
    public final IncludeProductBinding productLayout;
    public final Button submitButton;

    private BrareZaViewModel mViewModel;

    protected BrareZaManageFragmentBinding(View root) {
        // The 1 is the number of observable slots, and the expected-date LiveData uses slot 0.
        super(null, root, 1);
        dateLayout = IncludeDateBinding.bind(root.findViewById(R.id.date_layout));
        imageContainer = root.findViewById(R.id.image_container);
        productLayout = IncludeProductBinding.bind(root.findViewById(R.id.product_layout));
        submitButton = root.findViewById(R.id.submit_button);
        invalidateAll();
    }

    public static BrareZaManageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.project_demand_manage_fragment,
                parent, attachToParent);
    }

    public static BrareZaManageFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BrareZaManageFragmentBinding bind(View root) {
        return new BrareZaManageFragmentBinding(root);
    }

    public void setViewModel(BrareZaViewModel viewModel) {
        mViewModel = viewModel;
        // Passing null clears slot 0, so the date of an earlier view model stops causing rebinds.
        // LiveData changes reach the binding only once a lifecycle owner has been set on it.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getExpectedDate());
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        Calendar date = mViewModel == null ? null : mViewModel.getExpectedDate().getValue();
        // With no view model, or no date set yet, the text is cleared rather than left stale.
        dateLayout.date.setText(date == null ? null : DateUtils.formatDate(date));
    }
}
