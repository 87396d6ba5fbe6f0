/*
 * Uploads one local file as a multipart part named file to one of three upload endpoints, chosen
 * by uploadType. setCompress and setMaxSize return the uploader so they can be chained before
 * uploadFile, which can compress the file first. The listener receives the new record's id on
 * success. It receives an EmptyResult on a failed call or on any error while checking the
 * response, and such errors also show an error dialog. requestId tags every result.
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

public class FileUploader extends BaseTask {
    public static Integer requestId = FileUploader.class.getName().hashCode();

    /**
     * When both counts are set, the progress dialog shows an m of n message instead of the base
     * one.
     */
    private Integer currentCount;
    private Integer totalCount;
    private boolean compress = false;
    private Integer maxWidth;
    private Integer maxHeight;

    public FileUploader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Succeeds only when validateAddResponse passes and the data carries a non-null id. Anything
     * else, including exceptions from those checks, ends in the error dialog and an EmptyResult.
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

    public void uploadFile(String filePath, int uploadType) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // Size limits count only when both are set, and this flag goes to ImageCompressor together
        // with the limits.
        boolean isImageCompress = maxWidth != null && maxHeight != null;
        File file = new File(filePath);
        if(compress) {
            file = ImageCompressor.compressImage(file, context, maxWidth, maxHeight, isImageCompress);
        }
        // A null result from compression stops the upload with no listener call and no progress
        // shown.
        if (file == null) {
            return;
        }

        // The part takes file.getName() as its file name, read after any compression has replaced
        // the file reference.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        FileUploadService apiCaller = apiService.create(FileUploadService.class);

        Call<BaseAddResponse> call = null;
        // Type 0 targets the attendance upload, 1 the retailer file and 2 the retailer trade
        // licence. Any other value leaves call null and returns without calling the listener.
        if (uploadType == 0) {
            call = apiCaller.uploadAttendanceFile(body);
        } else if (uploadType == 1) {
            call = apiCaller.uploadRetailerFile(body);
        } else if (uploadType == 2) {
            call = apiCaller.uploadRetailerTradeLicence(body);
        }

        if (call == null) {
            return;
        }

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
    public FileUploader setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }
    public FileUploader setMaxSize(Integer maxWidth, Integer maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    @Override
    protected void showProgress() {
        if(isShowProgress()) {
            if (this.currentCount == null || this.totalCount == null) {
                super.showProgress();
            } else {
                // Shows an indeterminate, non-cancelable dialog with an empty title. With counts 2
                // and 5, the upload_m_of_n_tv text is formatted from 2 and 5.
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
