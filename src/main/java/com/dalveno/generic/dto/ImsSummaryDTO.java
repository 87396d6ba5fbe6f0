package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * ImsSummary record as the server sends and receives it; the field names are the JSON keys.
 */
public class ImsSummaryDTO implements Serializable {
    private List<BrandVolumeDto> brandWiseVolumes;
    private List<DistributorDto> distributors;
    private Long marketId;
    private List<UserDto> users;

    public List<BrandVolumeDto> getBrandWiseVolumes() {
        return brandWiseVolumes;
    }

    public List<DistributorDto> getDistributors() {
        return distributors;
    }

    public Long getMarketId() {
        return marketId;
    }

    public List<UserDto> getUsers() {
        return users;
    }

    /**
     * User entry of {@link ImsSummaryDTO}; the field names are the JSON keys.
     */
    public static class UserDto implements Serializable {
        private String roleName;
        private String userName;

        public String getRoleName() {
            return roleName;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * Distributor entry of {@link ImsSummaryDTO}; the field names are the JSON keys.
     */
    public static class DistributorDto implements Serializable {
        private String distributorName;

        public String getDistributorName() {
            return distributorName;
        }
    }

    /**
     * BrandVolume entry of {@link ImsSummaryDTO}, a brand and its quantity as the summary by brand has them.
     */
    public static class BrandVolumeDto extends ImsSummaryByCategoryDto implements Serializable {
    }
}
