/*
 * Runs FieldOperativeCountTask.load() against the plain backend and checks the one value delivered
 * through backend.next(). assertEquals compares it as an Object against a boxed Integer 4, so a
 * count delivered as a Long would not match.
 */
package app.workforce;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** Counting the field operatives (job 4.10). */
@RunWith(RobolectricTestRunner.class)
public class FieldOperativeCountTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();

    @Test
    public void deliversTheCount() throws Exception {
        new FieldOperativeCountTask(RuntimeEnvironment.getApplication(), backend).load();
        assertEquals(4, backend.next()); // the seed's users
    }
}
