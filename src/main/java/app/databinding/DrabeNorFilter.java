package app.databinding;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The filter of the dealer payment list: the optional dealer, distributor and market, the approval
 * status and a date range. DrabeNorListFetch puts it into its search criteria.
 */
public class DrabeNorFilter implements Serializable {

    private DealerDTO dealer;
    private DistributorDTO distributor;
    private MarketDTO market;
    private String approveFilter;
    private Calendar fromDate;
    private Calendar toDate;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    /** The approval status to list (an ApprovalStatus name), or null for all. */
    public String getApproveFilter() {
        return approveFilter;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }
}
