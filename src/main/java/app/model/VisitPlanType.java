/*
 * Lists visit plan kinds, each holding one string value that getValue returns.
 */
package app.model;

public enum VisitPlanType {
    ROUTE("Route Plan"),
    PJP("PJP"),
    TOUR("Tour"),
    FOLLOW_UP("FOLLOW_UP");

    private final String value;

    VisitPlanType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
