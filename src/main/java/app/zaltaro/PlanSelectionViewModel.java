/*
 * Holds a plan selection and applied/reset flags. The flags are LiveData set through postValue,
 * while the selection is a plain field that observers read when they are notified.
 */
package app.zaltaro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.databinding.ChannelOwnerState;

/**
 * Plan selection view model
 */
public class PlanSelectionViewModel extends ViewModel {
    private MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private MutableLiveData<Boolean> reset = new MutableLiveData<>();
    /**
     * Holds the last value given to setSelection; changing it alone notifies no one.
     */
    private ChannelOwnerState selection;

    public PlanSelectionViewModel() {
    }

    public LiveData<Boolean> getReset() {
        return reset;
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public ChannelOwnerState getSelection() {
        return selection;
    }

    public void setReset(Boolean reset) {
        this.reset.postValue(reset);
    }

    public void setApplied(Boolean applied) {
        this.applied.postValue(applied);
    }

    public void setSelection(ChannelOwnerState selection) {
        this.selection = selection;
    }

}
