package app.databinding;

/**
 * The filter of the retailer-to-dealer delivery list: the delivery status, besides the date range and
 * the optional market of the list filter DateRangeFilter. ZenvoVelListLoader puts it into its search
 * criteria.
 */
public class ZenvoVelFilter extends DateRangeFilter {

    private String deliveryStatus;

    /** The delivery status to list (a DeliveryStatus name), or null for all. */
    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }
}
