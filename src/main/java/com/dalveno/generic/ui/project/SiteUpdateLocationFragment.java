/*
 * Lets the user record a site's current position and a photo, then submit both as a site update.
 * onActivityCreated loads the site passed in the arguments into LocationViewModel and connects a
 * GoogleApiClient. Once connected, if location permission is held, fused updates arrive about
 * every 10 seconds; each non-zero fix is stored in the view model and redrawn in a child
 * MapFragment. A photo from the camera or gallery is encoded by PhotoManager and stored as the
 * view model's message. Submit validates the id, location and image, then sends a ProjectDTO
 * through ProjectAddPresenter, whose outcome returns via onResult.
 */
package com.dalveno.generic.ui.project;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.core.PhotoCallback;
import app.core.PhotoManager;
import app.model2.Site;
import app.project.ProjectAddPresenter;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.ui.LoadingViewModel;
import app.ui.LocationViewModel;
import app.visit2.DialogUtil;
import util.ImageTransform;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.ui.map.MapFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import databinding.SiteUpdateLocationFragmentBinding;

public class SiteUpdateLocationFragment extends Fragment implements ResultListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  private SiteUpdateLocationFragmentBinding binding;
  private LocationViewModel viewModel;
  private LoadingViewModel sharedViewModel;
  /**
   * Recreated on every camera or gallery tap; onActivityResult forwards to whichever instance was
   * created last.
   */
  private PhotoManager imagePicker;
  private LocationRequest locationRequest;
  private GoogleApiClient googleApiClient;
  private FusedLocationProviderClient fusedLocationClient;
  private LocationCallback locationCallback;
  /**
   * Set in onAttach; setupLocationUpdates builds no client while it is still null.
   */
  private Context context;

  /**
   * Runs after onCreateView, so binding already exists when click listeners and the image are set
   * up here.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(LocationViewModel.class);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(LoadingViewModel.class);
    Bundle bundle = getArguments();
    if (bundle != null) {
      Site site = (Site) bundle.getSerializable("site");
      viewModel.setProject(site);
    }
    setupLocationUpdates();
    setupClickListeners();
    loadSiteImage(viewModel.getProject());
  }

  /**
   * The encoded image string is stored as the view model's message, which validateSite and
   * submitSite later read as the image.
   */
  private PhotoCallback imagePickerListener = new PhotoCallback() {
    @Override public void onImageEncoded(String encodedImage, String name, String path) {
      viewModel.setMessage(encodedImage);
    }

    @Override public void onBitmapLoaded(Bitmap bitmap) {
      binding.layoutImage.ivImage.setImageBitmap(bitmap);
    }
  };

  private void showMapFragment() {
    // Committing after state is saved throws, so updates that arrive then are skipped.
    if (getChildFragmentManager().isStateSaved()) return;
    // Each accepted fix builds a new MapFragment centred on the stored coordinates and replaces
    // the previous one.
    MapFragment mapFragment = MapFragment.newInstance(viewModel.getLatitude(), viewModel.getLongitude());
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    ft.replace(binding.mapContainer.getId(), mapFragment);
    ft.commit();
  }

  /**
   * Request code 901 is handled as a camera capture and 902 as a gallery pick. Non-OK results, a
   * missing picker or gallery data of null are ignored.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 901) {
      if (resultCode == Activity.RESULT_OK) {
        if (imagePicker != null) {
          imagePicker.loadCapturedImage();
        }
      }
    } else if (requestCode == 902) {
      if (resultCode == Activity.RESULT_OK) {
        if (imagePicker != null && data != null) {
          imagePicker.handleGalleryResult(data);
        }
      }
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.site_update_location_fragment, container, false);
    binding.setLifecycleOwner(this);
    if (getActivity() != null) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      // Throws if the hosting activity has no support action bar.
      Objects.requireNonNull(actionBar);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
    }
    return binding.getRoot();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * Subscribes only if fine or coarse location permission is already granted; otherwise no updates
   * are ever requested.
   */
  @Override public void onConnected(Bundle connectionHint) {
    if (ContextCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
      locationCallback = new LocationCallback() {
        @Override public void onLocationResult(LocationResult locationResult) {
          if (locationResult == null) return;
          for (Location location : locationResult.getLocations()) {
            if (location != null) {
              double latitude = location.getLatitude();
              double longitude = location.getLongitude();
              // A fix with latitude or longitude exactly 0 is skipped. In a batch, every accepted
              // fix overwrites the previous one, so the last one wins.
              if (StringUtils2.isNotEqual(latitude, 0)
                  && StringUtils2.isNotEqual(longitude, 0)) {
                viewModel.setLatitude(latitude);
                viewModel.setLongitude(longitude);
                showMapFragment();
              }
            }
          }
        }
      };
      fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
    }
  }

  @Override public void onConnectionSuspended(int i) {
  }

  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
  }

  /**
   * The id is copied only when a project is present. Latitude, longitude and the encoded image
   * come straight from the view model.
   */
  private void submitSite() {
    ProjectDTO projectDTO = new ProjectDTO();
    if (viewModel.getProject() != null) projectDTO.setId(viewModel.getProject().getId());
    projectDTO.setLatitude(viewModel.getLatitude());
    projectDTO.setLongitude(viewModel.getLongitude());
    String message = viewModel.getMessage().getValue();
    projectDTO.setImage(message);
    new ProjectAddPresenter(context, this).addProject(projectDTO);
  }

  /**
   * Checks the id first, then the location, then the image. The first failure shows its toast and
   * stops the submit.
   */
  private boolean validateSite() {
    if (viewModel.getProject() == null || viewModel.getProject().getId() == null) {
      DialogUtil.showToast(context, R.string.id_validation);
      return false;
    } else if (StringUtils2
        .isMissingLocation(viewModel.getLatitude(), viewModel.getLongitude())) {
      DialogUtil.showToast(context, R.string.location_validation);
      return false;
    } else if (StringUtils2.isBlank(viewModel.getMessage().getValue())) {
      DialogUtil.showToast(context, R.string.image_validation);
      return false;
    }
    return true;
  }

  /**
   * A new PhotoManager per tap, so the latest picker receives the activity result.
   */
  private void openCamera() {
    imagePicker = new PhotoManager(context, this, imagePickerListener);
    imagePicker.takePhoto();
  }

  private void openGallery() {
    imagePicker = new PhotoManager(context, this, imagePickerListener);
    imagePicker.pickImageFromGallery();
  }

  private void onGalleryClicked(View view) {
    openGallery();
  }

  private void onCameraClicked(View view) {
    openCamera();
  }

  private void onSubmitClicked() {
    if (validateSite()) {
      submitSite();
    }
  }

  private void onSubmitClick(View view) {
    onSubmitClicked();
  }

  private void setupClickListeners() {
    binding.layoutImage.btnGallery.setOnClickListener(this::onGalleryClicked);
    binding.layoutImage.btnCamera.setOnClickListener(this::onCameraClicked);
    binding.btnSubmit.setOnClickListener(this::onSubmitClick);
  }

  /**
   * Shows the site's existing image, transformed by ImageTransform. With no image, the view is
   * left untouched.
   */
  private void loadSiteImage(Site site) {
    if (site != null && StringUtils2.isNotEmpty(site.getImage()))
      Picasso.get()
          .load(StringUtils2.toImageUrl(site.getImage()))
          .error(R.drawable.baseline_sync_problem_24)
          .transform(new ImageTransform())
          .into(binding.layoutImage.ivImage);
  }

  /**
   * Ignores results for other requests. An EmptyResult is treated as failure by throwing into the
   * catch, which only prints the trace. On success it sets the shared loading flag to true and
   * shows the success dialog.
   */
  @Override
  public void onResult(TaskResult result) {
    if (result == null) return;
    if (StringUtils2.isSameRequest(result.getRequestCode(), ProjectAddPresenter.requestCode)) {
      try {
        if (result.getResult() instanceof EmptyResult) {
          throw new Exception();
        }
        sharedViewModel.setLoading(true);
        DialogUtil.showSuccessDialog(context, binding.getRoot(), R.string.dialog_title_success,
            R.string.update_successful);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void setupLocationUpdates() {
    // High accuracy, with both the normal and fastest interval at 10000 ms.
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10000);
    locationRequest.setFastestInterval(10000);
    // Create an instance of GoogleAPIClient.
    if (context != null) {
      googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
          .build();
    }
    if (googleApiClient != null) googleApiClient.connect();
  }

  /**
   * Updates are removed only if onConnected created the client; the API client is disconnected
   * only while connected.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (googleApiClient != null && googleApiClient.isConnected()) {
      googleApiClient.disconnect();
    }
  }
}
