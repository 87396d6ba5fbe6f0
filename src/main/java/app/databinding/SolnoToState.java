/*
 * Keeps an observable date, market and level selection for data binding. Setters notify with ids
 * 11, 96 and 98 only when the new reference differs, and copy clones the three references into a
 * fresh object.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.Calendar;

public class SolnoToState extends BaseObservable {
    private Calendar date;
    private MarketDTO market;
    private SolnoToDTO level;

    public SolnoToState() {}

    /**
     * The copy shares the Calendar and DTO instances with the source, so in-place edits to them
     * show through both objects. A null source returns null, and the new object has no callbacks
     * registered.
     */
    public static SolnoToState copy(SolnoToState source) {
        if (source == null) return null;

        SolnoToState target = new SolnoToState();

        target.date = source.date;
        target.market = source.market;
        target.level = source.level;

        return target;
    }

    public Calendar getDate() {
        return date;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public SolnoToDTO getLevel() {
        return level;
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

    public void setLevel(SolnoToDTO level) {
        if (this.level != level) {
            this.level = level;
            notifyPropertyChanged(98);
        }
    }
}
