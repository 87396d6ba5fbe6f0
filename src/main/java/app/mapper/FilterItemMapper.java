package app.mapper;

import java.util.ArrayList;
import java.util.List;

import app.model2.FilterItem;
import app.model2.SiteProperty;

/**
 * Turns the properties stored for a site (SiteProperty) into FilterItem entries (id and name) for
 * the project form's selection.
 */
public final class FilterItemMapper {

    private FilterItemMapper() {
    }

    /**
     * One FilterItem per property with its id and name, in the same order; null entries are
     * skipped and a null list gives an empty list.
     */
    public static List<FilterItem> toFilterItems(List<SiteProperty> properties) {
        List<FilterItem> items = new ArrayList<>();
        if (properties != null) {
            for (SiteProperty property : properties) {
                if (property == null) continue;
                FilterItem item = new FilterItem();
                item.setId(property.getId());
                item.setName(property.getName());
                items.add(item);
            }
        }
        return items;
    }
}
