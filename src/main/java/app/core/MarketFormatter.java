/*
 * Builds display strings for a market and makes detached copies of market objects. The two format
 * methods read fields from a market, pass each through DialogUtil.textOrDash, and fill a string
 * resource template using the application instance's context, so that instance must already exist.
 * The copy methods rebuild markets field by field, keeping only the id, name, level id and name,
 * and each parent's id and name.
 */
package app.core;

import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

public class MarketFormatter {
    /**
     * A null market formats both parts through textOrDash with null. A non-null market must carry
     * a market level, since getSolnoTo() is dereferenced directly.
     */
    public static String formatLevelAndName(MarketDTO marketDTO) {
        String solnoToName = null;
        String marketName = null;
        if (marketDTO != null) {
            solnoToName = marketDTO.getSolnoTo().getSolnoToName();
            marketName = marketDTO.getMarketName();
        }
        Context context = DalveNoApplication.getInstance().getApplicationContext();
        // Locale.US keeps formatting independent of the device locale; the template receives the
        // level name first, then the market name.
        String result = String.format(Locale.US, context.getString(R.string.market_level_and_name_tv),
                DialogUtil.textOrDash(context, solnoToName),
                DialogUtil.textOrDash(context, marketName));
        return result;
    }

    /**
     * Returns null for a null input. The level is copied only when present, and parents keep just
     * id and name, so their own levels and parents are not carried over.
     */
    public static MarketDTO copyMarket(MarketDTO origMarketDTO) {
        if (origMarketDTO == null) return null;
        MarketDTO marketDTO = new MarketDTO();
        marketDTO.setId(origMarketDTO.getId());
        marketDTO.setMarketName(origMarketDTO.getMarketName());

        SolnoToDTO origSolnoToDTO = origMarketDTO.getSolnoTo();
        if (origSolnoToDTO != null) {
            SolnoToDTO levelDTO = new SolnoToDTO();
            levelDTO.setId(origSolnoToDTO.getId());
            levelDTO.setSolnoToName(origSolnoToDTO.getSolnoToName());
            marketDTO.setSolnoTo(levelDTO);
        }

        List<MarketDTO> origParentList = origMarketDTO.getParentMarketList();
        // An empty or missing parent list leaves the copy's parent list unset rather than empty;
        // null entries are dropped, so three parents with one null yield two copies.
        if (StringUtils2.isNotEmpty(origParentList)) {
            List<MarketDTO> parentList = new ArrayList<>();
            for (MarketDTO origParentDTO : origParentList) {
                if (origParentDTO == null) continue;
                MarketDTO parentDTO = new MarketDTO();
                parentDTO.setId(origParentDTO.getId());
                parentDTO.setMarketName(origParentDTO.getMarketName());
                parentList.add(parentDTO);
            }
            marketDTO.setParentMarketList(parentList);
        }
        return marketDTO;
    }

    /**
     * A null list yields null, while a null element stays a null entry, because copyMarket returns
     * null for it.
     */
    public static List<MarketDTO> copyMarkets(List<MarketDTO> origMarkets) {
        List<MarketDTO> marketDTOList = null;
        if (origMarkets != null) {
            marketDTOList = new ArrayList<>();
            for (MarketDTO origMarketDTO : origMarkets) {
                MarketDTO marketDTO = copyMarket(origMarketDTO);
                marketDTOList.add(marketDTO);
            }
        }
        return marketDTOList;
    }

    public static String formatNameAndCode(MarketDTO marketDTO) {
        String marketName = null;
        String marketCode = null;
        if (marketDTO != null) {
            marketName = marketDTO.getMarketName();
            marketCode = marketDTO.getMarketCode();
        }
        Context context = DalveNoApplication.getInstance().getApplicationContext();
        String result = String.format(Locale.US, context.getString(R.string.name_and_code_tv),
                DialogUtil.textOrDash(context, marketName),
                DialogUtil.textOrDash(context, marketCode));
        return result;
    }
}
