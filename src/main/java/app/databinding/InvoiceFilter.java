package app.databinding;

/**
 * The filter of the invoice lists: the invoice status, besides the date range and the optional market
 * of the list filter DateRangeFilter. The list tasks put it into their search criteria.
 */
public class InvoiceFilter extends DateRangeFilter {

    private String invoiceStatusFilter;

    /** The invoice status to list, or null for all. */
    public String getInvoiceStatusFilter() {
        return invoiceStatusFilter;
    }

    public void setInvoiceStatusFilter(String invoiceStatusFilter) {
        this.invoiceStatusFilter = invoiceStatusFilter;
    }
}
