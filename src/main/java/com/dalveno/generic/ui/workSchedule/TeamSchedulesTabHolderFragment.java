/*
 * Shows two tabs of team work schedules and a month picker whose value lives in a view model
 * shared with the activity. onCreateView inflates the binding and sets the back indicator.
 * onActivityCreated then fetches the activity-scoped view model, seeds the month with the current
 * time if none is set, and wires the button and the pager, so it depends on the binding already
 * existing. A picked month is stored as a Calendar set to day 1 of that year and month. The tab
 * titles come from the adapter through a TabLayoutMediator.
 */
package com.dalveno.generic.ui.workSchedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.core.MonthYearPickerDialog;

import com.dalveno.gazi.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapter.TabPagerAdapter;

import java.util.Calendar;
import java.util.Objects;

import schedule.MembersTabFragmentFactory;
import schedule.WorkScheduleSharedViewModel;

import databinding.TeamSchedulesTabHolderFragmentBinding;

public class TeamSchedulesTabHolderFragment extends Fragment {
    private TeamSchedulesTabHolderFragmentBinding binding;
    private WorkScheduleSharedViewModel viewModel;
    /**
     * Captured in onAttach and passed to the month picker dialog as its context.
     */
    private Context context;

    private void setupDateButton() {
        binding.btnSelectMonth.setOnClickListener(this::showDatePicker);
    }

    private void showDatePicker(View v) {
        // The dialog always opens on a concrete date: the shared month if one is set, otherwise
        // the current time.
        Calendar current = viewModel.getSelectedMonth().getValue();
        if (current == null) {
            current = Calendar.getInstance();
        }
        MonthYearPickerDialog.show(context, current, this::onMonthPicked);
    }

    private void onMonthPicked(int year, int month) {
        // Starting from the current time keeps the time of day and other fields; only year, month
        // and day are replaced.
        Calendar selected = Calendar.getInstance();
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.MONTH, month);
        // Every stored month points at its first day. All three fields are set before anything
        // reads the calendar, so a current day past the end of the picked month does not roll into
        // the next month.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        viewModel.setSelectedMonth(selected);
    }

    private static void bindTabTitle(TabPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }

    private void setupViewPager() {
        // Tab positions follow the order of the addFragment calls, members at position 0 and team
        // schedule at 1. bindTabTitle looks the titles up by the same positions.
        TabPagerAdapter adapter = new TabPagerAdapter(this);
        adapter.addFragment(
                MembersTabFragmentFactory.newInstance(),
                getString(R.string.work_schedule_tab_members)
        );
        adapter.addFragment(
                TeamScheduleDayFragment.newInstance(),
                getString(R.string.work_schedule_tab_team_schedule)
        );

        binding.viewPager.setAdapter(adapter);
        // The adapter must be set on the pager before attach, because the mediator builds its tabs
        // from that adapter.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> bindTabTitle(adapter, tab, position)).attach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so other fragments of the same activity read and write the same
        // selected month.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(WorkScheduleSharedViewModel.class);
        binding.setViewModel(viewModel);
        // Seeds the month only when it is empty, so a month picked earlier in the activity is kept
        // when this fragment is recreated.
        if (viewModel.getSelectedMonth().getValue() == null) {
            viewModel.setSelectedMonth(Calendar.getInstance());
        }

        setupDateButton();
        setupViewPager();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.team_schedules_tab_holder_fragment, container, false);
        // Needed so LiveData bound in the layout updates with this fragment's view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The cast requires an AppCompatActivity, and requireNonNull throws if that activity has
        // no support action bar.
        if (getActivity() != null) {
            Objects.requireNonNull(
                            ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar())
                    .setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }
}
