package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.CreditOptionDTO;

import java.util.List;

import datasource.CreditOptionDataSource;

/**
 * Reads the synced credit options kept on the device (the order forms' choices); Sync fills them through
 * {@link datasource.CreditOptionDataSource}.
 */
public class CreditOptionLoader extends CreditOptionDataSource {

    public CreditOptionLoader(Context context) {
        super(context);
    }

    /** The stored records, empty when none were synced. */
    public List<CreditOptionDTO> load() {
        return getAll();
    }
}
