package app.menu;

import android.os.Bundle;

/**
 * Supplies the arguments a menu entry passes to its destination; a menu builder asks for them only
 * when it shows the entry.
 */
public interface MenuBundleProvider {

    Bundle getBundle();
}
