/*
 * Base screen for the app's activities. It supplies a fixed order of overridable setup hooks, a
 * counted progress dialog, ready-made alert dialogs, view visibility tied to permissions, and
 * checks on server responses. initAll runs the hooks in sequence; nothing in this class calls it
 * on its own. Every hook here is empty except onLoadContent, which forwards to onLoadExtras. A
 * child screen closed through a refresh dialog returns RESULT_OK with COMMAND set to REFRESH, and
 * onActivityResult turns that into a call to onRefresh on the screen beneath.
 */
package com.dalveno.generic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.PermissionChecker;
import app.model.Permission;
import app.sync.AuthSession;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseResponse;

import exception.ServerException;
import exception.TokenExpiredException;
import app.exception.ValidationException;

public class DalveNoBaseActivity extends AppCompatActivity {
    /**
     * Set to this only in initBase, so it stays null until initAll has run.
     */
    protected Context context;

    /**
     * One dialog shared by all overlapping showProgress calls; it is created on the first call and
     * replaced at the next first call after the count returns to zero.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of showProgress calls not yet matched by hideProgress; the dialog is meant to be
     * visible while this is above zero.
     */
    private int progressCount = 0;

    /**
     * A vertical root headed by the screen's own toolbar, set as its action bar (the app theme has
     * none); the screen adds its views below and sets the root as its content view.
     */
    protected LinearLayout rootWithToolbar() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorToolbarBackground));
        // The toolbar spans the full width and takes only its own height; views the caller adds
        // later stack below it in the vertical root.
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // From here on getSupportActionBar wraps this toolbar, so titles and the up button set
        // through the action bar appear on it.
        setSupportActionBar(toolbar);
        return root;
    }

    /** The content of a screen of one list: the toolbar, with the up button, over a search field and the list. */
    protected ListLayout searchableList(int emptyText) {
        LinearLayout root = rootWithToolbar();
        ListLayout layout = new ListLayout(this, emptyText);
        layout.addSearch();
        // Height 0 with weight 1 lets the list block fill all the height left under the toolbar
        // instead of sizing to its content.
        root.addView(layout.root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Replaces the base layout set in onCreate.
        setContentView(root);
        // If no action bar was set, the up arrow is skipped; when it is shown, tapping it goes to
        // onSupportNavigateUp, which acts as back.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return layout;
    }

    /**
     * Both finish helpers ignore the dialog and button and only close the screen; they are the OK
     * targets of the two error dialogs below.
     */
    private void finishOnPositive(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnNegative(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Returns RESULT_OK with COMMAND=REFRESH. The calling DalveNoBaseActivity reads this in
     * onActivityResult and runs onRefresh.
     */
    private void refreshAndFinishOnPositive(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("COMMAND", "REFRESH");
        // setResult has to come before finish so the result is delivered when this screen closes.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the same REFRESH result as the positive variant; which one runs depends only on the
     * dialog helper that wires it.
     */
    private void refreshAndFinishOnNegative(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("COMMAND", "REFRESH");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Not cancelable, so back or an outside tap cannot close it; the only way out is OK, which
     * runs successListener.
     */
    protected void showMessageDialog(String message, DialogInterface.OnClickListener successListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_dialog_ok, successListener)
                .create().show();
    }

    /**
     * Cancelable dialog with a plain-text title; OK does nothing beyond closing it.
     */
    protected void showTitledMessageDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, null)
                .create().show();
    }

    /**
     * Not cancelable, so the screen closes only after the user taps OK. The message is resolved to
     * a string here because showCancelableDialog takes text.
     */
    protected void showErrorResDialogAndFinish(int titleResId, int messageResId) {
        showCancelableDialog(
                titleResId,
                getResources().getString(messageResId),
                false,
                (dialog, which) -> finishOnPositive(dialog, which)
        );
    }

    /**
     * Same behaviour as the resource variant, but it takes ready text such as an exception
     * message.
     */
    protected void showErrorTextDialogAndFinish(int titleResId, String message) {
        showCancelableDialog(titleResId,
                message,
                false,
                (dialog, which) -> finishOnNegative(dialog, which)
                );
    }

    /**
     * Not cancelable; OK sets the REFRESH result and finishes, so a DalveNoBaseActivity beneath
     * runs onRefresh.
     */
    protected void showRefreshResDialog(int titleResId, int messageResId) {
        showCancelableResDialog(
                titleResId,
                messageResId,
                false,
                (DialogInterface.OnClickListener) (dialog, which) -> refreshAndFinishOnPositive(dialog, which)
        );
    }

    /**
     * Unlike showRefreshResDialog, this goes through showDialogWithListener, which is cancelable.
     * Dismissing it with back closes only the dialog, sets no result and leaves the screen open.
     */
    protected void showRefreshTextDialog(int titleResId, String message) {
        showDialogWithListener(titleResId,
                message,
                (DialogInterface.OnClickListener) (dialog, which) -> refreshAndFinishOnNegative(dialog, which)
                );
    }

    protected void showToastRes(int messageResId) {
        showToast(getResources().getString(messageResId));
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the first of several overlapping calls creates the dialog. It is indeterminate and not
     * cancelable, so the user cannot close it while work runs.
     */
    protected void showProgress() {
        if (progressCount == 0) {
            progressDialog = ProgressDialog.show(this, "",
                    getResources().getString(R.string.progress_dialog_message), true, false);
        }
        // Example: two loads each call showProgress; the count goes from 0 to 2 while only one
        // dialog is shown.
        progressCount++;
    }

    protected void hideProgress() {
        // Continuing the example, the first hideProgress leaves 1 and the dialog stays; the second
        // reaches 0 and dismisses it. Calls must be paired: an extra hide leaves the count
        // negative, and a later show then only brings it back to zero without showing a dialog.
        progressCount--;
        if (progressCount == 0 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty by default; initAll calls it after onSetupListeners, so a subclass can load data once
     * views and listeners exist.
     */
    protected void onLoadData() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button; returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Checks run in order (null response, then the invalid_token error, then the status code), and
     * the first failure throws.
     */
    protected void validateResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        if (response == null) {
            // ValidationException is not in the throws clause, so it is unchecked, and callers
            // that catch only the declared exceptions will not catch it.
            throw new ValidationException();
        }
        // Checked before the status code, so a response carrying invalid_token clears the session
        // even when its status is 200.
        if (StringUtils2.isEqual(response.getError(), "invalid_token")) {
            // refresh token is updated, clear current session
            AuthSession.clearSession(this);
            throw new TokenExpiredException(
                    getResources().getString(R.string.common_refresh_token_updated));
        }
        // Any status other than exactly 200 fails, including other 2xx codes such as 201.
        if (response.getStatusCode() != 200) {
            String message = response.getStatusMessage();
            // When StringUtils2.isEmpty reports the server message as empty, the generic
            // internal-error text is used instead.
            if (StringUtils2.isEmpty(message)) {
                message = getResources().getString(R.string.common_internal_server_error);
            }
            throw new ServerException(message);
        }
    }

    /**
     * Initialize all objects. The order is as follows:
     * - initBase: Initialize base objects
     * - onInitCustom: This method will be called by different Activities to perform additional initialization
     * - onSetupAdapters: This method will create adapters and attach them to respective views.
     * - onSetupListeners: This method will attach all listeners
     * - onLoadData: This method will load initial data
     * - onLoadContent: This will load data that need to be shown on the view
     * - onRefresh: This method will load all data and bind to view for refresh
     */
    protected void initAll() {
        // initBase runs onPreInit, onBindViews and onSetupObservers first, so views are bound
        // before adapters and listeners are attached to them.
        initBase();
        onInitCustom();
        onSetupAdapters();
        onSetupListeners();
        onLoadData();
        onLoadContent();
        // onRefresh also runs at the end of the first setup, so a screen that fills its views in
        // onRefresh needs no separate first-load call.
        onRefresh();
    }

    /**
     * This method will bind different views. Initialize Activity specific widgets in this method
     */
    protected void onBindViews() {
    }

    /**
     * This will set listeners on views
     */
    protected void onSetupListeners() {
    }

    /**
     * This method will setup all adapters.
     */
    protected void onSetupAdapters() {
    }

    /**
     * Setup view model/observers
     */
    protected void onSetupObservers() {
    }

    /**
     * Method to refresh after going back from another activity.
     */
    protected void onRefresh() {
    }

    /**
     * This method will initialize base items
     */
    protected void initBase() {
        // Observers are set up after views are bound, so an observer callback can write into views
        // that already exist.
        onPreInit();
        onBindViews();
        onSetupObservers();
        // Assigned last, so onPreInit, onBindViews and onSetupObservers run while context is still
        // null and must use this instead.
        context = this;
    }

    /**
     * Events handling before objects initialization.
     */
    protected void onPreInit() {
    }

    /**
     * This method will initialize Activity's custom items.
     */
    protected void onInitCustom() {
    }

    /**
     * Load data that need to be shown on the view
     */
    protected void onLoadContent() {
        // A subclass that overrides onLoadContent has to call super to keep onLoadExtras running.
        onLoadExtras();
    }

    /**
     * Load Activity's extra attributes
     */
    protected void onLoadExtras() {
    }

    /**
     * Every visibility helper below ends up here.
     */
    protected void setViewVisibility(View view, int visibilityLevel) {
        view.setVisibility(visibilityLevel);
    }

    /**
     * A missing permission gives GONE, not INVISIBLE, so the view also stops taking layout space.
     */
    protected void setViewPermissionVisibility(View view, Permission permission) {
        boolean isVisible = PermissionChecker.hasPermission(this, permission);
        setViewVisible(view, isVisible);
    }

    /**
     * Visible only when the permission is held and condition is true; the permission is checked
     * even when condition is false.
     */
    protected void setViewPermissionVisibilityIf(View view, Permission permission, boolean condition) {
        boolean isVisible = PermissionChecker.hasPermission(this, permission);
        isVisible = isVisible && condition;
        setViewVisible(view, isVisible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is examined; a cancelled child, or one finished without
        // setResult, changes nothing here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String command = extras.getString("COMMAND");
                // Results with any other COMMAND, or with none, are ignored.
                if (StringUtils2.isEqual(command, "REFRESH")) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base layout that subclasses replace when they call setContentView themselves, as
        // searchableList does.
        setContentView(R.layout.activity_biz_motion_base);
    }

    protected void setViewVisible(View view, boolean state) {
        // false maps to GONE, so hidden views collapse instead of leaving a gap.
        int visibilityLevel = state ? View.VISIBLE : View.GONE;
        setViewVisibility(view, visibilityLevel);
    }

    protected void setViewVisibleForEither(View view, Permission permission1, Permission permission2) {
        // Either permission is enough; the second is checked only when the first is missing.
        boolean isVisible = PermissionChecker.hasPermission(this, permission1) || PermissionChecker.hasPermission(this, permission2);
        setViewVisible(view, isVisible);
    }

    /**
     * Example: with the first permission held and the second not, condition false gives GONE and
     * condition true gives VISIBLE.
     */
    protected void setViewVisibleForEitherAnd(View view, Permission permission1, Permission permission2, boolean condition) {
        boolean isVisible = PermissionChecker.hasPermission(this, permission1) || PermissionChecker.hasPermission(this, permission2);
        isVisible = isVisible && condition;
        setViewVisible(view, isVisible);
    }

    /**
     * Cancelable dialog built from resources; with a null listener, OK only closes it.
     */
    protected void showResDialog(int titleResId, int messageResId) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, null)
                .create().show();
    }

    protected void showResDialogWithListener(int titleResId, int messageResId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, listener)
                .create().show();
    }

    /**
     * Yes and No each run their own listener; closing the dialog with back runs neither.
     */
    protected void showYesNoResDialog(int titleResId, int messageResId,
                                DialogInterface.OnClickListener yesEvent,
                                DialogInterface.OnClickListener noEvent) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_yes, yesEvent)
                .setNegativeButton(R.string.action_dialog_no, noEvent)
                .create().show();
    }

    /**
     * isCancelable decides whether back or an outside tap may close the dialog without running
     * listener.
     */
    protected void showCancelableResDialog(int titleResId, int messageResId,
                                           boolean isCancelable,
                                           DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setCancelable(isCancelable)
                .setPositiveButton(R.string.action_dialog_ok, listener)
                .create().show();
    }

    protected void showTitleResMessageDialog(int titleResId, String message) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, null)
                .create().show();
    }

    /**
     * Cancelable, so listener runs only when OK is tapped, not when the dialog is dismissed with
     * back.
     */
    protected void showDialogWithListener(int titleResId, String message,
                                          DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, listener)
                .create().show();
    }

    protected void showYesNoDialog(int titleResId, String message,
                                   DialogInterface.OnClickListener yesEvent,
                                   DialogInterface.OnClickListener noEvent) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_yes, yesEvent)
                .setNegativeButton(R.string.action_dialog_no, noEvent)
                .create().show();
    }

    /**
     * Both finishing error dialogs use this with isCancelable false, which forces the user through
     * the OK listener.
     */
    protected void showCancelableDialog(int titleResId, String message,
                                        boolean isCancelable,
                                        DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(R.string.action_dialog_ok, listener)
                .create().show();
    }


}
