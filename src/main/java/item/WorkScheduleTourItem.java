package item;

import app.model2.Selection;

/**
 * A tour entry of a day's work schedule: where to go and the tour purpose.
 */
public class WorkScheduleTourItem {
    private final String destination;
    private final Selection purpose;

    public WorkScheduleTourItem(String destination, Selection purpose) {
        this.destination = destination;
        this.purpose = purpose;
    }

    public String getDestination() {
        return destination;
    }

    public Selection getPurpose() {
        return purpose;
    }
}
