package app.ims;

import com.dalveno.generic.dto.MarketDTO;

import java.util.Calendar;

import app.databinding.DateRangeFilter;

/**
 * The filter of the IMS list (ImsListTask): the list filter DateRangeFilter, whose range and market
 * the task reads as start date, end date and location.
 */
public class ImsFilter extends DateRangeFilter {

    public Calendar getStartDate() {
        return getFromDate();
    }

    public Calendar getEndDate() {
        return getToDate();
    }

    public MarketDTO getLocation() {
        return getMarket();
    }
}
