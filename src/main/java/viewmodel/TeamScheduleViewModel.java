package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.microservice.TeamScheduleOfDayDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one day's team schedule, loaded page by page (pages count from 0).
 */
public class TeamScheduleViewModel extends ViewModel {
    private final MutableLiveData<List<TeamScheduleOfDayDto>> schedules = new MutableLiveData<>();
    private boolean loading;
    /** The last page loaded, -1 before the first. */
    private int currentPage = -1;
    private int totalPages;

    public LiveData<List<TeamScheduleOfDayDto>> getSchedules() {
        return schedules;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Replaces the rows with the first page. */
    public void setData(List<TeamScheduleOfDayDto> content, int totalPages) {
        currentPage = 0;
        this.totalPages = totalPages;
        schedules.setValue(new ArrayList<>(content));
    }

    /** Adds a later page after the rows already loaded. */
    public void appendData(List<TeamScheduleOfDayDto> content, int page, int totalPages) {
        List<TeamScheduleOfDayDto> all = new ArrayList<>();
        if (schedules.getValue() != null) all.addAll(schedules.getValue());
        all.addAll(content);
        currentPage = page;
        this.totalPages = totalPages;
        schedules.setValue(all);
    }

    public int getNextPage() {
        return currentPage + 1;
    }

    public boolean hasNextPage() {
        return getNextPage() < totalPages;
    }
}
