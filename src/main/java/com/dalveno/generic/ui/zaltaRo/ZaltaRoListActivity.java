package com.dalveno.generic.ui.zaltaRo;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.daldeno.ZaltaRoApprovalPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import app.zaltaro.ZaltaRoUserListTask;

/**
 * The subordinates' tour plans that wait for approval; a tap approves or rejects one. Opened from
 * the pending menu's tour plan entry.
 */
public class ZaltaRoListActivity extends DalveNoBaseActivity implements ResultListener {

    private final List<ZaltaRoDTO> plans = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorToolbarBackground));
        root.addView(toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.report_menu_tour_plan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyView = new TextView(this);
        emptyView.setText(R.string.label_no_data);
        root.addView(emptyView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        list.setOnItemClickListener((parent, view, position, id) -> confirm(plans.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        load();
    }

    private void load() {
        new ZaltaRoUserListTask(this, this).execute();
    }

    private void confirm(ZaltaRoDTO plan) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.report_menu_tour_plan)
                .setMessage(R.string.tour_plan_approve_confirm)
                .setPositiveButton(R.string.label_approve, (d, w) -> approve(plan, true))
                .setNegativeButton(R.string.label_reject, (d, w) -> approve(plan, false))
                .show();
    }

    private void approve(ZaltaRoDTO plan, boolean approved) {
        ZaltaRoApproveDisapproveDTO dto = new ZaltaRoApproveDisapproveDTO();
        dto.setId(plan.getId());
        dto.setIsApproved(approved);
        new ZaltaRoApprovalPresenter(this, this).approveZaltaRo(dto);
    }

    @Override
    public void onResult(TaskResult result) {
        if (StringUtils2.isEqual(result.getKey(), ZaltaRoUserListTask.requestCode) && result.getData() instanceof List) {
            plans.clear();
            plans.addAll((List<ZaltaRoDTO>) result.getData());
            List<String> rows = new ArrayList<>();
            for (ZaltaRoDTO plan : plans) {
                rows.add(getString(R.string.tour_plan_approval_row, plan.getUserName(), plan.getDate(),
                        plan.getMarket() == null ? getString(R.string.dummy_string) : plan.getMarket().getMarketName()));
            }
            adapter.clear();
            adapter.addAll(rows);
        } else if (StringUtils2.isEqual(result.getKey(), ZaltaRoApprovalPresenter.requestTag) && result.getData() instanceof Boolean) {
            load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
