/*
 * Each test opens a fresh in-memory Room database and works one DAO through inserts, queries,
 * updates and deletes. Reads go through read, which observes the returned LiveData and idles the
 * main looper until Room delivers, so every query is checked synchronously. fill gives each entity
 * its own seed (1, 100, 200, 300 or 500), so values from different rows do not coincide.
 * assertSameProperties then compares every getter.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.dalveno.generic.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.CartItem;
import app.model2.Distributor;
import app.model2.KeyValueEntity;
import app.model2.OrderRecord;

/**
 * Stores, reads, updates and deletes rows through the app's own database (AppDatabase_Impl) and its
 * DAO implementations. Entities are filled with a distinct value per property, so a column bound
 * or read into the wrong property fails the round-trip comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private AppDatabase db;

    @Before
    public void openDatabase() {
        // allowMainThreadQueries and an executor that runs each task inline keep every write and
        // query on the test thread, so results are ready once the looper idles.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .setQueryExecutor(Runnable::run)
                .build();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void distributorRowsRoundTripAndUpdate() {
        DistributorDao dao = db.distributorDao();
        Distributor first = fill(new Distributor(), 1);
        Distributor second = fill(new Distributor(), 100);
        second.setName("Alpha");
        first.setName("Beta");
        // Only the first list contains 12, and the market query below is expected to return just
        // that distributor.
        first.setAllMarketIdList("3,12");
        second.setAllMarketIdList("45,67");
        second.setLastVisitOrderUpdatedAt("2024-01-01 09:00");
        dao.insertAll(Arrays.asList(first, second));

        assertSameProperties(first, read(dao.getById(first.getId())));
        assertSameProperties(second, read(dao.getById(second.getId())));
        List<Distributor> byIds = read(dao.getByIdsSortedByName(Arrays.asList(first.getId(), second.getId())));
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(byIds.get(0).getName(), byIds.get(1).getName()));
        // A null type with market 12 must return only the first distributor, with all its
        // properties intact.
        List<Distributor> byMarket = read(dao.getByTypeAndMarket(null, "12"));
        assertEquals(1, byMarket.size());
        assertSameProperties(first, byMarket.get(0));

        // updateVisit writes four visit fields. The reads after it check that each field lands in
        // its own column and that getLastVisitOrderUpdatedAt reports the first distributor's
        // stamp, the later of the two.
        dao.updateVisit(first.getId(), "2024-05-01", "2024-05-02", 12.5, "2024-05-03 10:00");
        Distributor visited = read(dao.getById(first.getId()));
        assertEquals("2024-05-01", visited.getLastVisitDate());
        assertEquals("2024-05-02", visited.getLastOrderDate());
        assertEquals(12.5, visited.getLastOrderAmount(), 0.0);
        assertEquals("2024-05-03 10:00", visited.getLastVisitOrderUpdatedAt());
        assertEquals("2024-05-03 10:00", read(dao.getLastVisitOrderUpdatedAt()));
        // With the flag true and the same day just written, only the freshly visited first
        // distributor is kept.
        List<Distributor> visitedOnDay = read(dao.getByIdsFiltered(Arrays.asList(first.getId(), second.getId()), true, "2024-05-01"));
        assertEquals(1, visitedOnDay.size());
        assertEquals(first.getId(), visitedOnDay.get(0).getId());

        Distributor replacement = fill(new Distributor(), 200);
        replacement.setId(first.getId());
        // upsert by id with a row filled from another seed must replace every column, and the
        // comparison after it checks this.
        dao.upsert(first.getId(), replacement);
        assertSameProperties(replacement, read(dao.getById(first.getId())));

        dao.deleteById(first.getId());
        assertNull(read(dao.getById(first.getId())));
        dao.deleteAll();
        assertNull(read(dao.getById(second.getId())));
    }

    @Test
    public void productRowsRoundTripAndFilter() {
        ProductDaoBase dao = db.productDao();
        CartItem first = fill(new CartItem(), 1);
        CartItem second = fill(new CartItem(), 100);
        // The flags are set after fill, so the primary-order query below has exactly one
        // qualifying product whatever values fill's alternation gave.
        first.setAvailableForPrimaryOrder(true);
        first.setHasOffer(true);
        second.setAvailableForPrimaryOrder(false);
        dao.insertAll(Arrays.asList(first, second));

        assertSameProperties(first, read(dao.getById(first.getId())));
        assertSameProperties(second, read(dao.getById(second.getId())));
        assertEquals(2, read(dao.getAll()).size());
        // The second product's own group and type ids are passed. fill makes these unique to it,
        // so one row matches.
        List<CartItem> ofGroup = read(dao.getByFilters(second.getProductGroupId(), null, null, second.getProductTypeId()));
        assertEquals(1, ofGroup.size());
        assertSameProperties(second, ofGroup.get(0));
        List<CartItem> primary = read(dao.getPrimaryOrderProducts(null, null, null, null, true, true));
        assertEquals(1, primary.size());
        assertEquals(first.getId(), primary.get(0).getId());

        CartItem changed = fill(new CartItem(), 300);
        // replaceById removes the row with the old id and stores the new row under its own id,
        // from seed 300.
        dao.replaceById(first.getId(), changed);
        assertNull(read(dao.getById(first.getId())));
        assertSameProperties(changed, read(dao.getById(changed.getId())));

        dao.deleteById(second.getId());
        assertEquals(1, read(dao.getAll()).size());
        dao.deleteAll();
        assertTrue(read(dao.getAll()).isEmpty());
    }

    @Test
    public void userRowsRoundTripAndReplace() {
        UserDao dao = db.subordinateDao();
        OrderRecord boss = fill(new OrderRecord(), 1);
        OrderRecord member = fill(new OrderRecord(), 100);
        boss.setCount(1);
        member.setCount(5);
        // getFilteredUsers(1, null, "42") is expected to return only this row.
        member.setNote("11,42,7");
        dao.insertAll(Arrays.asList(boss, member));

        List<OrderRecord> all = read(dao.getAll());
        assertEquals(2, all.size());
        assertSameProperties(boss, byParentId(all, boss.getParentId()));
        assertSameProperties(member, byParentId(all, member.getParentId()));
        List<OrderRecord> below = read(dao.getFilteredUsers(1, null, "42"));
        assertEquals(1, below.size());
        assertSameProperties(member, below.get(0));
        // countExcluding with the boss's parentId leaves one row, the member.
        assertEquals(Integer.valueOf(1), read(dao.countExcluding(boss.getParentId())));
        assertEquals(member.getParentId(), read(dao.getTopRanked()).get(0).getParentId());
        assertEquals(boss.getParentId(), read(dao.getByFieldOperationRole(boss.getPhone())).get(0).getParentId());

        OrderRecord only = fill(new OrderRecord(), 500);
        // After inserting a one-row list, only that row is left. This insertAll replaces the
        // table's contents rather than adding to them.
        dao.insertAll(Collections.singletonList(only));
        List<OrderRecord> replaced = read(dao.getAll());
        assertEquals(1, replaced.size());
        assertSameProperties(only, replaced.get(0));
        dao.deleteAll();
        assertTrue(read(dao.getAll()).isEmpty());
    }

    @Test
    public void keyValueWithoutKeyIsRejectedAndStoredValueSurvives() {
        CommentDao dao = db.commentDao();
        KeyValueEntity stored = new KeyValueEntity();
        stored.setValue("first");
        stored.setDate(Calendar.getInstance());
        // upsert takes the key apart from the entity, and the entity itself has no key set.
        dao.upsert("TOUR_PLAN_DATE_AND_TIME", stored);
        KeyValueEntity read = read(dao.findById("TOUR_PLAN_DATE_AND_TIME"));
        assertEquals("first", read.getValue());
        assertEquals(stored.getDate().getTimeInMillis(), read.getDate().getTimeInMillis());
        // updatedAt was never set on the entity, so a non-null value here shows that it was filled
        // on write.
        assertNotNull(read.getUpdatedAt());

        KeyValueEntity keyless = new KeyValueEntity();
        keyless.setValue("lost");
        try {
            dao.insert(keyless);
            fail("a row without key was stored");
        } catch (SQLiteConstraintException expected) {
            // key is the NOT NULL primary key
        }
        // The rejected insert must leave the stored row alone. Of the two keys requested, only one
        // exists.
        assertEquals(1, read(dao.findAllByIds(Arrays.asList("TOUR_PLAN_DATE_AND_TIME", "other"))).size());
        long now = System.currentTimeMillis();
        // With a window one to two minutes ahead of now, findActiveById must find nothing for the
        // stored key.
        assertNull(read(dao.findActiveById("TOUR_PLAN_DATE_AND_TIME", now + 60_000, now + 120_000)));
    }

    // ---------------------------------------------------------------- helpers

    /** Observes the LiveData until Room has delivered its value. */
    private static <T> T read(LiveData<T> live) {
        // Atomic holders let the lambda hand values back. delivered tells "no callback" apart from
        // a delivered null, which the checks on deleted rows expect.
        AtomicReference<T> value = new AtomicReference<>();
        AtomicBoolean delivered = new AtomicBoolean();
        Observer<T> observer = v -> {
            value.set(v);
            delivered.set(true);
        };
        live.observeForever(observer);
        // Idling the main looper runs Room's pending work and the LiveData dispatch before the
        // observer is removed.
        shadowOf(Looper.getMainLooper()).idle();
        live.removeObserver(observer);
        // If the observer never fired, the test fails here instead of returning a misleading null.
        assertTrue("no value delivered", delivered.get());
        return value.get();
    }

    private static OrderRecord byParentId(List<OrderRecord> records, Long parentId) {
        for (OrderRecord record : records) {
            if (parentId.equals(record.getParentId())) {
                return record;
            }
        }
        throw new AssertionError("no row with id " + parentId);
    }

    /** Gives every setter a value of its own, derived from seed and the setter's position. */
    private static <T> T fill(T entity, int seed) {
        // getMethods returns methods in no fixed order, so they are sorted by name. The same seed
        // then always gives each setter the same value.
        Method[] methods = entity.getClass().getMethods();
        Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
        int n = seed;
        try {
            for (Method m : methods) {
                if (!m.getName().startsWith("set") || m.getParameterCount() != 1) {
                    continue;
                }
                // Only boxed Long, Integer, Double, Boolean and String parameters are filled.
                // Primitive or other parameter types keep their defaults but still advance n.
                Class<?> type = m.getParameterTypes()[0];
                // n grows for each one-argument setter, so with seed 1 the first setter gets 2 and
                // the next gets 3.
                n++;
                if (type == Long.class) {
                    m.invoke(entity, (long) n);
                } else if (type == Integer.class) {
                    m.invoke(entity, n);
                } else if (type == Double.class) {
                    m.invoke(entity, n + 0.25);
                } else if (type == Boolean.class) {
                    // Booleans follow parity. Seeds 1 and 100 differ by an odd step, so at every
                    // position their booleans are opposite.
                    m.invoke(entity, n % 2 == 0);
                } else if (type == String.class) {
                    // A string holds the number and the property name, so setName reached with n =
                    // 7 gets "v7-Name".
                    m.invoke(entity, "v" + n + "-" + m.getName().substring(3));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return entity;
    }

    /** Compares every getter of the two objects. */
    private static void assertSameProperties(Object expected, Object actual) {
        // A DAO lookup that found no row arrives here as null and fails with a clear message.
        assertNotNull("row not found", actual);
        try {
            for (Method m : expected.getClass().getMethods()) {
                // getClass, which Object declares, is skipped. Every other getter must match, and
                // its name is the failure message.
                if (m.getName().startsWith("get") && m.getParameterCount() == 0 && m.getDeclaringClass() != Object.class) {
                    assertEquals(m.getName(), m.invoke(expected), m.invoke(actual));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
