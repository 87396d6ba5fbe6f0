/*
 * Lets the user choose an approval status and a date range for an engagement list, and hands the
 * choice back to the calling screen as a result Intent. readExtras takes the current filter from
 * the caller, initData builds the fixed status options, and populateViews fills the spinner and
 * preselects the incoming status. The embedded date-range fragment is given the incoming dates and
 * reports later edits through onDateRangeChanged. applyFilter writes the result under the same
 * extra keys readExtras reads, so the caller can pass it straight back in next time.
 */
package com.dalveno.generic.ui.engagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.fragment.filter.FilterDateRangeFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.ApprovalStatus;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.base.BaseFilterActivity;

public class EngagementListFilterActivity extends BaseFilterActivity
		implements FilterDateRangeFragment.OnDateRangeChangeListener {

	private Calendar startDate;
	private Calendar endDate;
	/**
	 * Spinner rows follow this list's order, so a spinner position is used directly as an index
	 * into it.
	 */
	private List<ApprovalStatus> approveStatusOptions;
	/**
	 * Status name received from the caller; it is used only to preselect the spinner.
	 */
	private String approveStatus;

	//////////// Widgets ////////////
	private FilterDateRangeFragment dateRangeFragment;

	private Spinner approveStatusSpinner;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_engagement_list_filter);
	}

	private void setupApproveStatusSpinner() {
		List<String> displayList = ApprovalStatus.getDisplayList(approveStatusOptions);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
				displayList);
		approveStatusSpinner.setAdapter(adapter);
		List<String> nameList = ApprovalStatus.getNameList(approveStatusOptions);
		// The incoming value is matched against status names, not display text, to find the row to
		// select.
		int index = DialogUtil.indexOf(nameList, this.approveStatus);
		approveStatusSpinner.setSelection(index);
	}

	@Override
	public void onDateRangeChanged(Calendar startDate, Calendar endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	protected void applyFilter() {
		Intent returnIntent = new Intent();
		if (approveStatusSpinner != null) {
			int position = approveStatusSpinner.getSelectedItemPosition();
			// Guards against an invalid position, such as -1 when nothing is selected; in that
			// case no status extra is written at all.
			if (StringUtils2.isNotEmpty(approveStatusOptions) && position >= 0 && position < approveStatusOptions.size()) {
				returnIntent.putExtra("FILTER_APPROVE_STATUS", approveStatusOptions.get(position).getName());
			}
		}
		// The dates may be null if the caller sent none and the fragment never reported a change.
		returnIntent.putExtra("FILTER_START_DATE", startDate);
		returnIntent.putExtra("FILTER_END_DATE", endDate);
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	protected void readExtras() {
		super.readExtras();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			approveStatus = bundle.getString("FILTER_APPROVE_STATUS");
			startDate = (Calendar) bundle.getSerializable("FILTER_START_DATE");
			endDate = (Calendar) bundle.getSerializable("FILTER_END_DATE");
		}
	}

	@Override
	protected void updateFragment() {
		super.updateFragment();
		if (dateRangeFragment != null) {
			dateRangeFragment.setDateRange(startDate, endDate);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// ALL is added first, so it sits at spinner position 0.
		approveStatusOptions = new ArrayList<>();
		approveStatusOptions.add(ApprovalStatus.ALL);
		approveStatusOptions.add(ApprovalStatus.PENDING);
		approveStatusOptions.add(ApprovalStatus.APPROVED);
		approveStatusOptions.add(ApprovalStatus.REJECTED);
	}
	@Override
	protected void populateViews() {
		super.populateViews();
		setupApproveStatusSpinner();
	}
	@Override
	protected void findViews() {
		super.findViews();
		// The spinner and the fragment must be found here before populateViews or updateFragment
		// use them.
		approveStatusSpinner = findViewById(R.id.spinner_approve_status);
		FragmentManager fragmentManager = getSupportFragmentManager();
		dateRangeFragment = (FilterDateRangeFragment) fragmentManager
				.findFragmentById(R.id.fragment_filter_date_range);
	}

}
