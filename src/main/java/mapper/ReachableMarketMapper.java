package mapper;

import com.dalveno.generic.dto.microservice.SolnoToModelDto;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.FilterItem;
import app.visit2.StringUtils2;

/**
 * Maps the markets the user can reach (SyncJalmeRelDto, from the reachable-markets sync) to
 * FilterItem rows of the markets table. rank is the rank of the market's level (solnoTo), and the
 * parent markets are kept as JSON of the ParentMarketModelDto list, the form the dashboard reads
 * back from parentMarketListJson.
 */
public final class ReachableMarketMapper {

    private ReachableMarketMapper() {
    }

    /**
     * One row per market, in the same order; null entries are skipped and a null list gives an
     * empty list.
     */
    public static List<FilterItem> toEntities(List<SyncJalmeRelDto> list) {
        List<FilterItem> entities = new ArrayList<>();
        if (list != null) {
            for (SyncJalmeRelDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static FilterItem toEntity(SyncJalmeRelDto dto) {
        FilterItem entity = new FilterItem();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setCode(dto.getCode());
        SolnoToModelDto level = dto.getSolnoTo();
        if (level != null) {
            entity.setRank(level.getLevelRank());
            entity.setSolnoToId(level.getId());
            entity.setSolnoToName(level.getName());
        }
        entity.setParentMarketId(dto.getParentMarketId());
        entity.setEffectivePriceListId(dto.getEffectivePriceListId());
        if (StringUtils2.isNotEmpty(dto.getParentMarketList())) {
            entity.setParentMarketListJson(StringUtils2.serialize(dto.getParentMarketList()));
        }
        entity.setReferenceId(dto.getReferenceId());
        entity.setDeleted(dto.getDeleted());
        return entity;
    }
}
