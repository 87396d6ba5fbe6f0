/*
 * Shows a scrollable list of report menu entries. newInstance puts the entries into the fragment's
 * arguments, and onCreateView reads them back and gives them to ProjectMenuAdapter inside a
 * RecyclerView built in code, without a layout file.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;
import app.ui.ProjectMenuAdapter;

/**
 * A menu of report entries, one row each: a tap opens the entry's destination in home's navigation
 * graph, or starts its activity with the entry's extras.
 */
public class ReportMenuFragment extends Fragment {

    private static final String ARG_MENU_ITEMS = "MENU_ITEMS";

    public static ReportMenuFragment newInstance(ArrayList<MenuItem2> items) {
        ReportMenuFragment fragment = new ReportMenuFragment();
        Bundle args = new Bundle();
        // The entries go into the arguments because the system can recreate the fragment through
        // its no-argument constructor, and the arguments survive that.
        args.putSerializable(ARG_MENU_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // requireArguments throws when the fragment was not created through newInstance.
        List<MenuItem2> items = (List<MenuItem2>) requireArguments().getSerializable(ARG_MENU_ITEMS);
        list.setAdapter(new ProjectMenuAdapter(requireActivity(), items));
        return list;
    }
}
