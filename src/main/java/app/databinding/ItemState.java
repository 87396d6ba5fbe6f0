/*
 * Exposes an observable filter item for binding, notifying with id 96 whenever setItem receives a
 * different reference; getOwner returns the owner field as stored.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import app.model2.CustomerRef;
import app.model2.FilterItem;

public class ItemState extends BaseObservable {
    private FilterItem item;
    private CustomerRef owner;

    public ItemState() {}

    public FilterItem getItem() {
        return item;
    }
    public CustomerRef getOwner() {
        return owner;
    }

    public void setItem(FilterItem item) {
        if (this.item != item) {
            this.item = item;
            notifyPropertyChanged(96);
        }
    }
}
