package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dalveno.gazi.R;

/**
 * View binding of res/layout/month_year_picker.xml: a month and a year spinner above Cancel and
 * Apply. Its two users name the parts differently (layoutSpinners / btnApply in the IMS dialog,
 * layoutPicker / btnOk in the order fragment); those pairs are the same views.
 */
public class MonthYearPickerBinding {

    /** A container that holds one spinner. */
    public static class SpinnerField {
        public final View root;
        public final Spinner spinner;

        SpinnerField(View root) {
            this.root = root;
            this.spinner = root.findViewById(R.id.spinner);
        }
    }

    /** The month and year spinners. */
    public static class Spinners {
        public final View root;
        public final SpinnerField layoutMonth;
        public final SpinnerField layoutYear;

        Spinners(View root) {
            this.root = root;
            this.layoutMonth = new SpinnerField(root.findViewById(R.id.layout_month));
            this.layoutYear = new SpinnerField(root.findViewById(R.id.layout_year));
        }
    }

    /** The button bar. */
    public static class Buttons {
        public final View root;
        public final Button btnCancel;
        public final Button btnApply;
        /** The confirm button; the same view as btnApply. */
        public final Button btnOk;

        Buttons(View root) {
            this.root = root;
            this.btnCancel = root.findViewById(R.id.btn_cancel);
            this.btnApply = root.findViewById(R.id.btn_apply);
            this.btnOk = btnApply;
        }
    }

    private final LinearLayout rootView;
    public final Spinners layoutSpinners;
    /** The same spinners as layoutSpinners. */
    public final Spinners layoutPicker;
    public final Buttons layoutButtons;

    private MonthYearPickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.layoutSpinners = new Spinners(rootView.findViewById(R.id.layout_spinners));
        this.layoutPicker = layoutSpinners;
        this.layoutButtons = new Buttons(rootView.findViewById(R.id.layout_buttons));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MonthYearPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.month_year_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MonthYearPickerBinding bind(View root) {
        return new MonthYearPickerBinding((LinearLayout) root);
    }
}
