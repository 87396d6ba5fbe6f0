// Stand-in for the AndroidX data-binding runtime (AndroidX data binding is not available from the
// package registries here), written from the project's calls.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

/**
 * Base class of the hand-written *Binding classes, one per layout (see {@link DataBinderMapper}).
 * A subclass keeps the layout's views and its data variables; a variable setter stores the value
 * and calls {@link #requestRebind()}, and {@link #executeBindings()} copies the variables into the
 * views. Bindings run on the next turn of the main loop (not before the lifecycle owner, if any, is
 * started), or at once through {@link #executePendingBindings()}.
 *
 * <p>Observable values (BaseObservable, ObservableField) and LiveData that the views show are
 * watched through {@link #updateRegistration(int, Observable)} and
 * {@link #updateLiveDataRegistration(int, LiveData)}, one slot per value (localFieldCount slots);
 * a change calls {@link #onFieldChange(int, Object, int)} and rebinds. LiveData is watched only
 * while a lifecycle owner is set. Watchers hold the binding weakly, so a long-lived view model
 * does not keep old views alive.
 */
public abstract class ViewDataBinding {

    private final View root;
    private final Handler handler;
    private final FieldListener[] listeners;
    private final StartListener startListener = new StartListener(this);
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            rebindScheduled = false;
        }
        executePendingBindings();
    };

    @Nullable
    private LifecycleOwner lifecycleOwner;
    private boolean dirty;
    private boolean rebindScheduled;
    private boolean executing;

    /**
     * @param bindingComponent unused (no DataBindingComponent here); pass null
     * @param root the root view of the inflated layout
     * @param localFieldCount number of observable slots the subclass registers values in
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.listeners = new FieldListener[localFieldCount];
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Copies the current variable values into the views. Called on the main thread. */
    protected abstract void executeBindings();

    /** The outermost view of the layout. */
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Runs the pending bindings now, if any; call on the main thread. */
    public void executePendingBindings() {
        if (executing) {
            // A binding changed a value while binding: bind again on the next turn.
            requestRebind();
            return;
        }
        synchronized (this) {
            if (!dirty) {
                return;
            }
            dirty = false;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Marks every view as needing a bind. Subclass constructors call this once at the end. */
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Marks the binding dirty and schedules {@link #executePendingBindings()} on the next turn of
     * the loop. With a lifecycle owner that is not started yet, the bind waits for its ON_START.
     */
    protected void requestRebind() {
        LifecycleOwner owner;
        synchronized (this) {
            dirty = true;
            owner = lifecycleOwner;
        }
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (rebindScheduled) {
                return;
            }
            rebindScheduled = true;
        }
        handler.post(rebindRunnable);
    }

    /**
     * Sets the owner whose lifecycle LiveData values are observed with, and whose start runs the
     * pending bindings. Null stops observing LiveData. Call on the main thread.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startListener);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(startListener);
        }
        for (FieldListener listener : listeners) {
            if (listener != null) {
                listener.observeLiveData(owner);
            }
        }
    }

    /**
     * Called when the value registered in slot localFieldId changes (fieldId is the BR id of the
     * changed property, 0 for all or for LiveData). Return true to rebind; the default always
     * does.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    /**
     * Watches observable (null: nothing) in slot localFieldId, replacing what the slot watched.
     * Returns whether the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, @Nullable Observable observable) {
        return register(localFieldId, observable);
    }

    /**
     * Watches liveData (null: nothing) in slot localFieldId while a lifecycle owner is set,
     * replacing what the slot watched. Returns whether the slot changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, @Nullable LiveData<?> liveData) {
        return register(localFieldId, liveData);
    }

    private boolean register(int localFieldId, @Nullable Object target) {
        FieldListener listener = listeners[localFieldId];
        if (listener != null && listener.target == target) {
            return false;
        }
        if (target == null) {
            if (listener == null) {
                return false;
            }
            listener.detach();
            return true;
        }
        if (listener == null) {
            listener = new FieldListener(this, localFieldId);
            listeners[localFieldId] = listener;
        } else {
            listener.detach();
        }
        listener.attach(target, lifecycleOwner);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Watches one Observable or LiveData for a binding it holds weakly. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback
            implements Observer<Object> {

        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        @Nullable
        private Object target;

        FieldListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        void attach(Object target, @Nullable LifecycleOwner owner) {
            this.target = target;
            if (target instanceof Observable) {
                ((Observable) target).addOnPropertyChangedCallback(this);
            } else {
                observeLiveData(owner);
            }
        }

        void detach() {
            if (target instanceof Observable) {
                ((Observable) target).removeOnPropertyChangedCallback(this);
            } else if (target instanceof LiveData) {
                ((LiveData<?>) target).removeObserver(this);
            }
            target = null;
        }

        /** (Re)observes a LiveData target with owner; no-op for other targets. */
        @SuppressWarnings("unchecked")
        void observeLiveData(@Nullable LifecycleOwner owner) {
            if (target instanceof LiveData) {
                LiveData<Object> liveData = (LiveData<Object>) target;
                liveData.removeObserver(this);
                if (owner != null) {
                    liveData.observe(owner, this);
                }
            }
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                detach();
                return;
            }
            owner.handleFieldChange(localFieldId, sender, propertyId);
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                detach();
                return;
            }
            owner.handleFieldChange(localFieldId, target, 0);
        }
    }

    /** Runs a binding's pending bindings when its lifecycle owner starts; holds it weakly. */
    private static final class StartListener implements LifecycleEventObserver {

        private final WeakReference<ViewDataBinding> binding;

        StartListener(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                source.getLifecycle().removeObserver(this);
                return;
            }
            owner.executePendingBindings();
        }
    }
}
