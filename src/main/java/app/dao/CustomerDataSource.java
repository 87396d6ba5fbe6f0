package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.AssetListDTO;
import com.dalveno.generic.dto.CustomerDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The synced customers (retailers) of the user, kept on the device (see {@link JsonListStore}),
 * with the assets (e.g. fridges) placed at them.
 */
public class CustomerDataSource extends JsonListStore<CustomerDTO> {

    public CustomerDataSource(Context context) {
        super(context, "CustomerDataSource", CustomerDTO.class);
        this.assets = new AssetStore(context);
        this.context = context;
    }

    private final Context context;

    private final AssetStore assets;

    /** Replaces the stored customer assets with these. */
    public void saveAssets(List<AssetListDTO> list) {
        assets.deleteAll();
        assets.insertAll(list);
    }

    /** Keeps one retailer's assets as the given JSON, in place of the ones kept for it before. */
    public void saveAssets(long retailerId, String assetsJson) {
        context.getSharedPreferences("store_CustomerAssets", Context.MODE_PRIVATE).edit()
                .putString("retailer_" + retailerId, assetsJson).apply();
    }

    private static final class AssetStore extends JsonListStore<AssetListDTO> {
        AssetStore(Context context) {
            super(context, "CustomerAssets", AssetListDTO.class);
        }
    }

    /** The stored record with this id, or null. */
    public CustomerDTO findById(Long id) {
        for (CustomerDTO record : getAll()) {
            if (id != null && id.equals(record.getId())) {
                return record;
            }
        }
        return null;
    }

    /** The stored records with these ids, in the ids' order; ids not stored are left out. */
    public List<CustomerDTO> getCustomersByIds(List<Long> ids) {
        Map<Long, CustomerDTO> stored = new HashMap<>();
        for (CustomerDTO record : getAll()) stored.putIfAbsent(record.getId(), record);
        List<CustomerDTO> found = new ArrayList<>();
        for (Long id : ids) {
            if (id != null && stored.containsKey(id)) found.add(stored.get(id));
        }
        return found;
    }

    /** The ids of the stored customers (retailers) that lie in these markets. */
    public Set<Long> getMarketIds(List<Long> marketIds) {
        Set<Long> found = new HashSet<>();
        for (CustomerDTO record : getAll()) {
            if (marketIds.contains(record.getMarketId())) found.add(record.getId());
        }
        return found;
    }
}
