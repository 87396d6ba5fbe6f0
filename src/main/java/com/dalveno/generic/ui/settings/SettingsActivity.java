/*
 * Builds a fixed list of at most two rows on load: the app name with its installed version, and,
 * only when the session has a user name, that user with designation and code joined. No background
 * task runs here, so results are ignored.
 */
package com.dalveno.generic.ui.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import app.sync.TaskResult;

/**
 * The drawer's About screen: the app's name and version and the signed-in user (name, designation,
 * code).
 */
public class SettingsActivity extends SimpleListActivity {

    @Override
    protected String getScreenTitle() {
        return getString(R.string.dashboard_drawer_about);
    }

    @Override
    protected void load() {
        List<Row> rows = new ArrayList<>();
        rows.add(new Row(getString(R.string.app_name), getString(R.string.settings_version, versionName())));
        String user = UserSession.getUserName(this);
        if (user != null) {
            rows.add(new Row(user, join(UserSession.getUserDesignation(this), UserSession.getUserCode(this))));
        }
        showRows(rows);
    }

    private String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Looks up this app's own package; a missing package and a null versionName both show
            // "-".
            return info.versionName == null ? "-" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "-";
        }
    }

    /**
     * Joins whichever parts are present: ("Manager", "E12") gives "Manager · E12", (null, "E12")
     * gives "E12", and two nulls give null.
     */
    private static String join(String first, String second) {
        if (first == null) return second;
        if (second == null) return first;
        return first + " · " + second;
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
