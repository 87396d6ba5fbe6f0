/*
 * Builds one attendance entry from this screen and sends it to the server in one or two steps.
 * onViewCreated sets the type radio group, fills the AttendanceViewModel with a shift and
 * coordinates, and shows the photo controls only when the view model's flag for the chosen type
 * asks for a photo. submit validates the entry and writes the remarks and shift into the view
 * model. It then either uploads the photo with FileUploader and continues in onPhotoUploaded with
 * the file id, or calls send directly. send posts the request through AttendanceSubmitTask, and
 * onSubmitted stores the local attendance state and leaves the screen.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AttendanceRequest;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;

import app.attendance.AttendanceViewModel;
import app.core.AttendanceText;
import app.core.LastLocationStore;
import app.core.LocationCache;
import app.core.PhotoCallback;
import app.core.PhotoManager;
import app.core.UserSession;
import app.model.AttendanceType;
import app.sync.TaskResult;
import app.upload.FileUploader;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import attendance.AttendanceSubmitTask;

/**
 * Gives a check-in or check-out (dest_attendance_add): the type (ATTENDANCE_AUTO_TYPE, else out
 * after today's check-in, else in), the shift (ATTENDANCE_SHIFT_ID), remarks, the current location
 * and, where the settings require it for the type, a photo, which is uploaded first. Once the
 * server saves it, the entry is kept as the last attendance and the screen closes.
 */
public class AttendanceAddFragment extends Fragment {

    /**
     * Scoped to this fragment by ViewModelProvider(this); it holds the shift, coordinates, remarks
     * and the per-type photo and distance settings the methods below read.
     */
    private AttendanceViewModel viewModel;
    /**
     * Kept from takePhoto so that onActivityResult can hand the camera result to the same manager;
     * each tap of the camera button replaces it.
     */
    private PhotoManager photoManager;
    /**
     * Set by the encode callback and null until a photo is taken; submit refuses a required photo
     * while it is still null.
     */
    private String imagePath;
    private RadioGroup typeGroup;
    private Spinner shiftSpinner;
    private ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance_add, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        viewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        typeGroup = view.findViewById(R.id.rg_type);
        shiftSpinner = view.findViewById(R.id.sp_shift);
        imageView = view.findViewById(R.id.iv_image);

        // An explicit type in the arguments wins; otherwise OUT is proposed only when today has a
        // check-in and no check-out yet, and IN in every other case.
        String type = args.getString("ATTENDANCE_AUTO_TYPE");
        if (type == null) {
            type = AttendanceText.isLastInToday(context) && !AttendanceText.isLastOutToday(context)
                    ? AttendanceType.OUT.getName() : AttendanceType.IN.getName();
        }
        // Any other value, including an unknown string, checks rb_in.
        typeGroup.check(AttendanceType.OUT.getName().equals(type) ? R.id.rb_out : R.id.rb_in);
        // Check-in and check-out have separate photo flags, so changing the type must re-evaluate
        // the photo controls; the direct call below sets their first state.
        typeGroup.setOnCheckedChangeListener((group, id) -> showPhoto());
        showPhoto();

        // A null list from the view model counts as no shifts, which later hides the spinner.
        List<DailyShiftDTO> shifts = viewModel.getDailyShifts() != null ? viewModel.getDailyShifts() : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DailyShiftDTO shift : shifts) {
            names.add(shift.getName());
            // Preselects the shift whose id equals ATTENDANCE_SHIFT_ID; without that argument the
            // view model keeps whatever shift it already held.
            if (args.containsKey("ATTENDANCE_SHIFT_ID") && shift.getId() != null
                    && shift.getId() == args.getLong("ATTENDANCE_SHIFT_ID")) {
                viewModel.setShift(shift);
            }
        }
        shiftSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        // indexOf gives -1 when the held shift is null or not in the list, and Math.max turns that
        // into 0, the first item.
        shiftSpinner.setSelection(Math.max(0, shifts.indexOf(viewModel.getShift())));
        shiftSpinner.setVisibility(shifts.isEmpty() ? View.GONE : View.VISIBLE);

        LocationPointDTO.PointDTO last = LastLocationStore.getLastLocation(context);
        // Each coordinate comes from LocationCache when it is set, else from the last stored
        // point, else it stays null; isLocationMissing then reports the null.
        viewModel.setLatitude(LocationCache.getLatitude() != null ? LocationCache.getLatitude() : last == null ? null : last.getLatitude());
        viewModel.setLongitude(LocationCache.getLongitude() != null ? LocationCache.getLongitude() : last == null ? null : last.getLongitude());
        ((TextView) view.findViewById(R.id.tv_location)).setText(isLocationMissing()
                ? getString(R.string.attendance_location_not_found)
                : getString(R.string.attendance_location_coordinates, String.valueOf(viewModel.getLatitude()),
                String.valueOf(viewModel.getLongitude())));

        view.findViewById(R.id.btn_camera).setOnClickListener(v -> takePhoto());
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Reads the radio group at call time, so submit, send and onSubmitted all use the type shown
     * when they run.
     */
    private String selectedType() {
        return typeGroup.getCheckedRadioButtonId() == R.id.rb_out ? AttendanceType.OUT.getName() : AttendanceType.IN.getName();
    }

    private boolean isImageRequired() {
        return AttendanceType.OUT.getName().equals(selectedType()) ? viewModel.getImageRequiredOut() : viewModel.getImageRequiredIn();
    }

    private boolean isLocationMissing() {
        return StringUtils2.isLocationMissing(viewModel.getLatitude(), viewModel.getLongitude());
    }

    /**
     * The preview and the camera button are shown or hidden together.
     */
    private void showPhoto() {
        int visibility = isImageRequired() ? View.VISIBLE : View.GONE;
        imageView.setVisibility(visibility);
        requireView().findViewById(R.id.btn_camera).setVisibility(visibility);
    }

    /**
     * Uses the front camera; the callback keeps the file path for the submit check and puts the
     * decoded bitmap in the preview.
     */
    private void takePhoto() {
        photoManager = new PhotoManager(requireContext(), this, new PhotoCallback() {
            @Override
            public void onImageEncoded(String base64Image, String photoType, String currentPhotoPath) {
                imagePath = currentPhotoPath;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
        photoManager.setUseFrontCamera(true);
        photoManager.takePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 901 is passed on, so a cancelled capture leaves
        // imagePath and the preview unchanged.
        if (requestCode == 901 && resultCode == Activity.RESULT_OK && photoManager != null) {
            photoManager.loadCapturedImage();
        }
    }

    /**
     * Checks, in order: a location, the distance from the user's attendance location when the
     * settings give a maximum, and the photo when one is required.
     */
    private void submit() {
        Context context = requireContext();
        if (isLocationMissing()) {
            DialogUtil.showToast(context, R.string.attendance_location_not_found);
            return;
        }
        UserDTO user = UserSession.getUser(context);
        Integer maxDistance = viewModel.getMaxDistance();
        // The distance check runs only with a positive maximum and a known attendance location on
        // the user; in every other case any position passes.
        if (maxDistance != null && maxDistance > 0 && user != null
                && !StringUtils2.isLocationMissing(user.getAttendanceLat(), user.getAttendanceLon())) {
            float[] distance = new float[1];
            // distanceBetween writes the distance in metres into distance[0], which is also stored
            // in the view model together with the start point.
            Location.distanceBetween(user.getAttendanceLat(), user.getAttendanceLon(), viewModel.getLatitude(), viewModel.getLongitude(), distance);
            viewModel.setStartLocation(user.getAttendanceLat(), user.getAttendanceLon(), distance[0]);
            // For example, 230.6 m against a maximum of 200 shows 231 and 200 in the message and
            // stops the submit.
            if (distance[0] > maxDistance) {
                Toast.makeText(context, getString(R.string.attendance_too_far, Math.round(distance[0]), maxDistance), Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (isImageRequired() && imagePath == null) {
            DialogUtil.showToast(context, R.string.attendance_photo_required);
            return;
        }
        viewModel.setRemarks(((EditText) requireView().findViewById(R.id.et_remarks)).getText().toString());
        // The spinner is visible only when shifts exist, and its selected position is then used as
        // an index into getDailyShifts(), overriding any preselected shift.
        if (shiftSpinner.getVisibility() == View.VISIBLE) {
            viewModel.setShift(viewModel.getDailyShifts().get(shiftSpinner.getSelectedItemPosition()));
        }
        // With a required photo, the entry is sent only after the upload reports a file id;
        // otherwise it goes out at once with a null file id.
        if (isImageRequired()) {
            new FileUploader(requireActivity(), this::onPhotoUploaded).uploadFile(imagePath, 0);
        } else {
            send(null);
        }
    }

    private void onPhotoUploaded(TaskResult result) {
        // A result whose data is not a Long sends nothing.
        if (result.getData() instanceof Long) {
            send((Long) result.getData());
        }
    }

    private void send(Long fileId) {
        AttendanceRequest request = new AttendanceRequest();
        request.setAttendanceType(selectedType());
        request.setShiftId(viewModel.getShift() == null ? null : viewModel.getShift().getId());
        request.setLatitude(viewModel.getLatitude());
        request.setLongitude(viewModel.getLongitude());
        request.setRemarks(viewModel.getRemarks());
        request.setFileId(fileId);
        new AttendanceSubmitTask(requireActivity(), this::onSubmitted).submit(request);
    }

    // The task has already shown any error; only a saved entry is recorded.
    private void onSubmitted(TaskResult result) {
        // A non-Long result means nothing was saved. getContext() is null once the fragment has
        // left its host, and requireContext() below would then throw.
        if (!(result.getData() instanceof Long) || getContext() == null) {
            return;
        }
        // The same timestamp goes into both saved records, so the two records agree.
        long now = System.currentTimeMillis();
        AttendanceText.saveAttendanceState(requireContext(), now, selectedType(),
                viewModel.getShift() == null ? null : viewModel.getShift().getName(), null);
        AttendanceText.saveLastAttendanceTime(requireContext(), now, selectedType());
        DialogUtil.showToast(requireContext(), R.string.submit_successful);
        NavHostFragment.findNavController(this).navigateUp();
    }
}
