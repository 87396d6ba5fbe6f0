package com.dalveno.generic.ui.expenseClaim;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.ListLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.approval2.BulkApprovalPresenter;
import app.approval2.ExpenseClaimListPresenter;
import app.core.UserSession;
import app.databinding.ExpenseClaimFilter;
import app.expense.ExpenseClaimAdapter;
import app.model.ApprovalStatus;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * This month's expense claims (module EXPENSE_CLAIM): extra TYPE MY_EXPENSE_CLAIM (dashboard menu)
 * lists the user's own, FIELD_FORCE_PENDING_EXPENSE_CLAIM (pending menu) the other users' pending
 * claims, which "Approve all" or "Reject all" decides at once, as many as the search field leaves
 * shown.
 */
public class ExpenseClaimMonthlyActivity extends DalveNoBaseActivity implements ResultListener {
    static final int MENU_APPROVE_ALL = Menu.FIRST, MENU_REJECT_ALL = Menu.FIRST + 1;

    private boolean pending;
    private ListLayout layout;
    private ExpenseClaimAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pending = "FIELD_FORCE_PENDING_EXPENSE_CLAIM".equals(getIntent().getStringExtra("TYPE"));
        layout = searchableList(R.string.expense_claim_list_empty);
        setTitle(pending ? R.string.report_menu_expense_claim : R.string.dashboard_menu_expense_claim);
        load();
    }

    private void load() {
        ExpenseClaimFilter filter = new ExpenseClaimFilter();
        filter.setDate(Calendar.getInstance());
        // like the TA/DA claims: my own claims, or everyone else's pending ones
        if (pending) {
            filter.setNotUserId(UserSession.getUserId(this));
            filter.setApproveFilter(ApprovalStatus.PENDING.getName());
        } else {
            filter.setUserId(UserSession.getUserId(this));
        }
        ExpenseClaimListPresenter task = new ExpenseClaimListPresenter(this, this);
        task.setFilter(filter);
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (pending) {
            menu.add(Menu.NONE, MENU_APPROVE_ALL, Menu.NONE, R.string.expense_claim_approve_all);
            menu.add(Menu.NONE, MENU_REJECT_ALL, Menu.NONE, R.string.expense_claim_reject_all);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != MENU_APPROVE_ALL && id != MENU_REJECT_ALL) return super.onOptionsItemSelected(item);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) ids.add(adapter.getItem(i).getId());
        BulkApprovalDTO dto = new BulkApprovalDTO();
        dto.setIdList(ids);
        dto.setIsApproved(id == MENU_APPROVE_ALL);
        new BulkApprovalPresenter(this, this).approveBulk(dto);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TaskResult result) {
        if (result == null) return;
        Object data = result.getData();
        if (StringUtils2.isSameRequest(result.getKey(), ExpenseClaimListPresenter.resultCode) && data instanceof List) {
            adapter = new ExpenseClaimAdapter(this, (List<ExpenseClaimDTO>) data);
            layout.show(adapter);
        } else if (StringUtils2.isSameRequest(result.getKey(), BulkApprovalPresenter.resultCode) && data instanceof Boolean) {
            Toast.makeText(this, ((Boolean) data ? ApprovalStatus.APPROVED : ApprovalStatus.REJECTED).getDisplayName(),
                    Toast.LENGTH_SHORT).show();
            load();
        }
    }
}
