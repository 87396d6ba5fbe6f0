package app.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.exception.ValidationException;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceListResponseData;
import com.dalveno.generic.response.BaseResponse;

import exception.ServerException;
import exception.TokenExpiredException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Base class of the app's server tasks. A task is created with a context and a listener, started
 * through one of its entry points ({@link #execute()} and its synonyms), sends its request, checks
 * the response with one of the response checks, and reports a {@link TaskResult} to the listener.
 * It also shows a progress dialog while the request runs and keeps the calls it starts.
 */
public abstract class BaseTask {

    private static final String LOG_TAG = "BaseTask";
    private static final String INVALID_TOKEN = "invalid_token";
    private static final int STATUS_OK = 200;
    /** statusCode of a reply that did not send one (microservice envelopes). */
    private static final int NO_STATUS = 0;

    protected Context context;
    protected ResultListener listener;
    /** Same listener as {@link #listener}, under the name some tasks use. */
    protected ResultListener rl;

    // The task's name, passed as the source of a ValidationException. Tasks use one of these
    // names for it; all hold the task's simple class name.
    protected String errorContext;
    protected String appContext;
    protected String entityName;
    protected String name;
    protected String tag;
    protected String label;
    protected String taskName;
    protected String resources;
    protected String messageContext;
    protected String entity;
    protected String categoryName;
    protected String errorSource;
    protected String resourceName;
    protected String screenName;

    // Paging. page and pageNumber hold the same zero-based page index, size and pageSize the same
    // page size; null means "not set", which Retrofit leaves out of the query so the server
    // default applies.
    protected Integer page;
    protected Integer pageNumber;
    protected Integer size;
    protected Integer pageSize;
    /** Total pages reported by the last response passed to {@link #updatePaging}; null if unknown. */
    protected Integer totalPages;

    /** Approval status to filter by, for the list tasks that take one; null for all. */
    protected String approvalStatus;

    protected ProgressDialog progressDialog;
    private boolean showProgress = true;

    /** Calls this task has started, in start order. */
    protected final List<Call<?>> calls = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseTask(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.rl = listener;
        String simpleName = getClass().getSimpleName();
        errorContext = simpleName;
        appContext = simpleName;
        entityName = simpleName;
        name = simpleName;
        tag = simpleName;
        label = simpleName;
        taskName = simpleName;
        resources = simpleName;
        messageContext = simpleName;
        entity = simpleName;
        categoryName = simpleName;
        errorSource = simpleName;
        resourceName = simpleName;
        screenName = simpleName;
    }

    // region Entry points
    // Tasks override the one they use. Each entry point falls through to the next one in the
    // chain execute -> load -> loadData -> fetchData -> fetch -> run -> fetchTransportModes, so
    // execute() reaches whichever one a task overrides. With none overridden, nothing happens.

    public void execute() {
        load();
    }

    public void load() {
        loadData();
    }

    public void loadData() {
        fetchData();
    }

    public void fetchData() {
        fetch();
    }

    public void fetch() {
        run();
    }

    public void run() {
        fetchTransportModes();
    }

    public void fetchTransportModes() {
    }
    // endregion

    // region Progress

    /**
     * Shows the progress dialog, unless progress is turned off, one is already showing, or the
     * context is not an Activity that is still running.
     */
    protected void showProgress() {
        if (!showProgress) {
            return;
        }
        runOnMain(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            if (!isUiAvailable()) {
                return;
            }
            progressDialog = ProgressDialog.show(context, "",
                    context.getResources().getString(R.string.progress_dialog_message), true, false);
        });
    }

    /** Dismisses the progress dialog if one is showing; safe to call at any time. */
    protected void hideProgress() {
        runOnMain(() -> {
            ProgressDialog dialog = progressDialog;
            progressDialog = null;
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already detached (activity finished while the request ran).
                Log.w(LOG_TAG, "Progress dialog already detached", e);
            }
        });
    }

    /** Same as {@link #showProgress()}. */
    protected void showLoading() {
        showProgress();
    }

    /** Same as {@link #hideProgress()}. */
    protected void hideLoading() {
        hideProgress();
    }

    /** Same as {@link #showProgress()}. */
    protected void showLoader() {
        showProgress();
    }

    /** Same as {@link #hideProgress()}. */
    protected void hideLoader() {
        hideProgress();
    }

    /** Same as {@link #showProgress()}. */
    protected void onRequestStart() {
        showProgress();
    }

    /** Same as {@link #hideProgress()}. */
    protected void onRequestEnd() {
        hideProgress();
    }

    /**
     * Turns the progress dialog on or off for this task (on by default). Background callers such
     * as sync screens and workers turn it off.
     */
    public BaseTask setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /** True when the context can host a dialog: an Activity that is not finishing or destroyed. */
    private boolean isUiAvailable() {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
    // endregion

    // region Call tracking

    /** Keeps a call this task has started. */
    protected void addCall(Call<?> call) {
        if (call != null) {
            calls.add(call);
        }
    }

    /** Same as {@link #addCall(Call)}. */
    protected void trackCall(Call<?> call) {
        addCall(call);
    }

    /** Same as {@link #addCall(Call)}. */
    protected void track(Call<?> call) {
        addCall(call);
    }

    /** Same as {@link #addCall(Call)}. */
    protected void registerCall(Call<?> call) {
        addCall(call);
    }

    /** Same as {@link #addCall(Call)}; it does not run the call. */
    protected void execute(Call<?> call) {
        addCall(call);
    }
    // endregion

    // region Response checks

    /**
     * Checks a response the way every screen does: a missing response is invalid; an
     * "invalid_token" error clears the session and throws {@link TokenExpiredException}; any status
     * other than 200 throws {@link ServerException} with the server's message. A reply without a
     * status code (the microservice envelope) fails when it carries an error code, an error or an
     * error list.
     */
    protected void checkResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void validateResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void validateBaseResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void checkServiceResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void checkFmcgResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void checkStatus(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void verifyResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void validateAddResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void validateFmcgResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkResponse(BaseResponse)}. */
    protected void checkTransactionResponse(BaseResponse response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /**
     * Same check as {@link #checkResponse(BaseResponse)}, for microservice replies; a reply that is
     * not a {@link BaseResponse} is only checked for null.
     */
    protected void checkMicroServiceResponse(Object response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkMicroServiceResponse(Object)}. */
    protected void validateMicroserviceResponse(Object response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    /** Same as {@link #checkMicroServiceResponse(Object)}. */
    protected void checkMicroserviceResponse(Object response) throws TokenExpiredException, ServerException {
        verify(response);
    }

    private void verify(Object response) throws TokenExpiredException, ServerException {
        if (response == null) {
            throw new ValidationException(errorContext, "Response");
        }
        if (!(response instanceof BaseResponse)) {
            return;
        }
        BaseResponse base = (BaseResponse) response;
        if (INVALID_TOKEN.equals(base.getError())) {
            // The refresh token was replaced elsewhere; this session can no longer be used.
            AuthSession.clearSession(context);
            throw new TokenExpiredException(text(R.string.common_refresh_token_updated,
                    "Your session has expired. Please sign in again."));
        }
        int statusCode = base.getStatusCode();
        if (statusCode != NO_STATUS) {
            if (statusCode != STATUS_OK) {
                throw new ServerException(serverMessage(base));
            }
            return;
        }
        // No status code (microservice envelope): an error code, an error or an error list marks
        // a failure.
        if (base instanceof BaseMicroServiceAddResponse
                && ((BaseMicroServiceAddResponse) base).getErrorCode() != null) {
            String info = ((BaseMicroServiceAddResponse) base).getErrorInfo();
            throw new ServerException(isBlank(info) ? serverMessage(base) : info);
        }
        if (!isBlank(base.getError()) || (base.getErrors() != null && !base.getErrors().isEmpty())) {
            throw new ServerException(serverMessage(base));
        }
    }

    /** The server's status message, else its error list one per line, else a generic text. */
    private String serverMessage(BaseResponse response) {
        if (!isBlank(response.getStatusMessage())) {
            return response.getStatusMessage();
        }
        List<String> errors = response.getErrors();
        if (errors != null && !errors.isEmpty()) {
            return String.join("\n", errors);
        }
        if (!isBlank(response.getError())) {
            return response.getError();
        }
        return text(R.string.common_internal_server_error, "Internal server error");
    }
    // endregion

    // region Dialogs

    /** Shows an error dialog with a title resource and a message. */
    protected void showError(int titleRes, String message) {
        if (isUiAvailable()) {
            DialogUtil.showErrorDialog(context, titleRes, message);
        } else {
            Log.w(LOG_TAG, getClass().getSimpleName() + ": " + message);
        }
    }

    /** Shows an error dialog with a title resource and a message resource. */
    protected void showError(int titleRes, int messageRes) {
        showError(titleRes, text(messageRes, null));
    }

    /** Shows an information dialog with a title resource and a message. */
    protected void showMessage(int titleRes, String message) {
        if (isUiAvailable()) {
            DialogUtil.showMessageDialog(context, titleRes, message);
        } else {
            Log.i(LOG_TAG, getClass().getSimpleName() + ": " + message);
        }
    }

    /** Shows an information dialog with a title resource and a message resource. */
    protected void showMessage(int titleRes, int messageRes) {
        showMessage(titleRes, text(messageRes, null));
    }

    private String text(int res, String fallback) {
        if (context == null) {
            return fallback;
        }
        return context.getResources().getString(res);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
    // endregion

    // region Paging and request options

    /** Moves to the next page: from "not set" to page 0, otherwise one page on. */
    public void nextPage() {
        setPageNumber(pageNumber == null ? 0 : pageNumber + 1);
    }

    /** Sets the page index; -1 makes the following {@link #nextPage()} request page 0. */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        this.page = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.size = pageSize;
    }

    /**
     * Records the paging the server reported with a page: its index, so {@link #nextPage()}
     * continues from it, and the total page count. Payloads without a paging block
     * ({@link BaseMicroServiceListResponseData}) leave the paging as it is.
     */
    protected void updatePaging(Object payload) {
        if (!(payload instanceof BaseMicroServiceListResponseData)) {
            return;
        }
        BaseMicroServiceListResponseData data = (BaseMicroServiceListResponseData) payload;
        if (data.getPage() == null) {
            return;
        }
        BaseMicroServiceListResponseData.Page reported = data.getPage();
        setPageNumber(reported.getNumber());
        totalPages = reported.getTotalPages();
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    /**
     * With true, asks for fresh data: paging restarts, so the next {@link #nextPage()} requests
     * page 0. False keeps the current page.
     */
    public void setRefresh(boolean refresh) {
        if (refresh) {
            setPageNumber(-1);
        }
    }
    // endregion
}
