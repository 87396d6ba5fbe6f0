/*
 * Holds the market selection made inside a filter sheet in a SingleEvent, exposed as read-only
 * LiveData so only setSelection, which calls setValue and needs the main thread, replaces it.
 */
package app.dashboard2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.databinding.DateMarketState;
import app.visit2.SingleEvent;

public class MarketViewModel extends AndroidViewModel {
    private SingleEvent<DateMarketState> selection = new SingleEvent<>();

    public MarketViewModel(Application application) {
        super(application);
    }

    public LiveData<DateMarketState> getSelection() {
        return selection;
    }
    public void setSelection(DateMarketState selection) {
        this.selection.setValue(selection);
    }

}
