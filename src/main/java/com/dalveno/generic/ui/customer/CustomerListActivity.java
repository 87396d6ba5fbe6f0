package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.dao.CustomerDataSource;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The customer (retailer) list: the user's customers as sync stored them on the device
 * (CustomerDataSource), name and code with the address. Opened from the dashboard (FROM_DASHBOARD),
 * for one market of today's task (MARKET_KEY, FROM_TODAYS_TASK; the market's name then titles the
 * screen and only its customers are listed) or as a picker (SELECT_ONLY: a row returns its customer
 * as CUSTOMER_DETAILS_KEY). Otherwise a row opens the customer's details. The toolbar's add action
 * opens {@link RetailerAddActivity}.
 */
public class CustomerListActivity extends SimpleListActivity {

    private final List<CustomerDTO> customers = new ArrayList<>();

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
        MarketDTO market = getMarket();
        customers.clear();
        List<Row> rows = new ArrayList<>();
        for (CustomerDTO customer : new CustomerDataSource(this).getAll()) {
            if (market != null && !Objects.equals(market.getId(), customer.getMarketId())) continue;
            customers.add(customer);
            String title = customer.getCustomerName()
                    + (StringUtils2.isNotEmpty(customer.getCustomerCode()) ? " (" + customer.getCustomerCode() + ")" : "");
            rows.add(new Row(title, customer.getAddress()));
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        Intent intent = new Intent().putExtra("CUSTOMER_DETAILS_KEY", customers.get(position));
        if (getIntent().getBooleanExtra("SELECT_ONLY", false)) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivity(intent.setClass(this, CustomerDetailsActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_add, Menu.NONE, R.string.retailer_add_title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, RetailerAddActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
