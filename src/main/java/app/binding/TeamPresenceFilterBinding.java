/*
 * Binds the team-presence filter sheet: the date text, an owner spinner and a two-button row.
 * setViewModel observes the model's selected-filter LiveData in slot 0. Each executeBindings reads
 * the current ChannelOwnerState, watches that state in slot 1, and prints its date in a medium
 * date format, or leaves the text blank when the model, state or date is null. The two nested
 * classes are plain view holders, not bindings, so they add no observation or rebind of their own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveno.gazi.R;

import java.text.DateFormat;
import java.util.Calendar;

import app.dashboard.FilterViewModel;
import app.databinding.ChannelOwnerState;

/**
 * Binding of layout team_presence_details_filter_dialog_fragment: the team-presence filter sheet
 * (date, market owner spinner, cancel / apply). Variable viewModel: the selected filter's date is
 * shown in tvDate.
 */
public class TeamPresenceFilterBinding extends ViewDataBinding {

    public final TextView tvDate;
    public final LayoutOwnerBinding layoutOwner;
    public final LayoutButtonsBinding layoutButtons;
    private FilterViewModel viewModel;

    protected TeamPresenceFilterBinding(View root) {
        // Slot 0 holds the LiveData registration and slot 1 the ChannelOwnerState; setViewModel
        // sets the first and executeBindings the second.
        super(null, root, 2);
        tvDate = root.findViewById(R.id.tv_date);
        // Wrapped in plain holder classes rather than ViewDataBinding subclasses, so these two
        // included roots get no invalidateAll or executeBindings of their own.
        layoutOwner = new LayoutOwnerBinding(root.findViewById(R.id.layout_owner));
        layoutButtons = new LayoutButtonsBinding(root.findViewById(R.id.layout_buttons));
        invalidateAll();
    }

    public static TeamPresenceFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.team_presence_details_filter_dialog_fragment, parent, attach);
    }

    public static TeamPresenceFilterBinding bind(View root) {
        return new TeamPresenceFilterBinding(root);
    }

    public void setViewModel(FilterViewModel viewModel) {
        this.viewModel = viewModel;
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getSelectedFilter());
        requestRebind();
    }

    public FilterViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        ChannelOwnerState selected = viewModel == null ? null : viewModel.getSelectedFilter().getValue();
        // The state object is observable too: a new date set on it shows at once.
        updateRegistration(1, selected);
        Calendar date = selected == null ? null : selected.getDate();
        // DateFormat.getDateInstance uses the default locale, so the same date reads differently
        // by device language. Calendar.getTime supplies the Date that format needs.
        tvDate.setText(date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
    }

    /** The market owner picker. */
    public static class LayoutOwnerBinding {
        private final View root;
        public final Spinner spinner;

        LayoutOwnerBinding(View root) {
            this.root = root;
            spinner = root.findViewById(R.id.spinner);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The sheet's button row. */
    public static class LayoutButtonsBinding {
        private final View root;
        public final Button btnCancel;
        public final Button btnApply;

        LayoutButtonsBinding(View root) {
            this.root = root;
            btnCancel = root.findViewById(R.id.btn_cancel);
            btnApply = root.findViewById(R.id.btn_apply);
        }

        public View getRoot() {
            return root;
        }
    }
}
