package app.model;

/**
 * Modules of the organization's subscription. The server sends each module of the user's role by
 * its module name, and ModulePermissionChecker stores it as a boolean preference under that name;
 * getName() is that key and equals the constant's identifier. getDisplayName() is the title the
 * menus show for the module.
 */
public enum FeatureKey {

    CAMPAIGN("Campaign"),
    CUSTOMER("Customer"),
    DAILY_TA_DA("Daily TA/DA"),
    DEALER("Dealer"),
    DELIVERY("Delivery"),
    DISTRIBUTOR("Distributor"),
    ENGAGEMENT("Engagement"),
    EXPENSE_CLAIM("Expense Claim"),
    INVOICE("Invoice"),
    KPI("KPI"),
    LEAVE("Leave"),
    ORDER("Order"),
    PAYMENT("Payment"),
    PRODUCT("Product"),
    PROJECT("Project"),
    RETURN("Return"),
    SAMPLE_REQUISITION("Sample Requisition"),
    TARGET_ACHIEVEMENT("Target Achievement"),
    TOUR_PLAN("Tour Plan"),
    USER_ATTENDANCE("User Attendance");

    private final String mDisplayName;

    FeatureKey(String displayName) {
        mDisplayName = displayName;
    }

    public String getName() {
        return name();
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
