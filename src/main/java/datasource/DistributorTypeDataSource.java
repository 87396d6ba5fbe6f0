package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import com.dalveno.generic.dto.microservice.DistributorTypeDto;

/**
 * The synced distributor types, kept on the device (see {@link JsonListStore}).
 */
public class DistributorTypeDataSource extends JsonListStore<DistributorTypeDto> {

    public DistributorTypeDataSource(Context context) {
        super(context, "DistributorTypeDataSource", DistributorTypeDto.class);
    }
}
