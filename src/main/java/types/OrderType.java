package types;

import common.VisitKey;

/**
 * Order outcomes that name a visit type: a visit type of this name is chosen for an RTM visit.
 */
public enum OrderType implements VisitKey {
    NO_ORDER("No Order");

    private final String value;

    OrderType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
