/*
 * Carries one record with its id, name and code, its SolnoTo level, a single parent market id, an
 * effective price list id, a list of parent markets, a reference id and a deleted flag. The outer
 * record is read-only through getters, while the nested parent entry also has setters, so it can
 * be built or changed locally as well as read. Both levels hold a SolnoToModelDto, so each record
 * and each parent carries its own levelRank and name.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * SyncJalmeRel record as the server sends and receives it; the field names are the JSON keys.
 */
public class SyncJalmeRelDto implements Serializable {
    private Long id;
    private String name;
    private String code;
    private SolnoToModelDto solnoTo;
    private Long parentMarketId;
    private Long effectivePriceListId;
    private List<ParentMarketModelDto> parentMarketList;
    private Long referenceId;
    /**
     * Boxed, so a null here throws a NullPointerException when unboxed; read it with
     * Boolean.TRUE.equals.
     */
    private Boolean deleted;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public SolnoToModelDto getSolnoTo() {
        return solnoTo;
    }

    public Long getParentMarketId() {
        return parentMarketId;
    }

    public Long getEffectivePriceListId() {
        return effectivePriceListId;
    }

    public List<ParentMarketModelDto> getParentMarketList() {
        return parentMarketList;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * ParentMarketModel entry of {@link SyncJalmeRelDto}; the field names are the JSON keys.
     */
    public static class ParentMarketModelDto implements Serializable {
        private SolnoToModelDto solnoTo;
        private Long id;
        private String name;
        private String code;

        public SolnoToModelDto getSolnoTo() {
            return solnoTo;
        }

        public void setSolnoTo(SolnoToModelDto solnoTo) {
            this.solnoTo = solnoTo;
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
    }
}
