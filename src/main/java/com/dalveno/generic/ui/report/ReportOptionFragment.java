package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;

import java.util.ArrayList;

import app.core.DashboardMenuBuilder;
import app.core.OrderMenuBuilder2;
import app.core.SalesTargetMenuBuilder;
import app.menu.MenuItem2;
import menu.ReportMenuFragment;

/**
 * A report menu's sub-menu, named by the destination's MENU argument: "SUMMARY" (dest_summary) lists
 * the order and invoice summaries of {@link OrderMenuBuilder2}, "TARGET"
 * (dest_target_and_achievement_option) the target kinds of {@link SalesTargetMenuBuilder}, "MORE" (dest_more, home's
 * bottom bar) the entries of {@link DashboardMenuBuilder}.
 */
public class ReportOptionFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        String menu = requireArguments().getString("MENU");
        ArrayList<MenuItem2> items = new ArrayList<>("SUMMARY".equals(menu)
                ? OrderMenuBuilder2.getOrderMenuItems(getContext())
                : "MORE".equals(menu) ? DashboardMenuBuilder.buildMenuItems(getContext())
                : SalesTargetMenuBuilder.getSalesTargetMenuItems(getContext()));
        getChildFragmentManager().beginTransaction()
                .replace(R.id.menu_fragment_container, ReportMenuFragment.newInstance(items)).commit();
        return view;
    }
}
