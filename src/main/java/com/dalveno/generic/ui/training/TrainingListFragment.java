/*
 * Lists trainings from TrainingListTask in a ListLayout: onViewCreated attaches an adapter that
 * bolds unseen titles, starts the task with the TYPE argument and routes taps to openDetails.
 * onResult hands the answer to the layout, and openDetails navigates to the details screen with
 * the training's id.
 */
package com.dalveno.generic.ui.training;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.dto.TrainingDTO;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.training.TrainingListTask;
import app.visit2.StringUtils2;

/**
 * The trainings (dest_training_list; argument TYPE 2 lists the subordinates' trainings, any other
 * the user's own): one row per title, unseen ones in bold; a row opens the training's details.
 */
public class TrainingListFragment extends Fragment implements ResultListener {

    private ArrayAdapter<TrainingDTO> adapter;
    private ListLayout layout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.training_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayAdapter<TrainingDTO>(requireContext(), android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                TrainingDTO training = getItem(position);
                row.setText(training.getTitle());
                // Only an explicit TRUE counts as seen; null or false shows the title in bold.
                row.setTypeface(null, Boolean.TRUE.equals(training.isSeen()) ? Typeface.NORMAL : Typeface.BOLD);
                return row;
            }
        };
        layout.listView.setAdapter(adapter);
        // The tapped position indexes the adapter directly, so the row and the training passed on
        // always match.
        layout.listView.setOnItemClickListener((parent, row, position, id) -> openDetails(adapter.getItem(position)));
        // A missing arguments bundle or TYPE key gives 0, which lists the user's own trainings.
        int type = getArguments() != null ? getArguments().getInt("TYPE") : 0;
        new TrainingListTask(requireContext(), this).loadList(type);
    }

    @Override
    public void onResult(TaskResult result) {
        // Drops results of other tasks and any result that comes before the adapter exists.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), TrainingListTask.taskId) || adapter == null) return;
        layout.show(adapter, result.getResult(), TrainingDTO.class);
    }

    private void openDetails(TrainingDTO training) {
        Bundle args = new Bundle();
        // The details screen reads this id under the same TRAINING_ID key.
        args.putLong("TRAINING_ID", training.getId());
        NavHostFragment.findNavController(this).navigate(R.id.dest_training_details, args);
    }
}
