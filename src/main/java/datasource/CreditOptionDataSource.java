package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import com.dalveno.generic.dto.CreditOptionDTO;

/**
 * The synced credit options (payment terms) offered when ordering, kept on the device (see {@link JsonListStore}).
 */
public class CreditOptionDataSource extends JsonListStore<CreditOptionDTO> {

    public CreditOptionDataSource(Context context) {
        super(context, "CreditOptionDataSource", CreditOptionDTO.class);
    }
}
