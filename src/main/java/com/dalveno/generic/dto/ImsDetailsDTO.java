package com.dalveno.generic.dto;

import com.dalveno.generic.dto.microservice.OrderedItemsForDeliveryInfoDto;

import java.io.Serializable;
import java.util.List;

/**
 * ImsDetails record as the server sends and receives it; the field names are the JSON keys.
 */
public class ImsDetailsDTO implements Serializable {
    private Long id;
    private String deliveryDate;
    private Integer memoCount;
    private String approvalStatus;
    private DistributorDTO distributor;
    private List<ItemDto> items;

    public Long getId() {
        return id;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Integer getMemoCount() {
        return memoCount;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public List<ItemDto> getItems() {
        return items;
    }

    /**
     * Item entry of {@link ImsDetailsDTO}: an ordered item (its id is the IMS details id) with its
     * delivered quantity; the field names are the JSON keys.
     */
    public static class ItemDto extends OrderedItemsForDeliveryInfoDto.Item {
        private Long id;
        private Integer deliveryQuantity;

        public Long getId() {
            return id;
        }

        public Integer getDeliveryQuantity() {
            return deliveryQuantity;
        }
    }
}
