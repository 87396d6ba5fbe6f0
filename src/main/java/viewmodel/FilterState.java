/*
 * Holds one set of filter choices as a data-binding observable: distributor, distributor details,
 * a date range, a filter item, and the brand, product group and product options. Each setter
 * stores its value and notifies data binding only when the new value is a different object
 * reference.
 */
package viewmodel;

import androidx.databinding.BaseObservable;

import com.dalveno.generic.dto.DistributorDTO;

import java.util.Calendar;

import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DistributorOption;
import app.model2.FilterItem;
import app.model2.MarketOption;

// Setters notify data binding with the generated property ids.
public class FilterState extends BaseObservable {
    /**
     * Set from the distributor picker activity's result, and kept apart from distributor, which
     * the sheet's spinner sets.
     */
    private DistributorDTO distributorDetails;
    /**
     * Calendars are kept by reference. Changing one in place and setting it again sends no
     * notification, because the reference has not changed.
     */
    private Calendar fromDate;
    private Calendar toDate;
    private DistributorOption distributor;
    private FilterItem filterItem;
    private BrandOption productGroup;
    private MarketOption product;
    private CartItem brand;


    public DistributorOption getDistributor() {
        return distributor;
    }
    public DistributorDTO getDistributorDetails() {
        return distributorDetails;
    }
    public Calendar getToDate() {
        return toDate;
    }
    public FilterItem getFilterItem() {
        return filterItem;
    }

    public CartItem getBrand() {
        return brand;
    }

    public BrandOption getProductGroup() {
        return productGroup;
    }

    public MarketOption getProduct() {
        return product;
    }

    public Calendar getFromDate() {
        return fromDate;
    }



    public void setDistributor(DistributorOption distributor) {
        // Compares references, not equals. Passing the same object is a no-op, while an equal but
        // distinct object still notifies. Clearing a field that is already null sends nothing.
        if(this.distributor != distributor) {
            this.distributor = distributor;
            notifyPropertyChanged(20);
        }
    }

    public void setDistributorDetails(DistributorDTO distributorDetails) {
        if(this.distributorDetails != distributorDetails) {
            this.distributorDetails = distributorDetails;
            notifyPropertyChanged(36);
        }
    }
    public void setToDate(Calendar toDate) {
        if(this.toDate != toDate) {
            this.toDate = toDate;
            notifyPropertyChanged(46);
        }
    }


    public void setFilterItem(FilterItem filterItem) {
        if(this.filterItem != filterItem) {
            this.filterItem = filterItem;
            notifyPropertyChanged(96);
        }
    }


    public void setBrand(CartItem brand) {
        if(this.brand != brand) {
            this.brand = brand;
            notifyPropertyChanged(120);
        }
    }

    public void setProductGroup(BrandOption productGroup) {
        if(this.productGroup != productGroup) {
            this.productGroup = productGroup;
            notifyPropertyChanged(119);
        }
    }

    public void setProduct(MarketOption product) {
        if(this.product != product) {
            this.product = product;
            notifyPropertyChanged(123);
        }
    }

    public void setFromDate(Calendar fromDate) {
        if(this.fromDate != fromDate) {
            this.fromDate = fromDate;
            notifyPropertyChanged(171);
        }
    }

}
