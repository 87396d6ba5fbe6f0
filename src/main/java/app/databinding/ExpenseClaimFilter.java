package app.databinding;

import java.util.Calendar;

/**
 * The filter of the monthly expense claim list: a day of the month to list, and the user whose
 * claims (or whose not) to list, besides the user id and approval filter of the list filter
 * DateRangeFilter. ExpenseClaimListPresenter puts it into its search criteria.
 */
public class ExpenseClaimFilter extends DateRangeFilter {

    private Calendar date;
    private Long notUserId;

    /** A day of the month whose claims are listed. */
    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    /** The user whose claims are left out (the others' claims are listed), or null. */
    public Long getNotUserId() {
        return notUserId;
    }

    public void setNotUserId(Long notUserId) {
        this.notUserId = notUserId;
    }
}
