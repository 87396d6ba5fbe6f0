package asset;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.AssetListDTO;

import java.util.List;

/**
 * The installed assets of one retailer, as the asset list last loaded them.
 */
public class AssetViewModel extends ViewModel {
    private final MutableLiveData<List<AssetListDTO>> assets = new MutableLiveData<>();

    public LiveData<List<AssetListDTO>> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetListDTO> assets) {
        this.assets.setValue(assets);
    }
}
