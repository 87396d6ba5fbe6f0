package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.ZaltaRoDetailDTO;

/**
 * The synced route plan entries, kept on the device (see {@link JsonListStore}).
 */
public class RouteLocalStore extends JsonListStore<ZaltaRoDetailDTO> {

    public RouteLocalStore(Context context) {
        super(context, "RouteLocalStore", ZaltaRoDetailDTO.class);
    }
}
