package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * OrderSummary record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrderSummaryDTO implements Serializable {
    private List<BrandWiseVolumeDTO> brandWiseVolumes;
    private List<DistributorDTO> distributors;
    private Long marketId;
    private List<UserDTO> users;

    public List<BrandWiseVolumeDTO> getBrandWiseVolumes() {
        return brandWiseVolumes;
    }

    public List<DistributorDTO> getDistributors() {
        return distributors;
    }

    public Long getMarketId() {
        return marketId;
    }

    public List<UserDTO> getUsers() {
        return users;
    }

    /**
     * Distributor entry of {@link OrderSummaryDTO}; the field names are the JSON keys.
     */
    public static class DistributorDTO implements Serializable {
        private String distributorName;

        public String getDistributorName() {
            return distributorName;
        }
    }

    /**
     * BrandWiseVolume entry of {@link OrderSummaryDTO}; the field names are the JSON keys.
     */
    public static class BrandWiseVolumeDTO implements Serializable {
    }

    /**
     * User entry of {@link OrderSummaryDTO}; the field names are the JSON keys.
     */
    public static class UserDTO implements Serializable {
        private String roleName;
        private String userName;

        public String getRoleName() {
            return roleName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
