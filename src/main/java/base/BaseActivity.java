package base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.ui.DalveNoBaseActivity;

import app.model.Permission;
import exception.ServerException;
import exception.TokenExpiredException;

/**
 * Template base activity for screens that build themselves through fixed hooks. onCreate runs, in
 * order: setLayout, initLayout, findViews, bindViews, initViews, initViewModel,
 * readIntentData, readExtras, loadIntentData, observeViewModel, initHelpers, initAdapters,
 * setupViews, setListeners, bindListeners, updateViews, applyPermissions, loadPreferences and
 * initLocationServices. Every hook is a no-op here, so a screen overrides only the ones it needs
 * (initLayout/readExtras/bindListeners are the names some screens use for setLayout/
 * readIntentData/setListeners). The view model is created before the intent data is loaded,
 * because loading may hand the extras to it, and observed after, because loading makes the data it
 * observes; permissions are applied after updateViews, so they
 * have the last word on button visibility.
 */
public class BaseActivity extends DalveNoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setLayout();
        initLayout();
        findViews();
        bindViews();
        initViews();
        initViewModel();
        readIntentData();
        readExtras();
        loadIntentData();
        observeViewModel();
        initHelpers();
        initAdapters();
        setupViews();
        setListeners();
        bindListeners();
        updateViews();
        applyPermissions();
        loadPreferences();
        initLocationServices();
    }

    /** Sets the content view; without an override the base layout stays. */
    protected void setLayout() {
    }

    protected void initLayout() {
    }

    protected void findViews() {
    }

    protected void bindViews() {
    }

    protected void initViews() {
    }

    protected void initViewModel() {
    }

    protected void observeViewModel() {
    }

    protected void readIntentData() {
    }

    protected void readExtras() {
    }

    protected void loadIntentData() {
    }

    protected void initHelpers() {
    }

    protected void initAdapters() {
    }

    protected void setupViews() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void updateViews() {
    }

    /** Shows or hides views by the user's permissions; runs after updateViews. */
    protected void applyPermissions() {
    }

    protected void loadPreferences() {
    }

    protected void initLocationServices() {
    }

    /**
     * A success dialog that cannot be cancelled; OK returns RESULT_OK with the REFRESH command to
     * the caller and finishes this screen.
     */
    protected void showSuccessDialog(int titleResId, int messageResId) {
        showRefreshResDialog(titleResId, messageResId);
    }

    /** A dialog with a title, the message and OK, which only closes it. */
    protected void showAlertDialog(int titleResId, String message) {
        showTitleResMessageDialog(titleResId, message);
    }

    /** A dialog that can only be closed through OK, which runs the listener. */
    protected void showConfirmDialog(int titleResId, int messageResId,
                                     DialogInterface.OnClickListener listener) {
        showCancelableResDialog(titleResId, messageResId, false, listener);
    }

    /** An error dialog with the given message resource. */
    protected void showError(int messageResId) {
        showResDialog(R.string.dialog_title_error, messageResId);
    }

    /** An error dialog with the given message text. */
    protected void showErrorMessage(String message) {
        showTitleResMessageDialog(R.string.dialog_title_error, message);
    }

    /** A dialog with a title, the message and OK, which only closes it. */
    protected void showMessage(int titleResId, int messageResId) {
        showResDialog(titleResId, messageResId);
    }

    /** Shows the view only when the user holds the permission. */
    protected void applyPermission(View view, Permission permission) {
        setViewPermissionVisibility(view, permission);
    }

    /** Shows the view only when the user holds the permission and the condition is true. */
    protected void showViewIfPermitted(View view, Permission permission, boolean condition) {
        setViewPermissionVisibilityIf(view, permission, condition);
    }

    /** VISIBLE when true, GONE otherwise. */
    protected void showView(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    /** Throws when the response is missing, the token expired or the status is not 200. */
    protected void checkResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        validateResponse(response);
    }

    /** A dialog with a title, the message and OK, which only closes it. */
    protected void showInfoDialog(int titleResId, int messageResId) {
        showResDialog(titleResId, messageResId);
    }

    /** A dialog with a title, the message text and OK, which only closes it. */
    protected void showMessageDialog(int titleResId, String message) {
        showTitleResMessageDialog(titleResId, message);
    }

    /**
     * A success dialog with the message text; OK returns RESULT_OK with the REFRESH command to the
     * caller and finishes this screen.
     */
    protected void showSuccessDialog(int titleResId, String message) {
        showRefreshTextDialog(titleResId, message);
    }
}
