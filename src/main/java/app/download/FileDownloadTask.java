/*
 * Sends a retailer order report request and stores the response body either in the public
 * Downloads folder or through DocumentHelper, then reports where the file ended up. download
 * builds the query from a DateRangeFilter, appends the chosen dates to dateRange, and enqueues the
 * call. The success callback hands the body to saveFile, which reads publicStorage only at that
 * point, so the flag must be set before download. Once the call is enqueued, each outcome reaches
 * the listener tagged with requestKey: a Uri or File on success, an EmptyResult otherwise.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.core.OrderMenuBuilder2;
import app.core.ApiFactory;

import com.dalveno.gazi.R;

import app.api.RetailerOrderReportApi;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.DateRangeFilter;

import app.visit2.DialogUtil;
import app.visit2.DateUtils;
import app.visit2.DocumentHelper;
import app.visit2.FileStorageHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileDownloadTask extends BaseTask {
    String fileName;
    /**
     * The hash of the class name lets listeners shared by several tasks tell which task produced a
     * given TaskResult.
     */
    public static Integer requestKey = FileDownloadTask.class.getName().hashCode();

    /**
     * download appends to this and saveFile turns it into the file name. With both dates it reads
     * "<from> to <to>", with only a from date "<from> to ", and with only a to date "<to>".
     */
    private String dateRange = "";
    public boolean publicStorage;

    public FileDownloadTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The name comes from dateRange, not from the fileName field. Each storage helper reports
     * success as a boolean. A false result or any thrown exception leads to an EmptyResult, and an
     * exception also shows its message in an error dialog.
     */
    private void saveFile(ResponseBody fileResponse) {
        try {
            String fileName = OrderMenuBuilder2.createSummaryFileName(dateRange);
            boolean saved = false;
            if (publicStorage) {
                saved = FileStorageHelper.saveToDownloads(context, fileName, fileResponse);
            } else {
                saved = DocumentHelper.saveFile(context, fileResponse, fileName);
            }
            if (saved) {
                // The success payload differs by path: public storage delivers a Uri and private
                // storage a File, so listeners must check the type they receive.
                if (publicStorage) {
                    // Files in the public Downloads folder are shared through the app's FileProvider
                    File file = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            fileName);
                    Uri fileUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String packageName = context.getPackageName();
                        fileUri = FileProvider.getUriForFile(context,
                                packageName + ".provider", file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    if (listener != null) {
                        listener.onResult(new TaskResult(true, fileUri, requestKey));
                    }
                } else {
                    // The private file is looked up again by name, so it must be the same name
                    // that DocumentHelper.saveFile was given above.
                    File file = DocumentHelper.getFile(context, fileName);
                    if (listener != null) {
                        listener.onResult(new TaskResult(true, file, requestKey));
                    }
                }
            } else if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
        }
    }

    /**
     * A null filter returns without calling the listener. Every other filter field is optional: an
     * absent value stays null and is passed to the API as null.
     */
    public void download(DateRangeFilter filterRequest, String fileName) {
        if (filterRequest == null) return;
        this.fileName = fileName;
        Retrofit apiService = ApiFactory.createClient(context);
        String marketCode = null;
        if (filterRequest.getMarketCode() != null) {
            marketCode = filterRequest.getMarketCode();
        }
        String fromDate = null;
        if (filterRequest.getFromDate() != null) {
            fromDate = DateUtils.formatDate(filterRequest.getFromDate());
            dateRange += fromDate + " to ";
        }
        String toDate = null;
        if (filterRequest.getToDate() != null) {
            toDate = DateUtils.formatDate(filterRequest.getToDate());
            dateRange += toDate;
        }
        List<Long> applicationIds = null;
        if (filterRequest.getApplication() != null) {
            // The API takes a list of application ids, so the single selected application is
            // wrapped in a one-element list.
            applicationIds = Collections.singletonList(filterRequest.getApplication().getId());
        }
        Long distributorId = null;
        if(filterRequest.getDistributor()!=null){
            distributorId=filterRequest.getDistributor().getId();
        }
        Long retailerId = null;
        if(filterRequest.getRetailer()!=null){
            retailerId=filterRequest.getRetailer().getId();
        }

        Call<ResponseBody> call = apiService.create(RetailerOrderReportApi.class)
                .getRetailerOrderByRetailerPdf(fromDate, toDate, marketCode, applicationIds,distributorId,retailerId);

        // Progress is shown and the call registered before enqueue, and both callbacks hide
        // progress before anything else, so the indicator is dismissed on failure as well as
        // success.
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<ResponseBody>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestKey));
                }
            }

            @Override
            public void onResponse(Response<ResponseBody> response) {
                hideProgress();
                saveFile(response.body());
            }
        });
    }

    public void setPublicStorage(boolean publicStorage) {
        this.publicStorage = publicStorage;
    }
}
