/*
 * Defines campaign kinds, each with a stored code, a display label and the offer types it permits,
 * plus helpers that resolve a campaign from its code or label and list codes or labels in
 * declaration order. getAllowedOfferList is how callers learn which OfferType values apply to a
 * chosen campaign.
 */
package app.model;

import app.visit2.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CampaignType {
    /**
     * The two product campaigns allow the same four offers; the total-order campaign adds the two
     * discounts on total order amount, for six.
     */
    PRODUCT_QUANTITY_SALES_CAMPAIGN("PRODUCT_QUANTITY_SALES_CAMPAIGN", "Product Quantity Sales Campaign",
            OfferType.PRODUCT_QUANTITY_OFFER,
            OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT,
            OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE,
            OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER),
    PRODUCT_AMOUNT_SALES_CAMPAIGN("PRODUCT_AMOUNT_SALES_CAMPAIGN", "Product Amount Sales Campaign",
            OfferType.PRODUCT_QUANTITY_OFFER,
            OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT,
            OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE,
            OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER),
    TOTAL_ORDER_AMOUNT_CAMPAIGN("TOTAL_ORDER_AMOUNT_CAMPAIGN", "Total Order Amount Campaign",
            OfferType.PRODUCT_QUANTITY_OFFER,
            OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT,
            OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE,
            OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER,
            OfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT,
            OfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT);

    private final String mName;
    private final String mDisplayName;
    private final List<OfferType> mAllowedOffers;

    /**
     * Arrays.asList wraps the varargs array, giving a fixed-size list in the order the offers were
     * written.
     */
    CampaignType(String name, String displayName, OfferType... offerList) {
        mName = name;
        mDisplayName = displayName;
        mAllowedOffers = Arrays.asList(offerList);
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public static CampaignType findByDisplayName(String displayName) {
        for (CampaignType level : CampaignType.values()) {
            if (level.getDisplayName().equals(displayName)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Input that StringUtils2.isEmpty reports as empty returns null before the scan; otherwise the
     * code must match exactly.
     */
    public static CampaignType findByName(String name) {
        if (StringUtils2.isEmpty(name)) {
            return null;
        }
        for (CampaignType level : CampaignType.values()) {
            if (level.getName().equals(name)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Unlike findByName this has no empty check, and an unknown or null code returns null rather
     * than an empty list. A match returns the constant's own fixed-size list, so add or remove
     * throws UnsupportedOperationException and set would change it for every later caller.
     */
    public static List<OfferType> getAllowedOfferList(String name) {
        for (CampaignType level : CampaignType.values()) {
            if (level.getName().equals(name)) {
                return level.mAllowedOffers;
            }
        }
        return null;
    }

    public static List<String> getDisplayList() {
        List<String> orderStatusList = new ArrayList<>();
        for (CampaignType level : CampaignType.values()) {
            orderStatusList.add(level.getDisplayName());
        }
        return orderStatusList;
    }

    public static List<String> getNameList() {
        List<String> orderStatusList = new ArrayList<>();
        for (CampaignType level : CampaignType.values()) {
            orderStatusList.add(level.getName());
        }
        return orderStatusList;
    }

    public String getName() {
        return mName;
    }

}
