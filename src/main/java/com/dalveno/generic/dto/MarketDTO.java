/*
 * Describes one market: its id, name, code, rank and a SolnoToDTO value. It also links to other
 * markets through a direct parent and a list of parent markets. Both links are MarketDTO
 * themselves, so markets can nest to any depth.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Market record as the server sends and receives it; the field names are the JSON keys.
 */
public class MarketDTO implements Serializable {
    private Long id;
    private String marketName;
    /**
     * Boxed, so a missing rank reads as null rather than zero.
     */
    private Integer marketRank;
    private SolnoToDTO solnoTo;
    /**
     * Set apart from parent. Nothing here keeps this list and the parent chain in agreement, so
     * either may be filled while the other is null.
     */
    private List<MarketDTO> parentMarketList;
    private String marketCode;
    private MarketDTO parent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public Integer getMarketRank() {
        return marketRank;
    }

    public void setMarketRank(Integer marketRank) {
        this.marketRank = marketRank;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public void setSolnoTo(SolnoToDTO solnoTo) {
        this.solnoTo = solnoTo;
    }

    public List<MarketDTO> getParentMarketList() {
        return parentMarketList;
    }

    public void setParentMarketList(List<MarketDTO> parentMarketList) {
        this.parentMarketList = parentMarketList;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public MarketDTO getParent() {
        return parent;
    }

    public void setParent(MarketDTO parent) {
        this.parent = parent;
    }
}
