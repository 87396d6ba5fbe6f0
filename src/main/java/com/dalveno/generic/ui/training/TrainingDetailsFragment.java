/*
 * Builds a plain vertical layout of three text views in code, then asks TrainingDetailsTask for
 * the training named by the TRAINING_ID argument and fills the views when the answer reaches
 * onResult. The views hold no content until that answer arrives.
 */
package com.dalveno.generic.ui.training;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.TrainingDTO;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.training.TrainingDetailsTask;
import app.visit2.StringUtils2;

/**
 * One training (dest_training_details, from a row of the training list with its id as the
 * TRAINING_ID argument): loads it and shows its title, dates and description.
 */
public class TrainingDetailsFragment extends Fragment implements ResultListener {

    private TextView titleView;
    private TextView dateView;
    private TextView descriptionView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 32 px at a density of 2; the same value spaces the
        // description below the dates.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(requireContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);
        dateView = new TextView(requireContext());
        root.addView(dateView);
        descriptionView = new TextView(requireContext());
        descriptionView.setPadding(0, pad, 0, 0);
        root.addView(descriptionView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when the fragment has no arguments; a missing TRAINING_ID reads
        // as 0.
        new TrainingDetailsTask(requireContext(), this).loadDetails(requireArguments().getLong("TRAINING_ID"));
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), TrainingDetailsTask.taskId) || getView() == null) return; // a result after leaving the screen
        // Any result that is not a TrainingDTO, such as a failed load, puts the unavailable
        // message in the title and leaves the date and description views unchanged.
        if (!(result.getResult() instanceof TrainingDTO)) {
            titleView.setText(R.string.training_details_unavailable);
            return;
        }
        TrainingDTO training = (TrainingDTO) result.getResult();
        titleView.setText(training.getTitle());
        // Both dates go into one formatted string, from date first.
        dateView.setText(getString(R.string.training_date_range, training.getFromDate(), training.getToDate()));
        descriptionView.setText(training.getDescription());
    }
}
