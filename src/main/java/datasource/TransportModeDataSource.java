package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import com.dalveno.generic.dto.TransportModeDTO;

/**
 * The synced transport modes for travel claims, kept on the device (see {@link JsonListStore}).
 */
public class TransportModeDataSource extends JsonListStore<TransportModeDTO> {

    public TransportModeDataSource(Context context) {
        super(context, "TransportModeDataSource", TransportModeDTO.class);
    }
}
