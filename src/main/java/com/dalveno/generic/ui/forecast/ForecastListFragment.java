/*
 * Lists the user's daily self targets fetched by DailyVelviRenPresenter and lets the user set
 * today's target for one of their markets. The list loads once the view exists. The list result
 * and the save result both come back through onResult, which tells them apart by the result key,
 * and a successful save reloads the list. The options item leads from a market choice to
 * askTarget, whose form holds only the fields the user's two target rights allow.
 */
package com.dalveno.generic.ui.forecast;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailySelfVelviRenRequestDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.ListLayout;

import java.util.ArrayList;

import app.core.PermissionChecker;
import app.core.UserSession;
import app.model.Permission;
import app.sales.dashboard.DailyVelviRenPresenter;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.AmountFormatter;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

/**
 * My markets' daily self targets of this month (dest_forecast_list, the dashboard menu's item for
 * SET_SELF_MARKET_RETAILER_SALES_TARGET or ..._COLLECTION_TARGET). "Set target" takes one of my
 * markets and today's target for it: sales, collection or both, as those two rights allow.
 */
public class ForecastListFragment extends Fragment implements ResultListener {

    private ListLayout layout;
    private ArrayAdapter<DailySelfVelviRenRequestDTO> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never called, so the set-target item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The ListLayout must exist before onViewCreated, which sets the adapter on its list and
        // fills it when the result arrives.
        layout = new ListLayout(requireContext(), R.string.self_target_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first line of a row is the market's name, or null when the target carries no market.
        // The second line puts the date beside the sales and collection targets, each passed
        // through AmountFormatter.
        adapter = ListLayout.twoLineAdapter(requireContext(), target -> target.getMarket() != null ? target.getMarket().getMarketName() : null,
                target -> getString(R.string.self_target_detail, target.getDate(),
                        AmountFormatter.format(target.getSalesTarget()), AmountFormatter.format(target.getCollectionTarget())));
        layout.listView.setAdapter(adapter);
        // The result reaches onResult under DailyVelviRenPresenter.requestTag.
        new DailyVelviRenPresenter(requireContext(), this).execute();
    }

    @Override
    public void onResult(TaskResult result) {
        // A result can arrive after the fragment has been detached, where requireContext would
        // throw, so it is dropped.
        if (!isAdded()) return;
        if (DailyVelviRenPresenter.requestTag.equals(result.getKey())) {
            layout.show(adapter, result.getData(), DailySelfVelviRenRequestDTO.class);
        } else if (Boolean.TRUE.equals(result.getData())) { // app.dailytarget's presenter: the target is set
            Toast.makeText(requireContext(), R.string.self_target_saved, Toast.LENGTH_SHORT).show();
            // The list is fetched again so the new target shows.
            new DailyVelviRenPresenter(requireContext(), this).execute();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_set_self_target, Menu.NONE, R.string.self_target_set);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_set_self_target) return super.onOptionsItemSelected(item);
        UserDTO user = UserSession.getUser(requireContext());
        DialogUtil.choose(requireContext(), R.string.self_target_market,
                user != null && user.getMarketList() != null ? user.getMarketList() : new ArrayList<>(), MarketDTO::getMarketName, this::askTarget);
        return true;
    }

    private void askTarget(MarketDTO market) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText sales = DialogUtil.numberField(requireContext(), null);
        sales.setHint(R.string.self_target_sales);
        EditText collection = DialogUtil.numberField(requireContext(), null);
        collection.setHint(R.string.self_target_collection);
        // A field is added only when the user holds its right. The save reads a field only if it
        // was added.
        if (PermissionChecker.hasPermission(requireContext(), Permission.SET_SELF_MARKET_RETAILER_SALES_TARGET)) form.addView(sales);
        if (PermissionChecker.hasPermission(requireContext(), Permission.SET_SELF_MARKET_RETAILER_COLLECTION_TARGET)) form.addView(collection);
        new AlertDialog.Builder(requireContext())
                .setTitle(market.getMarketName())
                .setView(form)
                .setPositiveButton(R.string.label_save, (d, w) -> {
                    DailySelfVelviRenRequestDTO target = new DailySelfVelviRenRequestDTO();
                    target.setMarketId(market.getId());
                    target.setDate(DateUtils.today());
                    try {
                        // getParent() is null for a field left out of the form, so a target the
                        // user has no right to set stays unset. An empty field also leaves its
                        // target unset.
                        if (sales.getParent() != null && sales.length() > 0) target.setSalesTarget(Double.valueOf(sales.getText().toString()));
                        if (collection.getParent() != null && collection.length() > 0) target.setCollectionTarget(Double.valueOf(collection.getText().toString()));
                    } catch (NumberFormatException e) {
                        // A value Double.valueOf cannot read ends the save here, and no request is
                        // sent.
                        return;
                    }
                    // This presenter is a different class from the imported one, hence the full
                    // name. Its save result returns to onResult as Boolean data.
                    new app.dailytarget.DailyVelviRenPresenter(requireContext(), this).submitTarget(target);
                })
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }
}
