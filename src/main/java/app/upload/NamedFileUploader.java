/*
 * Uploads one local file as a multipart part named file, either to a named destination or to the
 * general upload endpoint. Chainable setters configure compression, size limits, the destination
 * field name and whether progress shows, and they must be called before uploadFile. On success the
 * listener gets the new id. Otherwise it gets an EmptyResult tagged with the same requestId, and
 * errors while checking the response also show an error dialog.
 */
package app.upload;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.FileUploadService;
import app.core.ApiFactory;
import app.core.ImageCompressor;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NamedFileUploader extends BaseTask {
    public static Integer requestId = NamedFileUploader.class.getName().hashCode();

    private Integer currentCount;
    private Integer totalCount;
    private boolean compress = false;
    private Integer maxWidth;
    private Integer maxHeight;
    /**
     * Destination name passed to uploadFileToDestination. When it is null, the file goes to the
     * plain upload endpoint.
     */
    private String fieldName;

    public NamedFileUploader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Passes only when validateAddResponse accepts the body and it carries data with a non-null
     * id. Every exception in between is caught, shown in a dialog and reported as an EmptyResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            validateAddResponse(response);
            BaseAddResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ValidationException(entity, "Data");
            }
            Long id = responseData.getId();
            if (id == null) {
                throw new ValidationException(entity, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(id, requestId));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    public void uploadFile(String filePath) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);

        // Limits apply only when both are set, and this flag goes to ImageCompressor together with
        // the limits.
        boolean isImageCompress = maxWidth != null && maxHeight != null;
        Integer maxWidth = this.maxWidth == null ? null : this.maxWidth;
        Integer maxHeight = this.maxHeight == null ? null : this.maxHeight;

        File file = new File(filePath);
        if(compress) {
            file = ImageCompressor.compressImage(file, context, maxWidth, maxHeight, isImageCompress);
        }

        // If compression yields no file, the method returns quietly: no request, no progress and
        // no listener call.
        if (file == null) {
            return;
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        FileUploadService apiCaller = apiService.create(FileUploadService.class);

        Call<BaseAddResponse> call;

        // For example, after setFieldName("logo") the part goes through
        // uploadFileToDestination("logo", body).
        if(StringUtils2.isNotEmpty(fieldName)) {
            call = apiCaller.uploadFileToDestination(fieldName,body);
        } else {
            call = apiCaller.uploadFile(body);
        }

        if (call == null) {
            return;
        }

        // Progress appears only after the call is built, and both callbacks hide it before the
        // listener hears anything.
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    // region Properties
    public NamedFileUploader setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public NamedFileUploader setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    public NamedFileUploader setMaxSize(Integer maxWidth, Integer maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Overridden only to return this type, so the call can sit in the same setter chain.
     */
    public NamedFileUploader setShowProgress(boolean showProgress) {
        super.setShowProgress(showProgress);
        return this;
    }

    @Override
    protected void showProgress() {
        if(isShowProgress()) {
            // Without both counts the base dialog is used. With counts 3 and 4, the
            // upload_m_of_n_tv message is formatted from 3 and 4 in a non-cancelable dialog.
            if (this.currentCount == null || this.totalCount == null) {
                super.showProgress();
            } else {
                progressDialog = ProgressDialog.show(
                        context,
                        "",
                        context.getResources().getString(R.string.upload_m_of_n_tv, currentCount, totalCount),
                        true,
                        false);
            }
        }
    }
    // endregion
}
