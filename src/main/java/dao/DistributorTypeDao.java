/*
 * Reads the distributor types held by DistributorTypeDataSource and copies each one's id and name
 * into a new DistributorTypeDTO. The DTOs are returned in the order getAll yields them.
 */
package dao;

import android.content.Context;

import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.microservice.DistributorTypeDto;

import java.util.ArrayList;
import java.util.List;

import datasource.DistributorTypeDataSource;

/** The distributor types that sync stored (DistributorTypeDataSource), as DistributorTypeDTOs. */
public class DistributorTypeDao {
    private final Context context;

    public DistributorTypeDao(Context context) {
        this.context = context;
    }

    public List<DistributorTypeDTO> getDistributorTypes() {
        List<DistributorTypeDTO> types = new ArrayList<>();
        // A new data source is built from the held context on every call. An empty store gives an
        // empty list, never null.
        for (DistributorTypeDto stored : new DistributorTypeDataSource(context).getAll()) {
            DistributorTypeDTO type = new DistributorTypeDTO();
            type.setId(stored.getId());
            type.setName(stored.getName());
            types.add(type);
        }
        return types;
    }
}
