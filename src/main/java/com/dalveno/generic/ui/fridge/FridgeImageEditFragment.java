/*
 * Lets the user replace the image of one fridge. readArguments puts the FridgeDto from the
 * arguments into the fragment-scoped view model, and observing it shows the current remote image
 * through Picasso. Camera or gallery picks arrive in imageCallback as a FilterOption held by the
 * view model. Saving uploads a new local file first and then sends a FridgeInjectRequestDto
 * through FridgeImageUpdateTask, whose answer comes back to onResult. onAttach stores the context
 * and onCreateView creates the binding before onActivityCreated uses both, and a successful update
 * raises the activity-scoped refresh flag.
 */
package com.dalveno.generic.ui.fridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.core.ImageViewerLauncher;
import app.core.PhotoCallback;
import app.core.PhotoManager;

import app.fridge.FridgeImageUpdateTask;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.upload.NamedFileUploader;

import app.visit2.DialogUtil;
import app.visit2.StringUtils;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeDto;
import com.dalveno.generic.dto.microservice.FridgeInjectRequestDto;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import model.FilterOption;

import viewmodel.FridgeImageViewModel;
import viewmodel.SharedViewModel;

import binding.FridgeImageEditFragmentBinding;

/** A simple {@link Fragment} subclass. */
public class FridgeImageEditFragment extends Fragment implements ResultListener {

  /**
   * Set in onAttach; the dialogs, tasks, uploader, picker and Picasso placeholder all use it.
   */
  private Context context;
  private FridgeImageEditFragmentBinding binding;
  private FridgeImageViewModel viewModel;
  private PhotoManager imagePicker;
  private SharedViewModel sharedViewModel;

  /**
   * Wraps the picked bitmap, its file path and its extension (stored as the name) in a
   * FilterOption whose id is still null, which marks it for upload on save; an exception leaves
   * the previous selection in place.
   */
  private final PhotoCallback imageCallback = new PhotoCallback() {
      @Override
      public void onImageEncoded(String encodedImage, String fileExtension, String filePath) {
          try {
              if (imagePicker != null) {
                  Bitmap bitmap = imagePicker.getImage();
                  if (bitmap != null) {
                      FilterOption imageOption = new FilterOption();
                      imageOption.setBitmap(bitmap);
                      imageOption.setPath(filePath);
                      imageOption.setName(fileExtension);

                      binding.imageView.setImageBitmap(bitmap);
                      viewModel.setImageOption(imageOption);
                  }
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      @Override
      public void onBitmapLoaded(Bitmap bitmap) {
              // Optionally handle bitmap
      }
  };

  private void setupClickListeners() {
    binding.saveButton.setOnClickListener(this::onSaveClicked);
    binding.takePhotoButton.setOnClickListener(this::onTakePhotoClicked);
    binding.pickImageButton.setOnClickListener(this::onPickImageClicked);
    binding.imageView.setOnClickListener(this::onViewImageClicked);
  }

  private void onSaveClicked(View view) {
    save();
  }

  private void onTakePhotoClicked(View view) {
      pickFromCamera();
  }

  private void onPickImageClicked(View view) {
      pickFromGallery();
  }

  private void onViewImageClicked(View view) {
    openImage();
  }

  /**
   * Runs on each value the fridge LiveData delivers, including the first one after observing, so
   * any pending unsaved pick is dropped and the view shows the server image again.
   */
  private void onFridgeLoaded(FridgeDto fridge) {
    viewModel.setImageOption(null);
    displayFridgeImage(fridge);
  }
  /**
   * EmptyResult counts as a failed upload, and the throw skips submitFridge so nothing is sent.
   * Long data becomes the image id that buildRequest sends. Any other data leaves the id null, so
   * the request carries a null image.
   */
  private void onImageUploaded(FilterOption imageOption, TaskResult task) {
    try {
        if (task.getData() instanceof EmptyResult) {
            throw new Exception();
        }

        if (task.getData() instanceof Long) {

        Long imageId = null;
        imageId = (Long) task.getData();
        imageOption.setId(imageId);
        }
        submitFridge();
    } catch (Exception ex) {
        ex.printStackTrace();
    }
  }

  private void displayFridgeImage(FridgeDto fridge) {
    // A relative URL is made absolute before loading, and a failed load shows the sync-problem
    // drawable; a null fridge or an empty URL gets the placeholder image.
    if (fridge != null && StringUtils.isNotEmpty(fridge.getImageUrl())) {
        Picasso.get()
                .load(StringUtils.toAbsoluteUrl(fridge.getImageUrl()))
                .error(R.drawable.baseline_sync_problem_24)
                .into(binding.imageView);
    } else {
        binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_image_24));
    }
  }

  /**
   * This fragment is the listener, so the task's outcome arrives in onResult under
   * FridgeImageUpdateTask.resultKey.
   */
  private void submitFridge() {
    new FridgeImageUpdateTask(context, this).updateFridgeImage(buildRequest());
  }

  private void scrollToView(View view) {
    if (view instanceof EditText) {
        view.requestFocus();
    }
    // Scrolls so the view's top sits 32 pixels below the visible top edge; only an EditText also
    // takes focus.
    binding.scrollView.smoothScrollTo(0, view.getTop() - 32);
  }

  private void loadFridge() {
    LiveData<FridgeDto> fridgeLiveData = viewModel.getFridgeLiveData();
    observeFridge(fridgeLiveData);
  }

  private void observeFridge(LiveData<FridgeDto> fridgeLiveData) {
    fridgeLiveData.observe(getViewLifecycleOwner(), this::onFridgeLoaded);
  }

  private void uploadImage() {
    FilterOption imageOption = viewModel.getImageOption();
    // The same guard as in save: a local file exists and has not yet been uploaded. The lambda
    // captures this imageOption, so the returned id is written to the object that buildRequest
    // later reads.
    if (imageOption != null && StringUtils.isNotEmpty(imageOption.getPath()) && imageOption.getId() == null)
    {
        new NamedFileUploader(
                context,
                (taskResult) -> onImageUploaded(imageOption, taskResult))
                .setCompress(true)
                .uploadFile(imageOption.getPath());
    }
  }

  private boolean validate() {
    // Passes when either a newly picked image or an existing fridge is present. This guarantees
    // that buildRequest's else-if branch never sees a null image option.
    if (viewModel.getImageOption() == null && viewModel.getFridgeLiveData().getValue() == null) {
        DialogUtil.showWarningMessage(context, R.string.fridge_image_validation);
        scrollToView(binding.imageSection);
        return false;
    }

    return true;
  }

  /**
   * Builds the request from the view model and does not check that an upload finished.
   */
  private FridgeInjectRequestDto buildRequest() {
      FridgeInjectRequestDto request = new FridgeInjectRequestDto();

      FridgeDto fridge = viewModel.getFridgeLiveData().getValue();
      if (fridge != null) {
          request.setId(fridge.getId());
      }

      String imageField = null;
      // With no new pick, the fridge's current URL is sent back unchanged. With an uploaded pick,
      // the numeric id is sent as text, for example 42 becomes "42". A pick without an id gives
      // null.
      if (viewModel.getImageOption() == null && viewModel.getFridgeLiveData().getValue() != null) {
          imageField = viewModel.getFridgeLiveData().getValue().getImageUrl();
      } else if (viewModel.getImageOption().getId() != null) {
          imageField = String.valueOf(viewModel.getImageOption().getId());
      }
      request.setImage(imageField);

      return request;
  }

    private void pickFromGallery() {
        // Each pick creates a new PhotoManager, so onActivityResult forwards the result to the
        // picker that started the request.
        imagePicker = new PhotoManager(context, this, imageCallback);
        imagePicker.pickImageFromGallery();
    }
  private void pickFromCamera() {
    imagePicker = new PhotoManager(context, this, imageCallback);
    imagePicker.takePhoto();
  }
  private void openImage() {
      // Prefers the locally picked file and falls back to the fridge's remote URL; with neither,
      // nothing opens.
      if (viewModel.getImageOption() != null && StringUtils.isNotEmpty(viewModel.getImageOption().getPath())) {
          ImageViewerLauncher.openLocalImage(context, viewModel.getImageOption().getPath());
      } else if (viewModel.getFridgeLiveData().getValue() != null) {
          ImageViewerLauncher.openImage(context, viewModel.getFridgeLiveData().getValue().getImageUrl());
      }
  }

  private void save() {
    // Once an upload has set the image id, a later save skips the upload and submits straight
    // away.
    if(validate()) {
      FilterOption imageOption = viewModel.getImageOption();
      if (imageOption != null && StringUtils.isNotEmpty(imageOption.getPath())
              && imageOption.getId() == null) {
          uploadImage();
      } else {
          submitFridge();
      }
    }
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The key must match the one the caller used; without arguments the view model gets no
      // fridge.
      FridgeDto fridge = (FridgeDto) bundle.getSerializable("FRIDGE_DETAIL");
      viewModel.setFridge(fridge);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The view model is scoped to this fragment, while SharedViewModel is scoped to the activity,
    // so the list screen sees the refresh flag raised here.
    viewModel = new ViewModelProvider(this).get(FridgeImageViewModel.class);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    binding.setViewModel(viewModel);
    // readArguments runs before loadFridge, so the observer's first delivery already carries the
    // fridge.
    readArguments();
    setupClickListeners();
    loadFridge();

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 901) { // Camera
        if (resultCode == Activity.RESULT_OK) {
            if (imagePicker != null) {
                imagePicker.loadCapturedImage();
            }
        }
    } else if (requestCode == 902) { // Gallery
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (imagePicker != null) {
                imagePicker.handleGalleryResult(data);
            }
        }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.fridge_image_edit_fragment, container, false);
    // Lets the bound layout observe the view model's LiveData.
    binding.setLifecycleOwner(this);
      if (getActivity() != null) {
          // Throws if the hosting activity has no support action bar.
          Objects.requireNonNull(
                  ((AppCompatActivity) getActivity()).getSupportActionBar())
                  .setHomeAsUpIndicator(R.drawable.ic_back_black);
      }
    return binding.getRoot();
  }

  @Override
  public void onResult(TaskResult task) {
    if (task == null) return;

    // Handles only the image-update key. EmptyResult is thrown into the catch and only logged.
    // Success raises the shared refresh flag and shows a snackbar.
    if (StringUtils.isEqual(task.getKey(), FridgeImageUpdateTask.resultKey)) {
      try {
          if (task.getData() instanceof EmptyResult) {
              throw new Exception();
          }
          sharedViewModel.setRefresh(Boolean.TRUE);
          DialogUtil.showSuccessSnackbar(context, binding.getRoot(), R.string.dialog_title_success,
                  R.string.fridge_image_updated_successfully);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
