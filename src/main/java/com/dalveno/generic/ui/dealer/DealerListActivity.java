package com.dalveno.generic.ui.dealer;

import com.dalveno.generic.dto.DealerDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.sync.TaskResult;
import app.visit2.StringUtils2;
import com.dalveno.generic.ui.SimpleListActivity;
import dealer.DealerListTask;

/**
 * The dealer list (dashboard quick action "Dealer"): the dealers the server lists for the user.
 */
public class DealerListActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        return FeatureKey.DEALER.getDisplayName();
    }

    @Override
    protected void load() {
        DealerListTask task = new DealerListTask(this, this);
        task.setShowProgress(false);
        task.load();
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), DealerListTask.requestCode)) return;
        List<Row> rows = new ArrayList<>();
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                if (item instanceof DealerDTO) {
                    rows.add(new Row(((DealerDTO) item).getName(), null));
                }
            }
        }
        showRows(rows);
    }
}
