/*
 * Callbacks that receive a View on click, long click, attach and detach.
 */
package view;

import android.view.View;

public interface ViewCallback {
    void onViewClicked(View view);

    void onViewLongClicked(View view);

    void onViewAttached(View view);

    void onViewDetached(View view);
}
