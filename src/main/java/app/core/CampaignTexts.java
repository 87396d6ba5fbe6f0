/*
 * Builds the display sentences for a campaign's condition and for one of its offers from string
 * resource templates. Each method reads the raw type string from its DTO and compares it with the
 * name of each known CampaignType or OfferType constant. The first match picks a template, which
 * is filled with the product's display name and/or a formatted number. A null DTO or an unmatched
 * type returns null, so callers must handle a missing text. Both methods only read their DTO and
 * the context's resources and share no state.
 */
package app.core;

import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;

import java.util.Locale;

import app.model.CampaignType;
import app.model.OfferType;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

public class CampaignTexts {

    /**
     * Three condition types are recognised. Quantity feeds only the product-quantity template,
     * while amount (the DTO's minimum amount) feeds both the product-amount and total-order
     * templates.
     */
    public static String getCampaignConditionText(Context context, CampaignDTO campaignDTO) {
        if (campaignDTO == null) {
            return null;
        }

        String conditionType = campaignDTO.getConditionType();
        // The name may stay null here. It goes through DialogUtil.getDisplayText only in the two
        // product branches, so a total-order campaign never reads it.
        String productName = campaignDTO.getProduct() != null ? campaignDTO.getProduct().getName() : null;
        // A missing quantity or amount shows as 0 instead of failing on unboxing; a whole number
        // shows without decimals.
        String quantity = DialogUtil.formatNumber(context, campaignDTO.getQuantity() != null ? campaignDTO.getQuantity() : 0.0);
        String amount = DialogUtil.formatNumber(context, campaignDTO.getMinAmount() != null ? campaignDTO.getMinAmount() : 0.0);

        // Matching is by the enum's name string against the raw DTO value. A new campaign type
        // needs its own branch and string resource here, or it falls through to null.
        if (StringUtils2.isEqual(CampaignType.PRODUCT_QUANTITY_SALES_CAMPAIGN.getName(), conditionType)) {
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_condition_product_quantity),
                    DialogUtil.getDisplayText(context, productName), quantity
            );
        } else if (StringUtils2.isEqual(CampaignType.PRODUCT_AMOUNT_SALES_CAMPAIGN.getName(), conditionType)) {
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_condition_product_amount),
                    DialogUtil.getDisplayText(context, productName), amount
            );
        } else if (StringUtils2.isEqual(CampaignType.TOTAL_ORDER_AMOUNT_CAMPAIGN.getName(), conditionType)) {
            // This template receives a single argument. If the resource held more placeholders,
            // String.format would throw MissingFormatArgumentException.
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_condition_total_order_amount),
                    amount
            );
        }

        // Reached for a null or unrecognised condition type.
        return null;
    }

    /**
     * Six offer types are recognised. Unlike the condition method, the product display name is
     * resolved up front for every type, even the two total-order types that never use it.
     */
    public static String getCampaignOfferText(Context context, CampaignOfferDTO campaignOfferDTO) {
        if (campaignOfferDTO == null) {
            return null;
        }

        String offerType = campaignOfferDTO.getOfferType();
        String productName = DialogUtil.getDisplayText(context, campaignOfferDTO.getProduct() != null ? campaignOfferDTO.getProduct().getName() : null);
        String quantity = DialogUtil.formatNumber(context, campaignOfferDTO.getQuantity() != null ? campaignOfferDTO.getQuantity() : 0.0);
        String amount = DialogUtil.formatNumber(context, campaignOfferDTO.getAmount() != null ? campaignOfferDTO.getAmount() : 0.0);

        if (StringUtils2.isEqual(OfferType.PRODUCT_QUANTITY_OFFER.getName(), offerType)) {
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_offer_product_quantity),
                    productName, quantity
            );
        } else if (StringUtils2.isEqual(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(), offerType)) {
            // Discounts on order amount, on unit price and as a percentage all read the same
            // amount field. Which meaning it has is decided only by the template chosen here.
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_offer_product_amount),
                    productName, amount
            );
        } else if (StringUtils2.isEqual(OfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(), offerType)) {
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_offer_product_unit_price),
                    productName, amount
            );
        } else if (StringUtils2.isEqual(OfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(), offerType)) {
            // The percentage comes from getAmount, since no separate percentage field is read. For
            // example, an amount of 10 is passed to the percentage template as the formatted 10.
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_offer_product_percentage),
                    productName, amount
            );
        } else if (StringUtils2.isEqual(OfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_offer_total_order_amount),
                    amount
            );
        } else if (StringUtils2.isEqual(OfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), offerType)) {
            return String.format(
                    Locale.US,
                    context.getString(R.string.campaign_offer_total_order_amount_percentage),
                    amount
            );
        }

        // Reached for a null or unrecognised offer type.
        return null;
    }
}
