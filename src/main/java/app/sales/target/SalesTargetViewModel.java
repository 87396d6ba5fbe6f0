/*
 * Holds one target screen's lists, one MutableLiveData per kind, plus the toggles that choose
 * which figure every row shows. A loader stores its list through the matching set method, and the
 * screen calls the matching process method to set totalTarget and totalAchievement from the same
 * figure the rows show. After showPrimary or showQuantity changes, refresh re-emits each loaded
 * list so its observers run again with the new choice. reset clears lists and market stacks before
 * another load.
 */
package app.sales.target;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MiscSalesTargetAchievementDTO;
import com.dalveno.generic.dto.ProductSalesTargetDTO;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.dto.UserMiscTargetDTO;
import com.dalveno.generic.dto.UserProductTargetDTO;
import com.dalveno.generic.dto.UserTargetDTO;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.function.Function;

import app.databinding.SolnoToState;
import app.visit2.StringUtils2;

/**
 * One SalesTargetFragment's state: its type, the list its loader brought (one LiveData per kind of
 * list), which figures are shown (primary or secondary, quantity or amount, the summary by market
 * or the user's own), the markets drilled into, and the totals of the list shown.
 */
public class SalesTargetViewModel extends ViewModel {
    private final MutableLiveData<Integer> type = new MutableLiveData<>();
    /** Unset at first (the user's own targets), so observing it does not load a second time. */
    public final MutableLiveData<Boolean> showSummary = new MutableLiveData<>();
    /**
     * Starting values mean rows first show primary amounts: showPrimary true, showQuantity false.
     */
    private final MutableLiveData<Boolean> showPrimary = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> showQuantity = new MutableLiveData<>(false);
    /**
     * Sales and misc lists keep separate market stacks, so drilling into one does not move the
     * other; reset sets both back to null.
     */
    private final MutableLiveData<Stack<MarketDTO>> salesMarketStack = new MutableLiveData<>();
    private final MutableLiveData<Stack<MarketDTO>> miscMarketStack = new MutableLiveData<>();
    private final MutableLiveData<List<SalesTargetDTO>> salesTargets = new MutableLiveData<>();
    private final MutableLiveData<List<UserTargetDTO>> userTargets = new MutableLiveData<>();
    private final MutableLiveData<List<ProductSalesTargetDTO>> productTargets = new MutableLiveData<>();
    private final MutableLiveData<List<UserProductTargetDTO>> userProductTargets = new MutableLiveData<>();
    private final MutableLiveData<List<MiscSalesTargetAchievementDTO>> miscAchievements = new MutableLiveData<>();
    private final MutableLiveData<List<UserMiscTargetDTO>> userMiscTargets = new MutableLiveData<>();
    private final MutableLiveData<List<MiscSalesTargetAchievementDTO>> miscLineTargets = new MutableLiveData<>();
    private final MutableLiveData<List<MiscSalesTargetAchievementDTO>> miscGroupTargets = new MutableLiveData<>();
    private final MutableLiveData<List<MiscSalesTargetAchievementDTO>> miscTypeTargets = new MutableLiveData<>();
    private final MutableLiveData<List<MiscSalesTargetAchievementDTO>> miscBrandTargets = new MutableLiveData<>();
    /**
     * These are plain fields, not LiveData, so setting them notifies no observer; the totals must
     * be read after the process call that sets them.
     */
    private SolnoToState solnoToState;
    private boolean hasParent;
    private Double totalTarget;
    private Double totalAchievement;

    /**
     * The one place that names all ten list LiveData, so refresh and reset cover the same set; a
     * list field left out here would be neither re-emitted nor cleared.
     */
    private List<MutableLiveData<?>> lists() {
        return Arrays.asList(salesTargets, userTargets, productTargets, userProductTargets, miscAchievements,
                userMiscTargets, miscLineTargets, miscGroupTargets, miscTypeTargets, miscBrandTargets);
    }

    /** Shows the lists again, with the figures now chosen. */
    public void refresh() {
        // Every list re-emits its current value, letting observers apply the toggles now chosen
        // without a new load.
        for (MutableLiveData<?> each : lists()) emitAgain(each);
    }

    /**
     * Setting the held value again makes LiveData notify its active observers even though nothing
     * changed. The generic helper binds the wildcard type of each entry, so its own value can be
     * set back. A list never loaded (null) is left alone, so no observer receives a null from a
     * refresh.
     */
    private static <T> void emitAgain(MutableLiveData<T> data) {
        if (data.getValue() != null) data.setValue(data.getValue());
    }

    /** Clears the lists and the markets drilled into, before another loader starts. */
    public void reset() {
        for (MutableLiveData<?> each : lists()) {
            // Only lists holding a value are cleared, so unloaded lists notify nobody; observers
            // of loaded lists do receive null and must accept it.
            if (each.getValue() != null) each.setValue(null);
        }
        // Both stacks are set to null unconditionally, so their observers hear null even when no
        // market was drilled into.
        salesMarketStack.setValue(null);
        miscMarketStack.setValue(null);
    }

    public LiveData<Integer> getType() {
        return type;
    }

    public void setType(int type) {
        this.type.setValue(type);
    }

    public MutableLiveData<Boolean> getShowPrimary() {
        return showPrimary;
    }

    public MutableLiveData<Boolean> getShowQuantity() {
        return showQuantity;
    }

    public LiveData<Stack<MarketDTO>> getSalesMarketStack() {
        return salesMarketStack;
    }

    public void setSalesMarketStack(Stack<MarketDTO> stack) {
        salesMarketStack.setValue(stack);
    }

    public LiveData<Stack<MarketDTO>> getMiscMarketStack() {
        return miscMarketStack;
    }

    public void setMiscMarketStack(Stack<MarketDTO> stack) {
        miscMarketStack.setValue(stack);
    }

    public SolnoToState getSolnoToState() {
        return solnoToState;
    }

    public void setSolnoToState(SolnoToState solnoToState) {
        this.solnoToState = solnoToState;
    }

    /** Whether a market has been drilled into, so the total leads one level back. */
    public boolean getHasParent() {
        return hasParent;
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    public Double getTotalTarget() {
        return totalTarget;
    }

    public Double getTotalAchievement() {
        return totalAchievement;
    }

    public LiveData<List<SalesTargetDTO>> getSalesTargets() {
        return salesTargets;
    }

    public LiveData<List<UserTargetDTO>> getUserTargets() {
        return userTargets;
    }

    public LiveData<List<ProductSalesTargetDTO>> getProductTargets() {
        return productTargets;
    }

    public LiveData<List<UserProductTargetDTO>> getUserProductTargets() {
        return userProductTargets;
    }

    public LiveData<List<MiscSalesTargetAchievementDTO>> getMiscAchievements() {
        return miscAchievements;
    }

    public LiveData<List<UserMiscTargetDTO>> getUserMiscTargets() {
        return userMiscTargets;
    }

    public LiveData<List<MiscSalesTargetAchievementDTO>> getMiscLineTargets() {
        return miscLineTargets;
    }

    public LiveData<List<MiscSalesTargetAchievementDTO>> getMiscGroupTargets() {
        return miscGroupTargets;
    }

    public LiveData<List<MiscSalesTargetAchievementDTO>> getMiscTypeTargets() {
        return miscTypeTargets;
    }

    public LiveData<List<MiscSalesTargetAchievementDTO>> getMiscBrandTargets() {
        return miscBrandTargets;
    }

    /** Market-wise sales targets (type 1, summary). */
    public void setSolnoToResult(List<SalesTargetDTO> list) {
        // Every set method only stores the list and notifies observers; the totals keep their old
        // values until the matching process method runs.
        salesTargets.setValue(list);
    }

    /** The user's own sales targets (type 1). */
    public void setUserMiscTargetResult(List<UserTargetDTO> list) {
        userTargets.setValue(list);
    }

    /** Market-wise product targets (type 2, summary). */
    public void setUserMiscResult(List<ProductSalesTargetDTO> list) {
        productTargets.setValue(list);
    }

    /** The user's own product targets (type 2). */
    public void setUserProductTargetResult(List<UserProductTargetDTO> list) {
        userProductTargets.setValue(list);
    }

    /** Market-wise product line targets (type 3, summary). */
    public void setMiscSalesTargetResult(List<MiscSalesTargetAchievementDTO> list) {
        miscAchievements.setValue(list);
    }

    /** The user's own product line targets (type 3). */
    public void setMiscSalesResult(List<UserMiscTargetDTO> list) {
        userMiscTargets.setValue(list);
    }

    public void setSalesTargetProductLineResult(List<MiscSalesTargetAchievementDTO> list) {
        miscLineTargets.setValue(list);
    }

    public void setSalesTargetProductGroupResult(List<MiscSalesTargetAchievementDTO> list) {
        miscGroupTargets.setValue(list);
    }

    public void setSalesTargetProductTypeResult(List<MiscSalesTargetAchievementDTO> list) {
        miscTypeTargets.setValue(list);
    }

    public void setSalesTargetBrandResult(List<MiscSalesTargetAchievementDTO> list) {
        miscBrandTargets.setValue(list);
    }

    // The totals of a list, of the figures its rows show.

    public void processSalesTargets(List<SalesTargetDTO> list) {
        // Amounts fill both the amount and the quantity slots, so sales totals are amounts
        // whatever showQuantity says, and only showPrimary changes them.
        total(list, t -> shown(t.getPrimaryTargetAmount(), t.getPrimaryTargetAmount(), t.getSecondaryTargetAmount(), t.getSecondaryTargetAmount()),
                t -> shown(t.getPrimaryAchievedAmount(), t.getPrimaryAchievedAmount(), t.getSecondaryAchievedAmount(), t.getSecondaryAchievedAmount()));
    }

    public void processUserTargets(List<UserTargetDTO> list) {
        // As for market-wise sales targets, the user's own targets total amounts in either
        // quantity setting.
        total(list, t -> shown(t.getPrimaryTargetAmount(), t.getPrimaryTargetAmount(), t.getSecondaryTargetAmount(), t.getSecondaryTargetAmount()),
                t -> shown(t.getPrimaryAchievedAmount(), t.getPrimaryAchievedAmount(), t.getSecondaryAchievedAmount(), t.getSecondaryAchievedAmount()));
    }

    public void processProductTargets(List<ProductSalesTargetDTO> list) {
        // Here each toggle counts: for example, with showPrimary false and showQuantity true,
        // totals add secondary target and achieved quantities.
        total(list, t -> shown(t.getPrimaryTargetAmount(), t.getPrimaryTargetQuantity(), t.getSecondaryTargetAmount(), t.getSecondaryTargetQuantity()),
                t -> shown(t.getPrimaryAchievedAmount(), t.getPrimaryAchievedQuantity(), t.getSecondaryAchievedAmount(), t.getSecondaryAchievedQuantity()));
    }

    public void processUserProductTargets(List<UserProductTargetDTO> list) {
        total(list, t -> shown(t.getPrimaryTargetAmount(), t.getPrimaryTargetQuantity(), t.getSecondaryTargetAmount(), t.getSecondaryTargetQuantity()),
                t -> shown(t.getPrimaryAchievedAmount(), t.getPrimaryAchievedQuantity(), t.getSecondaryAchievedAmount(), t.getSecondaryAchievedQuantity()));
    }

    public void processUserMiscTargets(List<UserMiscTargetDTO> list) {
        total(list, t -> shown(t.getPrimaryTargetAmount(), t.getPrimaryTargetQuantity(), t.getSecondaryTargetAmount(), t.getSecondaryTargetQuantity()),
                t -> shown(t.getPrimaryAchievedAmount(), t.getPrimaryAchievedQuantity(), t.getSecondaryAchievedAmount(), t.getSecondaryAchievedQuantity()));
    }

    public void processMiscAchievements(List<MiscSalesTargetAchievementDTO> list) {
        total(list, t -> shown(t.getPrimaryTargetAmount(), t.getPrimaryTargetQuantity(), t.getSecondaryTargetAmount(), t.getSecondaryTargetQuantity()),
                t -> shown(t.getPrimaryAchievedAmount(), t.getPrimaryAchievedQuantity(), t.getSecondaryAchievedAmount(), t.getSecondaryAchievedQuantity()));
    }

    /**
     * The four level lists share the row type of miscAchievements, so their totals are worked out
     * the same way.
     */
    public void processMiscLineTargets(List<MiscSalesTargetAchievementDTO> list) {
        processMiscAchievements(list);
    }

    public void processMiscGroupTargets(List<MiscSalesTargetAchievementDTO> list) {
        processMiscAchievements(list);
    }

    public void processMiscTypeTargets(List<MiscSalesTargetAchievementDTO> list) {
        processMiscAchievements(list);
    }

    public void processMiscBrandTargets(List<MiscSalesTargetAchievementDTO> list) {
        processMiscAchievements(list);
    }

    /** The figure the rows show: primary or secondary, quantity when asked for, else amount. */
    private Double shown(Double primaryAmount, Double primaryQuantity, Double secondaryAmount, Double secondaryQuantity) {
        // The toggles are read when the process method runs, so totals follow the current choice,
        // not the choice at load time.
        boolean quantity = StringUtils2.isTrue(showQuantity.getValue());
        if (StringUtils2.isTrue(showPrimary.getValue())) return quantity ? primaryQuantity : primaryAmount;
        if (StringUtils2.isFalse(showPrimary.getValue())) return quantity ? secondaryQuantity : secondaryAmount;
        // When showPrimary is neither true nor false, every row yields null, which sum skips, so
        // both totals come out as 0.0 rather than null.
        return null;
    }

    private <T> void total(List<T> list, Function<T, Double> target, Function<T, Double> achieved) {
        // Both totals are replaced together from one list, so they always describe the same rows.
        totalTarget = sum(list, target);
        totalAchievement = sum(list, achieved);
    }

    private static <T> Double sum(List<T> list, Function<T, Double> figure) {
        // A null list gives a null total, keeping "not loaded" apart from an empty list, whose
        // total is 0.0.
        if (list == null) return null;
        double sum = 0;
        for (T each : list) {
            // Null rows and null figures are skipped, not counted as zero errors; for example,
            // figures 100.0, null and 50.0 give 150.0.
            Double value = each == null ? null : figure.apply(each);
            if (value != null) sum += value;
        }
        return sum;
    }
}
