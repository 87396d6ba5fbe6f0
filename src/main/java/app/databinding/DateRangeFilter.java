package app.databinding;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;

import app.model.ApprovalStatus;
import app.visit2.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The filter of the order and report lists: a date range plus the optional parties, market and
 * flags the user picked. Every field is optional; the list tasks put only the non-null ones into
 * their search criteria.
 */
public class DateRangeFilter implements Serializable {

    private Calendar fromDate;
    private Calendar toDate;
    private DistributorDTO distributor;
    private MarketDTO market;
    private String marketCode;
    private CustomerDTO customer;
    private CustomerDTO retailer;
    private DealerDTO dealer;
    private BaseEntityDTO application;
    private Long userId;
    private String approveFilter;
    private String orderType;
    private String paymentType;
    private Boolean isComplete;
    private Boolean subordinatesOnly;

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

    /** From the first of this month to now, the range of the lists that show this month. */
    public void setThisMonth() {
        fromDate = DateUtils.getMonthStart(Calendar.getInstance());
        toDate = Calendar.getInstance();
    }

    /** A pending menu's list: the records waiting for approval; a report menu's: this month's. */
    public void setPendingOrThisMonth(boolean pending) {
        if (pending) {
            approveFilter = ApprovalStatus.PENDING.getName();
        } else {
            setThisMonth();
        }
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

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public CustomerDTO getRetailer() {
        return retailer;
    }

    public void setRetailer(CustomerDTO retailer) {
        this.retailer = retailer;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    /** The application (order source) chosen for the retailer order report. */
    public BaseEntityDTO getApplication() {
        return application;
    }

    public void setApplication(BaseEntityDTO application) {
        this.application = application;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** The approval status to list (an ApprovalStatus name), or null for all. */
    public String getApproveFilter() {
        return approveFilter;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public Boolean getSubordinatesOnly() {
        return subordinatesOnly;
    }

    public void setSubordinatesOnly(Boolean subordinatesOnly) {
        this.subordinatesOnly = subordinatesOnly;
    }
}
