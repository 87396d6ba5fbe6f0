package app.dashboard3;

/**
 * One tile of the dashboard's KPI strip: a caption and its already formatted value.
 */
public class KpiItem {

    private final String title;
    private final String value;

    public KpiItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
