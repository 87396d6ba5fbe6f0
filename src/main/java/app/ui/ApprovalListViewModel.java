/*
 * Holds the choices for a filter screen: three approval statuses with their names and display
 * labels, three lookup lists read from the local database, and the current filter state.
 * Everything except the state is built once in the constructor and only read afterwards.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.repository.ProjectConsultantRepository;
import app.repository.ProjectOwnerTypeRepository;
import app.repository.ProjectTypeRepository;

import app.databinding.OrderFilterState;
import app.visit2.SingleEvent;

import app.model.ApprovalStatus;

import app.model2.ProjectConsultant;
import app.model2.ProjectOwnerType;
import app.model2.ProjectType;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListViewModel extends AndroidViewModel {

    /**
     * These hold the LiveData the repositories return, and the view model only passes them on to
     * observers.
     */
    private LiveData<List<ProjectType>> items;
    private LiveData<List<ProjectOwnerType>> details;
    private LiveData<List<ProjectConsultant>> summaries;

    /**
     * setState writes this with setValue, so it must be called on the main thread.
     */
    private SingleEvent<OrderFilterState> state = new SingleEvent<>();

    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> displayNames;

    public ApprovalListViewModel(Application application) {
        super(application);
        // The statuses are added in the fixed order approved, pending, waiting for approval, and
        // both the name list and the display list are derived from this one list after it is
        // filled.
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);

        statusNames = ApprovalStatus.getNameList(statuses);
        displayNames = ApprovalStatus.getDisplayList(statuses);

        // Casts to DalveNoApplication, so this only works when the Application is that class.
        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        items = ProjectTypeRepository.getInstance(database).getAll();
        details = ProjectOwnerTypeRepository.getInstance(database).getProjectOwnerTypes();
        summaries = ProjectConsultantRepository.getInstance(database).getAll();
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<List<ProjectConsultant>> getSummaries() {
        return summaries;
    }

    public LiveData<OrderFilterState> getState() {
        return state;
    }

    public LiveData<List<ProjectOwnerType>> getDetails() {
        return details;
    }

    public LiveData<List<ProjectType>> getItems() {
        return items;
    }

    public void setState(OrderFilterState _state) {
        state.setValue(_state);
    }
}
