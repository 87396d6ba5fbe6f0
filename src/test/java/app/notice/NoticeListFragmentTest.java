/*
 * Signs in, taps the bell, and follows the first notice row to NoticeDetailsActivity, waiting with
 * idleUntil for each asynchronous load. The list is reached as the third child of the shown
 * fragment's view. The details screen's text is gathered from its whole view tree.
 */
package app.notice;

import static com.dalveno.generic.ui.ProgramStartTest.collect;
import static com.dalveno.generic.ui.ProgramStartTest.follow;
import static com.dalveno.generic.ui.ProgramStartTest.idleUntil;
import static com.dalveno.generic.ui.ProgramStartTest.shown;
import static com.dalveno.generic.ui.ProgramStartTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.notice.NoticeDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendRule;

/** The bell opens the notice board; a row there opens that notice, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListFragmentTest {
    @Rule
    public final BackendRule backend = BackendRule.program();

    @Test
    public void rowOpensTheNoticeDetails() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.notification_button).performClick();
        idleUntil(() -> true);
        RecyclerView list = (RecyclerView) ((ViewGroup) shown(home).getView()).getChildAt(2);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // A RecyclerView creates no view holders until it is measured and laid out, so it gets a
        // 1080 by 1920 pixel frame first; without this, findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = follow(home);
        assertTrue(details instanceof NoticeDetailsActivity);
        // The row passes the notice's id, 501, as a serializable extra, and the details screen
        // loads the notice from it.
        assertEquals(501L, details.getIntent().getSerializableExtra("NOTICE_ID"));
        StringBuilder text = new StringBuilder();
        assertTrue(idleUntil(() -> {
            // The buffer is cleared on each poll, so the check sees only the current screen text.
            text.setLength(0);
            collect(details.getWindow().getDecorView(), text);
            return text.toString().contains("Price update");
        }));
        assertTrue(text.toString().contains("New trade prices apply"));
    }
}
