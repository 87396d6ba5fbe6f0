/*
 * Builds the check-in screen in code: an image filling the free height, a photo button and a
 * check-in button. Taking a photo makes a PhotoManager whose callbacks keep the file path and show
 * the bitmap, and onActivityResult loads the captured image once the camera returns. Checking in
 * reads the request from the arguments and, when there is a photo, uploads it first and sets the
 * returned id as fileId. handOn then puts the request into the activity's CheckInViewModel and
 * navigates up.
 */
package checkin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;

import app.core.PhotoCallback;
import app.core.PhotoManager;
import app.upload.NamedFileUploader;

/**
 * The check-in screen (dest_engagement_check_in, argument "ENGAGEMENT_CHECK_IN_REQUEST"), opened by
 * the site screens when the settings ask for a check-in image: it takes the photo, uploads it and
 * names it in the request (fileId), then hands the request back through the activity's
 * CheckInViewModel, which the site screen sends, and goes back.
 */
public class CheckInFragment extends Fragment {

    /**
     * Replaced on each photo tap; onActivityResult works with the latest one.
     */
    private PhotoManager photoManager;
    private ImageView imageView;
    /**
     * Null until an image is encoded, which makes checkIn skip the upload.
     */
    private String photoPath;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp turned into pixels for this screen, for example 32 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        imageView = new ImageView(requireContext());
        // Height 0 with weight 1 gives the image whatever height the two buttons leave.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button photo = new Button(requireContext());
        photo.setText(R.string.label_take_photo);
        photo.setOnClickListener(v -> takePhoto());
        root.addView(photo);
        Button checkIn = new Button(requireContext());
        checkIn.setText(R.string.label_check_in);
        checkIn.setOnClickListener(v -> checkIn());
        root.addView(checkIn);
        return root;
    }

    private void takePhoto() {
        photoManager = new PhotoManager(requireContext(), this, new PhotoCallback() {
            @Override
            public void onImageEncoded(String base64Image, String photoType, String currentPhotoPath) {
                // Only the path is kept; the base64 text and photo type are not used here.
                photoPath = currentPhotoPath;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
        photoManager.takePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code loads nothing, so the last shown photo and
        // path stay.
        if (requestCode == 901 && resultCode == Activity.RESULT_OK && photoManager != null) {
            photoManager.loadCapturedImage();
        }
    }

    /** The photo taken is uploaded first, as the other photos are, and the check-in names it. */
    private void checkIn() {
        EngagementCheckInRequestDto request = getArguments() == null ? null
                : (EngagementCheckInRequestDto) getArguments().getSerializable("ENGAGEMENT_CHECK_IN_REQUEST");
        // Without a photo the request is handed on unchanged; without arguments the view model
        // receives null.
        if (photoPath == null || request == null) {
            handOn(request);
            return;
        }
        new NamedFileUploader(requireContext(), result -> {
            // A result that is not a Long ends here, leaving the user on this screen; isAdded
            // guards handOn, as requireActivity throws once the fragment is detached.
            if (!(result.getData() instanceof Long) || !isAdded()) return;
            request.setFileId((Long) result.getData());
            handOn(request);
        }).setCompress(true).uploadFile(photoPath);
    }

    private void handOn(EngagementCheckInRequestDto request) {
        // Scoped to the activity, so the site screen in the same activity reads this same
        // instance.
        new ViewModelProvider(requireActivity()).get(CheckInViewModel.class).setCheckInRequest(request);
        // Returns to the screen that opened check-in, which then sends the request.
        NavHostFragment.findNavController(this).navigateUp();
    }
}
