/*
 * Lists the fridge stock surveys from the first of the current month up to now, either unfiltered
 * or for the one customer passed in the arguments. A tapped row's details are shown in a dialog.
 * The list and the details both load through tasks whose results come back to onResult: the list
 * is recognised by its result key, the details by the type of the data. Only with a customer does
 * the fragment offer a menu item, which opens the add screen carrying that same customer.
 */
package com.dalveno.generic.ui.fridge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyDetailsDto;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyListDto;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto.StockSurveyProduct;
import com.dalveno.generic.ui.ListLayout;

import java.util.Calendar;

import app.fridge.FridgeStockSurveyDetailsTask;
import app.fridge.FridgeStockSurveyListTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * This month's fridge stock surveys (dest_fridge_stock_survey_list): all of them as the report
 * menu opens it, or one retailer's (CUSTOMER_DETAILS_KEY), which may also start a new survey
 * (dest_fridge_stock_survey_add). A tap shows a survey's products, sales projection and comment.
 */
public class FridgeStockSurveyListFragment extends Fragment implements ResultListener {

    private ListLayout layout;
    private ArrayAdapter<FridgeStockSurveyListDto> adapter;
    private CustomerDTO customer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CUSTOMER_DETAILS_KEY is optional. Without arguments or without that key, customer stays
        // null and the list task gets a null retailer id.
        if (getArguments() != null) customer = (CustomerDTO) getArguments().getSerializable("CUSTOMER_DETAILS_KEY");
        // The new-survey item exists only when a customer was given, so onOptionsItemSelected
        // never forwards a null customer.
        setHasOptionsMenu(customer != null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.fridge_stock_survey_list_empty);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows show the creation date over the sales projection.
        adapter = ListLayout.twoLineAdapter(requireContext(), survey -> DateUtils.formatDate(survey.getCreatedAt()),
                survey -> getString(R.string.fridge_stock_survey_projection, survey.getSalesProjection()));
        layout.listView.setAdapter(adapter);
        layout.listView.setOnItemClickListener((parent, row, position, id) ->
                new FridgeStockSurveyDetailsTask(requireContext(), this).loadDetails(adapter.getItem(position).getId()));
        FridgeStockSurveyListTask task = new FridgeStockSurveyListTask(requireContext(), this);
        task.setRetailerId(customer == null ? null : customer.getId());
        Calendar now = Calendar.getInstance();
        // The range runs from the month's start to this moment, so on the tenth of a month it
        // spans ten days.
        task.setDateRange(DateUtils.getMonthStart(now), now);
        task.loadData();
    }

    @Override
    public void onResult(TaskResult result) {
        // A result arriving after the fragment was detached is dropped, since requireContext and
        // getString would throw.
        if (!isAdded()) return;
        if (StringUtils2.isEqual(result.getKey(), FridgeStockSurveyListTask.resultKey)) {
            layout.show(adapter, result.getData(), FridgeStockSurveyListDto.class);
        } else if (result.getData() instanceof FridgeStockSurveyDetailsDto) {
            FridgeStockSurveyDetailsDto survey = (FridgeStockSurveyDetailsDto) result.getData();
            StringBuilder text = new StringBuilder();
            // A survey without a product list shows only its projection and comment.
            if (survey.getStockSurveyProducts() != null) {
                for (StockSurveyProduct product : survey.getStockSurveyProducts()) {
                    // One line per scanned product: its name and serial.
                    text.append(getString(R.string.fridge_survey_scan_row, product.getProductName(), product.getSerial())).append('\n');
                }
            }
            text.append(getString(R.string.fridge_stock_survey_projection, survey.getSalesProjection())).append('\n')
                    .append(DialogUtil.getDisplayText(requireContext(), survey.getComment()));
            new AlertDialog.Builder(requireContext())
                    .setTitle(DateUtils.formatDate(survey.getCreatedAt()))
                    .setMessage(text)
                    .setPositiveButton(R.string.action_dialog_ok, null)
                    .show();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_new_stock_survey, Menu.NONE, R.string.fridge_stock_survey_new);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_new_stock_survey) return super.onOptionsItemSelected(item);
        Bundle args = new Bundle();
        // The same customer travels on, so the new survey belongs to the retailer whose list this
        // is.
        args.putSerializable("CUSTOMER_DETAILS_KEY", customer);
        NavHostFragment.findNavController(this).navigate(R.id.dest_fridge_stock_survey_add, args);
        return true;
    }
}
