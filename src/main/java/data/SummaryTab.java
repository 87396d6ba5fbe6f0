package data;

import androidx.fragment.app.Fragment;

/**
 * One tab of the order summary screen: its title and the fragment it shows.
 */
public class SummaryTab {
    private final String title;
    private final Fragment fragment;

    public SummaryTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
