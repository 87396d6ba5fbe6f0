package types;

import common.VisitKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Order outcomes that name a visit type (a visit type of this name is chosen for an RTM visit), and
 * the order kinds an order list is filtered by (ALL for every kind). The value is the label shown.
 */
public enum OrderType implements VisitKey {
    NO_ORDER("No Order"),
    ALL("All"),
    ORDER("Order"),
    RETURN_ORDER("Return Order");

    private final String value;

    OrderType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    /** The name sent to the server, equal to the constant identifier. */
    public String getName() {
        return name();
    }

    /** The labels of the given types, in their order. */
    public static List<String> getDisplayList(List<OrderType> types) {
        List<String> list = new ArrayList<>();
        for (OrderType type : types) {
            list.add(type.getValue());
        }
        return list;
    }

    /** The names of the given types, in their order. */
    public static List<String> getNameList(List<OrderType> types) {
        List<String> list = new ArrayList<>();
        for (OrderType type : types) {
            list.add(type.getName());
        }
        return list;
    }
}
