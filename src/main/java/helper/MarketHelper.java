package helper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;

import java.util.ArrayList;
import java.util.List;

import app.mapper.FilterMapper;
import app.model2.FilterItem;
import app.repository.JalmeRelRepository;

/** Lookups in the markets the user can reach, as the device keeps them (the markets table). */
public final class MarketHelper {

    private MarketHelper() {
    }

    /**
     * The markets of level rank that are the market coded code or lie under it (it is among their
     * parent markets); every market of that level when code is null. Queries the database on the
     * calling thread, so it is called off the main thread.
     */
    public static List<FilterItem> getSubMarkets(String code, int rank) {
        List<FilterItem> subMarkets = new ArrayList<>();
        JalmeRelRepository markets = JalmeRelRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
        for (FilterItem market : markets.findMarkets(rank)) {
            if (code == null || code.equals(market.getCode()) || isUnder(market, code)) subMarkets.add(market);
        }
        return subMarkets;
    }

    private static boolean isUnder(FilterItem market, String code) {
        List<MarketDTO> parents = FilterMapper.toMarket(market).getParentMarketList();
        if (parents == null) return false;
        for (MarketDTO parent : parents) {
            if (code.equals(parent.getMarketCode())) return true;
        }
        return false;
    }
}
