/*
 * Shows the signed-in user's profile and lets the user replace the picture. onViewCreated fills
 * the text views from UserSession, builds the menu list with ProfileMenuAdapter and draws the
 * current picture, and the button opens the content picker registered in pickImage. A picked image
 * is copied to the cache in onImagePicked, uploaded by NamedFileUploader, and set through
 * ProfilePictureTask in onPictureUploaded; a String reply redraws the picture. pictureView is the
 * only view state kept, and it is cleared in onDestroyView so that late replies skip the redraw.
 */
package com.dalveno.generic.ui.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.UserSession;
import app.sync.TaskResult;
import app.upload.NamedFileUploader;
import app.visit2.CircleTransform;
import app.visit2.DialogUtil;
import app.visit2.DocumentHelper;
import app.visit2.StringUtils2;
import app.workforce.ProfilePictureTask;

/**
 * The signed-in user's profile (dest_profile_info_v2): picture, name, designation and code from
 * UserSession, and the profile menu as a list. "Change picture" picks an image, uploads it and
 * sets the uploaded file as the profile picture.
 */
public class ProfileInfoFragment extends Fragment {

    /**
     * Null whenever the fragment has no view; showPicture checks for that.
     */
    private ImageView pictureView;

    /**
     * Registered in a field initializer, because the Activity Result API needs registration before
     * the fragment is created. The picked Uri goes to onImagePicked, and a cancelled pick gives
     * null.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        pictureView = view.findViewById(R.id.iv_profile_picture);
        ((TextView) view.findViewById(R.id.tv_profile_name))
                .setText(DialogUtil.getDisplayText(context, UserSession.getUserName(context)));
        ((TextView) view.findViewById(R.id.tv_profile_designation))
                .setText(DialogUtil.getDisplayText(context, UserSession.getUserDesignation(context)));
        ((TextView) view.findViewById(R.id.tv_profile_code)).setText(getString(R.string.profile_code_tv,
                DialogUtil.getDisplayText(context, UserSession.getUserCode(context))));
        view.findViewById(R.id.btn_change_picture).setOnClickListener(v -> pickImage.launch("image/*"));

        RecyclerView menuList = view.findViewById(R.id.rv_profile_menu);
        menuList.setLayoutManager(new LinearLayoutManager(context));
        // The menu entries are those UserSession gives for the current user id.
        menuList.setAdapter(new ProfileMenuAdapter(this,
                UserSession.getProfileMenuItems(context, UserSession.getUserId(context))));
        // Runs after pictureView is bound, so the first draw is not skipped.
        showPicture();
    }

    @Override
    public void onDestroyView() {
        pictureView = null;
        super.onDestroyView();
    }

    private void showPicture() {
        // Skips the draw when a picture reply arrives after the view is gone.
        if (pictureView == null) {
            return;
        }
        String url = UserSession.getUserImageUrl(requireContext());
        // Picasso rejects an empty path, so a blank URL keeps the placeholder.
        if (StringUtils2.isEmpty(url)) {
            pictureView.setImageResource(R.drawable.ic_profile);
            return;
        }
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_profile)
                .error(R.drawable.ic_profile)
                .transform(new CircleTransform())
                .into(pictureView);
    }

    // The picked content is copied to a cache file, since the uploader takes a file path.
    private void onImagePicked(Uri uri) {
        // A cancelled pick, or a fragment already detached, stops here.
        if (uri == null || getContext() == null) {
            return;
        }
        // A fixed file name, so each pick overwrites the previous copy.
        File file = new File(requireContext().getCacheDir(), "profile_picture_upload.jpg");
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null. Turning that into an IOException sends it to the
            // same error dialog as a failed copy.
            if (in == null) {
                throw new IOException("No content for " + uri);
            }
            DocumentHelper.copy(in, out);
        } catch (IOException e) {
            // A failed read shows an error and stops before any upload.
            DialogUtil.showDialog(requireActivity(), R.string.dialog_title_error,
                    R.string.profile_picture_read_failed);
            return;
        }
        // The upload asks for compression and sends the cached copy's path.
        new NamedFileUploader(requireActivity(), this::onPictureUploaded)
                .setCompress(true)
                .uploadFile(file.getAbsolutePath());
    }

    // The uploader reports the new file's id; ProfilePictureTask makes it the profile picture and
    // stores the returned URL in UserSession before reporting it.
    private void onPictureUploaded(TaskResult result) {
        // Stops when the activity is gone, or when the data is not a Long id, as after a failed
        // upload.
        if (getActivity() == null || !(result.getData() instanceof Long)) {
            return;
        }
        new ProfilePictureTask(requireActivity(), pictureResult -> {
            // Only a String reply redraws; any other reply keeps the picture shown.
            if (pictureResult.getData() instanceof String) {
                showPicture();
            }
        }).fetchProfilePicture((Long) result.getData());
    }
}
