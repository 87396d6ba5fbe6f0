/*
 * Loads the market dashboard data once, when the view model is created: the customer count, the
 * market levels for the user's rank, observable comment rows fetched by those levels' ids, one
 * tour plan date entry and all tour plan detail rows. The market levels are also kept in a map by
 * id, which MarketGridAdapter uses to turn each comment key back into a level name. parseZaltaRo
 * turns a JSON list of details into retailer type items for the markets it names. Selection state
 * is held in a plain flag plus an observable selected count.
 */
package app.dashboard2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;
import app.core.UserSession;

import app.repository.CommentRepository;
import app.repository.ZaltaRoDetailRepository;

import app.visit2.StringUtils2;

import app.model.Permission;

import app.dao.CustomerDataSource;
import app.dao.SolnoToRepository;

import app.entity.TourPlanDetailEntity;

import app.model2.KeyValueEntity;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DashboardMarketViewModel extends AndroidViewModel {

    /**
     * Comment rows fetched by the market level ids that loadMarketMap collects from the
     * constructor's level list.
     */
    private LiveData<List<KeyValueEntity>> markets;
    private MutableLiveData<Integer> shopCount;
    private MutableLiveData<Integer> selectedCount;
    /**
     * Market levels by id, filled in the constructor through loadMarketMap and handed out as is by
     * getSolnoToMap.
     */
    private Map<Long, SolnoToDTO> solnoToMap;
    private LiveData<KeyValueEntity> zaltaRoDate;
    private LiveData<List<TourPlanDetailEntity>> detailItems;
    private Context appContext;
    /**
     * Plain field, not observable, and false until setSelectionMade is called.
     */
    private boolean selectionMade;
    private boolean marketPartyEnabled;

    public DashboardMarketViewModel(@NonNull Application application) {
        super(application);
        appContext = getApplication().getApplicationContext();
        this.shopCount = new MutableLiveData<>();
        this.selectedCount = new MutableLiveData<>();
        this.solnoToMap = new HashMap<>();
        DalveNoApplication dalveNoApplication = (DalveNoApplication) getApplication();
        AppDatabase database = dalveNoApplication.getDatabase();
        // Read once here, so a permission granted or revoked later is not reflected until a new
        // view model is created.
        marketPartyEnabled = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.APP_DASHBOARD_MARKET_AND_PARTY_INFO);

        CustomerDataSource customerDataSource = new CustomerDataSource(application.getApplicationContext());
        Integer totalCount = customerDataSource.getCustomerCount();
        // postValue hands the count to the main thread later, so getShopCount().getValue() can
        // still be null right after construction.
        shopCount.postValue(totalCount);

        SolnoToRepository solnoToRepository = new SolnoToRepository(application.getApplicationContext());
        // The levels depend on the rank stored in UserSession at construction time.
        List<SolnoToDTO> marketLevels = solnoToRepository.getMarketLevels(UserSession.getUserRank(application.getApplicationContext()));

        CommentRepository commentRepository = CommentRepository.getInstance(database);
        // loadMarketMap fills solnoToMap while it builds the id list, so the map matches the
        // markets query from the start.
        this.markets = loadMarketMap(marketLevels, commentRepository);

        // Observes a single comment row under a fixed key, exposed unchanged by getZaltaRoDate.
        this.zaltaRoDate = commentRepository.getById("TOUR_PLAN_DATE_AND_TIME");

        ZaltaRoDetailRepository zaltaRoDetailRepository = ZaltaRoDetailRepository.getInstance(database);
        this.detailItems = zaltaRoDetailRepository.getAll();
    }

    /**
     * Clears and refills solnoToMap, skipping null entries and null ids. Ids are queried as
     * strings, the same form MarketGridAdapter parses back with Long.valueOf. A list failing the
     * isNotEmpty check queries an empty id list. A duplicate id is queried twice, and its later
     * entry wins in the map.
     */
    private LiveData<List<KeyValueEntity>> loadMarketMap(
            List<SolnoToDTO> solnoToList, CommentRepository commentRepository) {
        solnoToMap.clear();

        List<String> marketIds = new ArrayList<>();
        if (StringUtils2.isNotEmpty(solnoToList)) {
            for (SolnoToDTO item : solnoToList) {
                if (item != null && item.getId() != null) {
                    marketIds.add(item.getId().toString());
                    solnoToMap.put(item.getId(), item);
                }
            }
        }
        return commentRepository.getAllByIds(marketIds);
    }

    /**
     * Returns the field itself, not a copy, so an adapter given this map through
     * MarketGridAdapter.setData reads the same entries the view model holds.
     */
    public Map<Long, SolnoToDTO> getSolnoToMap() {
        return solnoToMap;
    }

    public LiveData<List<KeyValueEntity>> getMarkets() {
        return markets;
    }

    public LiveData<List<TourPlanDetailEntity>> getDetailItems() {
        return detailItems;
    }

    public LiveData<Integer> getShopCount() {
        return shopCount;
    }

    public LiveData<Integer> getSelectedCount() {
        return selectedCount;
    }

    public LiveData<KeyValueEntity> getZaltaRoDate() {
        return zaltaRoDate;
    }

    /**
     * A new CustomerDataSource is built on every call and its result returned as is; nothing is
     * cached between calls.
     */
    public List<RetailerTypeItem> getAvailableItems() {
        CustomerDataSource customerDataSource = new CustomerDataSource(appContext);
        List<RetailerTypeItem> availableItemList = customerDataSource.getRetailerTypeItems(null);
        return availableItemList;
    }

    public boolean isSelectionMade() {
        return selectionMade;
    }

    public boolean isMarketPartyEnabled() {
        return marketPartyEnabled;
    }

    /**
     * Returns null when str fails the isNotEmpty check; otherwise str must be a JSON array of
     * ZaltaRoDetailDTO, and malformed JSON makes Gson throw JsonSyntaxException, which is not
     * caught here.
     */
    @Nullable
    public List<RetailerTypeItem> parseZaltaRo(String str) {
        List<RetailerTypeItem> items = null;
        if (StringUtils2.isNotEmpty(str)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ZaltaRoDetailDTO objects rather than generic maps.
            Type itemsType = new TypeToken<ArrayList<ZaltaRoDetailDTO>>() {}.getType();
            ArrayList<ZaltaRoDetailDTO> zaltaRoDetails = gson.fromJson(str, itemsType);
            // A set, so each market is queried once: details on markets 5, 5 and 9 give the ids
            // {5, 9}; the list built from it follows HashSet order, not the order in the JSON.
            Set<Long> tourMarketIds = new HashSet<>();
            for (ZaltaRoDetailDTO zaltaRoDetail : zaltaRoDetails) {
                // null array elements are skipped.
                if (zaltaRoDetail != null) {
                    tourMarketIds.add(zaltaRoDetail.getMarket().getId());
                }
            }

            CustomerDataSource customerDataSource = new CustomerDataSource(appContext);
            // Only the ids that filterMarketIds keeps reach the retailer type query below.
            Set<Long> filteredMarketIds =
                    customerDataSource.filterMarketIds(new ArrayList<>(tourMarketIds));

            CustomerDataSource customerDataSource2 = new CustomerDataSource(appContext);
            items = customerDataSource2.getRetailerTypeItemsByMarketIds(new ArrayList<>(filteredMarketIds));
        }
        return items;
    }

    /**
     * Not observable; observers only see the selected count.
     */
    public void setSelectionMade(boolean selectionMade) {
        this.selectionMade = selectionMade;
    }

    /**
     * postValue, so it may be called off the main thread; two calls before the main thread runs
     * deliver only the second value.
     */
    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount.postValue(selectedCount);
    }
}
