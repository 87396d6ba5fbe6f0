/*
 * Shows a horizontal strip with every day of one month and, under it, a paged list of team
 * schedules for the selected day. The month comes from a view model scoped to the activity. Each
 * month change rebuilds the strip and selects a day, which starts a page-0 load. Scrolling near
 * the end of the schedule list asks for further pages through the fragment's own view model, which
 * holds the list, the loading flag and the page counters. A generation counter ties each loader
 * callback to the page-0 request it follows, so replies to earlier requests are dropped.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.schedule.TeamScheduleDayLoader;
import app.sync.EmptyResult;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.TeamScheduleOfDayDto;
import com.dalveno.generic.response.TeamScheduleOfDayListResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.CalendarDay;

import schedule.WorkScheduleSharedViewModel;
import viewmodel.TeamScheduleAdapter;
import viewmodel.TeamScheduleViewModel;

import databinding.TeamScheduleDayFragmentBinding;

/**
 * Owns the two recyclers and the loader calls; the schedule list itself lives in
 * TeamScheduleViewModel and reaches the adapter only through its LiveData.
 */
public class TeamScheduleDayFragment extends Fragment {
    private Context context;
    private TeamScheduleDayFragmentBinding binding;
    private TeamScheduleViewModel viewModel;
    private WorkScheduleSharedViewModel sharedViewModel;
    private DateStripAdapter dateAdapter;
    private TeamScheduleAdapter scheduleAdapter;
    /**
     * Replaced as a whole on each month change, never edited in place.
     */
    private List<CalendarDay> days = new ArrayList<>();
    /**
     * Date string in DateUtils.formatDate form; null until the first selection, and fetchPage does
     * nothing while it is null.
     */
    private String selectedDate;
    /**
     * Advanced on each page 0 request. Responses from an earlier load are ignored.
     */
    private int loadGeneration;

    public static TeamScheduleDayFragment newInstance() {
        return new TeamScheduleDayFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.team_schedule_day_fragment,
                container,
                false
        );

        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = new ViewModelProvider(this)
                .get(TeamScheduleViewModel.class);

        // Taken from the activity, so this instance is the one any other fragment of the same
        // activity gets, and its selected month drives this screen.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(WorkScheduleSharedViewModel.class);

        // Must run before observeData, because both observer callbacks use the adapters created
        // here.
        setupRecyclerViews();
        observeData();
    }

    private void observeData() {
        viewModel.getSchedules()
                .observe(getViewLifecycleOwner(), this::updateSchedule);

        sharedViewModel.getSelectedMonth().observe(getViewLifecycleOwner(), this::onDateChanged);
    }

    /**
     * Clears the loading flag before anything else, so a null or failed reply still lets scrolling
     * ask again. A null result returns with no dialog; an EmptyResult, null data or null content
     * goes to the catch and shows the network error dialog.
     */
    private void onScheduleResponse(int page, TaskResult result) {

        viewModel.setLoading(false);

        if (result == null) return;

        try {

            if (result.getData() instanceof EmptyResult) {
                throw new Exception();
            }

            TeamScheduleOfDayListResponseData data =
                    (TeamScheduleOfDayListResponseData) result.getData();

            if (data == null || data.getContent() == null) throw new Exception();

            List<TeamScheduleOfDayDto> content = data.getContent();

            int totalPages = 0;

            Long pageTotalPages = null;

            // Total pages come from the nested page object when there is one, else from the
            // top-level field.
            if (data.getPage() != null) {
                pageTotalPages = data.getPage().getTotalPages();
            } else {
                pageTotalPages = data.getTotalPages();
            }

            // With no count at all, 3 items give 1 page and an empty list gives 0 pages.
            if (pageTotalPages != null) {
                totalPages = pageTotalPages.intValue();
            } else if (!content.isEmpty()) {
                totalPages = 1;
            }

            // Page 0 replaces the whole list; any later page is appended.
            if (page == 0) {
                viewModel.setData(content, totalPages);
            } else {
                viewModel.appendData(content, page, totalPages);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showDialog(context, R.string.dialog_title_error, R.string.common_network_error_message_new);
        }
    }

    private void updateSchedule(List<TeamScheduleOfDayDto> list) {
        scheduleAdapter.setItems(list);
        binding.tvEmpty.setVisibility(StringUtils2.isEmpty(list) ? View.VISIBLE : View.GONE);
    }

    /**
     * A null month falls back to the current date.
     */
    private void onDateChanged(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        days = buildDaysOfMonth(calendar);
        dateAdapter.setDates(days);
        selectDate(formatInitialDate(calendar));
    }

    /**
     * Picks today when the month on display is the current one, else the 1st. Example: today is
     * the 14th of a month; showing that month selects the 14th, showing any other month selects
     * its 1st. The clone keeps the shared calendar unchanged.
     */
    private String formatInitialDate(Calendar selectedCalendar) {

        Calendar today = Calendar.getInstance();

        boolean sameMonth =
                today.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)
                        && today.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH);

        if (sameMonth) {
            return DateUtils.formatDate(today);
        }

        Calendar firstDay =
                (Calendar) selectedCalendar.clone();

        firstDay.set(Calendar.DAY_OF_MONTH, 1);

        return DateUtils.formatDate(firstDay);
    }

    /**
     * Works on a clone and sets the day from 1 to the month's real maximum, so February of a leap
     * year yields 29 entries.
     */
    private List<CalendarDay> buildDaysOfMonth(Calendar calendar) {

        Calendar cal = (Calendar) calendar.clone();

        int totalDays =
                cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<CalendarDay> result = new ArrayList<>();

        for (int i = 1; i <= totalDays; i++) {

            cal.set(Calendar.DAY_OF_MONTH, i);

            result.add(new CalendarDay(cal));
        }

        return result;
    }

    /**
     * Used both for a tap in the strip and for a month change; each call reloads from page 0, even
     * when the date is the same.
     */
    private void selectDate(String date) {
        selectedDate = date;
        dateAdapter.setSelectedDate(date);
        int pos = dateAdapter.indexOfDate(date);

        // A negative position means the date is not in the current strip, so nothing scrolls.
        if (pos >= 0) {
            binding.rvDates.scrollToPosition(pos);
        }

        loadFirstPage();
    }

    /* ---------------- Recycler ---------------- */

    private void setupRecyclerViews() {

        LinearLayoutManager dateManager = new LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
        );
        binding.rvDates.setLayoutManager(dateManager);

        dateAdapter = new DateStripAdapter(context);
        dateAdapter.setOnDateSelectListener(this::selectDate);
        binding.rvDates.setAdapter(dateAdapter);

        // Schedule recycler
        binding.rvSchedules.setLayoutManager(
                new LinearLayoutManager(context)
        );

        scheduleAdapter = new TeamScheduleAdapter(context);
        binding.rvSchedules.setAdapter(scheduleAdapter);

        // Runs on every scroll step and relies on loadNextPage to drop repeated calls.
        binding.rvSchedules.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager == null) return;

                int last = layoutManager.findLastVisibleItemPosition();
                int total = scheduleAdapter.getItemCount();
                // Example: 100 items with index 94 last visible leaves 5 below, which meets the
                // threshold and asks for the next page. With an empty list the last position is
                // -1, so remaining is 0 and only loadNextPage's guards stop a request.
                int remaining = total - last - 1;
                int threshold = 5;

                if (remaining <= threshold) {
                    loadNextPage();
                }
            }
        });
    }

    private void loadFirstPage() {
        fetchPage(0);
    }

    private void loadNextPage() {
        // Skips while a request is in flight or when the view model reports no further page.
        if (viewModel.isLoading() || !viewModel.hasNextPage()) return;

        int next = viewModel.getNextPage();
        fetchPage(next);
    }

    private void fetchPage(int page) {
        if (selectedDate == null) return;

        viewModel.setLoading(true);
        // Only page 0 starts a new generation, so later pages share it. Example: date A's page 0
        // takes generation 1, then a tap on B takes 2; A's late reply carries 1 and is ignored.
        if (page == 0) loadGeneration++;
        final int generation = loadGeneration;
        TeamScheduleDayLoader loader = new TeamScheduleDayLoader(
                context,
                taskResult -> {
                    if (generation == loadGeneration) onScheduleResponse(page, taskResult);
                }
        );
        // Fixed page size of 100.
        loader.loadTeamScheduleOfDay(selectedDate, page, 100);
    }
}
