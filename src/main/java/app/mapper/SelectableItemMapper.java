package app.mapper;

import java.util.ArrayList;
import java.util.List;

import app.campaign.CampaignItem;
import app.model2.ProjectValueOption;

/**
 * Turns the value options stored for a project (ProjectValueOption) into the selectable entries
 * (CampaignItem with id and name) of the project form's pickers.
 */
public final class SelectableItemMapper {

    private SelectableItemMapper() {
    }

    /**
     * One entry per option with its id and name, in the same order; null entries are skipped and a
     * null list gives an empty list.
     */
    public static List<CampaignItem> toSelectableItems(List<ProjectValueOption> options) {
        List<CampaignItem> items = new ArrayList<>();
        if (options != null) {
            for (ProjectValueOption option : options) {
                if (option != null) {
                    items.add(new CampaignItem(option.getId(), option.getName()));
                }
            }
        }
        return items;
    }
}
