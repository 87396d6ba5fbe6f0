/*
 * Filter state shared between SiteFilterDialog and the screen that opens it. The dialog seeds its
 * own state from selection, and on Apply it stores the edited state back and sets confirmed to
 * true.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.databinding.OrderFilterState;

public class FilterViewModel extends ViewModel {
    private MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> confirmed = new MutableLiveData<>();
    /**
     * A plain field, not LiveData, so changing it notifies no one. Readers check it after
     * confirmed changes.
     */
    private OrderFilterState selection;

    public LiveData<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    public LiveData<Boolean> getConfirmed() {
        return confirmed;
    }

    public OrderFilterState getSelection() {
        return selection;
    }

    public void setDialogVisible(Boolean visible) {
        dialogVisible.setValue(visible);
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed.setValue(confirmed);
    }

    public void setSelection(OrderFilterState selection) {
        this.selection = selection;
    }
}
