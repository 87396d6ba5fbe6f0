/*
 * Prepares the data for the tour-plan screen. The constructor reads two engagement permissions and
 * a flag once, and opens LiveData for the tour-plan key-value entry and for the visit type
 * records. loadMarkets turns an observed entry into market ids, stored for getMarketIds. The count
 * methods pass their arguments straight to the customer data source created here. The application
 * object must be a DalveNoApplication, or the cast in the constructor throws.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.core.FeatureFlags;
import app.core.PermissionChecker;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import app.repository.CommentRepository;
import app.repository.VisitTypeRepository2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.SettingKey;
import app.model.Permission;

import app.databinding.CustomerFilter;

import app.visit2.StringUtils2;

import app.dao.CustomerDataSource;

import app.model2.DistanceRecord;
import app.model2.KeyValueEntity;

public class ZaltaRoViewModel extends AndroidViewModel {

    private CustomerDataSource repository;
    private Set<Long> marketIds;
    /**
     * Starts at 0.0 rather than null, but setDiscount accepts null.
     */
    private Double discount = 0.0;
    private LiveData<KeyValueEntity> zaltaRo;
    private LiveData<List<DistanceRecord>> details;

    private boolean canViewEngagement;
    private boolean canCreateEngagement;
    private boolean oneOrderPerDay;

    private CommentRepository zaltaRoRepo;
    private AppDatabase database;

    public ZaltaRoViewModel(Application app) {
        super(app);
        repository = new CustomerDataSource(app.getApplicationContext());
        database = ((DalveNoApplication) app).getDatabase();
        zaltaRoRepo = CommentRepository.getInstance(database);
        // Observers of this entry get the KeyValueEntity that loadMarkets expects.
        zaltaRo = zaltaRoRepo.getById("TOUR_PLAN_DATE_AND_TIME");
        canViewEngagement = PermissionChecker.hasPermission(
                app.getApplicationContext(),
                Permission.VIEW_CUSTOMER_ENGAGEMENT
        );
        canCreateEngagement = PermissionChecker.hasPermission(
                app.getApplicationContext(),
                Permission.CREATE_CUSTOMER_ENGAGEMENT
        );
        oneOrderPerDay = FeatureFlags.isEnabled(
                app.getApplicationContext(),
                SettingKey.EACH_RETAILER_IS_ALLOWED_ONLY_ONE_ORDER_PER_DAY
        );
        // Opened eagerly here, unlike VisitRulesViewModel, where loadPlanDetails must be called
        // first.
        details = VisitTypeRepository2.getInstance(database).getVisitTypes();
    }

    public Double getDiscount() {
        return discount;
    }

    public LiveData<KeyValueEntity> getZaltaRo() {
        return zaltaRo;
    }

    public LiveData<List<DistanceRecord>> getDetails() {
        return details;
    }

    public CustomerDataSource getRepository() {
        return repository;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    /**
     * Null until loadMarkets stores a result, and the live set is returned.
     */
    public Set<Long> getMarketIds() {
        return marketIds;
    }

    /**
     * Both counts delegate without change, so their meaning lies in CustomerDataSource.
     */
    public int countPrimary(CustomerFilter filter, String zaltaRoDate, boolean canCreate, boolean canOnlyPrim) {
        return repository.countPrimary(filter, zaltaRoDate, canCreate, canOnlyPrim);
    }

    public int countSecondary(CustomerFilter filter, String zaltaRoDate, boolean canCreate, boolean canOnlySec) {
        return repository.countSecondary(filter, zaltaRoDate, canCreate, canOnlySec);
    }

    public boolean isCanViewEngagement() {
        return canViewEngagement;
    }

    public boolean isCanCreateEngagement() {
        return canCreateEngagement;
    }

    /**
     * Ignores a null entity. For text values, it parses a JSON array of details and collects the
     * distinct market ids, skipping null details and details without a market. Details with
     * markets 4, 4 and none give {4}. The set is then resolved through a new CustomerDataSource
     * for the given context.
     */
    public void loadMarkets(Context context, KeyValueEntity zaltaRo) {
        if (zaltaRo == null) return;
        Set<Long> marketIds = null;
        String details = zaltaRo.getValue();
        if (StringUtils2.hasText(details)) {
            Gson gson = new Gson();
            marketIds = new HashSet<>();
            List<ZaltaRoDetailDTO> planDetails = gson.fromJson(details, new TypeToken<ArrayList<ZaltaRoDetailDTO>>() {
            }.getType());
            for (ZaltaRoDetailDTO planDetail : planDetails) {
                if (planDetail == null || planDetail.getMarket() == null) continue;
                marketIds.add(planDetail.getMarket().getId());
            }
        }
        // When the value has no text, the local set stays null and existing market ids are kept.
        if (marketIds != null) {
            CustomerDataSource customerDataSource = new CustomerDataSource(context);
            this.marketIds = customerDataSource.getMarketIds(new ArrayList<>(marketIds));
        }
    }
}
