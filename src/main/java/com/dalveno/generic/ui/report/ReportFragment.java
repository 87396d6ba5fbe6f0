/*
 * Shows the report menu by hosting a ReportMenuFragment, built from ReportMenuBuilder's items,
 * inside the menu_fragment_container of its own layout, and sets the back arrow on the host's
 * action bar.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ReportMenuBuilder;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.Objects;

import menu.ReportMenuFragment;

/**
 * Fragment for showing the list of reports.
 */
public class ReportFragment extends Fragment {


    public ReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report, container, false);

        // initialize actionbar
        if(getActivity() != null){
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Throws if the host has no support action bar.
            Objects.requireNonNull(actionBar);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        // setup report menu
        ReportMenuFragment menuFragment = ReportMenuFragment.newInstance((ArrayList) ReportMenuBuilder.buildReportMenu(getContext()));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_fragment_container, menuFragment);
        transaction.commit();
        return view;
    }
}
