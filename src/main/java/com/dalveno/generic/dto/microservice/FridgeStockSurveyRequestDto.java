/*
 * Builds the body of a fridge stock survey submission: a retailer id, an image as text, a comment,
 * a sales projection and a list of surveyed products. The outer class has setters only, so the
 * caller fills it and the serializer reads the fields, and nothing here checks that any field is
 * set. The nested product entry is also the element type of the survey details reply, so one class
 * shapes both the products sent and the products read back.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the FridgeStockSurvey call; the field names are the JSON keys.
 */
public class FridgeStockSurveyRequestDto implements Serializable {
    private String comment;
    private String image;
    private Long retailerId;
    private String salesProjection;
    private List<StockSurveyProduct> stockSurveyProducts;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRetailerId(Long retailerId) {
        this.retailerId = retailerId;
    }

    public void setSalesProjection(String salesProjection) {
        this.salesProjection = salesProjection;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show in this
     * request.
     */
    public void setStockSurveyProducts(List<StockSurveyProduct> stockSurveyProducts) {
        this.stockSurveyProducts = stockSurveyProducts;
    }

    /**
     * StockSurveyProduct entry of {@link FridgeStockSurveyRequestDto}; the field names are the JSON keys.
     */
    public static class StockSurveyProduct implements Serializable {
        /**
         * productId, tradePrice, productCode, productName and serial have getters and setters,
         * while batch, expDate, mfDate, qrInfo and volume have setters only, so Java code can
         * write those five but not read them back; the dates are strings in whatever format the
         * caller supplies.
         */
        private Long productId;
        private Double tradePrice;
        private String productCode;
        private String productName;
        private String batch;
        private String expDate;
        private String mfDate;
        private String qrInfo;
        private String serial;
        private String volume;

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public Double getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(Double tradePrice) {
            this.tradePrice = tradePrice;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public void setMfDate(String mfDate) {
            this.mfDate = mfDate;
        }

        public void setQrInfo(String qrInfo) {
            this.qrInfo = qrInfo;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
