package app.items;

/**
 * Wraps a value of a list so something can be attached to it (a search score, see
 * common.ScoredItem); Accumulator.collectValues unwraps such a list again.
 */
public class ValueItem<T> {

    private final T value;

    public ValueItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
