package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import app.core.PermissionChecker;
import app.model.Permission;

/**
 * The order that the order details screen shows (secondary, or primary when the screen is opened
 * with IS_PRIMARY_ORDER), its id, and whether the user may approve secondary orders (any of the
 * secondary order approve rights, read once when the model is made).
 */
public class AkijPlasticsOrderDetailsViewModel extends AndroidViewModel {
    private final MutableLiveData<FenroBexDto> order = new MutableLiveData<>();
    private final boolean approvable;
    private boolean primaryOrder;
    private Long orderId;

    public AkijPlasticsOrderDetailsViewModel(Application application) {
        super(application);
        approvable = PermissionChecker.hasAnyPermission(application,
                Permission.SECONDARY_ORDER_TP_DISCOUNT_APPROVE_ORDER,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_APPROVE_ORDER,
                Permission.SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER);
    }

    public LiveData<FenroBexDto> getOrder() {
        return order;
    }

    public void setOrder(FenroBexDto dto) {
        order.setValue(dto);
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public boolean canApprove() {
        return approvable;
    }
}
