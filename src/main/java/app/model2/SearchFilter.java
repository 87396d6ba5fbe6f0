/*
 * Mutable filter bean with an id, a marketId, a name and three Boolean flags; unlike CustomerRef
 * and OrderRecord it does not implement Serializable.
 */
package app.model2;

public class SearchFilter
{
    private Long id;

    private Long marketId;
    private String name;
    /**
     * The flags are Boolean objects, so each can be true, false or null, and unboxing a null flag
     * in a condition throws NullPointerException.
     */
    private Boolean active;
    private Boolean approved;
    private Boolean deleted;

    public Boolean getApproved() {
        return approved;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getDeleted() {
        return deleted;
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

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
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
