package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.TransportModeDTO;

import java.util.List;

import datasource.TransportModeDataSource;

/**
 * Reads the synced transport modes kept on the device (the order forms' choices); Sync fills them through
 * {@link datasource.TransportModeDataSource}.
 */
public class TransportModeLoader extends TransportModeDataSource {

    public TransportModeLoader(Context context) {
        super(context);
    }

    /** The stored records, empty when none were synced. */
    public List<TransportModeDTO> load() {
        return getAll();
    }
}
