package app.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.model.OrderEntity;

/**
 * Orders kept on the device between syncs (see {@link JsonListStore}); a sync empties it.
 */
public class OrderDataSource extends JsonListStore<OrderEntity> {

    public OrderDataSource(Context context) {
        super(context, "OrderDataSource", OrderEntity.class);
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
