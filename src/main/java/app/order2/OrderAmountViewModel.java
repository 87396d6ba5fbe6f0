/*
 * Keeps the order amounts of products for one retailer and a loading flag as observable LiveData,
 * while the retailer id is a plain field that observers are not notified about. Both setters call
 * setValue, so they must run on the main thread, and each call replaces the stored value.
 */
package app.order2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.microservice.OrderAmountOfProductByRetailerDto;

import java.util.List;

public class OrderAmountViewModel extends ViewModel {

  /**
   * Observers receive the whole list on each update, because setOrderAmounts replaces it rather
   * than merging into it.
   */
  private MutableLiveData<List<OrderAmountOfProductByRetailerDto>> orderAmounts;
  private MutableLiveData<Boolean> loading;
  /**
   * Stays null until setRetailerId is called, so callers of getRetailerId must handle null.
   */
  private Long retailerId;

  public OrderAmountViewModel() {
    orderAmounts = new MutableLiveData<>();
    loading = new MutableLiveData<>();
  }

  public LiveData<List<OrderAmountOfProductByRetailerDto>> getOrderAmounts() {
    return orderAmounts;
  }

  public Long getRetailerId() {
    return retailerId;
  }

  public LiveData<Boolean> getLoading() {
    return loading;
  }

  public void setOrderAmounts(List<OrderAmountOfProductByRetailerDto> orderAmounts) {
    this.orderAmounts.setValue(orderAmounts);
  }

  public void setRetailerId(Long retailerId) {
    this.retailerId = retailerId;
  }

  public void setLoading(Boolean loading) {
    this.loading.setValue(loading);
  }
}
