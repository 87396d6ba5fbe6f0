// Stand-in for the AndroidX data-binding runtime (AndroidX data binding is not available from the
// package registries here), written from the project's calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates a layout and returns its binding, which {@link DataBinderMapper} creates from the
 * layout id.
 */
public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId into parent (attached only when attachToParent) and binds the inflated
     * root view.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // inflate returned parent: the layout's root is the child it added.
            return bindAddedView(parent, childrenBefore, layoutId);
        }
        return bind(view, layoutId);
    }

    /** Sets layoutId as the activity's content and binds it. */
    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAddedView(content, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindAddedView(ViewGroup parent, int childrenBefore, int layoutId) {
        int added = parent.getChildCount() - childrenBefore;
        if (added != 1) {
            throw new IllegalStateException("Layout added " + added
                    + " root views; only a layout with one root view can be bound");
        }
        return bind(parent.getChildAt(childrenBefore), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) DataBinderMapper.getDataBinder(root, layoutId);
    }
}
