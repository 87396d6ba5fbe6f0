package com.dalveno.generic.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import app.core.BooleanCallback;
import app.core.UserSession;
import app.home.DashboardListener;
import app.menu.MenuItem2;

import app.sync.AuthSession;
import app.visit2.PrefsHelper;

import com.dalveno.gazi.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen after sync: hosts the navigation graph (dashboard first) with a toolbar and a
 * bottom navigation bar. Started with AS_MIDDLEWARE=true and a serialised {@link MenuItem2} in
 * MIDDLEWARE_BUNDLE, it opens that menu item's destination (with the item's extras as arguments)
 * on top of the dashboard, and closes again when the user comes back from it.
 */
public class HomeActivity extends AppCompatActivity implements DashboardListener, BooleanCallback {

    private static final String TAG = "HomeActivity";
    public static final String EXTRA_AS_MIDDLEWARE = "AS_MIDDLEWARE";
    public static final String EXTRA_MIDDLEWARE_BUNDLE = "MIDDLEWARE_BUNDLE";

    /**
     * When true, the next dashboard that attaches closes this activity instead of showing itself
     * (it clears the flag). Set in middleware mode, so that going back from the forwarded screen
     * returns to the screen that started this activity rather than to a second dashboard; cleared
     * too when that activity finishes.
     */
    public static boolean finishRequested;

    private NavController navController;
    private BottomNavigationView bottomNavView;
    private boolean navigationEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bottomNavView = findViewById(R.id.bottom_nav_view);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        navController = navHostFragment.getNavController();
        bottomNavView.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);
        navController.addOnDestinationChangedListener(this::onDestinationChanged);

        // The graph is set here rather than in the layout (the build compiles graphs as xml); on
        // re-creation the controller restores its back stack into it.
        MenuItem2 middleware = readMiddleware(getIntent());
        if (middleware != null) {
            openMiddleware(middleware, savedInstanceState == null);
        } else {
            if (savedInstanceState == null) {
                finishRequested = false;
            }
            navController.setGraph(R.navigation.navigation_graph);
        }
    }

    /** Starts home in middleware mode, to show the item's destination as its first screen. */
    public static void showFrom(Context from, MenuItem2 item) {
        Intent intent = new Intent(from, HomeActivity.class);
        intent.putExtra(EXTRA_AS_MIDDLEWARE, true);
        intent.putExtra(EXTRA_MIDDLEWARE_BUNDLE, item);
        from.startActivity(intent);
    }

    /** The menu item to forward to, when started in middleware mode; otherwise null. */
    @Nullable
    private static MenuItem2 readMiddleware(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !extras.getBoolean(EXTRA_AS_MIDDLEWARE, false)) {
            return null;
        }
        Object item = extras.getSerializable(EXTRA_MIDDLEWARE_BUNDLE);
        if (!(item instanceof MenuItem2) || ((MenuItem2) item).getDestinationId() == 0) {
            return null;
        }
        return (MenuItem2) item;
    }

    /**
     * Shows the item's destination (with the item's extras as arguments) as the first screen, so
     * going back from it closes this activity and returns to the caller. A dashboard opened from
     * there (e.g. "back to home" at the end of a flow) finds {@link #finishRequested} and closes
     * this activity as well. A destination this build's graph lacks closes the activity at once.
     */
    private void openMiddleware(MenuItem2 item, boolean firstStart) {
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.navigation_graph);
        if (graph.findNode(item.getDestinationId()) == null) {
            Log.w(TAG, "Unknown destination " + item.getDestinationId());
            navController.setGraph(graph);
            finish();
            return;
        }
        if (firstStart) {
            finishRequested = true;
        }
        graph.setStartDestination(item.getDestinationId());
        navController.setGraph(graph, item.getExtras());
    }

    /** A bottom-bar item names its destination by id: go there unless already shown. */
    private boolean onBottomNavItemSelected(@NonNull MenuItem item) {
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getId() == item.getItemId()) {
            return true;
        }
        // Top-level screens replace each other instead of stacking up.
        boolean popped = navController.popBackStack(item.getItemId(), false);
        if (!popped) {
            navController.navigate(item.getItemId());
        }
        return true;
    }

    /** Title, up arrow and bottom bar follow the shown destination. */
    private void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                                      @Nullable Bundle arguments) {
        boolean topLevel = destination.getId() == R.id.dest_dashboard_v3;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (destination.getLabel() != null) {
                actionBar.setTitle(destination.getLabel());
            }
            actionBar.setDisplayHomeAsUpEnabled(!topLevel);
        }
        bottomNavView.setVisibility(topLevel && navigationEnabled ? View.VISIBLE : View.GONE);
    }

    /** A forwarded screen left without a dashboard leaves no request for another home's dashboard. */
    @Override
    public void finish() {
        if (readMiddleware(getIntent()) != null) {
            finishRequested = false;
        }
        super.finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up from the first screen (e.g. a forwarded one) leaves this activity, like back.
        if (!navController.navigateUp()) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Called by the dashboard when it resumes: the dashboard has its own header, so the bottom bar
     * is shown and selects home.
     */
    public void refreshNavigation() {
        if (navigationEnabled) {
            bottomNavView.setVisibility(View.VISIBLE);
        }
        NavDestination current = navController.getCurrentDestination();
        if (current != null && bottomNavView.getMenu().findItem(current.getId()) != null) {
            bottomNavView.getMenu().findItem(current.getId()).setChecked(true);
        }
    }

    /**
     * Called by a screen opened from the dashboard when it resumes: shows the toolbar with the
     * screen's title and an up arrow, and hides the bottom bar.
     */
    public void updateToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            NavDestination current = navController.getCurrentDestination();
            if (current != null && current.getLabel() != null) {
                actionBar.setTitle(current.getLabel());
            }
            boolean topLevel = current != null && current.getId() == R.id.dest_dashboard_v3;
            actionBar.setDisplayHomeAsUpEnabled(!topLevel);
        }
        bottomNavView.setVisibility(View.GONE);
    }

    /**
     * The dashboard calls this once logout has dropped the push token: the preferences (the user's
     * rights among them, so that the next sign-in holds its own alone) and the session are cleared,
     * and the app starts again from its launcher, which routes to login.
     */
    @Override
    public void refresh() {
        PrefsHelper.clearAll(this);
        AuthSession.clearSession(this);
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void installUpdate() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserSession.getOrganization(this).getAndroidAppUrl())));
    }

    /**
     * The dashboard reports that its app-update prompt has been answered (true) and the user may
     * move on; while false the bottom navigation stays hidden.
     */
    @Override
    public void onChanged(boolean value) {
        navigationEnabled = value;
        NavDestination current = navController.getCurrentDestination();
        boolean topLevel = current != null && current.getId() == R.id.dest_dashboard_v3;
        bottomNavView.setVisibility(value && topLevel ? View.VISIBLE : View.GONE);
    }
}
