/*
 * Maps each KPI constant to the pair of string keys naming its target and its achievement figure,
 * read through getTargetKey and getAchievementKey. getNameList returns the constant identifiers in
 * declaration order.
 */
package app.model;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum TargetKpi {
    PRIMARY_ORDER_UNIT("primaryOrderUnitTarget", "primaryOrderUnitAchievement"),
    PRIMARY_ORDER_PACK("primaryOrderPackTarget", "primaryOrderPackAchievement"),
    PRIMARY_ORDER_VOLUME("primaryOrderVolumeTarget", "primaryOrderVolumeAchievement"),
    PRIMARY_ORDER_AMOUNT("primaryOrderAmountTarget", "primaryOrderAmountAchievement"),
    PRIMARY_INVOICE_UNIT("primaryInvoiceUnitTarget", "primaryInvoiceUnitAchievement"),
    PRIMARY_INVOICE_PACK("primaryInvoicePackTarget", "primaryInvoicePackAchievement"),
    PRIMARY_INVOICE_VOLUME("primaryInvoiceVolumeTarget", "primaryInvoiceVolumeAchievement"),
    PRIMARY_INVOICE_AMOUNT("primaryInvoiceAmountTarget", "primaryInvoiceAmountAchievement"),
    PRIMARY_COLLECTION("primaryCollectionTarget", "primaryCollectionAchievement"),

    /**
     * The four secondary order KPIs use keys with a "fenroBex" prefix rather than "secondary", so
     * a key cannot be derived from the constant's name.
     */
    SECONDARY_ORDER_UNIT("fenroBexUnitTarget", "fenroBexUnitAchievement"),
    SECONDARY_ORDER_PACK("fenroBexPackTarget", "fenroBexPackAchievement"),
    SECONDARY_ORDER_VOLUME("fenroBexVolumeTarget", "fenroBexVolumeAchievement"),
    SECONDARY_ORDER_AMOUNT("fenroBexAmountTarget", "fenroBexAmountAchievement"),
    SECONDARY_INVOICE_UNIT("secondaryInvoiceUnitTarget", "secondaryInvoiceUnitAchievement"),
    SECONDARY_INVOICE_PACK("secondaryInvoicePackTarget", "secondaryInvoicePackAchievement"),
    SECONDARY_INVOICE_VOLUME("secondaryInvoiceVolumeTarget", "secondaryInvoiceVolumeAchievement"),
    SECONDARY_INVOICE_AMOUNT("secondaryInvoiceAmountTarget", "secondaryInvoiceAmountAchievement"),
    SECONDARY_COLLECTION("secondaryCollectionTarget", "secondaryCollectionAchievement"),

    /**
     * Shares both keys with SECONDARY_INVOICE_VOLUME, so the two constants read the same pair of
     * figures while still appearing separately in getNameList.
     */
    DAILY_IMS_VOLUME("secondaryInvoiceVolumeTarget", "secondaryInvoiceVolumeAchievement");

    private final String targetKey;
    private final String achievementKey;

    TargetKpi(String targetKey, String achievementKey) {
        this.targetKey = targetKey;
        this.achievementKey = achievementKey;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public String getAchievementKey() {
        return achievementKey;
    }

    /**
     * Returns the built-in identifier, such as "PRIMARY_ORDER_UNIT", not either key.
     */
    public String getName() {
        return this.name();
    }

    public static List<String> getNameList() {
        List<String> kpiFilter = new ArrayList<>();
        // Streams need Android API level 24 (N); older devices take the loop, which yields the
        // same names in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            kpiFilter = Arrays.stream(TargetKpi.values())
                    .map(TargetKpi::getName)
                    .collect(Collectors.toList());
        } else {
            for (TargetKpi kpi : TargetKpi.values()) {
                kpiFilter.add(kpi.getName());
            }
        }
        return kpiFilter;
    }
}
