/*
 * Checks the location point repository on a Robolectric database. Before each test the store is
 * emptied. Points are then inserted through a helper that asserts each insert returns a positive
 * id and writes that id back onto the object. One test reads a single point back field by field.
 * The other reads three points in pages by limit and offset, oldest first, and deletes a list of
 * ids that has a null in it. Both tests rely on the emptying step, because rows can survive from
 * one test to the next.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveno.generic.dto.LocationPointDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores tracked points, reads them back oldest first (whole, and in the pages the upload task
 * reads) and deletes them by id, as the location service and the upload tasks do.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPointRepositoryTest {

    /**
     * A new instance is made before each test over the application context, and all test methods
     * use it.
     */
    private LocationPointRepository repository;

    @Before
    public void emptyStore() {
        Context context = RuntimeEnvironment.getApplication();
        repository = new LocationPointRepository(context);
        // The open helper lives as long as the process, so rows of an earlier test may remain.
        List<Long> ids = new ArrayList<>();
        // The table is cleared through the repository's own getAll and deleteByIds, so this setup
        // also depends on those two methods working.
        for (LocationPointDTO.PointDTO point : repository.getAll()) {
            ids.add(point.getId());
        }
        repository.deleteByIds(ids);
    }

    /**
     * Each field is offset by i so rows can be told apart. For i = 1 it gives 24.5, 91.25, 6.0 and
     * "51%, charging", because 50 + i is added as an int before the string is joined. The time has
     * one minute digit, so i must stay below 10.
     */
    private LocationPointDTO.PointDTO store(int i) {
        LocationPointDTO.PointDTO point = new LocationPointDTO.PointDTO();
        point.setLatitude(23.5 + i);
        point.setLongitude(90.25 + i);
        point.setAccuracy(5.0 + i);
        point.setAddress("Road " + i);
        point.setBatteryStatus(50 + i + "%, charging");
        point.setLocationTime("2026-12-16 10:0" + i + ":00");
        // The id assertion matters because later reads are matched against the id that insert put
        // on this same object.
        assertTrue(repository.insert(point) > 0);
        assertNotNull(point.getId());
        return point;
    }

    @Test
    public void everyFieldRoundTrips() {
        LocationPointDTO.PointDTO stored = store(1);
        List<LocationPointDTO.PointDTO> all = repository.getAll();
        assertEquals(1, all.size());
        LocationPointDTO.PointDTO read = all.get(0);
        assertEquals(stored.getId(), read.getId());
        // A delta of 0 demands exact equality, which holds because 23.5 + 1, 90.25 + 1 and 5.0 + 1
        // are all exact in binary floating point.
        assertEquals(24.5, read.getLatitude(), 0);
        assertEquals(91.25, read.getLongitude(), 0);
        assertEquals(6.0, read.getAccuracy(), 0);
        assertEquals("Road 1", read.getAddress());
        assertEquals("51%, charging", read.getBatteryStatus());
        assertEquals("2026-12-16 10:01:00", read.getLocationTime());
    }

    @Test
    public void pagesAreOldestFirstAndDeleteGoesById() {
        LocationPointDTO.PointDTO first = store(0);
        LocationPointDTO.PointDTO second = store(1);
        LocationPointDTO.PointDTO third = store(2);
        assertEquals(3, repository.getCount());

        // A limit of 2 at offset 0 gives the first two points in insert order; offset 2 leaves
        // only the third of three.
        List<LocationPointDTO.PointDTO> page = repository.getPoints(2, 0);
        assertEquals(2, page.size());
        assertEquals(first.getId(), page.get(0).getId());
        assertEquals(second.getId(), page.get(1).getId());
        assertEquals(1, repository.getPoints(2, 2).size());

        // The null sits between two real ids, and the count of 1 afterwards shows the test expects
        // both real ids to be deleted despite it.
        repository.deleteByIds(Arrays.asList(first.getId(), null, second.getId()));
        assertEquals(1, repository.getCount());
        assertEquals(third.getId(), repository.getPoints(100, 0).get(0).getId());
    }
}
