/*
 * Shows an order-against-delivery report as a text list, with a picker above it that chooses the
 * grouping: market, SKU or brand. Each choice clears the list and starts the matching loader. It
 * also records that loader's request id in shownRequest. Replies come back through onResult, which
 * keeps only the one whose task id matches shownRequest and turns each DTO into one formatted row.
 * The fields grouping, shownRequest, adapter and emptyView are shared by load and onResult, so
 * onCreateView must set adapter and emptyView before the first load.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderVsDeliveryByBrandDto;
import com.dalveno.generic.dto.OrderVsDeliveryByBrandRequest;
import com.dalveno.generic.dto.OrderVsDeliveryBySkuDto;
import com.dalveno.generic.dto.OrderVsDeliveryBySkuRequest;
import com.dalveno.generic.dto.OrderVsDeliveryByUserDto;
import com.dalveno.generic.dto.OrderVsDeliveryByUserRequest;
import com.dalveno.generic.ui.ListLayout;

import app.report.OrderVsBrandLoader;
import app.report.OrderVsSkuLoader;
import app.report.OrderVsUserLoader;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import java.util.List;

/**
 * Order against delivery (dest_order_vs_summary_tab_holder, home's quick action): a picker of the
 * grouping, by market, SKU or brand, over that report's rows, each with what was ordered and what
 * was delivered.
 */
public class OrderVsDeliveryFragment extends Fragment implements ResultListener {

    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    /**
     * -1 means no grouping has been loaded yet. After load(0) runs, this holds 0, so the picker's
     * own report of its first position does not load the same grouping again.
     */
    private int grouping = -1;
    /** The request id of the grouping shown; a late reply of another one is dropped. */
    private Integer shownRequest;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListLayout layout = new ListLayout(requireContext(), R.string.order_vs_delivery_empty);
        emptyView = layout.emptyView;
        Spinner picker = new Spinner(requireContext());
        picker.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, new String[] {
                getString(R.string.order_vs_delivery_by_market), getString(R.string.order_vs_delivery_by_sku),
                getString(R.string.order_vs_delivery_by_brand)}));
        picker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a change of grouping reloads. Choosing the current grouping again keeps the
                // rows already shown.
                if (position != grouping) load(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Index 0 puts the picker above the list's own views in the layout root.
        layout.root.addView(picker, 0);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        layout.listView.setAdapter(adapter);
        // This must come after the adapter is set, because load clears it and onResult fills it.
        load(0);
        return layout.root;
    }

    /**
     * Position 1 loads by SKU and 2 by brand; any other position, including 0, loads by market
     * through the user loader.
     */
    private void load(int position) {
        grouping = position;
        // Clearing the rows and hiding the empty text here means the old grouping's rows, or a
        // stale "empty" message, never show while the new reply is pending.
        adapter.clear();
        emptyView.setVisibility(View.GONE);
        if (position == 1) {
            shownRequest = OrderVsSkuLoader.requestId;
            new OrderVsSkuLoader(requireContext(), this).loadBySku(new OrderVsDeliveryBySkuRequest());
        } else if (position == 2) {
            shownRequest = OrderVsBrandLoader.requestId;
            new OrderVsBrandLoader(requireContext(), this).loadByBrand(new OrderVsDeliveryByBrandRequest());
        } else {
            shownRequest = OrderVsUserLoader.requestId;
            new OrderVsUserLoader(requireContext(), this).loadByUser(new OrderVsDeliveryByUserRequest());
        }
    }

    @Override
    public void onResult(TaskResult result) {
        // This drops null results and replies for a grouping no longer shown. For example,
        // switching from SKU to brand before the SKU reply arrives sets shownRequest to the brand
        // loader's id, so the SKU reply no longer matches. It also drops replies that arrive once
        // the fragment has no context, since getString and requireContext would fail then.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), shownRequest) || getContext() == null) return;
        adapter.clear();
        // A result that is not a list adds no rows, so the empty text is shown.
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                // Each item's type picks which name and which pair of figures are shown. Items of
                // any other type are skipped.
                if (item instanceof OrderVsDeliveryByUserDto) {
                    OrderVsDeliveryByUserDto row = (OrderVsDeliveryByUserDto) item;
                    adapter.add(row(row.getMarketName(), row.getOrderAmount(), row.getDeliveryAmount()));
                } else if (item instanceof OrderVsDeliveryBySkuDto) {
                    OrderVsDeliveryBySkuDto row = (OrderVsDeliveryBySkuDto) item;
                    adapter.add(row(row.getProductName(), row.getOrderQuantity(), row.getDeliveryQuantity()));
                } else if (item instanceof OrderVsDeliveryByBrandDto) {
                    OrderVsDeliveryByBrandDto row = (OrderVsDeliveryByBrandDto) item;
                    adapter.add(row(row.getBrandName(), row.getOrderAmount(), row.getDeliveryAmount()));
                }
            }
        }
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the report's row string with the name, the ordered figure and the delivered figure.
     * SKU rows pass quantities; market and brand rows pass amounts.
     */
    private String row(String name, Double ordered, Double delivered) {
        return getString(R.string.order_vs_delivery_row, DialogUtil.getDisplayText(requireContext(), name),
                DialogUtil.formatNumber(requireContext(), ordered), DialogUtil.formatNumber(requireContext(), delivered));
    }
}
