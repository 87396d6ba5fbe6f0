package app.dao;

import android.content.Context;

import app.model.OrderEntity;

/**
 * Orders kept on the device between syncs (see {@link JsonListStore}); a sync empties it.
 */
public class OrderDataSource extends JsonListStore<OrderEntity> {

    public OrderDataSource(Context context) {
        super(context, "OrderDataSource", OrderEntity.class);
    }
}
