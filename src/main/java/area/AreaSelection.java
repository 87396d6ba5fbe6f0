package area;

import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.MarketDTO;

/**
 * The selection the distributor list is narrowed to (DistributorViewModel.setSelectedArea): the
 * zone is the distributor type, the area the market; either null for all.
 */
public class AreaSelection {
    private final DistributorTypeDTO zone;
    private final MarketDTO area;

    public AreaSelection(DistributorTypeDTO zone, MarketDTO area) {
        this.zone = zone;
        this.area = area;
    }

    public DistributorTypeDTO getZone() {
        return zone;
    }

    public MarketDTO getArea() {
        return area;
    }
}
