package app.databinding;

/**
 * The filter of the distributor product return list: the return status, besides the date range, the
 * distributor and the approval filter of the list filter DateRangeFilter. DalleVikListLoader puts it
 * into its search criteria.
 */
public class DalleVikFilter extends DateRangeFilter {

    private String returnStatusFilter;

    /** The return status to list, or null for all. */
    public String getReturnStatusFilter() {
        return returnStatusFilter;
    }
}
