package app.visit2;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * MutableLiveData for one-shot events, such as a filter the user just applied.
 *
 * <p>Each observer sees each value at most once. A value that no observer has received yet is
 * delivered to the observers that attach later, but once delivered it is not replayed to
 * observers added afterwards (e.g. a screen re-created on rotation), which only see new values.
 * getValue() still returns the latest value. Like LiveData, use it on the main thread;
 * postValue ends in setValue on the main thread.
 */
public class SingleEvent<T> extends MutableLiveData<T> {

    /** Number of setValue calls so far. */
    private int version;
    /** The newest version handed to any observer. */
    private int deliveredVersion;
    private final Map<Observer<? super T>, EventObserver> wrappers = new HashMap<>();

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @MainThread
    @Override
    @SuppressWarnings("unchecked")
    public void removeObserver(@NonNull Observer<? super T> observer) {
        EventObserver wrapper;
        if (observer instanceof SingleEvent.EventObserver) {
            wrapper = (EventObserver) observer;
            wrappers.remove(wrapper.delegate);
        } else {
            wrapper = wrappers.remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @MainThread
    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /** One wrapper per observer, so LiveData's own duplicate-observer checks still apply. */
    private EventObserver wrap(Observer<? super T> observer) {
        EventObserver wrapper = wrappers.get(observer);
        if (wrapper == null) {
            // A value nobody has received yet is still pending for the new observer.
            int seen = deliveredVersion < version ? deliveredVersion : version;
            wrapper = new EventObserver(observer, seen);
            wrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    private class EventObserver implements Observer<T> {

        private final Observer<? super T> delegate;
        private int seenVersion;

        EventObserver(Observer<? super T> delegate, int seenVersion) {
            this.delegate = delegate;
            this.seenVersion = seenVersion;
        }

        @Override
        public void onChanged(T value) {
            if (version <= seenVersion) {
                return;
            }
            seenVersion = version;
            if (version > deliveredVersion) {
                deliveredVersion = version;
            }
            delegate.onChanged(value);
        }
    }
}
