/*
 * Checks the monthly attendance report screen against a seeded stub backend. The test adds five
 * attendance records to the seed, signs in, and opens the report with an Intent that carries the
 * signed-in user. It then polls the window's collected text until the first-of-month date shows
 * and compares the whole text with a header plus one day row. That day row keeps the earliest IN
 * and the latest OUT, so the second IN, the other user's record and the previous month's record
 * must all be left out.
 */
package com.dalveno.generic.ui.attendance;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.workmanager.WorkersTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.core.UserSession;
import stubs.backend.BackendRule;

/** The report menu's attendance entry: my attendance this month, a row a day (job 4.4). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMonthlyReportActivityTest {
    /**
     * Built with later(), so this test calls backend.start itself with its own seed, and that call
     * has to come before signIn.
     */
    @Rule
    public final BackendRule backend = BackendRule.program().later();

    @Test
    public void listsEachDaysFirstInAndLastOut() throws Exception {
        JsonObject seed = WorkersTest.seed();
        // The first of the current month always falls inside the report's month, and
        // first.minusDays(1) is always the last day of the month before, so record 905 lies
        // outside it whatever day the test runs.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Mine on the 1st (in twice, out once), someone else's that day, and mine last month.
        seed.getAsJsonObject("data").add("attendance", JsonParser.parseString("["
                + "{\"id\": 901, \"attendanceType\": \"IN\", \"createdAt\": \"" + first + "T09:00:00\", \"createdBy\": 1},"
                + "{\"id\": 902, \"attendanceType\": \"IN\", \"createdAt\": \"" + first + "T14:00:00\", \"createdBy\": 1},"
                + "{\"id\": 903, \"attendanceType\": \"OUT\", \"createdAt\": \"" + first + "T17:30:00\", \"createdBy\": 1},"
                + "{\"id\": 904, \"attendanceType\": \"IN\", \"createdAt\": \"" + first + "T08:00:00\", \"createdBy\": 2},"
                + "{\"id\": 905, \"attendanceType\": \"OUT\", \"createdAt\": \"" + first.minusDays(1) + "T18:00:00\", \"createdBy\": 1}]"));
        // Starts the backend only after the attendance array has been added under "data", so the
        // served seed already contains those records.
        backend.start(seed.toString());
        Activity home = signIn();
        // As the report menu opens it: the signed-in user under USER_DETAILS_KEY.
        UserDTO me = new UserDTO();
        // The id and name are read from UserSession, which only has them after signIn; the name
        // must also appear in the report header asserted below.
        me.setId(UserSession.getUserId(home));
        me.setUserName(UserSession.getUserName(home));
        Intent intent = new Intent(home, AttendanceMonthlyReportActivity.class).putExtra("USER_DETAILS_KEY", me);
        // setup() takes the activity through create, start and resume, so its window and views
        // exist before the polling reads them.
        Activity report = Robolectric.buildActivity(AttendanceMonthlyReportActivity.class, intent).setup().get();
        // The row's date is formatted with the same pattern and the default locale, so the test
        // matches whatever locale the run uses.
        String day = first.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
        StringBuilder text = new StringBuilder();
        // The buffer is cleared on each poll because collect appends; without the reset, repeated
        // polls would pile up copies of the text and the exact comparison below would fail.
        assertTrue(idleUntil(() -> {
            text.setLength(0);
            collect(report.getWindow().getDecorView(), text);
            return text.toString().contains(day);
        }));
        // On the 1st, user 1 has IN 09:00, IN 14:00 and OUT 17:30, so the row shows In 09:00 AM
        // and Out 05:30 PM; records 904 and 905 add no row, so exactly one day row follows the
        // header.
        assertEquals(" | Attendance of " + me.getUserName() + " | " + day + " | In 09:00 AM · Out 05:30 PM", text.toString());
    }
}
