/*
 * Models one record with line items as a header plus nested static types: flags and status,
 * customer, distributor, market and creator as small code, id and name records, payment type and
 * remarks, an item list, a return list, and money totals. All eighteen header fields have setters
 * but only seven have getters, so most values can be written yet not read back through this class.
 * Each nested type is created on its own, such as new FenroBexDto.CustomerDto(), filled through
 * its setters and attached through a matching setter. No total is derived from the items anywhere
 * in these classes.
 */
package com.dalveno.generic.dto.akijFlour;

import com.dalveno.generic.dto.FenroBexDetailDTO;

import java.io.Serializable;
import java.util.List;

/**
 * FenroBex record as the server sends and receives it; the field names are the JSON keys.
 */
public class FenroBexDto implements Serializable {
    /**
     * Boxed flags; only approved has a getter, and getApproved() returns null when never set.
     */
    private Boolean approved;
    private Boolean complete;
    /**
     * Kept as a string with no parsing.
     */
    private String createdAt;
    private CustomerDto customer;
    /**
     * Stored as given; after changing items the caller sets subTotal, discountTotal, vatTotal and
     * totalAmount again, since two items totalling 100 and 50 leave totalAmount at its last set
     * value, not 150.
     */
    private Double discountTotal;
    private DistributorDto distributor;
    private Long id;
    /**
     * setItems keeps the caller's list and getItems returns it, so both share one list; it is null
     * until set.
     */
    private List<FenroBexItemDto> items;
    private MarketDto market;
    /**
     * Unlike customer, distributor and market, this reference can be read back, which gives access
     * to its userRoleId.
     */
    private UserDto orderCreatedBy;
    private String paymentType;
    private String remarks;
    /**
     * Uses FenroBexDetailDTO from the parent package rather than a nested type, and can be set but
     * not read here.
     */
    private List<FenroBexDetailDTO> returnList;
    /**
     * Free string beside the approved and complete flags, with nothing keeping them in agreement.
     */
    private String status;
    private Double subTotal;
    private Double totalAmount;
    /**
     * Write-only, and no code here ties it to returnList.
     */
    private Double totalReturnAmount;
    private Double vatTotal;

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomer(CustomerDto customer) {
        this.customer = customer;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(Double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setDistributor(DistributorDto distributor) {
        this.distributor = distributor;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<FenroBexItemDto> getItems() {
        return items;
    }

    public void setItems(List<FenroBexItemDto> items) {
        this.items = items;
    }

    public void setMarket(MarketDto market) {
        this.market = market;
    }

    public UserDto getOrderCreatedBy() {
        return orderCreatedBy;
    }

    public void setOrderCreatedBy(UserDto orderCreatedBy) {
        this.orderCreatedBy = orderCreatedBy;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReturnList(List<FenroBexDetailDTO> returnList) {
        this.returnList = returnList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalReturnAmount(Double totalReturnAmount) {
        this.totalReturnAmount = totalReturnAmount;
    }

    public Double getVatTotal() {
        return vatTotal;
    }

    public void setVatTotal(Double vatTotal) {
        this.vatTotal = vatTotal;
    }

    /**
     * FenroBexItem entry of {@link FenroBexDto}; the field names are the JSON keys.
     */
    public static class FenroBexItemDto implements Serializable {
        /**
         * Per-line discount and vat sit beside discountTotal and vatTotal, and nothing derives one
         * from the other; likewise a price of 20 and quantity of 5 do not make a subTotal of 100
         * until setSubTotal(100.0) is called.
         */
        private Double discount;
        private Double discountTotal;
        /**
         * Settable but not readable; a new line may leave it null.
         */
        private Long id;
        private Double price;
        private ProductDto product;
        private Double quantity;
        /**
         * Write-only, unlike totalAmount, which has a getter.
         */
        private Double subTotal;
        private Double totalAmount;
        private Double vat;
        private Double vatTotal;

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public Double getDiscountTotal() {
            return discountTotal;
        }

        public void setDiscountTotal(Double discountTotal) {
            this.discountTotal = discountTotal;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public ProductDto getProduct() {
            return product;
        }

        public void setProduct(ProductDto product) {
            this.product = product;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public void setSubTotal(Double subTotal) {
            this.subTotal = subTotal;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setVat(Double vat) {
            this.vat = vat;
        }

        public void setVatTotal(Double vatTotal) {
            this.vatTotal = vatTotal;
        }

        /**
         * Product entry of {@link FenroBexItemDto}; the field names are the JSON keys.
         */
        public static class ProductDto implements Serializable {
            /**
             * code and id are write-only; getName is this type's one reader.
             */
            private String code;
            private Long id;
            private String name;

            public void setCode(String code) {
                this.code = code;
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
        }
    }

    /**
     * Distributor entry of {@link FenroBexDto}; the field names are the JSON keys.
     */
    public static class DistributorDto implements Serializable {
        /**
         * code, id and name are all write-only here.
         */
        private String code;
        private Long id;
        private String name;

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Customer entry of {@link FenroBexDto}; the field names are the JSON keys.
     */
    public static class CustomerDto implements Serializable {
        /**
         * Same shape as DistributorDto plus an address; every field is write-only.
         */
        private String address;
        private String code;
        private Long id;
        private String name;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Market entry of {@link FenroBexDto}; the field names are the JSON keys.
     */
    public static class MarketDto implements Serializable {
        /**
         * Same code, id and name shape as DistributorDto, all write-only.
         */
        private String code;
        private Long id;
        private String name;

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * User entry of {@link FenroBexDto}; the field names are the JSON keys.
     */
    public static class UserDto implements Serializable {
        private String code;
        private Long id;
        private String name;
        /**
         * The one field of UserDto with a getter.
         */
        private Long userRoleId;

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getUserRoleId() {
            return userRoleId;
        }

        public void setUserRoleId(Long userRoleId) {
            this.userRoleId = userRoleId;
        }
    }
}
