/*
 * Holds state for a movement list: the movement rows as LiveData, the last list request, an
 * editable flag set by callers, and three permission flags. The flags cover submitting,
 * auto-approved submitting and approving, and each is read once when the model is created.
 */
package app.movement;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import com.dalveno.generic.dto.MovementListDto;
import com.dalveno.generic.dto.MovementListRequest;

import java.util.List;

import app.model.Permission;

public class MovementListViewModel extends AndroidViewModel {
    private MutableLiveData<List<MovementListDto>> movements = new MutableLiveData<>();
    /**
     * These are plain fields with no notification, so the request and the editable flag keep
     * whatever value was last set until a caller changes them.
     */
    private MovementListRequest request;
    private boolean submit;
    private boolean autoApprove;
    private boolean approve;
    private boolean editable;

    public MovementListViewModel(@NonNull Application application) {
        super(application);
        this.submit = PermissionChecker.hasPermission(
                application.getApplicationContext(), Permission.MOVEMENT_REQUEST_SUBMIT);
        this.autoApprove =
                PermissionChecker.hasPermission(
                        application.getApplicationContext(), Permission.MOVEMENT_REQUEST_SUBMIT_AUTO_APPROVE);
        this.approve =
                PermissionChecker.hasPermission(
                        application.getApplicationContext(), Permission.MOVEMENT_REQUEST_APPROVE);
    }

    public boolean isApprove() {
        return this.approve;
    }

    public LiveData<List<MovementListDto>> getMovements() {
        return movements;
    }

    public MovementListRequest getRequest() {
        return request;
    }

    public boolean isSubmit() {
        return submit;
    }

    public boolean isAutoApprove() {
        return autoApprove;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setMovements(List<MovementListDto> movements) {
        // Because this uses postValue, a list set from a background thread reaches observers later
        // on the main thread, and only the last of several quick posts is delivered.
        this.movements.postValue(movements);
    }

    public void setRequest(MovementListRequest request) {
        this.request = request;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
