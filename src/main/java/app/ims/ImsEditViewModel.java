/*
 * Gathers the state of an IMS edit screen: delivery date, memo count, per-line order and delivery
 * quantities keyed by IMS details id, and cached stock per product. The constructor preselects the
 * session user when the user is an SR and the distributor when exactly one is stored, and it reads
 * whether quantities are capped by stock. addItem and setDeliveryQuantity fill the item map and
 * cacheStockQuantities fills the stock map, which the two checks then read. buildEditRequest reads
 * details, so setDetails must run before it.
 */
package app.ims;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.UserSession;
import app.dao.RetailerDataSource;
import mapper.CreatorMapper;
import app.model2.OrderRecord;
import app.model.SettingKey;
import app.repository.SubordinateRepository;
import app.visit2.DateUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ImsDetailsDTO;
import com.dalveno.generic.dto.ImsEditRequest;
import com.dalveno.generic.dto.ImsStockCheckDTO;
import com.dalveno.generic.dto.microservice.ImsAddRequestDto;
import com.dalveno.generic.dto.microservice.OrderedItemsForDeliveryInfoDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImsEditViewModel extends AndroidViewModel {
    public MutableLiveData<Calendar> startDate = new MutableLiveData<>();
    public MutableLiveData<Calendar> deliveryDate = new MutableLiveData<>();
    private ImsDetailsDTO details;
    private MutableLiveData<DistributorDTO> distributor = new MutableLiveData<>();
    private LiveData<List<OrderRecord>> srSubordinates;
    private MutableLiveData<OrderRecord> session = new MutableLiveData<>();
    private MutableLiveData<OrderedItemsForDeliveryInfoDto> orderedItems = new MutableLiveData<>();
    private MutableLiveData<Boolean> editPermission = new MutableLiveData<>();
    private boolean hasSession;
    /**
     * Keyed by IMS details id, not product id; the product id is kept inside each item for the
     * stock check.
     */
    private Map<Long, ImsAddRequestDto.Item> items = new HashMap<>();
    private ObservableField<String> memo = new ObservableField<>();
    private MutableLiveData<List<ImsStockCheckDTO>> stockChecks = new MutableLiveData<>();
    /**
     * Keyed by product id; entries are only added or overwritten, never cleared, so stock from
     * earlier checks stays.
     */
    private Map<Long, Double> stockByProduct = new HashMap<>();
    private boolean quantityLimited;

    public ImsEditViewModel(@NonNull Application application) {
        super(application);
        Context ctx = getApplication().getApplicationContext();
        // The session LiveData gets a value only for an SR user; for any other user it stays
        // empty.
        hasSession = UserSession.isSr(ctx);
        if (hasSession) {
            setSession(CreatorMapper.toOrderRecord(UserSession.getUser(ctx)));
        }
        // The cast needs the running Application to be a DalveNoApplication, whose database backs
        // the subordinate list.
        srSubordinates = SubordinateRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).getSrSubordinates();
        List<DistributorDTO> dList = new RetailerDataSource(ctx).getAll();
        // Zero or several stored distributors leave the distributor unset so that the user must
        // choose one.
        if (dList != null && dList.size() == 1) {
            setDistributor(dList.get(0));
        }
        quantityLimited = FeatureFlags.isEnabled(ctx,
                SettingKey.IMS_QTY_MUST_NOT_EXCEED_STOCK_QTY);
    }

    /** The distributor preselected when only one is stored; no value otherwise. */
    public LiveData<DistributorDTO> getDistributor() {
        return distributor;
    }

    /** The signed-in user, when an SR; no value otherwise. */
    public LiveData<OrderRecord> getSession() {
        return session;
    }

    public LiveData<List<OrderRecord>> getSrSubordinates() {
        return srSubordinates;
    }

    public ObservableField<String> getMemo() {
        return memo;
    }

    public LiveData<Calendar> getDeliveryDateLive() {
        return deliveryDate;
    }

    public ImsDetailsDTO getDetails() {
        return details;
    }

    public ImsEditRequest buildEditRequest() {
        ImsEditRequest request = new ImsEditRequest();
        request.setId(details.getId());
        // getValue returns the last delivered value; a date sent through setDeliveryDate via
        // postValue shows up here only after the main thread has applied it.
        request.setDeliveryDate(DateUtils.formatDate(deliveryDate.getValue()));
        String memoStr = memo.get();
        if (memoStr != null) {
            // A null memo leaves the memo count unset, while non-numeric or empty text makes
            // parseInt throw NumberFormatException out of this method.
            request.setMemoCount(Integer.parseInt(memoStr));
        }
        // With no items the request's item list is left unset, not set to an empty list.
        if (!items.isEmpty()) {
            List<ImsEditRequest.ItemDto> itemList = new ArrayList<>();
            for (Map.Entry<Long, ImsAddRequestDto.Item> entry : items.entrySet()) {
                Long id = entry.getKey();
                ImsEditRequest.ItemDto item = new ImsEditRequest.ItemDto();
                item.setImsDetailsId(id);
                item.setDeliveryQuantity(entry.getValue().getDeliveryQuantity());
                itemList.add(item);
            }
            request.setItems(itemList);
        }
        return request;
    }


    public LiveData<List<ImsStockCheckDTO>> getStockChecks() {
        return stockChecks;
    }

    public boolean hasQuantityExceedingStock() {
        if (!items.isEmpty()) {
            for (Map.Entry<Long, ImsAddRequestDto.Item> entry : items.entrySet()) {
                long productId = entry.getValue().getProductId();
                // Unboxing into int throws NullPointerException when a delivery quantity is null,
                // so hasMissingDeliveryQuantity must pass first.
                int deliveryQty = entry.getValue().getDeliveryQuantity();
                Double stockVal = stockByProduct.get(productId);
                // A product with no cached stock counts as zero, so any positive quantity exceeds
                // it; a quantity of 3 against stock 2.5 also returns true.
                double stock = stockVal != null ? stockVal : 0.0;
                if (deliveryQty > stock) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true on the first item whose delivery quantity is still null, for example one added
     * by addItem and not yet filled in.
     */
    public boolean hasMissingDeliveryQuantity() {
        if (!items.isEmpty()) {
            for (Map.Entry<Long, ImsAddRequestDto.Item> entry : items.entrySet()) {
                if (entry.getValue().getDeliveryQuantity() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isQuantityLimited() {
        return quantityLimited;
    }

    public void cacheStockQuantities(List<ImsStockCheckDTO> checks) {
        if (checks != null) {
            for (ImsStockCheckDTO check : checks) {
                if (check != null) {
                    // A later check for the same product overwrites the earlier stock value; null
                    // entries in the list are skipped.
                    stockByProduct.put(check.getProductId(), check.getStockQuantity());
                }
            }
        }
    }

    public void setMemo(String memoStr) {
        memo.set(memoStr);
    }

    public void setDeliveryDate(Calendar deliveryDate) {
        this.deliveryDate.postValue(deliveryDate);
    }

    public void setDetails(ImsDetailsDTO details) {
        this.details = details;
    }

    public void addItem(Long imsDetailsId, Integer orderQuantity, long productId) {
        ImsAddRequestDto.Item item = items.get(imsDetailsId);
        if (item == null) {
            item = new ImsAddRequestDto.Item();
        }
        item.setOrderQuantity(orderQuantity);
        // Re-adding an existing line clears its delivery quantity, so it counts as missing until
        // setDeliveryQuantity is called again.
        item.setDeliveryQuantity(null);
        item.setProductId(productId);
        items.put(imsDetailsId, item);
    }

    public void setDeliveryQuantity(Long imsDetailsId, Integer deliveryQuantity) {
        ImsAddRequestDto.Item item = items.get(imsDetailsId);
        // An unknown id gets a new item carrying only the delivery quantity, with no order
        // quantity or product id.
        if (item == null) {
            item = new ImsAddRequestDto.Item();
        }
        item.setDeliveryQuantity(deliveryQuantity);
        items.put(imsDetailsId, item);
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor.postValue(distributor);
    }

    public void setSession(OrderRecord session) {
        this.session.postValue(session);
    }

    public void setStockChecks(List<ImsStockCheckDTO> stockChecks) {
        this.stockChecks.postValue(stockChecks);
    }
}
