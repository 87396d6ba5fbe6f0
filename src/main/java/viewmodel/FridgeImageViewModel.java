package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.microservice.FridgeDto;

import model.FilterOption;

/**
 * The fridge image screen's state: the fridge whose photo is changed (none for a new one), and the
 * photo picked for it.
 */
public class FridgeImageViewModel extends ViewModel {
    private final MutableLiveData<FridgeDto> fridge = new MutableLiveData<>();
    private FilterOption imageOption;

    public LiveData<FridgeDto> getFridgeLiveData() {
        return fridge;
    }

    public void setFridge(FridgeDto value) {
        fridge.setValue(value);
    }

    public FilterOption getImageOption() {
        return imageOption;
    }

    public void setImageOption(FilterOption imageOption) {
        this.imageOption = imageOption;
    }
}
