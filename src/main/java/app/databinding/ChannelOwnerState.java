/*
 * Keeps an observable channel, date and owner choice for data binding, and can clone itself so a
 * caller can edit a working copy. Setters notify with a fixed id only on a reference change, and
 * copy moves the three references into a fresh object.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import java.util.Calendar;

import app.model2.CustomerRef;
import app.model2.FilterItem;

public class ChannelOwnerState extends BaseObservable {
    private FilterItem channel;
    private Calendar date;
    private CustomerRef owner;

    public ChannelOwnerState() {}

    /**
     * The copy is shallow, so the Calendar is shared and mutating getDate() on the copy also
     * changes the source. The new object starts with no registered property callbacks, and null
     * input gives null.
     */
    public static ChannelOwnerState copy(ChannelOwnerState source) {
        if (source == null) return null;

        ChannelOwnerState target = new ChannelOwnerState();

        target.date = source.date;
        target.channel = source.channel;
        target.owner = source.owner;

        return target;
    }

    public FilterItem getChannel() {
        return channel;
    }

    public Calendar getDate() {
        return date;
    }

    public CustomerRef getOwner() {
        return owner;
    }

    public void setChannel(FilterItem channel) {
        if (this.channel != channel) {
            this.channel = channel;
            notifyPropertyChanged(96);
        }
    }

    public void setDate(Calendar date) {
        if (this.date != date) {
            this.date = date;
            notifyPropertyChanged(171);
        }
    }
    public void setOwner(CustomerRef owner) {
        if (this.owner != owner) {
            this.owner = owner;
            notifyPropertyChanged(203);
        }
    }
}
