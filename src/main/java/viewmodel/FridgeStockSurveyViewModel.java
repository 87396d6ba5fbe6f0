package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto.StockSurveyProduct;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.FilterOption;
import model.StockSurveyDetails;

/**
 * The fridge stock survey's state: the retailer, the products scanned (by serial, and the serials
 * of each product by its id), the sales projection, the comment and the photo. saved tells the
 * screen that the scanned products changed.
 */
public class FridgeStockSurveyViewModel extends ViewModel {
    private final MutableLiveData<CustomerDTO> customer = new MutableLiveData<>();
    private final MutableLiveData<StockSurveyDetails> details = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saved = new MutableLiveData<>();
    private final MutableLiveData<String> salesProjection = new MutableLiveData<>();
    private final MutableLiveData<String> comment = new MutableLiveData<>();
    private final Map<String, StockSurveyProduct> productsByCode = new LinkedHashMap<>();
    private final Map<Long, Set<String>> productSelections = new LinkedHashMap<>();
    private FilterOption imageOption;

    public LiveData<CustomerDTO> getCustomerLiveData() {
        return customer;
    }

    public void setCustomer(CustomerDTO value) {
        customer.setValue(value);
    }

    public LiveData<StockSurveyDetails> getDetailsLiveData() {
        return details;
    }

    /** A scan's result, for the screen to take in through setDetails. */
    public void addDetails(StockSurveyDetails value) {
        details.setValue(value);
    }

    /** Adds the scanned products to those already scanned; a serial scanned twice counts once. */
    public void setDetails(StockSurveyDetails value) {
        if (value == null) return;
        for (StockSurveyProduct product : value.getProducts()) {
            productsByCode.put(product.getSerial(), product);
        }
        select(productsByCode.keySet());
    }

    /** Keeps only the scanned serials named. */
    public void setProductSelections(List<String> barcodes) {
        productsByCode.keySet().retainAll(barcodes);
        select(productsByCode.keySet());
    }

    private void select(Set<String> serials) {
        productSelections.clear();
        for (String serial : serials) {
            Long productId = productsByCode.get(serial).getProductId();
            if (!productSelections.containsKey(productId)) productSelections.put(productId, new LinkedHashSet<>());
            productSelections.get(productId).add(serial);
        }
        saved.setValue(Boolean.TRUE);
    }

    public Map<Long, Set<String>> getProductSelections() {
        return productSelections;
    }

    public StockSurveyProduct getProduct(String barcode) {
        return productsByCode.get(barcode);
    }

    public Map<String, StockSurveyProduct> getProductsByCode() {
        return productsByCode;
    }

    public LiveData<Boolean> getSavedLiveData() {
        return saved;
    }

    public void setSaved(Boolean value) {
        saved.setValue(value);
    }

    public MutableLiveData<String> getSalesProjectionLiveData() {
        return salesProjection;
    }

    public String getSalesProjection() {
        return salesProjection.getValue();
    }

    public MutableLiveData<String> getCommentLiveData() {
        return comment;
    }

    public FilterOption getImageOption() {
        return imageOption;
    }

    public void setImageOption(FilterOption imageOption) {
        this.imageOption = imageOption;
    }
}
