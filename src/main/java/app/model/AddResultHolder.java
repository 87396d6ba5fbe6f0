package app.model;

import com.dalveno.generic.response.BaseAddResponse;

/**
 * What an order submit hands to its listener: the server's add response together with the locally
 * saved order that was sent (null when the order was not a saved one), so the listener can mark or
 * delete that local order.
 */
public class AddResultHolder {

    private BaseAddResponse response;
    private OrderEntity order;

    public BaseAddResponse getResponse() {
        return response;
    }

    public void setResponse(BaseAddResponse response) {
        this.response = response;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }
}
