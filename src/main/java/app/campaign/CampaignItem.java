package app.campaign;

import java.io.Serializable;
import java.util.Objects;

/**
 * An item of a pick list (markets, brands, product types, campaigns, project values ...): the
 * record's id and display name, optionally its code, and for project property values the id of
 * the project value that holds it (valueId). Two items are equal when their ids are equal, so a
 * list of chosen items can be matched against the offered ones.
 */
public class CampaignItem implements Serializable {

    private Long id;
    private String name;
    private String code;
    private Long valueId;

    public CampaignItem() {
    }

    public CampaignItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public CampaignItem(Long id, String name, String code) {
        this(id, name);
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public Long getValueId() {
        return valueId;
    }

    public void setValueId(Long valueId) {
        this.valueId = valueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CampaignItem)) return false;
        return Objects.equals(id, ((CampaignItem) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /** The display name, so adapters that show toString() show the name ("" when it has none). */
    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
