/*
 * Maps each market to a Room row that Room reads and writes through its getter and setter pairs.
 * The row is keyed by the generated rowId in column __id rather than by the server id. The market
 * tree is held twice: parentMarketId points one level up, and parentMarketListJson keeps the full
 * list as text. Nothing here keeps the two in step, so code that changes one must also update the
 * other.
 */
package app.model2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One reachable market of the local markets table (MarketDao), with its level (rank), its parent
 * market and the JSON list of all its parents.
 */
@Entity(tableName = "markets")
public class FilterItem {
    /**
     * Room generates this on insert when it is null. The server id below has no unique index, so
     * the table alone does not stop duplicate markets.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "__id")
    private Long rowId;
    private Long id;
    private String name;
    private String code;
    /**
     * This field is boxed, so a market may have no rank. Code that sorts or compares by rank must
     * handle null before unboxing.
     */
    private Integer rank;
    private Long solnoToId;
    private String solnoToName;
    private Long parentMarketId;
    private Long effectivePriceListId;
    private String parentMarketListJson;
    private Long referenceId;
    /**
     * The field is named deleted but the column is isDeleted, so raw SQL in queries must use
     * isDeleted.
     */
    @ColumnInfo(name = "isDeleted")
    private Boolean deleted;

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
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

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getSolnoToId() {
        return solnoToId;
    }

    public void setSolnoToId(Long solnoToId) {
        this.solnoToId = solnoToId;
    }

    public String getSolnoToName() {
        return solnoToName;
    }

    public void setSolnoToName(String solnoToName) {
        this.solnoToName = solnoToName;
    }

    public Long getParentMarketId() {
        return parentMarketId;
    }

    public void setParentMarketId(Long parentMarketId) {
        this.parentMarketId = parentMarketId;
    }

    public Long getEffectivePriceListId() {
        return effectivePriceListId;
    }

    public void setEffectivePriceListId(Long effectivePriceListId) {
        this.effectivePriceListId = effectivePriceListId;
    }

    public String getParentMarketListJson() {
        return parentMarketListJson;
    }

    public void setParentMarketListJson(String parentMarketListJson) {
        this.parentMarketListJson = parentMarketListJson;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
