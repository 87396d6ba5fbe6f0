/*
 * Holds an observable date and market selection for data binding; each setter stores the new
 * reference and notifies with its fixed id, 11 for date and 96 for market, only when it differs by
 * reference from the current one.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import com.dalveno.generic.dto.MarketDTO;

import java.util.Calendar;

public class DateMarketState extends BaseObservable {
    private Calendar date;
    private MarketDTO market;

    public DateMarketState() {}

    public Calendar getDate() {
        return date;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setDate(Calendar date) {
        if (this.date != date) {
            this.date = date;
            notifyPropertyChanged(11);
        }
    }

    public void setMarket(MarketDTO market) {
        if (this.market != market) {
            this.market = market;
            notifyPropertyChanged(96);
        }
    }
}
