/*
 * Works as a screen that returns a result. BaseFilterActivity's hooks read the intent, build the
 * option lists, find the views, fill them and set listeners, and applyFilter writes the result and
 * finishes. The three spinners pick from fixed lists of approval status, order type and payment
 * type, preselected by matching the names passed in. The date range changes only through the
 * embedded fragment's callback. Market, distributor, customer and dealer come back from picker
 * screens through onActivityResult and can each be cleared. IS_PRIMARY and FOR_DEALER_ORDER decide
 * which of the distributor, customer and dealer rows are shown.
 */
package com.dalveno.generic.ui.akijPlastics.akijOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.BaseFilterActivity;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.dealer.DealerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;
import com.dalveno.generic.ui.market.MarketActivity;

import app.model.ApprovalStatus;
import types.OrderType;
import enums.PaymentType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.databinding.DateRangeFilter;

import app.visit2.StringUtils2;
import app.visit2.DialogUtil;

/**
 * Filter screen for order lists. It reads the current filter from the intent and lets the user
 * change it with spinners, a date range and pickers. Every value is returned both as separate
 * extras and bundled in a DateRangeFilter (the order lists' filter) under FILTER_ORDER_LIST.
 */
public class AkijPlasticsOrderListFilterActivity extends BaseFilterActivity implements FilterDateRangeFragment.OnDateRangeChangeListener {

    /**
     * Read from TYPE; only the value 3 changes anything here, the title.
     */
    int filterType;
    private Spinner spinnerApproveStatus;
    private Spinner spinnerOrderType;
    private FilterDateRangeFragment dateRangeFragment;
    private TextView marketText;
    private ImageView marketAddButton;
    private ImageView marketRemoveButton;
    private Spinner spinnerPaymentType;

    private LinearLayout distributorLayout;
    private TextView distributorText;
    private ImageView distributorAddButton;
    private ImageView distributorRemoveButton;

    private LinearLayout customerLayout;
    private TextView customerText;
    private ImageView customerAddButton;
    private ImageView customerRemoveButton;

    private LinearLayout dealerLayout;
    private TextView dealerText;
    private ImageView dealerAddButton;
    private ImageView dealerRemoveButton;

    /**
     * List order equals spinner position order. applyFilter maps the selected position back into
     * this list, so the list and its adapter must be built from the same order.
     */
    private List<ApprovalStatus> approveStatusList;
    /**
     * The incoming name, used only to preselect the spinner. applyFilter declares a local of the
     * same name and never reads this field.
     */
    private String approveStatusFilter;

    private List<OrderType> orderTypeList;
    private String orderTypeFilter;

    private List<PaymentType> paymentTypeList;
    private String paymentTypeFilter;

    /**
     * Seeded from the intent, then replaced by onDateRangeChanged.
     */
    private Calendar startDate;
    private Calendar endDate;

    private MarketDTO market;
    private DistributorDTO distributor;
    private DealerDTO dealer;
    private CustomerDTO customer;

    /**
     * These defaults apply when the intent has no extras.
     */
    private boolean isPrimary = true;
    private boolean forGalriMex = false;

    @Override
    protected void setLayout() { setContentView(R.layout.activity_akij_plastics_order_list_filter); }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filterType = bundle.getInt("TYPE", 0);
            approveStatusFilter = bundle.getString("FILTER_APPROVE_STATUS");
            orderTypeFilter = bundle.getString("FILTER_ORDER_TYPE");
            // An absent key gives null, so that filter starts empty.
            startDate = (Calendar) bundle.getSerializable("FILTER_START_DATE");
            endDate = (Calendar) bundle.getSerializable("FILTER_END_DATE");
            market = (MarketDTO) bundle.getSerializable("FILTER_MARKET");
            paymentTypeFilter = bundle.getString("FILTER_PAYMENT_TYPE");
            distributor = (DistributorDTO) bundle.getSerializable("FILTER_DISTRIBUTOR");
            dealer = (DealerDTO) bundle.getSerializable("FILTER_DEALER");
            // A missing IS_PRIMARY counts as primary.
            isPrimary = bundle.getBoolean("IS_PRIMARY", true);
            forGalriMex = bundle.getBoolean("FOR_DEALER_ORDER", false);
            customer = (CustomerDTO) bundle.getSerializable("FILTER_CUSTOMER");
        }
    }

    @Override
    protected void updateFragment() {
        super.updateFragment();
        // The fragment is null when the layout lacks it; the dates then are not pushed anywhere.
        if(dateRangeFragment!=null) {
            dateRangeFragment.setDateRange(startDate, endDate);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Relies on initViews having found these views; otherwise these calls throw
        // NullPointerException.
        marketAddButton.setOnClickListener(this::onMarketAddClick);
        marketRemoveButton.setOnClickListener(this::onMarketRemoveClick);
        distributorAddButton.setOnClickListener(this::onDistributorAddClick);
        distributorRemoveButton.setOnClickListener(this::onDistributorRemoveClick);
        customerAddButton.setOnClickListener(this::onCustomerAddClick);
        customerRemoveButton.setOnClickListener(this::onCustomerRemoveClick);
        dealerAddButton.setOnClickListener(this::onDealerAddClick);
        dealerRemoveButton.setOnClickListener(this::onDealerRemoveClick);
    }

    private void onMarketAddClick(View view) {
        openMarketPicker();
    }

    private void onMarketRemoveClick(View view) {
        clearMarket();
    }

    private void onDistributorAddClick(View view) {
        openDistributorPicker();
    }

    private void onDistributorRemoveClick(View view) {
        clearDistributor();
    }

    private void onCustomerAddClick(View view) {
        openCustomerPicker();
    }

    private void onCustomerRemoveClick(View view) {
        clearCustomer();
    }

    private void onDealerAddClick(View view) {
        openDealerPicker();
    }

    private void onDealerRemoveClick(View view) {
        clearDealer();
    }

    @Override
    public void onDateRangeChanged(Calendar startDate, Calendar endDate) {
        // The only place the dates change after the intent is read. The new values are written out
        // by applyFilter.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected void initData() {
        super.initData();
        // This order fixes the spinner positions. Example: position 2 is APPROVED, and 0 is ALL.
        approveStatusList = new ArrayList<>();
        approveStatusList.add(ApprovalStatus.ALL);
        approveStatusList.add(ApprovalStatus.PENDING);
        approveStatusList.add(ApprovalStatus.APPROVED);
        approveStatusList.add(ApprovalStatus.REJECTED);
        approveStatusList.add(ApprovalStatus.APPROVED_AND_REJECTED);
        approveStatusList.add(ApprovalStatus.FORWARDED);
        orderTypeList = new ArrayList<>();
        orderTypeList.add(OrderType.ALL);
        orderTypeList.add(OrderType.ORDER);
        orderTypeList.add(OrderType.RETURN_ORDER);
        paymentTypeList = new ArrayList<>();
        paymentTypeList.add(PaymentType.ALL);
        paymentTypeList.add(PaymentType.CASH);
        paymentTypeList.add(PaymentType.CREDIT);
    }

    @Override
    protected void initViews() {
        super.initViews();
        spinnerApproveStatus = findViewById(R.id.spinner_approve_status);
        spinnerOrderType = findViewById(R.id.spinner_order_type);
        // findFragmentById returns null if the layout has no such fragment, which updateFragment
        // allows for.
        dateRangeFragment = (FilterDateRangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
        marketText = findViewById(R.id.tv_market);
        marketAddButton = findViewById(R.id.iv_market_add);
        marketRemoveButton = findViewById(R.id.iv_market_remove);
        spinnerPaymentType = findViewById(R.id.spinner_payment_type);

        distributorLayout = findViewById(R.id.ll_distributor);
        distributorText = findViewById(R.id.tv_distributor);
        distributorAddButton = findViewById(R.id.iv_distributor_add);
        distributorRemoveButton = findViewById(R.id.iv_distributor_remove);

        customerLayout = findViewById(R.id.ll_customer);
        customerText = findViewById(R.id.tv_customer);
        customerAddButton = findViewById(R.id.iv_customer_add);
        customerRemoveButton = findViewById(R.id.iv_customer_remove);

        dealerLayout = findViewById(R.id.ll_dealer);
        dealerText = findViewById(R.id.tv_dealer);
        dealerAddButton = findViewById(R.id.iv_dealer_add);
        dealerRemoveButton = findViewById(R.id.iv_dealer_remove);
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        updateTitle();
        setApproveStatusSpinner();
        setOrderTypeSpinner();
        updateMarketView();
        setPaymentTypeSpinner();
        updateDistributorView();
        updateCustomerView();
        updateDealerView();
    }

    private void updateTitle() {
        // Any other type keeps the default title.
        if (filterType == 3) {
            setTitle(R.string.title_order_summary_filter);
        }
    }

    private void setApproveStatusSpinner() {
        // Display labels fill the adapter, but the match below uses getName values, so a name
        // written by applyFilter reselects the same row.
        List<String> approveStatusNameList = ApprovalStatus.getDisplayList(approveStatusList);
        ArrayAdapter<String> approveStatusDataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item,
                approveStatusNameList);
        spinnerApproveStatus.setAdapter(approveStatusDataAdapter);
        List<String> name = ApprovalStatus.getNameList(approveStatusList);
        // The index comes from the name list built from the same list, so it lines up with the
        // adapter's positions.
        int index = DialogUtil.indexOf(name, approveStatusFilter);
        spinnerApproveStatus.setSelection(index);
    }

    private void setOrderTypeSpinner() {
        List<String> orderTypeNameList = OrderType.getDisplayList(orderTypeList);
        ArrayAdapter<String> orderTypeDataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item,
                orderTypeNameList);
        spinnerOrderType.setAdapter(orderTypeDataAdapter);
        List<String> name = OrderType.getNameList(orderTypeList);
        int index = DialogUtil.indexOf(name, orderTypeFilter);
        spinnerOrderType.setSelection(index);
    }

    private void setPaymentTypeSpinner() {
        List<String> paymentTypeNameList = PaymentType.getDisplayList(paymentTypeList);
        ArrayAdapter<String> paymentTypeDataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item,
                paymentTypeNameList);
        spinnerPaymentType.setAdapter(paymentTypeDataAdapter);
        List<String> name = PaymentType.getNameList(paymentTypeList);
        int index = DialogUtil.indexOf(name, paymentTypeFilter);
        spinnerPaymentType.setSelection(index);
    }

    private void openMarketPicker() {
        Intent intent = new Intent(this, MarketActivity.class);
        // The picked market returns under request code 1006 in onActivityResult.
        startActivityForResult(intent, 1006);
    }

    private void clearMarket() {
        market = null;
        updateMarketView();
    }

    private void updateMarketView() {
        String marketName = market != null ? market.getMarketName() : null;
        marketText.setText(DialogUtil.getDisplayText(this, marketName));
        // Exactly one of the add and remove icons shows, depending on whether a market is set.
        showView(marketAddButton, market == null);
        showView(marketRemoveButton, market != null);
    }

    private void updateDistributorView() {
        String name = distributor!= null? distributor.getName() : null;
        distributorText.setText(DialogUtil.getDisplayText(this, name));

        // The condition reduces to isPrimary || !forGalriMex. The distributor row is therefore
        // hidden only when forGalriMex is true and isPrimary is false.
        showView(distributorLayout, (forGalriMex && isPrimary) || (!forGalriMex && isPrimary) || (!forGalriMex));
        showView(distributorAddButton, distributor==null);
        showView(distributorRemoveButton, distributor!=null);
    }

    private void updateCustomerView() {
        String name = customer != null ? customer.getCustomerName() : null;
        customerText.setText(DialogUtil.getDisplayText(this, name));
        // The customer row is shown only for non-primary lists.
        showView(customerLayout, !isPrimary );
        showView(customerAddButton, customer==null);
        showView(customerRemoveButton, customer!=null);
    }

    private void updateDealerView() {
        String name = dealer != null ? dealer.getName() : null;
        dealerText.setText(DialogUtil.getDisplayText(this, name));
        // The dealer row is shown only when FOR_DEALER_ORDER was true.
        showView(dealerLayout, forGalriMex);
        showView(dealerAddButton, dealer==null);
        showView(dealerRemoveButton, dealer!=null);
    }

    private void openDistributorPicker() {
        Intent intent = new Intent(this, DistributorListActivity.class);
        // Every picker here is started with SELECT_ONLY set to true.
        intent.putExtra("SELECT_ONLY", true);
        startActivityForResult(intent, 1012);
    }

    private void clearDistributor() {
        distributor = null;
        updateDistributorView();
    }

    private void openCustomerPicker() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        startActivityForResult(intent, 1016);
    }

    private void clearCustomer() {
        customer = null;
        updateCustomerView();
    }

    private void openDealerPicker() {
        Intent intent = new Intent(this, DealerListActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        startActivityForResult(intent, 1018);
    }

    private void clearDealer() {
        dealer = null;
        updateDealerView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK, non-null data and extras; a cancelled picker leaves the
        // selection unchanged. If the expected key is absent, getSerializable returns null and the
        // selection is cleared.
        if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        MarketDTO marketDTO = (MarketDTO) bundle.getSerializable("MARKET_DETAILS_KEY");
                        market = marketDTO;
                        updateMarketView();
                    }
                }
            }
        } else if (requestCode == 1012) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        DistributorDTO distributorDTO = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                        distributor = distributorDTO;
                        updateDistributorView();
                    }
                }
            }
        } else if (requestCode == 1016) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        CustomerDTO customerDTO = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
                        customer = customerDTO;
                        updateCustomerView();
                    }
                }
            }
        } else if (requestCode == 1018) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        DealerDTO dealerDTO = (DealerDTO) bundle.getSerializable("DEALER_DETAILS_KEY");
                        dealer = dealerDTO;
                        updateDealerView();
                    }
                }
            }
        }
    }

    @Override
    protected void applyFilter() {
                // Builds the result from the current spinner positions and fields, not from the
                // values read from the intent.
                Intent data = new Intent();
                String approveStatusFilter = null;
                if (spinnerApproveStatus != null) {
                    int pos = spinnerApproveStatus.getSelectedItemPosition();
                    // A spinner without a selection reports -1, so the extra is left out and the
                    // filter's value stays null.
                    if (StringUtils2.hasItems(approveStatusList) && pos >= 0 && pos < approveStatusList.size()) {
                        ApprovalStatus approveStatus = approveStatusList.get(pos);
                        // The name is stored, not the label, which is the form readIntentData and
                        // the spinner match expect.
                        approveStatusFilter = approveStatus.getName();
                        data.putExtra("FILTER_APPROVE_STATUS", approveStatusFilter);
                    }
                }
                String orderTypeFilter = null;
                if (spinnerOrderType != null) {
                    int pos = spinnerOrderType.getSelectedItemPosition();
                    if (StringUtils2.hasItems(orderTypeList) && pos >= 0 && pos < orderTypeList.size()) {
                        OrderType orderType = orderTypeList.get(pos);
                        orderTypeFilter = orderType.getName();
                        data.putExtra("FILTER_ORDER_TYPE", orderTypeFilter);
                    }
                }
                // The dates and the picked objects are always written, null included, so a cleared
                // selection is returned as null.
                data.putExtra("FILTER_START_DATE", startDate);
                data.putExtra("FILTER_END_DATE", endDate);
                data.putExtra("FILTER_MARKET", market);
                String paymentTypeFilter = null;
                if (spinnerPaymentType != null) {
                    int pos = spinnerPaymentType.getSelectedItemPosition();
                    if (StringUtils2.hasItems(paymentTypeList) && pos >= 0 && pos < paymentTypeList.size()) {
                        PaymentType paymentType = paymentTypeList.get(pos);
                        paymentTypeFilter = paymentType.getName();
                        data.putExtra("FILTER_PAYMENT_TYPE", paymentTypeFilter);
                    }
                }
                data.putExtra("FILTER_DISTRIBUTOR", distributor);
                data.putExtra("FILTER_DEALER", dealer);
                data.putExtra("FILTER_CUSTOMER", customer);

                // Carries the same values as the separate extras, so a caller can read either
                // form.
                DateRangeFilter filter = new DateRangeFilter();
                filter.setApproveFilter(approveStatusFilter);
                filter.setOrderType(orderTypeFilter);
                filter.setFromDate(startDate);
                filter.setToDate(endDate);
                filter.setMarket(market);

                filter.setPaymentType(paymentTypeFilter);
                filter.setDistributor(distributor);
                filter.setDealer(dealer);
                filter.setCustomer(customer);
                data.putExtra("FILTER_ORDER_LIST", filter);

                // The screen returns RESULT_OK with this data and closes; there is no cancel path
                // here.
                setResult(RESULT_OK, data);
                finish();
    }


}
