/*
 * Drives the filter sheet on a bare AppCompatActivity host. The helper saves markets, shows the
 * sheet, idles the main looper so the dialog exists, and clicks the territory row in the market
 * list. The apply test also sets a date in the date picker. It then checks that the
 * activity-scoped PlanSelectionViewModel stays empty until Apply, and afterwards holds the picked
 * channel and day, with its applied flag true and the sheet dismissed. The cancel test checks that
 * neither the selection nor the applied flag is ever set.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ChannelOwnerState;
import app.zaltaro.PlanSelectionViewModel;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ProgramStartTest;
import com.dalveno.generic.ui.market.MarketActivityTest;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The team presence filter sheet: market from the picker and date, kept until Apply. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    @After
    public void forgetApplication() throws Exception {
        ProgramStartTest.forgetApplication();
    }

    /** Opens the sheet on the host and taps the territory in its market picker. */
    private static FilterDialogFragment openAndPickTerritory(AppCompatActivity host) throws Exception {
        // Markets are stored before the sheet is created and shown.
        MarketActivityTest.saveMarkets();
        FilterDialogFragment sheet = FilterDialogFragment.newInstance();
        sheet.show(host.getSupportFragmentManager(), "filter");
        // show() commits the fragment transaction asynchronously; idling the main looper runs it,
        // so getDialog() has a window to search.
        shadowOf(Looper.getMainLooper()).idle();
        View root = sheet.getDialog().getWindow().getDecorView();
        // The returned row position is passed both as position and as id to performItemClick.
        int territory = MarketActivityTest.showMarket(root, "Territory", "Dhanmondi");
        MarketActivityTest.findList(root).performItemClick(null, territory, territory);
        return sheet;
    }

    @Test
    public void applyHandsOnThePickedMarketAndDate() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FilterDialogFragment sheet = openAndPickTerritory(host);
        sheet.getDialog().findViewById(R.id.tv_date).performClick();
        // The latest dialog is the picker opened by the date field. Calendar.MARCH is zero-based
        // month 2, and the positive button confirms day 5.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Taken from the host activity's store. A null selection here shows that picking a market
        // and a date alone publishes nothing.
        PlanSelectionViewModel shared = new ViewModelProvider(host).get(PlanSelectionViewModel.class);
        assertEquals(null, shared.getSelection());

        sheet.getDialog().findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelOwnerState applied = shared.getSelection();
        // Only the channel id and the day of month are asserted; the year and month set in the
        // picker go unchecked.
        assertEquals(Long.valueOf(11), applied.getChannel().getId());
        assertEquals(5, applied.getDate().get(Calendar.DAY_OF_MONTH));
        assertTrue(shared.getApplied().getValue());
        // After the looper is idled, isAdded() is false, showing Apply also dismissed the sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void cancelLeavesTheFilterAsItWas() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        openAndPickTerritory(host).getDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlanSelectionViewModel shared = new ViewModelProvider(host).get(PlanSelectionViewModel.class);
        assertEquals(null, shared.getSelection());
        // The applied LiveData never received a value, so it reads null rather than false.
        assertEquals(null, shared.getApplied().getValue());
    }
}
