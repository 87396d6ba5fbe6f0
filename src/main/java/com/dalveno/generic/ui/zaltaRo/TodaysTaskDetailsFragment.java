/*
 * Shows one planned market in views built in code. The arguments' ZaltaRoDetailDTO is turned into
 * a title and a subtitle and is then itself stored in a fragment-scoped ZaltaRoDetailViewModel,
 * and the views only draw what that view model emits. Observers are attached before the values are
 * set, so the first values reach the views too. The customer rows are rebuilt on each emission of
 * the plan.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.ZaltaRoDetailCustomerDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import app.core.MarketFormatter;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;
import app.zaltaro.ZaltaRoDetailViewModel;

/**
 * One planned market of the day's tour plan (dest_todays_task_details, argument
 * "FRAGMENT_DATA_HOLDER", a ZaltaRoDetailDTO): its market, its time range and the customers
 * planned in it.
 */
public class TodaysTaskDetailsFragment extends Fragment {

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout customerRows;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels for the current screen and uses it on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(requireContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);
        subtitleView = new TextView(requireContext());
        root.addView(subtitleView);
        customerRows = new LinearLayout(requireContext());
        customerRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(customerRows);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so the values it holds outlive a view
        // rebuild.
        ZaltaRoDetailViewModel viewModel = new ViewModelProvider(this).get(ZaltaRoDetailViewModel.class);
        viewModel.getTitle().observe(getViewLifecycleOwner(), titleView::setText);
        viewModel.getSubtitle().observe(getViewLifecycleOwner(), subtitleView::setText);
        viewModel.getZaltaRo().observe(getViewLifecycleOwner(), this::showCustomers);
        ZaltaRoDetailDTO zaltaRo = getArguments() == null ? null
                : (ZaltaRoDetailDTO) getArguments().getSerializable("FRAGMENT_DATA_HOLDER");
        // Without the argument nothing is set, so the views show only what the view model already
        // holds.
        if (zaltaRo == null) return;
        viewModel.setTitle(MarketFormatter.formatLevelAndName(zaltaRo.getMarket()));
        // The subtitle needs both ends of the time range; a start time alone, for example, leaves
        // it unset.
        if (zaltaRo.getStartTime() != null && zaltaRo.getEndTime() != null) {
            viewModel.setSubtitle(DateUtils.formatTime(DateUtils.parseDate(zaltaRo.getStartTime())) + " "
                    + getString(R.string.label_time_to) + " " + DateUtils.formatTime(DateUtils.parseDate(zaltaRo.getEndTime())));
        }
        // Set last, because this emission triggers showCustomers.
        viewModel.setZaltaRo(zaltaRo);
    }

    private void showCustomers(ZaltaRoDetailDTO zaltaRo) {
        // Old rows are removed first, so a repeated emission does not stack duplicate rows.
        customerRows.removeAllViews();
        TextView count = new TextView(requireContext());
        // A list that StringUtils2 reports as empty counts as 0, and the loop below is skipped.
        int size = StringUtils2.isNotEmpty(zaltaRo.getCustomerList()) ? zaltaRo.getCustomerList().size() : 0;
        count.setText(getString(R.string.label_tour_plan_customers, String.valueOf(size)));
        customerRows.addView(count);
        if (size == 0) return;
        for (ZaltaRoDetailCustomerDTO planned : zaltaRo.getCustomerList()) {
            CustomerDTO customer = planned.getCustomer();
            // Entries without a customer draw no row but were still counted, so three entries with
            // one missing show a count of 3 and two rows.
            if (customer == null) continue;
            TextView row = new TextView(requireContext());
            row.setText(customer.getCustomerName() + " (" + customer.getCustomerCode() + ")");
            customerRows.addView(row);
        }
    }
}
