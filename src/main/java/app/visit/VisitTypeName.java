package app.visit;

/**
 * Names of the visit types the order screens look up; ORDER is the visit type an order is taken under.
 */
public enum VisitTypeName {
    ORDER("Order");

    private final String value;

    VisitTypeName(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
