/*
 * Holds a bindable filter selection of brand, dealer, market and product type plus an enabled
 * flag, for data-binding layouts to observe. Each object setter stores its value and fires
 * notifyPropertyChanged with a fixed numeric id only when the new reference differs from the
 * stored one, so observers re-read a getter only after a real reference change.
 */
package app.databinding;

import androidx.databinding.BaseObservable;

import app.model2.BrandOption;
import app.model2.DealerItem;
import app.model2.MarketOption;
import app.model2.ProductType;

public class AltFilterState extends BaseObservable {
    private boolean enabled;
    private BrandOption type;
    private DealerItem category;
    private MarketOption region;
    private ProductType status;

    public AltFilterState() {}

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
     * Unlike the object setters, this one fires no notification, so this call alone does not tell
     * bound views that the flag changed.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(BrandOption type) {
        // The comparison is by reference, so a distinct but equal option still notifies, while
        // passing null when type is already null does nothing.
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
