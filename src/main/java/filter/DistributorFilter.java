package filter;

import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.MarketDTO;

/**
 * The distributor list's filter as DistributorFilterDialog edits it: a distributor type and a
 * market, each null for all.
 */
public class DistributorFilter {
    private DistributorTypeDTO distributor;
    private MarketDTO market;

    public DistributorTypeDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorTypeDTO distributor) {
        this.distributor = distributor;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }
}
