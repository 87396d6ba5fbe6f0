/*
 * Derives product values that depend on the buyer's role: discount, order quantity type, its unit
 * and label, a formatted name and code, and first image URLs. Two flags select the role, and
 * getOrderQuantityType picks the matching quantity field. The unit and label methods then map that
 * type to the product's volume, unit or pack measurement unit. Image helpers take only the first
 * stored image and turn it into a URL through StringUtils2.
 */
package app.core;

import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;

import java.util.List;
import java.util.Locale;

import app.model.SummaryUnit;
import app.model2.CartItem;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

public class ProductUtils {
    /**
     * To get discount on order quantity
     *
     * @param product product object
     * @return discount on order quantity
     */
    public static Double getDiscount(
            ProductDTO product,
            boolean isDealer,
            boolean isDistributor,
            boolean isPercentage
    ) {
        // Stays 0 when the product is null or discount is not applicable, so those cases never
        // return null. With isDistributor set, the dealer case reads the dealer fields. Without
        // it, the dealer case reads the distributor fields and each null field counts as 0.
        double discount = 0D;
        if (product != null) {
            boolean isDiscountApplicable = StringUtils2.isTrue(product.getDiscountApplicable());
            if (!isDiscountApplicable) return discount;
            if (isDistributor) {
                if (isDealer) {
                    discount = isPercentage ? product.getDefaultDiscountForDealer() : product.getDefaultDiscountAmountForDealer();
                } else {
                    discount = isPercentage ? product.getDefaultDiscount() : product.getDefaultDiscountAmountForRetailer();
                }
            } else {
                if (isDealer) {
                    // Example: not a distributor, a dealer, percentage requested, and no
                    // distributor percentage stored gives 0 rather than null.
                    discount = isPercentage ? product.getDefaultDiscountForDistributor() == null ? 0 : product.getDefaultDiscountForDistributor() : product.getDefaultDiscountAmountForDistributor() == null ? 0 : product.getDefaultDiscountAmountForDistributor();
                } else {
                    discount = isPercentage ? product.getDefaultDiscount() == null ? 0 : product.getDefaultDiscount() : product.getDefaultDiscountAmountForRetailer() == null ? 0 : product.getDefaultDiscountAmountForRetailer();
                }
            }
        }
        return discount;
    }

    /**
     * Splits the item's image string into a list of values.
     *
     * @param product The cart item containing the string.
     * @return A list of split values.
     */
    public static List<String> splitValues(CartItem product) {
        return StringUtils2.splitToList(product.getImageUrlList());
    }

    /**
     * Gets the appropriate measurement unit for a product order based on quantity type.
     *
     * @param item    The order item DTO containing quantity type info.
     * @param product The product DTO.
     * @return The measurement unit as a string.
     */
    public static String getMeasurementUnitForOrder(OrderDetailsBaseDTO item, ProductDTO product) {
        // Stays null when the quantity type names none of volume, unit or pack; the product is
        // read only when one matches.
        String unit = null;
        String quantityType = item != null ? item.getQuantityType() : null;
        if (StringUtils2.isEqual(quantityType, SummaryUnit.VOLUME.getName())) {
            unit = product.getMeasurementUnit();
        } else if (StringUtils2.isEqual(quantityType, SummaryUnit.UNIT.getName())) {
            unit = product.getMeasurementUnitForUnit();
        } else if (StringUtils2.isEqual(quantityType, SummaryUnit.PACK.getName())) {
            unit = product.getMeasurementUnitForPack();
        }
        return unit;
    }


    public static String getUnitForQuantityType(ProductDTO product, boolean isDealer, boolean isDistributor) {
        String unit = null;
        // Same mapping as the order version, but the type comes from the product's role-specific
        // quantity field rather than from an order line.
        String quantityType = getOrderQuantityType(product, isDealer, isDistributor);
        if (StringUtils2.isEqual(quantityType, SummaryUnit.VOLUME.getName())) {
            unit = product.getMeasurementUnit();
        } else if (StringUtils2.isEqual(quantityType, SummaryUnit.UNIT.getName())) {
            unit = product.getMeasurementUnitForUnit();
        } else if (StringUtils2.isEqual(quantityType, SummaryUnit.PACK.getName())) {
            unit = product.getMeasurementUnitForPack();
        }
        return unit;
    }

    public static String getNameAndCode(Context context, ProductDTO product) {
        String name = null, code = null;
        if (product != null) {
            name = product.getName();
            code = product.getCode();
        }
        // Name and code each pass through getDisplayText, so a null product still formats, with
        // both values going in as null.
        return String.format(
                Locale.US,
                context.getString(R.string.name_and_code_tv),
                DialogUtil.getDisplayText(context, name),
                DialogUtil.getDisplayText(context, code)
        );
    }

    /**
     * Returns the order quantity type based on user role.
     */
    public static String getOrderQuantityType(ProductDTO product, boolean isDealer, boolean isDistributor) {
        if (product != null) {
            if (isDistributor) {
                // A distributor acting as dealer reads getGalriMexQuantityType, a non-distributor
                // dealer reads the distributor order quantity, and every non-dealer reads the
                // retailer order quantity.
                return isDealer ? product.getGalriMexQuantityType() : product.getRetailerOrderQuantity();
            } else {
                return isDealer ? product.getDistributorOrderQuantity() : product.getRetailerOrderQuantity();
            }
        }
        // A null product gives a null type.
        return null;
    }

    public static String getOrderQuantityLabel(ProductDTO product, boolean isDealer, boolean isDistributor) {
        String label = "";
        if (product != null) {
            String orderQuantityType = getOrderQuantityType(product, isDealer, isDistributor);
            SummaryUnit unit = SummaryUnit.findByName(orderQuantityType);
            // The label starts empty when the type matches no SummaryUnit name.
            label = unit != null ? unit.getDisplayName() : "";
            String unitName = null;
            if (StringUtils2.isEqual(orderQuantityType, SummaryUnit.VOLUME.getName())) {
                unitName = product.getMeasurementUnit();
            } else if (StringUtils2.isEqual(orderQuantityType, SummaryUnit.UNIT.getName())) {
                unitName = product.getMeasurementUnitForUnit();
            } else if (StringUtils2.isEqual(orderQuantityType, SummaryUnit.PACK.getName())) {
                unitName = product.getMeasurementUnitForPack();
            }
            // Example: a pack type whose pack unit is box gives the pack display name followed by
            // " (box)"; an empty or missing unit adds nothing.
            if (StringUtils2.isNotEmpty(unitName)) {
                label += " (" + unitName + ")";
            }
        }
        return label;
    }

    public static String getFirstImage(ProductDTO product) {
        if (product != null) {
            List<ProductImageDTO> images = product.getImageList();
            // Only the first image is considered: if it is null or has no image text, the result
            // is null even when later images exist.
            if (StringUtils2.hasItems(images)) {
                ProductImageDTO productImage = images.get(0);
                if (productImage != null && StringUtils2.isNotEmpty(productImage.getImage())) {
                    return StringUtils2.toImageUrl(productImage.getImage());
                }
            }
        }
        return null;
    }

    public static String getFirstValue(List<String> values) {
        if (StringUtils2.hasItems(values)) {
            // Only the first value is resolved to a URL; null comes back when hasItems finds no
            // items.
            return StringUtils2.toImageUrl(values.get(0));
        }
        return null;
    }

    /**
     * The first of the item's images as stored, not yet resolved to a URL; null when it has none.
     * The item must be non-null.
     */
    public static String getImagePath(CartItem item) {
        List<String> values = splitValues(item);
        return StringUtils2.hasItems(values) ? values.get(0) : null;
    }

    public static String getFirstSplitValue(CartItem item) {
        // Unlike getImagePath, the first stored value is passed through toImageUrl.
        return getFirstValue(splitValues(item));
    }
}
