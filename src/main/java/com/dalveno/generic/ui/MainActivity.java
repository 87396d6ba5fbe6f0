/*
 * Entry screen that creates a PermissionHelper attached to itself and reacts to its
 * NavigationListener callbacks. onSessionChecked sends the user to login when no access token is
 * stored, or to home otherwise, and exitApp ends the process. Permission request results are
 * passed on to the helper.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;

import app.core.AuthPrefs;
import app.core.NavigationListener;
import app.core.PermissionHelper;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.login.LoginActivity;

public class MainActivity extends DalveNoBaseActivity implements NavigationListener {

    /**
     * Created in onCreate; onRequestPermissionsResult uses it without a null check, so it must
     * exist before any permission result arrives.
     */
    private PermissionHelper presenter;

    private void routeByLoginState() {
        String accessToken = AuthPrefs.getAccessToken(this);
        // Only a null token leads to login; any stored token opens home.
        if (accessToken == null) {
            openLogin();
        } else {
            openHome();
        }
    }


    private void initPresenter() {
        presenter = new PermissionHelper(this);
        presenter.attach(this);
    }

    /**
     * Open home
     */
    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Both routes finish this screen, so back from home or login does not return here.
        finish();
    }

    /**
     * Open login
     */
    private void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void exitApp() {
        finish();
        // finish alone would leave the process running; killing it right after ends the app at
        // once.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onSessionChecked() {
        routeByLoginState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initPresenter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        presenter.handlePermissionResult(this, requestCode, permissions, grantResults);
    }
}
