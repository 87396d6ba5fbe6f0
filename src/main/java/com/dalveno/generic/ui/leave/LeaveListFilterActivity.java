/*
 * Edits the leave list's filter: approval status, a date range held by an embedded
 * FilterDateRangeFragment, and a user role read from the local repository. It takes the current
 * values from the extras and preselects them. applyFilter then returns the chosen values under the
 * same keys and finishes. Roles arrive asynchronously through LiveData, so roles and the role
 * spinner are filled only once onRolesLoaded runs.
 */
package com.dalveno.generic.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.LiveData;

import app.base.BaseFilterActivity;
import app.model.ApprovalStatus;
import app.model2.CustomerRef;
import app.repository.UserRoleRepository;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeaveListFilterActivity extends BaseFilterActivity {

    private Spinner approveStatusSpinner, roleSpinner;
    private FilterDateRangeFragment dateRangeFragment;

    private String approveStatus;
    private Calendar fromDate, toDate;
    private CustomerRef userRole;

    private List<ApprovalStatus> statusOptions;
    private List<CustomerRef> roles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_leave_list_filter);
    }

    @Override
    protected void readExtras() {
        super.readExtras();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            approveStatus = bundle.getString("FILTER_APPROVE_STATUS", null);
            fromDate = (Calendar) bundle.getSerializable("FILTER_START_DATE");
            toDate = (Calendar) bundle.getSerializable("FILTER_END_DATE");
            userRole = (CustomerRef) bundle.getSerializable("FILTER_USER_ROLE");
        }
    }

    @Override
    protected void setupFragments() {
        super.setupFragments();

        // The fragment lookup can return null, in which case no date range is pushed into it.
        if (dateRangeFragment != null) {
            dateRangeFragment.setDateRange(fromDate, toDate);
        }
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        setupStatusSpinner();
        loadRoles();
    }

    @Override
    protected void initViews() {
        super.initViews();
        approveStatusSpinner = findViewById(R.id.spinner_approve_status);
        roleSpinner = findViewById(R.id.spinner_role);
        dateRangeFragment = (FilterDateRangeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_range);
    }

    @Override
    protected void applyFilter() {
        Intent filterIntent = new Intent();

        if (approveStatusSpinner != null) {
            int pos = approveStatusSpinner.getSelectedItemPosition();
            // With no valid selection no status extra is added, and LeaveListActivity then reads
            // the status as null.
            if (statusOptions != null && pos >= 0 && pos < statusOptions.size()) {
                filterIntent.putExtra("FILTER_APPROVE_STATUS", statusOptions.get(pos).getName());
            }
        }

        if (roleSpinner != null) {
            int pos = roleSpinner.getSelectedItemPosition();
            // userRole is kept current by the spinner listener. The "all" entry maps to null, so
            // no role extra is added and the caller's role filter becomes null.
            if (userRole != null && pos >= 0 && StringUtils2.isNotEmpty(roles) && pos < roles.size()) {
                filterIntent.putExtra("FILTER_USER_ROLE", roles.get(pos));
            }
        }

        // The fromDate and toDate fields are returned as this activity holds them.
        filterIntent.putExtra("FILTER_START_DATE", fromDate);
        filterIntent.putExtra("FILTER_END_DATE", toDate);

        setResult(RESULT_OK, filterIntent);
        finish();
    }


    private void loadRoles() {
        DalveNoApplication app = DalveNoApplication.getInstance();
        UserRoleRepository userRoleRepository = UserRoleRepository.getInstance(app.getDatabase());
        LiveData<List<CustomerRef>> list = userRoleRepository.getAll();
        // The observer is bound to this activity's lifecycle, and each emission rebuilds the role
        // spinner.
        list.observe(this, this::onRolesLoaded);
    }

    private void onRolesLoaded(List<CustomerRef> list) {
        if (list != null) {
            setupRoleSpinner(list);
            this.roles = list;
        }
    }

    private void setupStatusSpinner() {
        statusOptions = new ArrayList<>();
        statusOptions.add(ApprovalStatus.ALL);
        statusOptions.add(ApprovalStatus.PENDING);
        statusOptions.add(ApprovalStatus.APPROVED);
        statusOptions.add(ApprovalStatus.REJECTED);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ApprovalStatus.getDisplayList(statusOptions));
        approveStatusSpinner.setAdapter(adapter);

        int position = 0;
        // The stored status name is matched against the option names. Position 0, which is ALL, is
        // kept when nothing matches.
        if (approveStatus != null) {
            for (int i = 0; i < statusOptions.size(); i++) {
                if (statusOptions.get(i).getName().equals(approveStatus)){
                    position = i;
                    break;
                }
            }
        }

        approveStatusSpinner.setSelection(position);
    }

    private void setupRoleSpinner(List<CustomerRef> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // index 0 is the "all roles" entry
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<Long> idOptions = new ArrayList<>();
        List<String> options = new ArrayList<>();
        for (CustomerRef customerRef : list) {
            String label;
            if (customerRef == null) {
                idOptions.add(null);
                label = getResources().getString(R.string.all);
            } else {
                idOptions.add(customerRef.getCustomerId());
                label = DialogUtil.getDisplayText(this, customerRef.getLabel());
            }
            options.add(label);
        }
        int position = 0;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options);
        roleSpinner.setAdapter(adapter);

        // The previously chosen role is looked up by its id among idOptions.
        if(userRole != null) {
            position = DialogUtil.indexOf(idOptions, userRole.getCustomerId());
        }

        // Example: with one real role the options are the "all" label plus that role, so the size
        // is 2 and the role at index 1 is preselected, overriding the earlier position.
        if (options.size() == 2) {
            position = 1;
        }
        roleSpinner.setSelection(position);

        // items includes the null head, so spinner index i maps to the same entry as options index
        // i.
        final List<CustomerRef> items = list;
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                userRole = items.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
