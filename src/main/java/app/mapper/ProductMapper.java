package app.mapper;

import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.microservice.MyProductListDto;

import java.util.ArrayList;
import java.util.List;

import app.campaign.CampaignItem;
import app.model2.BrandOption;
import app.model2.CartItem;

/**
 * Product conversions of the catalogue and the product filters: the product list pages of the
 * microservice (MyProductListDto) into the app's ProductDTO, product brands (ProductBrandDTO) into
 * BrandOption rows of the product_brands table, and brands to and from picker entries.
 */
public final class ProductMapper {

    private ProductMapper() {
    }

    /**
     * One ProductDTO per listed product with all its properties, in the same order; null entries
     * are skipped and a null list gives an empty list.
     */
    public static List<ProductDTO> toProducts(List<MyProductListDto> list) {
        List<ProductDTO> products = new ArrayList<>();
        if (list != null) {
            for (MyProductListDto dto : list) {
                if (dto != null) {
                    products.add(fromListItem(dto));
                }
            }
        }
        return products;
    }

    /** The stored product as a ProductDTO, see {@link OrderDetailsMapper#toProduct}. */
    public static ProductDTO toProduct(CartItem item) {
        return OrderDetailsMapper.toProduct(item);
    }

    /**
     * One product_brands row (id, name, code, active) per brand, in the same order; null entries
     * are skipped and a null list gives an empty list.
     */
    public static List<BrandOption> toEntities(List<ProductBrandDTO> list) {
        List<BrandOption> entities = new ArrayList<>();
        if (list != null) {
            for (ProductBrandDTO dto : list) {
                if (dto == null) continue;
                BrandOption entity = new BrandOption();
                entity.setId(dto.getId());
                entity.setName(dto.getName());
                entity.setCode(dto.getCode());
                entity.setActive(dto.getActive());
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * The brands as picker entries (id and name), in the same order; null brands are skipped and a
     * null list gives an empty list.
     */
    public static List<CampaignItem> toSelectionItems(List<BrandOption> brands) {
        List<CampaignItem> items = new ArrayList<>();
        if (brands != null) {
            for (BrandOption brand : brands) {
                if (brand != null) {
                    items.add(new CampaignItem(brand.getId(), brand.getName()));
                }
            }
        }
        return items;
    }

    /** The picked entry as a brand holding its id and name; null gives null. */
    public static BrandOption fromSelectionItem(CampaignItem item) {
        if (item == null) {
            return null;
        }
        BrandOption brand = new BrandOption();
        brand.setId(item.getId());
        brand.setName(item.getName());
        return brand;
    }

    private static ProductDTO fromListItem(MyProductListDto dto) {
        ProductDTO product = new ProductDTO();
        product.setId(dto.getId());
        product.setName(dto.getName());
        product.setCode(dto.getCode());
        product.setPackSize(dto.getPackSize());
        product.setUnitVolume(dto.getUnitVolume());
        product.setDefaultDiscount(dto.getDefaultDiscount());
        product.setMeasurementUnit(dto.getMeasurementUnit());
        product.setMeasurementUnitForUnit(dto.getMeasurementUnitForUnit());
        product.setRetailerPrice(dto.getRetailerPrice());
        product.setDefaultDiscountAmountForDistributor(
                dto.getDefaultDiscountAmountForDistributor());
        product.setDistributorOrderQuantity(dto.getDistributorOrderQuantity());
        product.setDefaultDiscountAmountForDealer(dto.getDefaultDiscountAmountForDealer());
        product.setDiscountApplicable(dto.getDiscountApplicable());
        product.setDefaultDiscountAmountForRetailer(dto.getDefaultDiscountAmountForRetailer());
        product.setMeasurementUnitForPack(dto.getMeasurementUnitForPack());
        product.setDefaultDiscountForDistributor(dto.getDefaultDiscountForDistributor());
        product.setRetailerOrderQuantity(dto.getRetailerOrderQuantity());
        product.setDefaultDiscountForDealer(dto.getDefaultDiscountForDealer());
        product.setGalriMexQuantityType(dto.getGalriMexQuantityType());
        product.setProductTypeId(dto.getProductTypeId());
        product.setProductTypeName(dto.getProductTypeName());
        product.setTradePrice(dto.getTradePrice());
        product.setVat(dto.getVat());
        product.setDealerPrice(dto.getDealerPrice());
        product.setDealerVat(dto.getDealerVat());
        product.setRpVat(dto.getRpVat());
        product.setProductGroupId(dto.getProductGroupId());
        product.setProductGroupName(dto.getProductGroupName());
        product.setMaxRetailPrice(dto.getMaxRetailPrice());
        product.setOnlyPromotional(dto.getOnlyPromotional());
        product.setProductTagList(dto.getProductTagList());
        product.setProductLineId(dto.getProductLineId());
        product.setProductLineName(dto.getProductLineName());
        product.setProductBrand(dto.getProductBrand());
        product.setProductBrandId(dto.getProductBrandId());
        product.setProductBrandName(dto.getProductBrandName());
        product.setDescription(dto.getDescription());
        product.setMinDiscount(dto.getMinDiscount());
        product.setMaxDiscount(dto.getMaxDiscount());
        product.setMinDiscountDistributor(dto.getMinDiscountDistributor());
        product.setMaxDiscountDistributor(dto.getMaxDiscountDistributor());
        product.setMinDiscountDealer(dto.getMinDiscountDealer());
        product.setMaxDiscountDealer(dto.getMaxDiscountDealer());
        product.setAvailableForPrimaryOrder(dto.getAvailableForPrimaryOrder());
        product.setAvailableForFenroBex(dto.getAvailableForFenroBex());
        product.setMinDiscountAmountForDistributor(dto.getMinDiscountAmountForDistributor());
        product.setMaxDiscountAmountForDistributor(dto.getMaxDiscountAmountForDistributor());
        product.setMinDiscountAmountForDealer(dto.getMinDiscountAmountForDealer());
        product.setMaxDiscountAmountForDealer(dto.getMaxDiscountAmountForDealer());
        product.setMinDiscountAmountForCustomer(dto.getMinDiscountAmountForCustomer());
        product.setMaxDiscountAmountForCustomer(dto.getMaxDiscountAmountForCustomer());
        product.setDistributorPriceFormula(dto.getDistributorPriceFormula());
        product.setDealerPriceFormula(dto.getDealerPriceFormula());
        product.setCustomerPriceFormula(dto.getCustomerPriceFormula());
        product.setAvailableForGalriMex(dto.getAvailableForGalriMex());
        product.setHasOffer(dto.getHasOffer());
        product.setImageList(dto.getImageList());
        return product;
    }
}
