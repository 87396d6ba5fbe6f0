/*
 * Holds a single DistributorDTO in memory for the view model's lifetime. It loads nothing and
 * returns whatever setDistributor last stored, or null before the first call.
 */
package app.distributor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalveno.generic.dto.DistributorDTO;

/**
 * Distributor View Model.
 */
public class DistributorViewModel extends AndroidViewModel {
    private DistributorDTO distributor;

    public DistributorViewModel(@NonNull Application application) {
        super(application);
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
