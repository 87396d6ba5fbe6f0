package com.dalveno.generic.dto;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import java.util.List;

/**
 * PrimaryOrder record as the server sends and receives it; the field names are the JSON keys.
 * Those it shares with FenroBexDto (approved, items, the totals) reach the order details screen
 * through PrimaryOrderDetailsManager.
 */
public class PrimaryOrderDTO extends OrderBaseDTO {
    private Long id;
    private String createdAt;
    private String status;
    private Boolean approved;
    private List<FenroBexDto.FenroBexItemDto> items;
    private Double subTotal;
    private Double discountTotal;
    private Double vatTotal;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }
}
