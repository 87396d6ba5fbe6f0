/*
 * Mutable bean with an id, a marketId, a name and an active flag, the same first fields as
 * SearchFilter but without its approved and deleted flags.
 */
package app.model2;

public class Selection
{
    private Long id;

    private Long marketId;
    private String name;
    /**
     * active may be null, so check it before unboxing.
     */
    private Boolean active;

    public Boolean getActive() {
        return active;
    }

    public Long getMarketId() {
        return marketId;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
