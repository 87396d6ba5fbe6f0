/*
 * Shows a month grid of seven columns, one cell per day, and fills each cell with the schedule
 * entries dated that day. load pins the month to its first day, shows empty cells at once and asks
 * WorkScheduleMonthLoader for the month; only the answer of the latest request reaches onResult,
 * which hands the entries to showDays. The previous and next buttons move the month and reload;
 * tapping a day navigates to the add screen with that day's date and entries.
 */
package com.dalveno.generic.ui.workSchedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;
import com.dalveno.generic.response.WorkScheduleMonthlyListResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.UserSession;
import app.schedule.WorkScheduleMonthLoader;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import model.CalendarDay;

/**
 * The user's work schedule of a month (dest_work_schedule_calendar), one cell a day with its
 * entries. It opens on the current month (the menu's WORK_SCHEDULE_RESET_MONTH) and keeps the month
 * shown while a day's screen is open. Tapping a day opens that day's work schedule
 * (dest_work_schedule_add) with the entries it already has.
 */
public class WorkScheduleCalendarFragment extends Fragment implements ResultListener {
    /**
     * The month shown; load pins it to day 1, and showDays clones it as the start of its day loop.
     */
    private final Calendar month = Calendar.getInstance();
    private CalendarDayAdapter adapter;
    private TextView monthView;
    /**
     * Counts load requests; each request remembers its number, and an answer whose number is no
     * longer the latest is dropped, e.g. tapping next twice starts requests 2 and 3, and the
     * answer to 2 is ignored even if it arrives last.
     */
    private int loadGeneration;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(requireContext());
        Button previous = new Button(requireContext());
        previous.setText(R.string.work_schedule_previous_month);
        previous.setOnClickListener(v -> moveMonth(-1));
        monthView = new TextView(requireContext());
        monthView.setTextAppearance(android.R.style.TextAppearance_Medium);
        monthView.setGravity(android.view.Gravity.CENTER);
        Button next = new Button(requireContext());
        next.setText(R.string.work_schedule_next_month);
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(previous);
        header.addView(monthView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        root.addView(header);
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 7));
        adapter = new CalendarDayAdapter(requireContext());
        adapter.setOnDayClickListener(this::openDay);
        grid.setAdapter(adapter);
        root.addView(grid);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    /**
     * by is -1 or +1 from the header buttons; Calendar.add carries across years, so December plus
     * one gives January of the next year.
     */
    private void moveMonth(int by) {
        month.add(Calendar.MONTH, by);
        load();
    }

    /** Shows the month's days at once, then their entries when the server answers. */
    private void load() {
        month.set(Calendar.DAY_OF_MONTH, 1);
        monthView.setText(DateUtils.formatDate("MMMM yyyy", month));
        // Empty cells appear immediately, so the grid matches the new month before its entries
        // arrive.
        showDays(null);
        final int generation = ++loadGeneration;
        // Month numbers go out 1-based because Calendar.MONTH counts from 0: March is 2 there and
        // is sent as 3. The callback checks the generation before passing the answer on.
        new WorkScheduleMonthLoader(requireContext(), result -> {
            if (generation == loadGeneration) onResult(result);
        }).loadWorkScheduleOfMonth(
                UserSession.getUserId(requireContext()), month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    /** One CalendarDay per day of the month, holding the entries dated that day. */
    private void showDays(List<WorkScheduleDto> entries) {
        List<CalendarDay> days = new ArrayList<>();
        // Works on a copy, so stepping through the days leaves month on day 1.
        Calendar day = (Calendar) month.clone();
        // The real length of the month, e.g. 29 for February 2024 and 30 for April.
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= count; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            CalendarDay calendarDay = new CalendarDay(day);
            String date = DateUtils.formatDate(day);
            List<WorkScheduleDto> ofDay = new ArrayList<>();
            if (entries != null) {
                for (WorkScheduleDto entry : entries) {
                    // Matches each entry to the day by date string; null entries are skipped, and
                    // with no entries every day gets an empty list.
                    if (entry != null && DateUtils.isSameDate(date, entry.getDate())) ofDay.add(entry);
                }
            }
            calendarDay.setEntries(ofDay);
            days.add(calendarDay);
        }
        adapter.setDays(days);
    }

    private void openDay(CalendarDay day) {
        Bundle args = new Bundle();
        args.putString("WORK_SCHEDULE_SELECTED_DATE", DateUtils.formatDate(day.getDate()));
        // Copied into an ArrayList so the entries go into the bundle as a Serializable list.
        args.putSerializable("WORK_SCHEDULE_EXISTING_ENTRIES", new ArrayList<>(day.getEntries()));
        Navigation.findNavController(requireView()).navigate(R.id.dest_work_schedule_add, args);
    }

    @Override
    public void onResult(TaskResult result) {
        // Ignores answers after the view is gone and any answer that is not the monthly list,
        // leaving the empty cells shown.
        if (getView() == null || !(result.getResult() instanceof WorkScheduleMonthlyListResponseData)) return;
        showDays(((WorkScheduleMonthlyListResponseData) result.getResult()).getContent());
    }
}
