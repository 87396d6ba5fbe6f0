package com.dalveno.generic.ui.campaign;

import com.dalveno.gazi.R;

import app.sync.TaskResult;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The campaign list (dashboard quick action "Campaign"). The app has no campaign list service, so
 * the screen shows its title and the empty-state text.
 */
public class CampaignListActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        return getString(R.string.more_menu_campaign);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.campaign_list_empty);
    }

    @Override
    protected void load() {
        showEmpty();
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
