/*
 * Keeps a loading flag in LiveData for observers, and a selected OrderEntity as a plain field that
 * is read back only on request, not observed.
 */
package app.cart;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.OrderEntity;

public class StatusViewModel extends AndroidViewModel {
	private MutableLiveData<Boolean> loading = new MutableLiveData<>();
	private OrderEntity selection;

	public StatusViewModel(Application application) {
		super(application);
	}

	public LiveData<Boolean> getLoading() {
		return this.loading;
	}

	public OrderEntity getSelection() {
		return selection;
	}

	public void setLoading(Boolean loading) {
		// setValue notifies observers at once and must be called on the main thread, unlike the
		// postValue calls used in the other view models here.
		this.loading.setValue(loading);
	}

	public void setSelection(OrderEntity selection) {
		this.selection = selection;
	}
}
