/*
 * Sends a profile picture request keyed by a caller-supplied id, stores the image URL that comes
 * back in the user session and passes that URL to the ResultListener. fetchProfilePicture wraps
 * the id in a SearchCriteriaDTO and enqueues the updateProfilePicture call with progress shown and
 * the call tracked. It then hands the reply body to handlePictureResult. A network failure,
 * missing data or an empty URL each lead to an EmptyResult, and the last two show an error dialog
 * first.
 */
package app.workforce;

import android.content.Context;

import app.api.UserService;
import app.core.ApiFactory;
import app.core.UserSession;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserUpdateProfilePictureResponse;
import com.dalveno.generic.response.UserUpdateProfilePictureResponseData;

public class ProfilePictureTask extends BaseTask {

    /**
     * Class-name hash carried by every TaskResult from this task.
     */
    public static Integer tag = ProfilePictureTask.class.getName().hashCode();

    public ProfilePictureTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * User Profile Picture
     */
    public void fetchProfilePicture(Long now) {
        UserService userService = ApiFactory.createFmcgClient(context).create(UserService.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // Only the id is set on the criteria, and the argument is passed through unchanged.
        searchCriteriaDTO.setId(now);
        Call<UserUpdateProfilePictureResponse> call = userService.updateProfilePicture(searchCriteriaDTO);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<UserUpdateProfilePictureResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<UserUpdateProfilePictureResponse> response) {
                hideProgress();
                handlePictureResult(response.body());
            }
        });
    }

    /**
     * User Profile Picture
     */
    private void handlePictureResult(UserUpdateProfilePictureResponse response) {
        try {
            checkResponse(response);
            UserUpdateProfilePictureResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            String url = data.getProfileImageUrl();
            // A URL that StringUtils2.isEmpty flags is rejected before anything is saved, so the
            // session keeps whatever URL it held before.
            if (StringUtils2.isEmpty(url)) throw new ValidationException(errorContext, "Details");
            // The URL is saved before the listener is told, so a listener that reads the session
            // URL during onResult already sees the new value.
            UserSession.saveUserImageUrl(context, url);
            if (listener != null) {
                listener.onResult(new TaskResult(url, tag));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        }
    }
}
