package app.databinding;

/**
 * The filter of the dealer payment list: the optional dealer, distributor and market, the approval
 * status and a date range, the fields of the list filter DateRangeFilter that DrabeNorListFetch puts
 * into its search criteria.
 */
public class DrabeNorFilter extends DateRangeFilter {
}
