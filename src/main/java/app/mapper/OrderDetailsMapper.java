/*
 * Copies product data both ways between the server's ProductDTO and the stored CartItem row, and
 * reduces products to id-and-name picker entries and back. toEntity and toProduct mirror each
 * other, copying the same properties one by one, so a property added to one of them must be added
 * to the other or it is lost when a product goes through the row and back. ProductMapper.toProduct
 * delegates to toProduct here, so it behaves the same way. The picker pair carries only id and
 * name. All methods are static and no state is kept between calls.
 */
package app.mapper;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;

import java.util.ArrayList;
import java.util.List;

import app.campaign.CampaignItem;
import app.model2.CartItem;
import app.visit2.StringUtils2;

/**
 * Converts products between the server's ProductDTO and CartItem, the row of the products table the
 * order and cart screens list. Every product property is copied; where the two name it differently
 * the meaning decides: the DTO's retailer values are the row's customer values
 * (defaultDiscountAmountForRetailer, retailerOrderQuantity), defaultDiscountForDistributor and
 * defaultDiscountForDealer are defaultDiscountDistributor and defaultDiscountDealer,
 * measurementUnitForPack is measureUnitForPack and galriMexQuantityType is galriMexQuantity. The
 * DTO's image list is stored as its image names joined with commas (imageUrlList, which
 * ProductUtils.splitValues splits again).
 */
public final class OrderDetailsMapper {

    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * conversions.
     */
    private OrderDetailsMapper() {
    }

    /**
     * One row per product, in the same order; null entries are skipped and a null list gives an
     * empty list.
     */
    public static List<CartItem> toEntityList(List<ProductDTO> list) {
        // The result list is created before the null check, so a null input still returns a list
        // that callers can iterate or add to.
        List<CartItem> entities = new ArrayList<>();
        if (list != null) {
            for (ProductDTO dto : list) {
                if (dto != null) {
                    // toEntity returns null only for a null DTO, and the check above has already
                    // excluded that case, so no null row is added.
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    /** The product as a products row; null gives null. */
    public static CartItem toEntity(ProductDTO dto) {
        // A null DTO returns null instead of an empty row, so callers can tell that there was no
        // product at all.
        if (dto == null) {
            return null;
        }
        // Each call builds a new row and only reads the DTO, so the DTO passed in is left
        // unchanged.
        CartItem entity = new CartItem();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setCode(dto.getCode());
        entity.setPackSize(dto.getPackSize());
        entity.setUnitVolume(dto.getUnitVolume());
        entity.setDefaultDiscount(dto.getDefaultDiscount());
        entity.setMeasurementUnit(dto.getMeasurementUnit());
        entity.setMeasurementUnitForUnit(dto.getMeasurementUnitForUnit());
        entity.setRetailerPrice(dto.getRetailerPrice());
        entity.setDefaultDiscountAmountForDistributor(dto.getDefaultDiscountAmountForDistributor());
        entity.setDistributorOrderQuantity(dto.getDistributorOrderQuantity());
        entity.setDefaultDiscountAmountForDealer(dto.getDefaultDiscountAmountForDealer());
        entity.setDiscountApplicable(dto.getDiscountApplicable());
        // The two types name these properties differently, and each line pairs them by meaning.
        // toProduct reverses exactly these pairs, so the values survive a round trip.
        entity.setDefaultDiscountAmountForCustomer(dto.getDefaultDiscountAmountForRetailer());
        entity.setMeasureUnitForPack(dto.getMeasurementUnitForPack());
        entity.setDefaultDiscountDistributor(dto.getDefaultDiscountForDistributor());
        entity.setCustomerOrderQuantity(dto.getRetailerOrderQuantity());
        entity.setDefaultDiscountDealer(dto.getDefaultDiscountForDealer());
        entity.setGalriMexQuantity(dto.getGalriMexQuantityType());
        entity.setProductTypeId(dto.getProductTypeId());
        entity.setProductTypeName(dto.getProductTypeName());
        entity.setTradePrice(dto.getTradePrice());
        entity.setVat(dto.getVat());
        entity.setDealerPrice(dto.getDealerPrice());
        entity.setDealerVat(dto.getDealerVat());
        entity.setRpVat(dto.getRpVat());
        entity.setProductGroupId(dto.getProductGroupId());
        entity.setProductGroupName(dto.getProductGroupName());
        entity.setMaxRetailPrice(dto.getMaxRetailPrice());
        entity.setOnlyPromotional(dto.getOnlyPromotional());
        entity.setProductTagList(dto.getProductTagList());
        entity.setProductLineId(dto.getProductLineId());
        entity.setProductLineName(dto.getProductLineName());
        entity.setProductBrand(dto.getProductBrand());
        entity.setProductBrandId(dto.getProductBrandId());
        entity.setProductBrandName(dto.getProductBrandName());
        entity.setDescription(dto.getDescription());
        entity.setMinDiscount(dto.getMinDiscount());
        entity.setMaxDiscount(dto.getMaxDiscount());
        entity.setMinDiscountDistributor(dto.getMinDiscountDistributor());
        entity.setMaxDiscountDistributor(dto.getMaxDiscountDistributor());
        entity.setMinDiscountDealer(dto.getMinDiscountDealer());
        entity.setMaxDiscountDealer(dto.getMaxDiscountDealer());
        entity.setAvailableForPrimaryOrder(dto.getAvailableForPrimaryOrder());
        entity.setAvailableForFenroBex(dto.getAvailableForFenroBex());
        entity.setMinDiscountAmountForDistributor(dto.getMinDiscountAmountForDistributor());
        entity.setMaxDiscountAmountForDistributor(dto.getMaxDiscountAmountForDistributor());
        entity.setMinDiscountAmountForDealer(dto.getMinDiscountAmountForDealer());
        entity.setMaxDiscountAmountForDealer(dto.getMaxDiscountAmountForDealer());
        entity.setMinDiscountAmountForCustomer(dto.getMinDiscountAmountForCustomer());
        entity.setMaxDiscountAmountForCustomer(dto.getMaxDiscountAmountForCustomer());
        entity.setDistributorPriceFormula(dto.getDistributorPriceFormula());
        entity.setDealerPriceFormula(dto.getDealerPriceFormula());
        entity.setCustomerPriceFormula(dto.getCustomerPriceFormula());
        entity.setAvailableForGalriMex(dto.getAvailableForGalriMex());
        entity.setHasOffer(dto.getHasOffer());
        // The image list becomes one comma-joined string of image names. A DTO with no image list,
        // or with no image that has a non-empty name, leaves the row's value null.
        entity.setImageUrlList(toImageUrlList(dto.getImageList()));
        return entity;
    }

    /**
     * The stored product as the ProductDTO the order and price helpers work with; null gives
     * null.
     */
    public static ProductDTO toProduct(CartItem item) {
        // This mirrors the null handling of toEntity: a null row returns null.
        if (item == null) {
            return null;
        }
        // A new DTO is filled from the row. Besides its direct callers, ProductMapper.toProduct
        // reaches this method, so any change here affects both.
        ProductDTO product = new ProductDTO();
        product.setId(item.getId());
        product.setName(item.getName());
        product.setCode(item.getCode());
        product.setPackSize(item.getPackSize());
        product.setUnitVolume(item.getUnitVolume());
        product.setDefaultDiscount(item.getDefaultDiscount());
        product.setMeasurementUnit(item.getMeasurementUnit());
        product.setMeasurementUnitForUnit(item.getMeasurementUnitForUnit());
        product.setRetailerPrice(item.getRetailerPrice());
        product.setDefaultDiscountAmountForDistributor(
                item.getDefaultDiscountAmountForDistributor());
        product.setDistributorOrderQuantity(item.getDistributorOrderQuantity());
        product.setDefaultDiscountAmountForDealer(item.getDefaultDiscountAmountForDealer());
        product.setDiscountApplicable(item.getDiscountApplicable());
        // These are the renamed pairs from toEntity, read back in the other direction. For
        // example, the row's customer order quantity becomes the DTO's retailer order quantity.
        product.setDefaultDiscountAmountForRetailer(item.getDefaultDiscountAmountForCustomer());
        product.setMeasurementUnitForPack(item.getMeasureUnitForPack());
        product.setDefaultDiscountForDistributor(item.getDefaultDiscountDistributor());
        product.setRetailerOrderQuantity(item.getCustomerOrderQuantity());
        product.setDefaultDiscountForDealer(item.getDefaultDiscountDealer());
        product.setGalriMexQuantityType(item.getGalriMexQuantity());
        product.setProductTypeId(item.getProductTypeId());
        product.setProductTypeName(item.getProductTypeName());
        product.setTradePrice(item.getTradePrice());
        product.setVat(item.getVat());
        product.setDealerPrice(item.getDealerPrice());
        product.setDealerVat(item.getDealerVat());
        product.setRpVat(item.getRpVat());
        product.setProductGroupId(item.getProductGroupId());
        product.setProductGroupName(item.getProductGroupName());
        product.setMaxRetailPrice(item.getMaxRetailPrice());
        product.setOnlyPromotional(item.getOnlyPromotional());
        product.setProductTagList(item.getProductTagList());
        product.setProductLineId(item.getProductLineId());
        product.setProductLineName(item.getProductLineName());
        product.setProductBrand(item.getProductBrand());
        product.setProductBrandId(item.getProductBrandId());
        product.setProductBrandName(item.getProductBrandName());
        product.setDescription(item.getDescription());
        product.setMinDiscount(item.getMinDiscount());
        product.setMaxDiscount(item.getMaxDiscount());
        product.setMinDiscountDistributor(item.getMinDiscountDistributor());
        product.setMaxDiscountDistributor(item.getMaxDiscountDistributor());
        product.setMinDiscountDealer(item.getMinDiscountDealer());
        product.setMaxDiscountDealer(item.getMaxDiscountDealer());
        product.setAvailableForPrimaryOrder(item.getAvailableForPrimaryOrder());
        product.setAvailableForFenroBex(item.getAvailableForFenroBex());
        product.setMinDiscountAmountForDistributor(item.getMinDiscountAmountForDistributor());
        product.setMaxDiscountAmountForDistributor(item.getMaxDiscountAmountForDistributor());
        product.setMinDiscountAmountForDealer(item.getMinDiscountAmountForDealer());
        product.setMaxDiscountAmountForDealer(item.getMaxDiscountAmountForDealer());
        product.setMinDiscountAmountForCustomer(item.getMinDiscountAmountForCustomer());
        product.setMaxDiscountAmountForCustomer(item.getMaxDiscountAmountForCustomer());
        product.setDistributorPriceFormula(item.getDistributorPriceFormula());
        product.setDealerPriceFormula(item.getDealerPriceFormula());
        product.setCustomerPriceFormula(item.getCustomerPriceFormula());
        product.setAvailableForGalriMex(item.getAvailableForGalriMex());
        product.setHasOffer(item.getHasOffer());
        // The stored string is split back into one ProductImageDTO per name. Each one holds only
        // the name, because toEntity kept nothing else about the images, so any other image
        // property is unset after a round trip.
        product.setImageList(toImageList(item.getImageUrlList()));
        return product;
    }

    /**
     * The products as picker entries (id and name), in the same order; null products are skipped
     * and a null list gives an empty list.
     */
    public static List<CampaignItem> toSelectionItems(List<CartItem> items) {
        // The list is created first, so a null input returns an empty list and never null.
        List<CampaignItem> selectionItems = new ArrayList<>();
        if (items != null) {
            for (CartItem item : items) {
                if (item != null) {
                    // Only id and name go into the picker entry. Prices, discounts and images are
                    // dropped here.
                    selectionItems.add(new CampaignItem(item.getId(), item.getName()));
                }
            }
        }
        return selectionItems;
    }

    /** The picked entry as a product holding its id and name; null gives null. */
    public static CartItem fromSelectionItem(CampaignItem selectionItem) {
        // A null picker entry returns null, so callers can tell that nothing was picked.
        if (selectionItem == null) {
            return null;
        }
        // Only id and name are set on the returned item, and every other property stays as a new
        // CartItem has it. The item identifies a product but does not carry its prices, discounts
        // or images.
        CartItem item = new CartItem();
        item.setId(selectionItem.getId());
        item.setName(selectionItem.getName());
        return item;
    }

    /** "a.jpg,b.jpg" for images a.jpg and b.jpg; null when there is no image. */
    private static String toImageUrlList(List<ProductImageDTO> images) {
        // A null image list returns null here. A list whose entries are all skipped also returns
        // null, through the final check, so the row never holds an empty string.
        if (images == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ProductImageDTO image : images) {
            // Null images and images with an empty name are skipped. For example, images a.jpg,
            // null, an empty name and b.jpg give "a.jpg,b.jpg".
            if (image == null || StringUtils2.isEmpty(image.getImage())) continue;
            // The comma goes in only once a name is already present, so the result never starts or
            // ends with a comma.
            if (sb.length() > 0) sb.append(',');
            sb.append(image.getImage());
        }
        // An empty builder means no name was added, and that case returns null, matching the
        // null-list case above.
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * The list is created before the loop, so toProduct gets a list even when the stored string
     * holds no names.
     */
    private static List<ProductImageDTO> toImageList(String imageUrlList) {
        List<ProductImageDTO> images = new ArrayList<>();
        for (String name : StringUtils2.splitToList(imageUrlList)) {
            // Each image is built with only its name set, which is the only image property
            // toImageUrlList stored.
            ProductImageDTO image = new ProductImageDTO();
            image.setImage(name);
            images.add(image);
        }
        return images;
    }
}
