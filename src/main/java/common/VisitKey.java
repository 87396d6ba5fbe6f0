package common;

/**
 * A key under which the visit screen remembers a visit type it picks by itself (VisitViewModel's
 * visit mapping), such as types.OrderType.NO_ORDER.
 */
public interface VisitKey {
    String getValue();
}
