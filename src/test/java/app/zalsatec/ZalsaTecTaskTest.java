/*
 * Loads one dealer's stock with ZalsaTecTask twice: first by dealer 501 alone, then with product
 * 102 set as well, on the same task object, whose dealer stays set between loads. rows() flattens
 * each item to its name and quantity for comparison.
 */
package app.zalsatec;

import static org.junit.Assert.assertEquals;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.ZalsaTecDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendRule;

/** A dealer's stock (8.11; no screen calls it), by dealer and then by product too. */
@RunWith(RobolectricTestRunner.class)
public class ZalsaTecTaskTest {
    @Rule
    public final BackendRule backend = BackendRule.plain();

    @Test
    public void listsADealersStock() throws Exception {
        ZalsaTecTask task = new ZalsaTecTask(RuntimeEnvironment.getApplication(), backend);
        DealerDTO dealer = new DealerDTO();
        dealer.setId(501L);
        task.setDealer(dealer);
        task.load();
        assertEquals(List.of("Mango Juice 250ml: 30.0", "Orange Juice 1L: 12.0"), rows(backend.next()));
        // The product ids go in as a mutable ArrayList. After the reload only product 102, Orange
        // Juice 1L, remains.
        task.setProductIds(new ArrayList<>(List.of(102L)));
        task.load();
        assertEquals(List.of("Orange Juice 1L: 12.0"), rows(backend.next()));
    }

    @SuppressWarnings("unchecked")
    private static List<String> rows(Object stock) {
        List<String> rows = new ArrayList<>();
        for (ZalsaTecDTO s : (List<ZalsaTecDTO>) stock) rows.add(s.getProduct().getName() + ": " + s.getQuantity());
        return rows;
    }
}
