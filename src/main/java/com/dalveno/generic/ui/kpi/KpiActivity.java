/*
 * Builds its screen in code: a month button above a list whose rows pair each KPI's name with a
 * line giving its formatted target and achievement. The month field is the one piece of state
 * shared by the picker, the button label and every fetch. load relabels the button, empties the
 * adapter and asks PersonKpiPresenter for that month and the session user. onResult fills the list
 * only for the presenter's request code.
 */
package com.dalveno.generic.ui.kpi;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PersonMonthlyKpiDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.ListLayout;

import java.util.Calendar;

import app.core.MonthYearPickerDialog;
import app.core.UserSession;
import app.kpi.PersonKpiPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * The person-wise monthly KPI (the dashboard menu's KPI: module KPI and REPORT_PERSON_WISE_MONTHLY_KPI):
 * the signed-in user's KPIs of a month, each with its target and achievement; this month first, the
 * month button picks another.
 */
public class KpiActivity extends DalveNoBaseActivity implements ResultListener {
    /**
     * Starts at the current moment; each pick moves it to day 1 of the chosen month, and it is
     * handed to the picker each time the button is tapped.
     */
    private final Calendar month = Calendar.getInstance();
    private Button monthButton;
    private ListLayout layout;
    private ArrayAdapter<PersonMonthlyKpiDTO> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = rootWithToolbar();
        monthButton = new Button(this);
        monthButton.setOnClickListener(v -> MonthYearPickerDialog.show(this, month, this::onMonthPicked));
        root.addView(monthButton);
        layout = new ListLayout(this, R.string.kpi_no_data);
        // Height 0 with weight 1 gives the list all the height left below the toolbar and the
        // month button.
        root.addView(layout.root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle(R.string.dashboard_menu_kpi);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter must exist before load runs, because load clears it.
        adapter = ListLayout.twoLineAdapter(this, PersonMonthlyKpiDTO::getKpiName,
                kpi -> DialogUtil.formatString(this, R.string.kpi_target_achievement,
                        DialogUtil.formatNumber(this, kpi.getTarget()), DialogUtil.formatNumber(this, kpi.getAchievement())));
        layout.listView.setAdapter(adapter);
        load();
    }

    /**
     * monthOfYear goes straight into Calendar.set, so it is zero-based like Calendar.MONTH.
     * Setting the day to 1 as well means a held day of 31 cannot roll the date into the next
     * month.
     */
    private void onMonthPicked(int year, int monthOfYear) {
        month.set(year, monthOfYear, 1);
        load();
    }

    /** The month's KPIs; the list is emptied first, as a month without any sends no result (a message says so). */
    private void load() {
        monthButton.setText(DateUtils.formatDate("MMMM yyyy", month));
        adapter.clear();
        // A new presenter is made for each load, and its result comes back through this activity's
        // onResult.
        new PersonKpiPresenter(this, this).fetchMonthlyKpi(month, UserSession.getUserId(this));
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result, or one for any other request delivered to this listener, is ignored.
        if (result != null && StringUtils2.isSameRequest(result.getKey(), PersonKpiPresenter.requestCode)) {
            layout.show(adapter, result.getData(), PersonMonthlyKpiDTO.class);
        }
    }
}
