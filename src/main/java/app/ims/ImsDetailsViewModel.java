/*
 * Holds one IMS record's details as LiveData, together with its id and amount. It also holds
 * whether the user may edit it or approve/reject it, read from stored permissions when the view
 * model is created.
 */
package app.ims;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;

import com.dalveno.generic.dto.ImsDetailsDTO;

import app.model.Permission;

public class ImsDetailsViewModel extends AndroidViewModel {
    private MutableLiveData<ImsDetailsDTO> details = new MutableLiveData<>();
    private Long imsId;
    private double amount;
    private boolean canEdit;
    private boolean canApproveReject;

    public ImsDetailsViewModel(@NonNull Application application) {
        super(application);
        // Both permission flags are read only here, so a permission change made while the view
        // model lives is not seen until a new one is created.
        canEdit = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.DAILY_SUMMARY_IMS_EDIT);
        canApproveReject = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.DAILY_SUMMARY_IMS_APPROVE_REJECT);
    }

    public LiveData<ImsDetailsDTO> getDetails() {
        return details;
    }

    public void setDetails(ImsDetailsDTO details) {
        // postValue hands the value to the main thread, so observers and getValue see it only
        // after that dispatch, not at return.
        this.details.postValue(details);
    }

    public Long getImsId() {
        return imsId;
    }

    public void setImsId(Long imsId) {
        this.imsId = imsId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean canApproveReject() {
        return canApproveReject;
    }

    public boolean canEdit() {
        return canEdit;
    }
}
