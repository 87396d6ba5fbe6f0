package enums;

import java.util.ArrayList;
import java.util.List;

/**
 * How an order is paid, as the order lists are filtered by it (ALL for every way): the name sent to
 * the server, equal to the constant identifier, and the label shown.
 */
public enum PaymentType {
    ALL("All"),
    CASH("Cash"),
    CREDIT("Credit");

    private final String displayName;

    PaymentType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name();
    }

    /** The labels of the given types, in their order. */
    public static List<String> getDisplayList(List<PaymentType> types) {
        List<String> list = new ArrayList<>();
        for (PaymentType type : types) {
            list.add(type.displayName);
        }
        return list;
    }

    /** The names of the given types, in their order. */
    public static List<String> getNameList(List<PaymentType> types) {
        List<String> list = new ArrayList<>();
        for (PaymentType type : types) {
            list.add(type.getName());
        }
        return list;
    }
}
