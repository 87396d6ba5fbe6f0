/*
 * One distributor's data is gathered from sources that answer at different times: the DTO read
 * while the title is built, the stored Distributor row observed through the repository, and two
 * server requests, for the balance and for the last visit and order. Each source sets its field
 * and calls showDistributor. That method rebuilds every row from whatever has arrived so far, so
 * the list grows as replies come in. The action menu is attached the first time showDistributor
 * runs with a known id, and is kept after that.
 */
package com.dalveno.generic.ui.distributor;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorLastVisitOrderDto;
import com.dalveno.generic.dto.DistributorLastVisitOrderRequest;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.DistributorBalanceResponseData;
import com.dalveno.generic.ui.SimpleListActivity;
import com.dalveno.generic.ui.visit.VisitAddActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.core.FeatureFlags;
import app.core.UserSession;
import app.dao.RetailerDataSource;
import app.distributor.MenuAdapter;
import app.model.SettingKey;
import app.model.VisitType;
import app.model2.Distributor;
import app.presenter.distributor.DistributorBalancePresenter;
import app.presenter.distributor.DistributorLastVisitOrderPresenter;
import app.repository.DistributorRepository;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import model.MenuItem;

/**
 * One distributor's details: name, code and address, its balance and its last visit and order, one
 * labelled row each, then its menu of actions. The distributor is the synced one that
 * DISTRIBUTOR_ID_KEY names (home's pending-visit snackbar, the distributor list's card), or the one
 * passed in DISTRIBUTOR_DETAILS_KEY (the site screens). The last visits and orders that arrive are
 * stored on the distributor rows too.
 */
public class DistributorDetailsActivity extends SimpleListActivity {

    /**
     * Read in getScreenTitle; it supplies the name and the code, and supplies the id when no
     * DISTRIBUTOR_ID_KEY was passed.
     */
    private DistributorDTO distributor;
    /**
     * The stored row from the repository, of which only the address is shown; it is replaced on
     * every change the observer reports.
     */
    private Distributor row;
    /**
     * Null until the balance reply arrives; until then there is no balance row.
     */
    private Double balance;
    /**
     * The last reply entry whose party id equals this distributor's id.
     */
    private DistributorLastVisitOrderDto lastVisitOrder;
    private RecyclerView menuList;
    private DistributorRepository repository;

    private Long distributorId() {
        // -1 marks a missing extra, and the passed DTO's id is used instead; with neither the
        // result is null. For example, an intent with only DISTRIBUTOR_DETAILS_KEY holding a DTO
        // of id 42 gives 42.
        long id = getIntent().getLongExtra("DISTRIBUTOR_ID_KEY", -1L);
        return id != -1L ? Long.valueOf(id) : distributor != null ? distributor.getId() : null;
    }

    private DistributorDTO findDistributor() {
        Object passed = getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY");
        // A passed DistributorDTO comes first; otherwise the synced one is looked up by
        // DISTRIBUTOR_ID_KEY, read as -1 when that extra is missing.
        return passed instanceof DistributorDTO ? (DistributorDTO) passed
                : new RetailerDataSource(this).findById(getIntent().getLongExtra("DISTRIBUTOR_ID_KEY", -1L));
    }

    @Override
    protected String getScreenTitle() {
        distributor = findDistributor(); // read once, before load(), which shows the same one
        // The fallback title shows when no distributor is found or its name is empty.
        return distributor != null && StringUtils2.isNotEmpty(distributor.getName())
                ? distributor.getName() : getString(R.string.distributor_details_title);
    }

    @Override
    protected void load() {
        Long id = distributorId();
        // With no id there is nothing to observe or request, so only the DTO's name and code are
        // shown and no menu is added.
        if (id == null) {
            showDistributor();
            return;
        }
        // The repository is set only on this path; onResult's last-visit branch uses it to store
        // the list.
        repository = DistributorRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        // Observed with the activity as owner, so every change to the stored row redraws the rows
        // while the activity lives.
        repository.getDistributor(id).observe(this, stored -> {
            row = stored;
            showDistributor();
        });
        DistributorBalancePresenter balanceTask = new DistributorBalancePresenter(this, this);
        balanceTask.setShowProgress(false);
        balanceTask.loadBalance(id);
        // Like the customers' one: the last visits and orders in the user's first market.
        DistributorLastVisitOrderRequest request = new DistributorLastVisitOrderRequest();
        // Each request carries a fresh random guid.
        request.setGuid(UUID.randomUUID().toString());
        UserDTO user = UserSession.getUser(this);
        // Without a user, or with no markets, the request goes out with no market id.
        if (user != null && StringUtils2.isNotEmpty(user.getMarketList())) request.setMarketId(user.getMarketList().get(0).getId());
        DistributorLastVisitOrderPresenter lastVisitTask = new DistributorLastVisitOrderPresenter(this, this);
        lastVisitTask.setShowProgress(false);
        lastVisitTask.loadLastVisitOrders(request);
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        Object data = result.getResult();
        // Only these two reply ids change state and redraw; any other result returns first.
        if (StringUtils2.isSameRequest(result.getTaskId(), DistributorBalancePresenter.requestId)) {
            if (data instanceof DistributorBalanceResponseData) balance = ((DistributorBalanceResponseData) data).getBalance();
        } else if (StringUtils2.isSameRequest(result.getTaskId(), DistributorLastVisitOrderPresenter.requestId)) {
            if (data instanceof List) {
                List<DistributorLastVisitOrderDto> list = (List<DistributorLastVisitOrderDto>) data;
                for (DistributorLastVisitOrderDto item : list) {
                    // The list may hold other parties; the last entry for this id wins, and every
                    // entry, not only that one, is stored through the repository.
                    if (distributorId().equals(item.getPartyId())) lastVisitOrder = item;
                }
                repository.saveLastVisitOrders(list);
            }
        } else {
            return;
        }
        showDistributor();
    }

    private void showDistributor() {
        // The rows are rebuilt in a fixed order each time: name, code, address, balance, last
        // visit, last order.
        List<Row> rows = new ArrayList<>();
        if (distributor != null) {
            addRow(rows, R.string.customer_details_name, distributor.getName());
            addRow(rows, R.string.customer_details_code, distributor.getCode());
        }
        if (row != null) addRow(rows, R.string.customer_details_address, row.getAddress());
        if (balance != null) {
            addRow(rows, R.string.customer_details_balance, DialogUtil.formatAmount(this, R.string.common_taka_tv, balance));
        }
        if (lastVisitOrder != null) {
            addRow(rows, R.string.customer_details_last_visit, lastVisitOrder.getVisitDate());
            // The last-order row needs an order date; its amount goes through
            // DialogUtil.formatAmount with common_taka_tv.
            if (lastVisitOrder.getOrderDate() != null) {
                addRow(rows, R.string.label_last_order, getString(R.string.customer_details_last_order_value,
                        DialogUtil.formatAmount(this, R.string.common_taka_tv, lastVisitOrder.getOrderAmount()),
                        lastVisitOrder.getOrderDate()));
            }
        }
        showRows(rows);
        // Without an id the actions have no distributor to name, so the menu is left out.
        if (distributorId() == null) return;
        if (menuList == null) { // the menu, built once: each reply only adds rows
            menuList = new RecyclerView(this);
            // A three-column grid, added to the view that holds simple_list_frame.
            menuList.setLayoutManager(new GridLayoutManager(this, 3));
            menuList.setAdapter(new MenuAdapter(this, this, buildMenu(distributorId())));
            ((ViewGroup) findViewById(R.id.simple_list_frame).getParent()).addView(menuList);
        }
    }

    private void addRow(List<Row> rows, int labelRes, String value) {
        // Null or empty values add no row, so a missing field leaves no blank line.
        if (StringUtils2.isNotEmpty(value)) rows.add(new Row(getString(labelRes), value));
    }

    /**
     * The distributor's actions, each told the distributor in DISTRIBUTOR_ID_KEY (the visit form in
     * DISTRIBUTOR_DETAILS_KEY, as the form reads it). With the setting
     * SHOW_ACTIONS_OF_DISTRIBUTOR_AFTER_CHECK_IN on, they stay locked until the user has checked in
     * here.
     */
    private List<MenuItem> buildMenu(Long id) {
        // Worked out once, when the menu is built: the actions are locked only when the setting is
        // on and the view model reports no visit at this id.
        boolean locked = FeatureFlags.isEnabled(this, SettingKey.SHOW_ACTIONS_OF_DISTRIBUTOR_AFTER_CHECK_IN)
                && !new ViewModelProvider(this).get(DistributorViewModel.class).isVisitedDistributor(id);
        List<MenuItem> items = new ArrayList<>();
        // The cast unboxes the id, so the extra is a long that getLongExtra can read.
        items.add(new MenuItem(R.string.distributor_menu_transactions, R.drawable.ic_sales,
                new Intent(this, DistributorTransactionActivity.class).putExtra("DISTRIBUTOR_ID_KEY", (long) id), null, locked));
        items.add(new MenuItem(R.string.distributor_stock_title, R.drawable.ic_ims,
                new Intent(this, DistributorStockActivity.class).putExtra("DISTRIBUTOR_ID_KEY", (long) id), null, locked));
        // The visit form gets the visit type and the DTO itself rather than an id.
        items.add(new MenuItem(R.string.label_distributor_visit, R.drawable.ic_visit, new Intent(this, VisitAddActivity.class)
                .putExtra("VISIT_FOR", VisitType.VISIT_FOR_DISTRIBUTOR.getName()).putExtra("DISTRIBUTOR_DETAILS_KEY", distributor), null, locked));
        return items;
    }
}
