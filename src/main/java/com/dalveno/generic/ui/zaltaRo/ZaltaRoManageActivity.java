/*
 * Builds the screen in code and drives it through two view models. ZaltaRoViewModel holds the
 * date, the market options and the day's plans, and ZaltaRoDetailViewModel holds the plan being
 * edited with its title, subtitle and status. A date change starts load, whose list reply fills
 * the plans and, when there is a plan, asks for the month's details. A save reply starts load
 * again. Each result is told apart by its key and data type.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.DatePickerUtil;
import app.core.UserSession;
import app.mapper.FilterMapper;
import app.daldeno.ZaltaRoListTask;
import app.model2.FilterItem;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;
import app.zaltaro.ZaltaRoAdapter;
import app.zaltaro.ZaltaRoDetailViewModel;
import app.zaltaro.ZaltaRoDetailsTask;
import app.zaltaro.ZaltaRoSaveTask;
import app.zaltaro.ZaltaRoViewModel;

/**
 * The user's own tour plan: the plan of a chosen date (today first) with its own status, and
 * adding the day's market or changing it. Opened from the dashboard menu's tour plan entry.
 */
public class ZaltaRoManageActivity extends DalveNoBaseActivity implements ResultListener {

    private ZaltaRoViewModel viewModel;
    private ZaltaRoDetailViewModel detailViewModel;
    /**
     * The options observer replaces this list wholesale; pickMarket reads it when the dialog
     * opens.
     */
    private List<FilterItem> markets = new ArrayList<>();
    private TextView dateView;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the context field inherited from the base activity.
        context = this;
        LinearLayout root = rootWithToolbar();
        setTitle(R.string.dashboard_menu_tour_plan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The date is shown on a Button, so tapping it opens the picker.
        dateView = new Button(this);
        TextView titleView = new TextView(this), subtitleView = new TextView(this), statusView = new TextView(this);
        saveButton = new Button(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ZaltaRoAdapter adapter = new ZaltaRoAdapter(this);
        list.setAdapter(adapter);
        for (TextView v : new TextView[] {dateView, titleView, subtitleView, statusView, saveButton}) root.addView(v);
        // Height 0 with weight 1 lets the list take the space left under the other views.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        viewModel = new ViewModelProvider(this).get(ZaltaRoViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(ZaltaRoDetailViewModel.class);
        // A null options value becomes an empty list, so pickMarket never reads null.
        viewModel.getOptions().observe(this, options -> markets = options == null ? new ArrayList<>() : options);
        viewModel.getTourPlans().observe(this, plans -> {
            adapter.setItems(plans);
            // The day's plan, if any, is the one the save button changes.
            detailViewModel.setZaltaRo(StringUtils2.isNotEmpty(plans) ? plans.get(0) : null);
        });
        // With no plan for the day the button adds one; otherwise it edits that plan.
        detailViewModel.getZaltaRo().observe(this, plan ->
                saveButton.setText(plan == null ? R.string.label_add : R.string.label_edit));
        detailViewModel.getTitle().observe(this, titleView::setText);
        detailViewModel.getSubtitle().observe(this, subtitleView::setText);
        detailViewModel.getStatus().observe(this, statusView::setText);
        // Every date change, including one picked in pickDate, reloads the plan.
        viewModel.getDate().observe(this, date -> {
            dateView.setText(DateUtils.formatDisplayDate(date));
            load();
        });
        dateView.setOnClickListener(v -> pickDate());
        saveButton.setOnClickListener(v -> pickMarket());
    }

    private Calendar date() {
        return viewModel.getDate().getValue();
    }

    /** Loads the plan of the chosen date; the month's title and the day's plan status follow when the day has a plan. */
    private void load() {
        // The old date's plans and texts are cleared first, so they are not shown while the new
        // request runs.
        viewModel.clearTourPlans();
        detailViewModel.setTitle(null);
        detailViewModel.setSubtitle(null);
        detailViewModel.setStatus(null);
        ZaltaRoListTask task = new ZaltaRoListTask(this, this);
        task.setUserId(UserSession.getUserId(this));
        task.setDate(date());
        task.execute();
    }

    private void pickDate() {
        // The picked date goes to the view model, whose observer shows it and reloads.
        DatePickerUtil.showPicker(this, date(), viewModel::setDate);
    }

    /** Picks the market of the chosen date among the synced markets, then saves the day's plan. */
    private void pickMarket() {
        // Names are built in the order of markets, so the tapped index picks the same market; with
        // no markets the dialog lists nothing.
        String[] names = new String[markets.size()];
        for (int i = 0; i < names.length; i++) names[i] = markets.get(i).getName();
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_select_market)
                .setItems(names, (dialog, which) -> save(markets.get(which)))
                .show();
    }

    private void save(FilterItem item) {
        ZaltaRoDetailDTO plan = detailViewModel.getZaltaRo().getValue();
        ZaltaRoDTO zaltaRo = new ZaltaRoDTO();
        // A null id asks for a new plan; the id of the day's existing plan makes the save change
        // that plan.
        zaltaRo.setId(plan == null ? null : plan.getId());
        zaltaRo.setUserId(UserSession.getUserId(this));
        zaltaRo.setDate(DateUtils.formatDate(date()));
        // Calendar months start at 0, so March gives 2 + 1 = 3.
        zaltaRo.setMonth(date().get(Calendar.MONTH) + 1);
        zaltaRo.setYear(date().get(Calendar.YEAR));
        zaltaRo.setMarket(FilterMapper.toMarket(item));
        new ZaltaRoSaveTask(this, this).save(zaltaRo);
    }

    @Override
    public void onResult(TaskResult result) {
        Object data = result.getData();
        if (StringUtils2.isEqual(result.getKey(), ZaltaRoListTask.zaltaRoListRequestId) && data instanceof List) {
            List<ZaltaRoDetailDTO> plans = (List<ZaltaRoDetailDTO>) data;
            viewModel.setTourPlans(plans);
            if (!plans.isEmpty()) {
                // Month details are requested only when the day has a plan, again with the 1-based
                // month.
                new ZaltaRoDetailsTask(this, this).load(UserSession.getUserId(this),
                        date().get(Calendar.MONTH) + 1, date().get(Calendar.YEAR));
            }
        } else if (StringUtils2.isEqual(result.getKey(), ZaltaRoDetailsTask.requestCode) && data instanceof ZaltaRoDTO
                && StringUtils2.isNotEmpty(viewModel.getTourPlans().getValue())) { // a late reply for a date left since has no plan to go with
            // The title shows the chosen date's month and year.
            detailViewModel.setTitle(DateUtils.formatDate("MMMM yyyy", date()));
            detailViewModel.setSubtitle(UserSession.getUserName(this));
            detailViewModel.setStatus(getString(R.string.tour_plan_status, viewModel.getTourPlans().getValue().get(0).getApprovalStatus())); // each day's plan is decided on its own
        } else if (StringUtils2.isEqual(result.getKey(), ZaltaRoSaveTask.requestCode) && data instanceof Long) {
            // A Long reply means the plan was saved, so the day is reloaded to show it.
            load();
        }
    }
}
