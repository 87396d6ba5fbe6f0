package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Held by the activity that hosts the order screens: set once an order's approval or rejection
 * went through, so it outlives the details screen.
 */
public class OrderApprovalViewModel extends ViewModel {
    private boolean orderUpdated;

    public void setOrderUpdated(boolean orderUpdated) {
        this.orderUpdated = orderUpdated;
    }

    public boolean isOrderUpdated() {
        return orderUpdated;
    }
}
