// Stand-in for the AndroidX data-binding runtime (AndroidX data binding is not available from the
// package registries here), written from the project's calls.
package androidx.databinding;

/**
 * A single observable value, as view models hold it for (two-way) binding: {@link #set(Object)}
 * stores a different value and tells the callbacks, so a binding registered on it rebinds.
 */
public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public T get() {
        return value;
    }

    /** Stores the value; notifies only when it is a different instance than the one held. */
    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
