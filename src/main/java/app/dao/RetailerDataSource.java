package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.DistributorDTO;

/**
 * The synced distributors, kept on the device (see {@link JsonListStore}).
 */
public class RetailerDataSource extends JsonListStore<DistributorDTO> {

    public RetailerDataSource(Context context) {
        super(context, "RetailerDataSource", DistributorDTO.class);
    }

    /** The stored record with this id, or null. */
    public DistributorDTO findById(Long id) {
        for (DistributorDTO record : getAll()) {
            if (id != null && id.equals(record.getId())) {
                return record;
            }
        }
        return null;
    }
}
