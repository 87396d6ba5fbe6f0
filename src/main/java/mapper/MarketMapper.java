package mapper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.microservice.SolnoToModelDto;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;

import java.util.ArrayList;
import java.util.List;

import app.mapper.FilterMapper;
import app.model2.FilterItem;

/**
 * Converts the reachable markets of a sync (SyncJalmeRelDto) into the app's MarketDTO form, and
 * MarketDTOs into the FilterItem rows the reachability store keeps. A market's level (solnoTo)
 * becomes a SolnoToDTO whose rank is the level rank, the same copy the route plan screens make.
 */
public final class MarketMapper {

    private MarketMapper() {
    }

    /**
     * One MarketDTO per market with its id, name, code, level and parents; the parent market is
     * looked up by parentMarketId among the parents. Null entries are skipped and a null list
     * gives an empty list.
     */
    public static List<MarketDTO> toMarkets(List<SyncJalmeRelDto> list) {
        List<MarketDTO> markets = new ArrayList<>();
        if (list != null) {
            for (SyncJalmeRelDto dto : list) {
                if (dto != null) {
                    markets.add(toMarket(dto));
                }
            }
        }
        return markets;
    }

    /**
     * The markets as FilterItem rows (see {@link FilterMapper#toFilterItem}); null entries are
     * skipped and a null list gives an empty list.
     */
    public static List<FilterItem> toReachabilities(List<MarketDTO> markets) {
        List<FilterItem> items = new ArrayList<>();
        if (markets != null) {
            for (MarketDTO market : markets) {
                if (market != null) {
                    items.add(FilterMapper.toFilterItem(market));
                }
            }
        }
        return items;
    }

    private static MarketDTO toMarket(SyncJalmeRelDto dto) {
        MarketDTO market = new MarketDTO();
        market.setId(dto.getId());
        market.setMarketName(dto.getName());
        market.setMarketCode(dto.getCode());
        SolnoToDTO level = toLevel(dto.getSolnoTo());
        market.setSolnoTo(level);
        market.setMarketRank(level != null ? level.getRank() : null);
        List<SyncJalmeRelDto.ParentMarketModelDto> parents = dto.getParentMarketList();
        if (parents != null) {
            List<MarketDTO> parentList = new ArrayList<>();
            for (SyncJalmeRelDto.ParentMarketModelDto parent : parents) {
                if (parent == null) continue;
                MarketDTO parentDTO = new MarketDTO();
                parentDTO.setId(parent.getId());
                parentDTO.setMarketName(parent.getName());
                parentDTO.setMarketCode(parent.getCode());
                SolnoToDTO parentLevel = toLevel(parent.getSolnoTo());
                parentDTO.setSolnoTo(parentLevel);
                parentDTO.setMarketRank(parentLevel != null ? parentLevel.getRank() : null);
                parentList.add(parentDTO);
                if (parent.getId() != null && parent.getId().equals(dto.getParentMarketId())) {
                    market.setParent(parentDTO);
                }
            }
            market.setParentMarketList(parentList);
        }
        if (market.getParent() == null && dto.getParentMarketId() != null) {
            MarketDTO parentDTO = new MarketDTO();
            parentDTO.setId(dto.getParentMarketId());
            market.setParent(parentDTO);
        }
        return market;
    }

    private static SolnoToDTO toLevel(SolnoToModelDto model) {
        if (model == null) {
            return null;
        }
        SolnoToDTO level = new SolnoToDTO();
        level.setId(model.getId());
        level.setSolnoToName(model.getName());
        level.setRank(model.getLevelRank());
        return level;
    }
}
