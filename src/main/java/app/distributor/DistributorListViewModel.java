/*
 * Supplies a screen with visit type records loaded through VisitTypeRepository2 from the
 * application database. It also keeps an amount in two independent places: an ObservableField for
 * data binding and a plain field. Neither setter touches the other copy. getItems returns null
 * until loadItems has run.
 */
package app.distributor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.model2.DistanceRecord;
import app.repository.VisitTypeRepository2;

import java.util.List;

public class DistributorListViewModel extends AndroidViewModel {
    private AppDatabase database;
    private LiveData<List<DistanceRecord>> items;
    private ObservableField<Double> amountLiveData = new ObservableField<>();
    private Double amount;

    public ObservableField<Double> getAmountLiveData() {
        return this.amountLiveData;
    }

    public Double getAmount() {
        return this.amount;
    }

    public LiveData<List<DistanceRecord>> getItems() {
        return items;
    }

    public void loadItems() {
        // Each call swaps in a new LiveData object, so observers attached to the earlier one do
        // not see the new one.
        this.items = VisitTypeRepository2.getInstance(this.database).getSyncedVisitTypes();
    }

    public void postAmount(Double value) {
        this.amountLiveData.set(value);
    }

    public void setAmount(Double value) {
        this.amount = value;
    }

    public DistributorListViewModel(@NonNull Application application) {
        super(application);
        // The application must be a DalveNoApplication, or this cast throws.
        database = ((DalveNoApplication) application).getDatabase();
    }
}
