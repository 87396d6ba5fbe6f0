package app.databinding;

import com.dalveno.generic.dto.MarketDTO;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The filter of the invoice lists: the invoice status, a date range and the optional market. The
 * list tasks put it into their search criteria.
 */
public class InvoiceFilter implements Serializable {

    private String invoiceStatusFilter;
    private Calendar fromDate;
    private Calendar toDate;
    private MarketDTO market;

    /** The invoice status to list, or null for all. */
    public String getInvoiceStatusFilter() {
        return invoiceStatusFilter;
    }

    public void setInvoiceStatusFilter(String invoiceStatusFilter) {
        this.invoiceStatusFilter = invoiceStatusFilter;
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

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }
}
