package app.market;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.FilterItem;

/**
 * Room DAO of the markets table (implemented by MarketDao): the markets the user can reach, by
 * level (rank) and parent market.
 */
public abstract class BaseMarketDao {

    public abstract void insertAll(List<FilterItem> items);

    public abstract void deleteAll();

    public abstract LiveData<List<FilterItem>> getAll();

    public abstract LiveData<List<FilterItem>> observeByRankAndParent(Integer currentRank, Long selectedParent);

    public abstract LiveData<List<FilterItem>> getMaxRankMarkets();

    /** The name stored with the first market of a site (through site_markets). */
    public abstract LiveData<String> getSolnoToName(Long siteId);

    public abstract List<FilterItem> getByRank(int rank);

    public abstract List<FilterItem> getByRankAndParent(int rank, Long parentId);
}
