package app.dashboard2;

/**
 * One tile of the legacy dashboard's retailer-type grid: a retailer (customer) type and how many
 * retailers of that type the route plan covers.
 */
public class RetailerTypeItem {

    private final Long typeId;
    private final String name;
    private final long count;

    public RetailerTypeItem(Long typeId, String name, long count) {
        this.typeId = typeId;
        this.name = name;
        this.count = count;
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count;
    }
}
