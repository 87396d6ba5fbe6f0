package mapper;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.microservice.DistributorDto;
import com.dalveno.generic.dto.microservice.DistributorTypeDto;
import com.dalveno.generic.dto.microservice.MarketModelDto;
import com.dalveno.generic.dto.microservice.ProductLineDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.Distributor;
import app.visit2.StringUtils2;

/**
 * Converts distributors between the sync's DistributorDto, the app's DistributorDTO and
 * Distributor, the row of the distributor table. A synced distributor's markets are stored twice:
 * their ids joined with commas in allMarketIdList (which the market filter searches) and the whole
 * list as JSON in marketJson; its product lines as ids in allProductLineIdList. The last
 * visit/order columns are not part of a distributor record and are written by the last-visit
 * updates.
 */
public final class DistributorMapper {

    private DistributorMapper() {
    }

    /**
     * One row per synced distributor, in the same order; null entries are skipped and a null list
     * gives an empty list.
     */
    public static List<Distributor> toEntityList(List<DistributorDto> list) {
        List<Distributor> entities = new ArrayList<>();
        if (list != null) {
            for (DistributorDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    /**
     * The app's DistributorDTO (id, name, code, image and type) of each synced distributor, in the
     * same order; null entries are skipped and a null list gives an empty list.
     */
    public static List<DistributorDTO> toDistributors(List<DistributorDto> list) {
        List<DistributorDTO> distributors = new ArrayList<>();
        if (list != null) {
            for (DistributorDto dto : list) {
                if (dto == null) continue;
                DistributorDTO distributor = new DistributorDTO();
                distributor.setId(dto.getId());
                distributor.setName(dto.getName());
                distributor.setCode(dto.getCode());
                distributor.setImage(dto.getImage());
                DistributorTypeDto type = dto.getDistributorType();
                if (type != null) {
                    distributor.setDistributorType(toType(type.getId(), type.getName()));
                }
                distributors.add(distributor);
            }
        }
        return distributors;
    }

    /**
     * The row's id, name, code, image and type as the DistributorDTO the order screens take;
     * null gives null.
     */
    public static DistributorDTO toDto(Distributor entity) {
        if (entity == null) {
            return null;
        }
        DistributorDTO dto = new DistributorDTO();
        dto.setId(entity.getId());
        dto.setName(entity.getName());
        dto.setCode(entity.getCode());
        dto.setImage(entity.getImage());
        if (entity.getDistributorTypeId() != null || entity.getDistributorTypeName() != null) {
            dto.setDistributorType(
                    toType(entity.getDistributorTypeId(), entity.getDistributorTypeName()));
        }
        return dto;
    }

    /** The DTO's id, name, code, image and type as a distributor row; null gives null. */
    public static Distributor toEntity(DistributorDTO dto) {
        if (dto == null) {
            return null;
        }
        Distributor entity = new Distributor();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setCode(dto.getCode());
        entity.setImage(dto.getImage());
        DistributorTypeDTO type = dto.getDistributorType();
        if (type != null) {
            entity.setDistributorTypeId(type.getId());
            entity.setDistributorTypeName(type.getName());
        }
        return entity;
    }

    private static Distributor toEntity(DistributorDto dto) {
        Distributor entity = new Distributor();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setCode(dto.getCode());
        entity.setImage(dto.getImage());
        entity.setOwnerName(dto.getOwnerName());
        entity.setAddress(dto.getAddress());
        entity.setPhone(dto.getPhone());
        entity.setMobile(dto.getMobile());
        entity.setEmail(dto.getEmail());
        entity.setActive(dto.getActive());
        entity.setDeleted(dto.getDeleted());
        entity.setLatitude(dto.getLatitude());
        entity.setLongitude(dto.getLongitude());
        entity.setOrganizationId(dto.getOrganizationId());
        DistributorTypeDto type = dto.getDistributorType();
        if (type != null) {
            entity.setDistributorTypeId(type.getId());
            entity.setDistributorTypeName(type.getName());
        }
        entity.setCheckCredit(dto.getCheckCredit());
        entity.setBalance(dto.getBalance());
        entity.setCreditLimit(dto.getCreditLimit());
        entity.setDue(dto.getDue());
        entity.setCurrentMonthInvoicedAmount(dto.getCurrentMonthInvoicedAmount());
        entity.setCurrentMonthPaymentAmount(dto.getCurrentMonthPaymentAmount());
        entity.setPreviousMonthInvoicedAmount(dto.getPreviousMonthInvoicedAmount());
        entity.setPreviousMonthPaymentAmount(dto.getPreviousMonthPaymentAmount());
        List<MarketModelDto> markets = dto.getMarketList();
        if (markets != null) {
            List<Long> ids = new ArrayList<>();
            for (MarketModelDto market : markets) {
                if (market != null) ids.add(market.getId());
            }
            entity.setAllMarketIdList(joinIds(ids));
            entity.setMarketJson(StringUtils2.serialize(markets));
        }
        List<ProductLineDto> productLines = dto.getProductLineList();
        if (productLines != null) {
            List<Long> ids = new ArrayList<>();
            for (ProductLineDto productLine : productLines) {
                if (productLine != null) ids.add(productLine.getId());
            }
            entity.setAllProductLineIdList(joinIds(ids));
        }
        return entity;
    }

    private static DistributorTypeDTO toType(Long id, String name) {
        DistributorTypeDTO type = new DistributorTypeDTO();
        type.setId(id);
        type.setName(name);
        return type;
    }

    /** "4,14,22" for [4, 14, 22]; null ids are left out. */
    private static String joinIds(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            if (id == null) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }
}
