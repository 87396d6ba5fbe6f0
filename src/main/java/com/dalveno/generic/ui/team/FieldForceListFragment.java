/*
 * Fills a two-line list with the user's subordinates: onCreateView builds the ListLayout,
 * onViewCreated attaches an adapter that takes the name as the first line and the code and
 * designation as the second, then starts UserListTask, whose answer reaches onResult.
 */
package com.dalveno.generic.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.dto.microservice.SubordinateListDto;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import app.workforce.UserListTask;

/**
 * The team members (dest_field_force_list, the pending menu's "team_menu_member"): the user's
 * subordinates as UserListTask loads them, one row each with the name, then the code and designation.
 */
public class FieldForceListFragment extends Fragment implements ResultListener {

    private ArrayAdapter<SubordinateListDto> adapter;
    /**
     * Created in onCreateView; its root is the fragment's view and its listView holds the adapter.
     */
    private ListLayout layout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.field_force_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = ListLayout.twoLineAdapter(requireContext(), SubordinateListDto::getName,
                member -> getString(R.string.field_force_member_details, member.getCode(), member.getDesignation()));
        layout.listView.setAdapter(adapter);
        // Started only after the adapter is attached, so the answer has a list to fill.
        new UserListTask(requireContext(), this).load();
    }

    @Override
    public void onResult(TaskResult result) {
        // Ignores results of other tasks, and any result that arrives before onViewCreated has
        // created the adapter.
        if (result == null || !StringUtils2.isEqual(result.getKey(), UserListTask.tag) || adapter == null) return;
        layout.show(adapter, result.getData(), SubordinateListDto.class);
    }
}
