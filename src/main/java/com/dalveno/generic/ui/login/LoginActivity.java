/*
 * attemptLogin checks the two fields, then login sends a password-grant request carrying client,
 * device and app details. The call is kept in loginCall so that onDestroy can cancel it. The
 * callback re-enables the button and either stores the tokens and opens SyncActivity, or shows a
 * message drawn from the error body. Organisation settings load separately when the screen is
 * created, independent of the login.
 */
package com.dalveno.generic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import app.api.AuthService;
import app.core.ApiFactory;
import app.core.AppPrefs;
import app.core.AuthPrefs;
import app.core.SettingsHelper;
import app.settings.OrganizationSettingsWithoutLoginLoader;
import app.sync.TaskResult;
import app.visit2.AppVersion;
import app.visit2.DeviceInfo;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrganizationSettingsDTO;
import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen: takes user name and password, obtains the OAuth tokens with the password grant,
 * stores them and opens the sync screen, which loads the user's data before home.
 */
public class LoginActivity extends DalveNoBaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * The grant type sent as the first field of the token request.
     */
    private static final String GRANT_TYPE_PASSWORD = "password";
    private static final String CLIENT_TYPE = "MOBILE";
    private static final String OS = "Android";

    private EditText userNameInput;
    private EditText passwordInput;
    private Button loginButton;
    /**
     * Held so that onDestroy can cancel a request that is still pending.
     */
    private Call<OAuthTokenResponse> loginCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameInput = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(v -> attemptLogin());
        // Runs on every creation, apart from any login attempt, and its result goes to
        // saveSettings.
        new OrganizationSettingsWithoutLoginLoader(this, this::saveSettings).load();
    }

    /** Keeps the organisation settings loaded before login; a failed load leaves the stored ones. */
    @SuppressWarnings("unchecked")
    private void saveSettings(TaskResult result) {
        if (result.getData() instanceof List) {
            SettingsHelper.saveSettings(this, (List<OrganizationSettingsDTO>) result.getData());
        }
    }

    @Override
    protected void onDestroy() {
        if (loginCall != null) {
            // Retrofit reports a cancelled call through onFailure, and that callback ignores
            // cancelled calls.
            loginCall.cancel();
        }
        super.onDestroy();
    }

    /** Checks both fields, then sends the login request. */
    private void attemptLogin() {
        // Errors from an earlier attempt are cleared, so only the current failure is marked.
        userNameInput.setError(null);
        passwordInput.setError(null);
        // The user name is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            userNameInput.setError(getString(R.string.login_user_name_required));
            userNameInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.login_password_required));
            passwordInput.requestFocus();
            return;
        }
        login(userName, password);
    }

    private void login(String userName, String password) {
        // The button stays disabled until a response or failure arrives, so a second tap cannot
        // send a parallel request.
        loginButton.setEnabled(false);
        showProgress();
        loginCall = ApiFactory.createGatewayClient(this)
                .create(AuthService.class)
                .login(GRANT_TYPE_PASSWORD,
                        userName,
                        password,
                        CLIENT_TYPE,
                        DeviceInfo.getClientUuid(this),
                        OS,
                        DeviceInfo.getOsVersion(),
                        AppVersion.getVersion(),
                        DeviceInfo.getDeviceInfo());
        loginCall.enqueue(new Callback<OAuthTokenResponse>() {
            @Override
            public void onResponse(Call<OAuthTokenResponse> call, Response<OAuthTokenResponse> response) {
                // When the activity is finishing, the views are not touched.
                if (isFinishing()) return;
                hideProgress();
                loginButton.setEnabled(true);
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<OAuthTokenResponse> call, Throwable t) {
                // A cancelled call comes from onDestroy and needs no message.
                if (isFinishing() || call.isCanceled()) return;
                hideProgress();
                loginButton.setEnabled(true);
                Log.w(TAG, "Login failed", t);
                // A throwable without a message falls back to the generic server error text.
                String message = t.getMessage() != null ? t.getMessage()
                        : getString(R.string.common_internal_server_error);
                showTitleResMessageDialog(R.string.dialog_title_error, message);
            }
        });
    }

    private void handleResponse(Response<OAuthTokenResponse> response) {
        OAuthTokenResponse body = response.body();
        // Success needs a 2xx status, a body and a non-empty access token. A 2xx reply with an
        // empty token has no error body, so it shows the generic server error.
        if (response.isSuccessful() && body != null && !TextUtils.isEmpty(body.getAccessToken())) {
            saveTokens(body);
            openSync();
            return;
        }
        showTitleResMessageDialog(R.string.login_failed_title, errorMessage(response));
    }

    private void saveTokens(OAuthTokenResponse body) {
        AuthPrefs.setAccessToken(this, body.getAccessToken());
        AuthPrefs.setRefreshToken(this, body.getRefreshToken());
        AuthPrefs.setTokenType(this, body.getTokenType());
        // When expiresIn is absent, whatever AuthPrefs already holds for it is left as it is.
        if (body.getExpiresIn() != null) {
            AuthPrefs.setExpiresIn(this, body.getExpiresIn());
        }
        // The logged-in flag is set only after the tokens are stored.
        AppPrefs.setLoggedIn(this, true);
    }

    /**
     * The OAuth error body ({error, error_description}) as text: the description when sent, else
     * the error code, else the generic server error.
     */
    private String errorMessage(Response<OAuthTokenResponse> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                // string() consumes the body, so it is read once here.
                JsonElement parsed = JsonParser.parseString(errorBody.string());
                if (parsed.isJsonObject()) {
                    JsonObject json = parsed.getAsJsonObject();
                    // invalid_grant is checked before the description. For example,
                    // {"error":"invalid_grant","error_description":"Bad credentials"} shows
                    // login_invalid_credentials, not "Bad credentials".
                    if (json.has("error") && "invalid_grant".equals(json.get("error").getAsString())) {
                        return getString(R.string.login_invalid_credentials);
                    }
                    if (json.has("error_description") && !json.get("error_description").isJsonNull()) {
                        return json.get("error_description").getAsString();
                    }
                    if (json.has("error") && !json.get("error").isJsonNull()) {
                        return json.get("error").getAsString();
                    }
                }
            } catch (Exception e) {
                // Malformed JSON, or an error value that is not a string, falls through to the
                // generic message.
                Log.w(TAG, "Unreadable error body", e);
            }
        }
        return getString(R.string.common_internal_server_error);
    }

    private void openSync() {
        Intent intent = new Intent(this, SyncActivity.class);
        startActivity(intent);
        // Finishing here means that Back from the sync screen does not return to login.
        finish();
    }
}
