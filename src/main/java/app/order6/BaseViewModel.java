package app.order6;

import androidx.lifecycle.a0_2;

/**
 * Shared parent for this package's view models; declares no members of its own.
 */
public class BaseViewModel extends a0_2 {
}
