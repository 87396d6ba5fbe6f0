/*
 * Stores an observable filter of brand, dealer, market and product type, along with an enabled
 * flag, for binding layouts. A setter notifies with its fixed id only when it receives a different
 * reference than the one held, so setting the same object again causes no view refresh.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import app.model2.BrandOption;
import app.model2.DealerItem;
import app.model2.MarketOption;
import app.model2.ProductType;

public class FilterState extends BaseObservable {
    private boolean enabled;
    private BrandOption type;
    private DealerItem category;
    private MarketOption region;
    private ProductType status;

    public FilterState() {}

    public BrandOption getType() {
        return type;
    }

    public DealerItem getCategory() {
        return category;
    }

    public MarketOption getRegion() {
        return region;
    }

    public ProductType getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This setter sends no property-change notification, so changing the flag here does not by
     * itself signal bound views.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(BrandOption type) {
        // Reference inequality decides the notification: an equal but separate BrandOption still
        // fires id 120, and null over null is a no-op.
        if (this.type != type) {
            this.type = type;
            notifyPropertyChanged(120);
        }
    }

    public void setCategory(DealerItem category) {
        if (this.category != category) {
            this.category = category;
            notifyPropertyChanged(122);
        }
    }

    public void setRegion(MarketOption region) {
        if (this.region != region) {
            this.region = region;
            notifyPropertyChanged(123);
        }
    }

    public void setStatus(ProductType status) {
        if (this.status != status) {
            this.status = status;
            notifyPropertyChanged(127);
        }
    }
}
