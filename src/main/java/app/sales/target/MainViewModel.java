package app.sales.target;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

import app.databinding.SolnoToState;

/**
 * Shared by the sales target screens of an activity: the month, market and market level their
 * targets are asked for (this month at first), and the flag that asks every screen to load again.
 */
public class MainViewModel extends ViewModel {
    private final MutableLiveData<SolnoToState> solnoToState = new MutableLiveData<>(thisMonth());
    private final MutableLiveData<Boolean> refresh = new MutableLiveData<>(false);

    private static SolnoToState thisMonth() {
        SolnoToState state = new SolnoToState();
        state.setDate(Calendar.getInstance());
        return state;
    }

    public LiveData<SolnoToState> getSolnoToState() {
        return solnoToState;
    }

    public LiveData<Boolean> getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh.setValue(refresh);
    }
}
