/*
 * Runs a Retrofit call on the calling thread and turns the outcome into a SyncResult instead of
 * throwing. A 2xx reply with a body gives a success with that body and the status code. A 401
 * triggers a token refresh and an error result. Other replies get a message from parseErrorMessage
 * and are logged, and any thrown exception becomes an error with code -1. parseErrorMessage reads
 * the error body as a BaseResponse and falls back to a generic server-error string.
 */
package app.sync;

import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.visit2.StringUtils2;

import okhttp3.ResponseBody;

import java.util.List;

import logging.ErrorLogger;

import retrofit2.Call;
import retrofit2.Response;

public final class RetrofitSyncExecutor {

    /**
     * Every line gets a trailing newline, so ["A", "B"] gives "A\nB\n", and an empty or null list
     * gives "".
     */
    private static String joinLines(List<String> lines) {
        if (lines == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    public static <T> SyncResult<T> executeSync(
            Context context,
            Call<T> call
    ) {
        try {
            Response<T> response =
                    call.execute();

            int code = response.code();

            // A 401 is neither logged nor retried. If refreshToken throws, the catch below returns
            // code -1 instead of 401.
            if (code == 401) {
                AuthSession.refreshToken(context);
                return SyncResult.error("Unauthorized - token refreshed", code);
            }

            // A 2xx reply with a null body also counts as a failure. Retrofit gives it no error
            // body, so its message is the generic server-error string.
            if (!(response.isSuccessful() && response.body() != null)) {
                String error = parseErrorMessage(response, context);
                ErrorLogger.logError(new Exception(error), "RetrofitSyncExecutor > execute");
                return SyncResult.error(error, code);
            }

            return SyncResult.success(response.body(), code);

        } catch (Exception e) {
            // Any exception, from execute or the token refresh, maps to code -1 with the
            // exception's message.
            return SyncResult.error(e.getMessage(), -1);
        }
    }

    private static <T> String parseErrorMessage(Response<T> response, Context context) {
        try {
            ResponseBody errorBodyWrapper = response.errorBody();

            if (errorBodyWrapper == null) {
                return context.getString(R.string.common_internal_server_error);
            }

            String errorJson = errorBodyWrapper.string();

            ObjectMapper mapper = new ObjectMapper();
            BaseResponse errorResponse =
                    mapper.readValue(errorJson, BaseResponse.class);

            if (errorResponse != null) {
                // A non-blank statusMessage wins over the errors list. For example, a blank
                // message with errors ["X"] returns "X\n", and with neither present the generic
                // string is used.
                if (!StringUtils2.isBlank(errorResponse.getStatusMessage())) {
                    return errorResponse.getStatusMessage();
                } else if (errorResponse.getErrors() != null) {
                    return joinLines(errorResponse.getErrors());
                }
            }
        } catch (Exception e) {
            // An unreadable or non-JSON error body is logged here and falls through to the generic
            // message.
            ErrorLogger.logError(e, "RetrofitSyncExecutor > parseError");
        }

        return context.getString(R.string.common_internal_server_error);
    }
}
