package app.mapper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.microservice.SolnoToModelDto;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.model2.FilterItem;
import app.visit2.StringUtils2;

/**
 * Converts a market between MarketDTO and FilterItem, the row of the markets table that the market
 * pickers work with. The parent markets travel in FilterItem.parentMarketListJson as JSON of
 * SyncJalmeRelDto.ParentMarketModelDto entries (id, name, code, solnoTo with levelRank), the same
 * form the reachable-market sync stores.
 */
public final class FilterMapper {

    private FilterMapper() {
    }

    /**
     * The market as a FilterItem: name and code from marketName and marketCode, rank from
     * marketRank (or the level's rank when that is unset), the level's id and name, and the
     * parent's id. Null gives null.
     */
    public static FilterItem toFilterItem(MarketDTO market) {
        if (market == null) {
            return null;
        }
        FilterItem item = new FilterItem();
        item.setId(market.getId());
        item.setName(market.getMarketName());
        item.setCode(market.getMarketCode());
        SolnoToDTO level = market.getSolnoTo();
        Integer rank = market.getMarketRank();
        if (level != null) {
            item.setSolnoToId(level.getId());
            item.setSolnoToName(level.getSolnoToName());
            if (rank == null) {
                rank = level.getRank();
            }
        }
        item.setRank(rank);
        if (market.getParent() != null) {
            item.setParentMarketId(market.getParent().getId());
        }
        if (StringUtils2.isNotEmpty(market.getParentMarketList())) {
            List<SyncJalmeRelDto.ParentMarketModelDto> parents = new ArrayList<>();
            for (MarketDTO parent : market.getParentMarketList()) {
                if (parent != null) {
                    parents.add(toParentModel(parent));
                }
            }
            item.setParentMarketListJson(StringUtils2.serialize(parents));
        }
        return item;
    }

    /**
     * The stored market as a MarketDTO, the reverse of {@link #toFilterItem}: the level is set
     * when the item has a level id or name, the parent when it has a parent id (filled from the
     * parent list when that holds it). Null gives null.
     */
    public static MarketDTO toMarket(FilterItem item) {
        if (item == null) {
            return null;
        }
        MarketDTO market = new MarketDTO();
        market.setId(item.getId());
        market.setMarketName(item.getName());
        market.setMarketCode(item.getCode());
        market.setMarketRank(item.getRank());
        if (item.getSolnoToId() != null || item.getSolnoToName() != null) {
            SolnoToDTO level = new SolnoToDTO();
            level.setId(item.getSolnoToId());
            level.setSolnoToName(item.getSolnoToName());
            level.setRank(item.getRank());
            market.setSolnoTo(level);
        }
        List<MarketDTO> parentList = toParentMarkets(item.getParentMarketListJson());
        if (parentList != null) {
            market.setParentMarketList(parentList);
            for (MarketDTO parent : parentList) {
                if (parent.getId() != null && parent.getId().equals(item.getParentMarketId())) {
                    market.setParent(parent);
                }
            }
        }
        if (market.getParent() == null && item.getParentMarketId() != null) {
            MarketDTO parent = new MarketDTO();
            parent.setId(item.getParentMarketId());
            market.setParent(parent);
        }
        return market;
    }

    private static SyncJalmeRelDto.ParentMarketModelDto toParentModel(MarketDTO market) {
        SyncJalmeRelDto.ParentMarketModelDto model = new SyncJalmeRelDto.ParentMarketModelDto();
        model.setId(market.getId());
        model.setName(market.getMarketName());
        model.setCode(market.getMarketCode());
        SolnoToDTO level = market.getSolnoTo();
        if (level != null) {
            SolnoToModelDto levelModel = new SolnoToModelDto();
            levelModel.setId(level.getId());
            levelModel.setName(level.getSolnoToName());
            levelModel.setLevelRank(
                    level.getRank() != null ? level.getRank() : market.getMarketRank());
            model.setSolnoTo(levelModel);
        }
        return model;
    }

    /** The parents held in the JSON, or null when there is none or it cannot be read. */
    private static List<MarketDTO> toParentMarkets(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        List<SyncJalmeRelDto.ParentMarketModelDto> models;
        try {
            models = new Gson().fromJson(json,
                    new TypeToken<ArrayList<SyncJalmeRelDto.ParentMarketModelDto>>() {
                    }.getType());
        } catch (JsonParseException e) {
            return null;
        }
        if (models == null) {
            return null;
        }
        List<MarketDTO> markets = new ArrayList<>();
        for (SyncJalmeRelDto.ParentMarketModelDto model : models) {
            if (model == null) continue;
            MarketDTO market = new MarketDTO();
            market.setId(model.getId());
            market.setMarketName(model.getName());
            market.setMarketCode(model.getCode());
            SolnoToModelDto levelModel = model.getSolnoTo();
            if (levelModel != null) {
                SolnoToDTO level = new SolnoToDTO();
                level.setId(levelModel.getId());
                level.setSolnoToName(levelModel.getName());
                level.setRank(levelModel.getLevelRank());
                market.setSolnoTo(level);
                market.setMarketRank(levelModel.getLevelRank());
            }
            markets.add(market);
        }
        return markets;
    }
}
