package app.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.OrderEntity;

/**
 * Orders kept on the device between syncs (see {@link JsonListStore}); a sync empties it.
 */
public class OrderDataSource extends JsonListStore<OrderEntity> {

    public OrderDataSource(Context context) {
        super(context, "OrderDataSource", OrderEntity.class);
    }

    /** Removes the saved order with this local id, e.g. once the server has taken it. */
    public synchronized void delete(Long id) {
        List<OrderEntity> orders = getAll();
        orders.removeIf(order -> Objects.equals(order.getId(), id));
        save(orders);
    }

    /**
     * The stored orders of one kind: a secondary order names its customer, a primary one its
     * distributor, or its dealer when it is a dealer order.
     */
    public List<OrderEntity> getOrders(boolean isPrimary, boolean isDealer) {
        List<OrderEntity> orders = new ArrayList<>();
        for (OrderEntity order : getAll()) {
            Object party = !isPrimary ? order.getCustomer() : isDealer ? order.getDealer() : order.getDistributor();
            if (party != null) orders.add(order);
        }
        return orders;
    }
}
