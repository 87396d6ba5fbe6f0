package com.dalveno.generic.ui.distributor;

import android.view.ViewGroup;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorTransactionDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.DatePickerUtil;
import app.dao.RetailerDataSource;
import app.presenter.distributor.DistributorTransactionPresenter;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import databinding.DistributorTransactionBinding;
import mapper.DistributorMapper;

/**
 * The transactions (ledger) of the distributor in DISTRIBUTOR_ID_KEY between two dates, from the
 * first of this month until today at first; a tap on either date picks another and lists again.
 * Opened from the distributor's details menu.
 */
public class DistributorTransactionActivity extends SimpleListActivity {

    private DistributorTransactionBinding filter;

    @Override
    protected String getScreenTitle() {
        return getString(R.string.distributor_menu_transactions);
    }

    @Override
    protected void load() {
        if (filter == null) { // the distributor and dates over the rows
            filter = DistributorTransactionBinding.inflate(getLayoutInflater());
            filter.setDistributor(DistributorMapper.toEntity(
                    new RetailerDataSource(this).findById(getIntent().getLongExtra("DISTRIBUTOR_ID_KEY", -1L))));
            filter.setFromDate(DateUtils.getMonthStart(Calendar.getInstance()));
            filter.setToDate(Calendar.getInstance());
            filter.fromDateView.setOnClickListener(v -> DatePickerUtil.showPicker(this, filter.getFromDate(), date -> {
                filter.setFromDate(date);
                reload();
            }));
            filter.toDateView.setOnClickListener(v -> DatePickerUtil.showPicker(this, filter.getToDate(), date -> {
                filter.setToDate(date);
                reload();
            }));
            ((ViewGroup) findViewById(R.id.simple_list_frame).getParent()).addView(filter.getRoot(), 1);
        }
        DistributorTransactionPresenter task = new DistributorTransactionPresenter(this, this);
        task.setShowProgress(false);
        task.setDateRange(filter);
        task.loadData();
    }

    private void reload() {
        setLoading(true);
        load();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), DistributorTransactionPresenter.requestId)) return;
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                DistributorTransactionDTO transaction = (DistributorTransactionDTO) item;
                rows.add(new Row(transaction.getDate(), getString(R.string.distributor_transaction_row, transaction.getTransactionType(),
                        DialogUtil.formatAmount(this, R.string.common_taka_tv, transaction.getAmount()))));
            }
        }
        showRows(rows);
    }
}
