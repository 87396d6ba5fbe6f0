package com.dalveno.generic.ui.customer;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.microservice.MyRetailerListDto;
import com.dalveno.generic.response.CustomerListResponseData;

import java.util.ArrayList;
import java.util.List;

import app.sync.TaskResult;
import app.task.CustomerListTask;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The customer (retailer) list: the user's customers as the server lists them, name and code with
 * the address. Opened from the dashboard (FROM_DASHBOARD) or for one market of today's task
 * (MARKET_KEY, FROM_TODAYS_TASK), whose name then titles the screen.
 */
public class CustomerListActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        MarketDTO market = getMarket();
        if (market != null && StringUtils2.isNotEmpty(market.getMarketName())) {
            return market.getMarketName();
        }
        return getString(R.string.dashboard_menu_customer);
    }

    private MarketDTO getMarket() {
        Object market = getIntent().getSerializableExtra("MARKET_KEY");
        return market instanceof MarketDTO ? (MarketDTO) market : null;
    }

    @Override
    protected void load() {
        CustomerListTask task = new CustomerListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), CustomerListTask.requestTag)) return;
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof CustomerListResponseData) {
            List<MyRetailerListDto> customers = ((CustomerListResponseData) result.getResult()).getContent();
            if (customers != null) {
                for (MyRetailerListDto customer : customers) {
                    if (customer == null) continue;
                    String title = customer.getCustomerName()
                            + (StringUtils2.isNotEmpty(customer.getCustomerCode()) ? " (" + customer.getCustomerCode() + ")" : "");
                    rows.add(new Row(title, customer.getAddress()));
                }
            }
        }
        showRows(rows);
    }
}
