/*
 * Shows the day's order summary as tabs whose fragments swap into one frame, and feeds those tabs
 * with today's orders. onCreate builds the layout in code, gives OrderSummaryViewModel a date
 * filter set to today at both ends along with the TYPE and IS_PRIMARY extras, and then asks the
 * view model for its tabs. Unless the mode is 1, it starts a primary or secondary list task, and
 * onResult passes the returned list to the view model. The menu's download reuses that same filter
 * through viewModel.getCallback(), and onResult opens the file that comes back.
 */
package com.dalveno.generic.ui.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import app.databinding.DateRangeFilter;
import app.download.FileDownloadTask;
import app.order2.OrderSummaryViewModel;
import app.order5.FenroBexListTask;
import app.order7.PrimaryOrderListPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.FileOpener;
import app.visit2.StringUtils2;
import data.SummaryTab;

/**
 * Today's order summary in tabs, as {@link OrderSummaryViewModel} builds them from TYPE (the order
 * mode; 3, the summary, is what every caller sends), IS_PRIMARY and the user's permissions. Today's
 * distributor (primary) or retailer (secondary) orders are handed to the view model for its
 * per-party tabs; the report tabs load their own rows. The menu downloads the by-retailer report
 * as a PDF and opens it.
 */
public class OrderSummaryActivity extends DalveNoBaseActivity implements ResultListener {

    private OrderSummaryViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        boolean primary = getIntent().getBooleanExtra("IS_PRIMARY", false);
        LinearLayout root = rootWithToolbar();
        TabLayout tabLayout = new TabLayout(this);
        root.addView(tabLayout);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.order_summary_frame);
        // Height 0 with weight 1 makes the frame take all the space left below the tab strip.
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle(primary ? R.string.order_distributor : R.string.order_retailer_to_distributor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(OrderSummaryViewModel.class);
        // From and to are both the current time, so the list tasks and the later download cover
        // today only.
        DateRangeFilter filter = new DateRangeFilter();
        filter.setFromDate(Calendar.getInstance());
        filter.setToDate(Calendar.getInstance());
        viewModel.setCallback(filter);
        viewModel.setOrderMode(getIntent().getIntExtra("TYPE", 0));
        viewModel.setPrimary(primary);
        // The same list is captured by the listener below, so a tab's position indexes straight
        // into it.
        List<SummaryTab> tabs = viewModel.getTabs();
        for (SummaryTab tab : tabs) {
            // Passing false keeps every tab unselected while they are added, so the listener never
            // runs before it exists.
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitle()), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Replace rather than add, so the frame holds only the selected tab's fragment.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.order_summary_frame, tabs.get(tab.getPosition()).getFragment()).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting tab 0 after the listener is registered fires onTabSelected, which shows the
        // first tab's fragment.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        if (viewModel.getOrderMode() != 1) { // mode 1 sums up the orders kept on the device instead
            loadOrders(primary, filter);
        }
    }

    /**
     * Both tasks report to this activity's onResult, and their progress display is turned off.
     */
    private void loadOrders(boolean primary, DateRangeFilter filter) {
        if (primary) {
            PrimaryOrderListPresenter task = new PrimaryOrderListPresenter(this, this);
            task.setShowProgress(false);
            task.setFilter(filter);
            task.execute();
        } else {
            FenroBexListTask task = new FenroBexListTask(this, this);
            task.setShowProgress(false);
            task.setFilter(filter);
            task.load();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_order_summary_download, Menu.NONE, R.string.order_summary_download);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_order_summary_download) {
            // The download sends the filter held by the view model and uses the screen title.
            new FileDownloadTask(this, this).download(viewModel.getCallback(), getTitle().toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        // The task id decides what the result is: a list from either order task goes to the view
        // model, and a File from the download is opened; any other result, or a wrong payload
        // type, is ignored.
        if (result == null) return;
        Integer taskId = result.getTaskId();
        if (StringUtils2.isSameRequest(taskId, PrimaryOrderListPresenter.resultCode)
                || StringUtils2.isSameRequest(taskId, FenroBexListTask.requestTag)) {
            if (result.getResult() instanceof List) viewModel.setOrders((List) result.getResult());
        } else if (StringUtils2.isSameRequest(taskId, FileDownloadTask.requestKey)) {
            if (result.getResult() instanceof File) FileOpener.open(this, (File) result.getResult());
        }
    }
}
