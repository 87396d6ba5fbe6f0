package app.core;

import java.util.List;

import app.menu.MenuItem2;

/**
 * Callback that hands over a list of menu entries.
 */
public interface ListCallback {
    void onResult(List<MenuItem2> list);
}
