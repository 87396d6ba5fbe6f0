package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.DealerDTO;

import java.util.Objects;

/**
 * The synced dealers, kept on the device (see {@link JsonListStore}).
 */
public class DistributorDataSource extends JsonListStore<DealerDTO> {

    public DistributorDataSource(Context context) {
        super(context, "DistributorDataSource", DealerDTO.class);
    }

    /** The dealer with this id, or null. */
    public DealerDTO findById(Long id) {
        return id == null ? null : findFirst(d -> Objects.equals(d.getId(), id));
    }
}
