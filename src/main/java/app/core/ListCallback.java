package app.core;

import java.util.List;

import app.items.MenuEntry;

/**
 * Callback that hands over a list of MenuEntry results.
 */
public interface ListCallback {
    void onResult(List<MenuEntry> list);
}
