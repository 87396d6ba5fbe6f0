/*
 * Lists leave requests from the server, either the current user's own or those of other users,
 * depending on the TYPE extra. initData sets the default filter of all statuses from January 1 to
 * December 31 of the current year. openFilter hands the current values to LeaveListFilterActivity,
 * and onFilterResult takes them back and reloads. loadLeaves builds a SearchCriteriaDTO and
 * enqueues listUserLeaves, and onLeaveListLoaded stores the list in leaves and rebuilds the
 * adapter. The details and new-leave screens are started for result and trigger a reload only when
 * they return COMMAND "REFRESH".
 */
package com.dalveno.generic.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;

import app.adapter.LeaveAdapter;
import app.api.UserLeaveApi;
import app.base.BaseListActivity;
import app.core.ApiFactory;
import app.core.UserSession;
import app.exception.ValidationException;
import app.model.ApprovalStatus;
import app.model.Permission;
import app.model2.CustomerRef;
import retrofit2.Call;
import app.sync.ApiCallback;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.sync.AuthSession;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.UserLeaveListResponse;
import com.dalveno.generic.response.UserLeaveListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.List;

public class LeaveListActivity extends BaseListActivity {
    private FloatingActionButton addButton;

    private LeaveAdapter leaveAdapter;
    /**
     * The default is true, so a missing or unrecognised TYPE shows the user's own leaves.
     */
    private boolean showMyLeaves = true; // true: my leaves | false: leaves of my field force
    private String approveFilter;
    private Calendar fromDate, toDate;
    private CustomerRef userRole;
    private List<UserLeaveDTO> leaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_leave_list);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String activityType = bundle.getString("TYPE");
            if (StringUtils2.isEqual("MY_LEAVE_LIST", activityType)) {
                showMyLeaves = true;
            } else if (StringUtils2.isEqual("FIELD_FORCE_LEAVE_LIST", activityType)) {
                showMyLeaves = false;
            }
        }

        approveFilter = ApprovalStatus.ALL.name();
        // Calendar.getInstance holds the current date and time, so these sets give January 1 of
        // the current year, keeping the current time of day. The same holds for December 31 below.
        fromDate = Calendar.getInstance();
        fromDate.set(Calendar.DAY_OF_MONTH, 1);
        fromDate.set(Calendar.MONTH, Calendar.JANUARY);

        toDate = Calendar.getInstance();
        toDate.set(Calendar.DAY_OF_MONTH, 31);
        toDate.set(Calendar.MONTH, Calendar.DECEMBER);
    }

    @Override
    protected void onFilterResult(Bundle bundle) {
        if (bundle != null) {
            // Keys missing from the result read as null, so a result without a role clears the
            // role filter, and approveFilter can become null as well.
            approveFilter = bundle.getString("FILTER_APPROVE_STATUS", null);
            fromDate = (Calendar) bundle.getSerializable("FILTER_START_DATE");
            toDate = (Calendar) bundle.getSerializable("FILTER_END_DATE");
            userRole = (CustomerRef) bundle.getSerializable("FILTER_USER_ROLE");
            loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadLeaves();
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        addButton.setOnClickListener(this::onAddClicked);
    }

    @Override
    protected void initViews() {
        super.initViews();
        addButton = findViewById(R.id.fab_add);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        showList();
    }

    @Override
    protected void applyPermissions() {
        super.applyPermissions();
        // The add button is offered only on the own-leaves list.
        showViewIfPermitted(addButton, Permission.REQUEST_LEAVE, showMyLeaves);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the details request and 1007 the new leave's. The list reloads only when the
        // result carries COMMAND "REFRESH".
        if ((requestCode == 101 || requestCode == 1007) && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String command = bundle.getString("COMMAND");
                    if (StringUtils2.isEqual(command, "REFRESH")) {
                        loadLeaves();
                    }
                }
            }
        }
    }

    private void openLeaveManage() {
        Intent leaveManageIntent = new Intent(this, LeaveManageActivity.class);
        this.startActivityForResult(leaveManageIntent, 1007);
    }

    @Override
    protected void onItemClick(int position) {
        Intent leaveDetailsIntent = new Intent(this, LeaveDetailsActivity.class);

        // The chosen DTO goes under USER_LEAVE_DETAILS, the key LeaveDetailsActivity reads.
        leaveDetailsIntent.putExtra("USER_LEAVE_DETAILS", leaveAdapter.getItem(position));
        this.startActivityForResult(leaveDetailsIntent, 101);
    }

    @Override
    protected void onMenuItemsCreated(MenuItem searchMenuItem, MenuItem filterItem) {
    }

    @Override
    protected void openFilter() {
        Intent filterIntent = new Intent(this, LeaveListFilterActivity.class);
        filterIntent.putExtra("FILTER_APPROVE_STATUS", this.approveFilter);
        filterIntent.putExtra("FILTER_START_DATE", this.fromDate);
        filterIntent.putExtra("FILTER_END_DATE", this.toDate);
        filterIntent.putExtra("FILTER_USER_ROLE", this.userRole);
        this.startActivityForResult(filterIntent, 1001);
    }

    @Override
    protected void onSearch(String text) {
        // The adapter is null until showList has run at least once.
        if (leaveAdapter != null) {
            Filter filter = leaveAdapter.getFilter();
            filter.filter(text);
        }
    }

    @Override
    protected void showList() {
        // A fresh adapter is built on every redraw, so search text applied to the previous adapter
        // does not carry over.
        leaveAdapter = new LeaveAdapter(this, this.leaves);
        listView.setAdapter(leaveAdapter);
    }

    private void loadLeaves() {
        Retrofit client = ApiFactory.createFmcgClient(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The own list filters by userId. The other list uses notUserId to exclude the current
        // user.
        if (showMyLeaves) {
            criteria.setUserId(UserSession.getUserId(this));
        } else {
            criteria.setNotUserId(UserSession.getUserId(this));
        }
        criteria.setApproveFilter(approveFilter);
        criteria.setFromDate(DateUtils.formatDate(fromDate));
        criteria.setToDate(DateUtils.formatDate(toDate));
        if (userRole != null) {
            criteria.setUserRoleId(userRole.getCustomerId());
        }
        // The year always comes from the current date, regardless of fromDate and toDate.
        criteria.setYear(Calendar.getInstance().get(Calendar.YEAR));

        Call<UserLeaveListResponse> apiCall = client.create(UserLeaveApi.class).listUserLeaves(criteria);

        showProgress();
        apiCall.enqueue(new ApiCallback<UserLeaveListResponse>() {
            @Override
            public void onResponse(Call<UserLeaveListResponse> call, Response<UserLeaveListResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is informed, but the list is not
                // reloaded.
                if (response.code() == 401) {
                    try {
                        AuthSession.refreshToken(context);
                        showInfoDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showMessage(LeaveListActivity.this, R.string.dialog_title_error, R.string.common_network_error_message);
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    UserLeaveListResponse data = response.body();
                    onLeaveListLoaded(data);

                } else {
                    try {
                        // A non-2xx response without a body has its error body parsed as the list
                        // response. If that fails, an internal-server-error message is shown.
                        String errorBodyString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        UserLeaveListResponse data = mapper.readValue(errorBodyString, UserLeaveListResponse.class);
                        onLeaveListLoaded(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showMessage(LeaveListActivity.this, R.string.dialog_title_error, R.string.common_internal_server_error);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLeaveListResponse> call, Throwable t) {
                hideProgress();
                DialogUtil.showMessage(LeaveListActivity.this, R.string.dialog_title_error, R.string.common_network_error_message);
            }
        });
    }

    private void onLeaveListLoaded(UserLeaveListResponse data) {
        try {
            checkResponse(data);
            UserLeaveListResponseData responseData = data.getData();
            if (responseData == null) {
                throw new ValidationException("Data");
            }
            List<UserLeaveDTO> list = responseData.getContent();
            // A null content list throws, which leaves the previously loaded leaves in place.
            if (list == null) {
                throw new ValidationException("No Data");
            }
            // An empty list still replaces leaves and redraws, which clears the old rows, and an
            // info dialog also appears.
            if (list.size() == 0) {
                showInfoDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            leaves = list;

            showList();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void onAddClicked(View view) {
        openLeaveManage();
    }
}
