package com.dalveno.generic.dto.workSchedule;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the WorkScheduleUpdate call; the field names are the JSON keys.
 */
public class WorkScheduleUpdateRequestDto implements Serializable {
    private String date;
    private List<PjpDto> pjpList;
    private List<Long> routeIds;
    private List<TourDto> tourList;
    private Long userId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setPjpList(List<PjpDto> pjpList) {
        this.pjpList = pjpList;
    }

    public void setRouteIds(List<Long> routeIds) {
        this.routeIds = routeIds;
    }

    public void setTourList(List<TourDto> tourList) {
        this.tourList = tourList;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Pjp entry of {@link WorkScheduleUpdateRequestDto}; the field names are the JSON keys.
     */
    public static class PjpDto implements Serializable {
        private List<Long> dbIds;
        private Long marketId;
        private List<Long> projectIds;
        private Long stationTypeId;

        public void setDbIds(List<Long> dbIds) {
            this.dbIds = dbIds;
        }

        public void setMarketId(Long marketId) {
            this.marketId = marketId;
        }

        public void setProjectIds(List<Long> projectIds) {
            this.projectIds = projectIds;
        }

        public void setStationTypeId(Long stationTypeId) {
            this.stationTypeId = stationTypeId;
        }
    }

    /**
     * Tour entry of {@link WorkScheduleUpdateRequestDto}; the field names are the JSON keys.
     */
    public static class TourDto implements Serializable {
        private String destination;
        private Long purposeId;

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setPurposeId(Long purposeId) {
            this.purposeId = purposeId;
        }
    }
}
