package app.dao;

import android.content.Context;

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
}
