/*
 * Binds the add-schedule dialog and switches its input sections by plan type. setViewModel
 * registers the model's selected-type LiveData in slot 0 and requests a rebind, so a change of
 * type reruns executeBindings. That method shows the route list, the PJP section or the tour
 * section and hides the other two. The spinners, chips, labels, destination field and buttons get
 * no values from this binding and are only exposed as public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.ChipGroup;

import app.model.VisitPlanType;
import schedule.WorkScheduleViewModel;

/**
 * Binding of res/layout/work_schedule_add_dialog_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper. The field names are the ones the
 * dialog uses; the layout ids say what each view is.
 */
public class WorkScheduleAddDialogFragmentBinding extends ViewDataBinding {

    /** Cancel. */
    public final Button btnCancel;
    /** Submit. */
    public final Button btnSubmit;
    public final ChipGroup chipGroupFeatures;
    /**
     * This is the route list, which is visible only when the selected type equals the value of
     * VisitPlanType.ROUTE.
     */
    public final RecyclerView rvRoutes;
    public final Spinner spinnerMarket;
    public final Spinner spinnerSolnoTo;
    public final Spinner spinnerTerritory;
    /** The tour destination. */
    public final EditText etDestination;
    public final TextView tvDistributor;
    public final TextView tvTypePjp;
    public final TextView tvProject;
    /** The territory spinner's label. */
    public final TextView tvTerritoryLabel;
    public final TextView tvTypeRoute;
    public final TextView tvTypeTour;
    /**
     * This is the container of the PJP inputs, which is visible only when the selected type equals
     * the value of VisitPlanType.PJP.
     */
    public final View sectionPjp;
    /**
     * This is the container of the tour inputs, which is visible only when the selected type
     * equals the value of VisitPlanType.TOUR.
     */
    public final View sectionTour;

    private WorkScheduleViewModel mViewModel;

    protected WorkScheduleAddDialogFragmentBinding(View root) {
        // There is one observed slot, index 0, which holds the selected-type LiveData.
        super(null, root, 1);
        // R is not imported in this file, so every id and the layout are written fully qualified.
        btnCancel = root.findViewById(com.dalveno.gazi.R.id.btn_cancel);
        btnSubmit = root.findViewById(com.dalveno.gazi.R.id.btn_submit);
        chipGroupFeatures = root.findViewById(com.dalveno.gazi.R.id.chip_group_features);
        rvRoutes = root.findViewById(com.dalveno.gazi.R.id.rv_routes);
        spinnerMarket = root.findViewById(com.dalveno.gazi.R.id.spinner_market);
        spinnerSolnoTo = root.findViewById(com.dalveno.gazi.R.id.spinner_solno_to);
        spinnerTerritory = root.findViewById(com.dalveno.gazi.R.id.spinner_territory);
        etDestination = root.findViewById(com.dalveno.gazi.R.id.et_destination);
        tvDistributor = root.findViewById(com.dalveno.gazi.R.id.tv_distributor);
        tvTypePjp = root.findViewById(com.dalveno.gazi.R.id.tv_type_pjp);
        tvProject = root.findViewById(com.dalveno.gazi.R.id.tv_project);
        tvTerritoryLabel = root.findViewById(com.dalveno.gazi.R.id.tv_territory_label);
        tvTypeRoute = root.findViewById(com.dalveno.gazi.R.id.tv_type_route);
        tvTypeTour = root.findViewById(com.dalveno.gazi.R.id.tv_type_tour);
        sectionPjp = root.findViewById(com.dalveno.gazi.R.id.section_pjp);
        sectionTour = root.findViewById(com.dalveno.gazi.R.id.section_tour);
        invalidateAll();
    }

    public static WorkScheduleAddDialogFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(
                inflater, com.dalveno.gazi.R.layout.work_schedule_add_dialog_fragment,
                parent, attachToParent);
    }

    public static WorkScheduleAddDialogFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorkScheduleAddDialogFragmentBinding bind(View root) {
        return new WorkScheduleAddDialogFragmentBinding(root);
    }

    public void setViewModel(WorkScheduleViewModel viewModel) {
        mViewModel = viewModel;
        // Passing null unregisters slot 0, and executeBindings then sees a null type and hides all
        // three sections.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getSelectedType());
        requestRebind();
    }

    /** Shows the inputs of the chosen plan type: routes, the PJP inputs or the tour inputs. */
    @Override
    protected void executeBindings() {
        // The constant's value is the receiver of equals, so a null type matches nothing and all
        // three views become GONE. For example, a type equal to TOUR's value gives rvRoutes GONE,
        // sectionPjp GONE and sectionTour VISIBLE.
        String type = mViewModel == null ? null : mViewModel.getSelectedType().getValue();
        rvRoutes.setVisibility(VisitPlanType.ROUTE.getValue().equals(type) ? View.VISIBLE : View.GONE);
        sectionPjp.setVisibility(VisitPlanType.PJP.getValue().equals(type) ? View.VISIBLE : View.GONE);
        sectionTour.setVisibility(VisitPlanType.TOUR.getValue().equals(type) ? View.VISIBLE : View.GONE);
    }
}
