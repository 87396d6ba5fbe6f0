/*
 * Keeps the chosen follow-up dates as formatted strings, seeded from newInstance's arguments and
 * carried across recreation under the same bundle key. The view is built in code from a text line
 * that joins the dates with commas and an add button that opens the date picker. A picked date is
 * formatted, appended and shown, and the whole list is then passed to the listener.
 */
package followup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.core.DatePickerUtil;
import app.visit2.DateUtils;

/**
 * The follow-up dates of a visit: the dates chosen so far and a button that adds one more through
 * the date picker. Each change hands the whole list to the listener.
 */
public class FollowUpDatesFragment extends Fragment {

    /** Told the dates chosen so far. */
    public interface Listener {
        void onDatesChanged(List<String> dates);
    }

    private static final String ARG_DATES = "dates";

    private List<String> dates = new ArrayList<>();
    private Listener listener;
    private TextView datesView;

    public static FollowUpDatesFragment newInstance(List<String> dates) {
        FollowUpDatesFragment fragment = new FollowUpDatesFragment();
        // The copy means adding dates never changes the caller's list.
        if (dates != null) fragment.dates = new ArrayList<>(dates);
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_DATES, new ArrayList<>(fragment.dates));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the original arguments so that dates added before recreation
        // survive. For example, a fragment created with [a] where the user adds b restores [a, b],
        // not [a].
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        if (source != null) {
            ArrayList<String> saved = source.getStringArrayList(ARG_DATES);
            // A missing list leaves the current one in place, which is either empty or
            // newInstance's copy.
            if (saved != null) dates = saved;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(ARG_DATES, new ArrayList<>(dates));
    }

    public void setListener(Listener listener) {
        // The listener is not saved, so after recreation it has to be set again; otherwise new
        // dates are shown but not reported.
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        datesView = new TextView(getContext());
        datesView.setText(TextUtils.join(", ", dates));
        Button add = new Button(getContext());
        add.setText(R.string.follow_up_add_date);
        add.setOnClickListener(v -> DatePickerUtil.showPicker(getContext(), null, this::addDate));
        layout.addView(datesView);
        layout.addView(add);
        return layout;
    }

    private void addDate(java.util.Calendar date) {
        // Duplicates are kept, so picking the same day twice adds it twice.
        dates.add(DateUtils.formatDate(date));
        datesView.setText(TextUtils.join(", ", dates));
        // The listener receives this fragment's own list rather than a copy, so dates added later
        // appear in the list it holds.
        if (listener != null) listener.onDatesChanged(dates);
    }
}
