/*
 * load starts CampaignListTask with this activity as its listener. onResult turns the returned
 * list into rows for showRows.
 */
package com.dalveno.generic.ui.campaign;

import com.dalveno.gazi.R;

import com.dalveno.generic.dto.CampaignDTO;

import java.util.ArrayList;
import java.util.List;

import app.cart.CampaignListTask;
import app.core.CampaignTexts;
import app.sync.TaskResult;
import com.dalveno.generic.ui.SimpleListActivity;

/**
 * The campaign list (dashboard quick action "Campaign"): the running campaigns the order entry
 * offers ({@link CampaignListTask}), one row each with its product and its condition.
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
        new CampaignListTask(this, this).fetchList();
    }

    @Override
    public void onResult(TaskResult result) {
        // Results with another key are ignored. A result without a list still calls showRows with
        // no rows, which shows campaign_list_empty.
        if (result == null || !CampaignListTask.taskId.equals(result.getKey())) return;
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                CampaignDTO campaign = (CampaignDTO) item;
                // A campaign without a product gets a null title; the subtitle text comes from
                // CampaignTexts.
                rows.add(new Row(campaign.getProduct() != null ? campaign.getProduct().getName() : null,
                        CampaignTexts.getCampaignConditionText(this, campaign)));
            }
        }
        showRows(rows);
    }
}
