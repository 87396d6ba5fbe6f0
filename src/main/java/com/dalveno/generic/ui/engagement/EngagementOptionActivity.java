/*
 * Shows three buttons that each open EngagementListActivity for one kind of engagement. The visit
 * type received in this screen's own extras is forwarded unchanged, and FROM_REPORT_MENU is always
 * true. applyPermissions links each button to its own view permission.
 */
package com.dalveno.generic.ui.engagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.gazi.R;

import app.model.Permission;

import base.BaseActivity;

public class EngagementOptionActivity extends BaseActivity {
	private String visitType;

	//////////  Widgets  //////////
	private Button distributorButton;
	private Button customerButton;
	private Button siteButton;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_engagement_option);
	}

	private void openCustomerList() {
		openEngagementList(Boolean.FALSE, Boolean.FALSE);
	}

	private void openDistributorList() {
		openEngagementList(Boolean.TRUE, Boolean.FALSE);
	}

	private void openSiteList() {
		openEngagementList(Boolean.FALSE, Boolean.TRUE);
	}

	/**
	 * Flag pairs: distributor is (true, false), customer is (false, false), and site is (false,
	 * true), so the two flags are never both true from this screen.
	 */
	private void openEngagementList(boolean isDistributor, boolean isForProject) {
		Intent listIntent = new Intent(this, EngagementListActivity.class);
		listIntent.putExtra("IS_PRIMARY", isDistributor);
		listIntent.putExtra("IS_FOR_PROJECT", isForProject);
		// This is null if this activity was started without extras.
		listIntent.putExtra("VISIT_TYPE", this.visitType);
		listIntent.putExtra("FROM_REPORT_MENU", true);
		startActivity(listIntent);
	}

	@Override
	protected void readExtras() {
		super.readExtras();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.visitType = extras.getString("VISIT_TYPE");
		}
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		// The buttons must already be set by findViews, or these calls fail on null.
		distributorButton.setOnClickListener((View view) -> onDistributorClick(view));
		customerButton.setOnClickListener((View view) -> onCustomerClick(view));
		siteButton.setOnClickListener((View view) -> onSiteClick(view));
	}

	private void onDistributorClick(View view) {
		openDistributorList();
	}

	private void onCustomerClick(View view) {
		openCustomerList();
	}

	private void onSiteClick(View view) {
		openSiteList();
	}

	@Override
	protected void findViews() {
		super.findViews();
		distributorButton = findViewById(R.id.btn_distributor_visit);
		customerButton = findViewById(R.id.btn_customer_visit);
		siteButton = findViewById(R.id.btn_site_visit);
	}

	@Override
	protected void applyPermissions() {
		super.applyPermissions();
		// Each button is checked against a separate permission, so any subset of the three may be
		// available.
		applyPermission(distributorButton, Permission.VIEW_DISTRIBUTOR_ENGAGEMENT);
		applyPermission(customerButton, Permission.VIEW_CUSTOMER_ENGAGEMENT);
		applyPermission(siteButton, Permission.VIEW_PROJECT_ENGAGEMENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
