package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Holder of the engagement check-in and check-out request bodies of the gateway.
 */
public class Engagement implements Serializable {
    /**
     * Request body of the EngagementCheckIn call; the field names are the JSON keys.
     */
    public static class EngagementCheckInRequestDto implements Serializable {
        private String guid;
        private Double latitude;
        private Double longitude;
        private Long projectId;
        /** The customer or distributor checked in at (the QR-code engagement), in place of a project. */
        private Long customerId;
        private Long distributorId;
        /** The uploaded check-in photo (file/upload's id), when one was taken. */
        private Long fileId;

        public Long getFileId() {
            return fileId;
        }

        public void setFileId(Long fileId) {
            this.fileId = fileId;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setProjectId(Long projectId) {
            this.projectId = projectId;
        }

        public void setCustomerId(Long customerId) {
            this.customerId = customerId;
        }

        public void setDistributorId(Long distributorId) {
            this.distributorId = distributorId;
        }
    }

    /**
     * Request body of the EngagementCheckOut call; the field names are the JSON keys.
     */
    public static class EngagementCheckOutRequestDto implements Serializable {
        private Long engagementId;
        private String guid;
        private Double latitude;
        private Double longitude;
        private Long visitStatusId;
        private List<VisitTypeFieldDto> visitTypeFields;
        private Long visitTypeId;

        public void setEngagementId(Long engagementId) {
            this.engagementId = engagementId;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setVisitStatusId(Long visitStatusId) {
            this.visitStatusId = visitStatusId;
        }

        public void setVisitTypeFields(List<VisitTypeFieldDto> visitTypeFields) {
            this.visitTypeFields = visitTypeFields;
        }

        public void setVisitTypeId(Long visitTypeId) {
            this.visitTypeId = visitTypeId;
        }

        /**
         * VisitTypeField entry of {@link EngagementCheckOutRequestDto}; the field names are the JSON keys.
         */
        public static class VisitTypeFieldDto implements Serializable {
            private Long fieldInfoId;
            private String fieldValue;

            public void setFieldInfoId(Long fieldInfoId) {
                this.fieldInfoId = fieldInfoId;
            }

            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }
        }
    }
}
