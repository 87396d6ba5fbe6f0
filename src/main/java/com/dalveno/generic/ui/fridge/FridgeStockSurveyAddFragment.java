/*
 * Records a stock survey for a customer's fridge. Scans from FridgeSurveyBarcodeScannerActivity
 * return StockSurveyDetails, which the view model accumulates; its saved flag then triggers
 * refreshProducts, which redraws one row per product and the item and price totals. Submitting
 * requires at least one product and a sales projection, uploads a newly taken photo first, then
 * sends a FridgeStockSurveyRequestDto through FridgeStockSurveySubmitTask. The server may answer
 * with ErrorInfoResponseDto barcodes, which the user can confirm back into the selections.
 * Failures offer a retry that runs submit again.
 */
package com.dalveno.generic.ui.fridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.core.ImageViewerLauncher;
import app.core.PhotoCallback;
import app.core.PhotoManager;

import app.fridge.FridgeStockSurveySubmitTask;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.upload.NamedFileUploader;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.microservice.ErrorInfoResponseDto;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyRequestDto;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import model.FilterOption;
import model.StockSurveyDetails;

import viewmodel.FridgeStockSurveyViewModel;

import binding.FridgeProductItemLayoutBinding;
import binding.FridgeStockSurveyAddFragmentBinding;

/** A simple {@link Fragment} subclass. */
public class FridgeStockSurveyAddFragment extends Fragment implements ResultListener {
  private PhotoManager imagePicker;
  private FridgeStockSurveyAddFragmentBinding binding;
  private Context context;
  private FridgeStockSurveyViewModel viewModel;
  /**
   * Running totals: refreshProducts resets them and addProductView adds to them.
   */
  private int totalItems;
  private double totalPrice;

  /**
   * Stores the captured bitmap, path and extension as a FilterOption with a null id, which makes
   * submit upload it before sending the survey.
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

  private void openBarcodeScanner() {
    Intent intent = new Intent(context, FridgeSurveyBarcodeScannerActivity.class);
    // Request code 1014 is the one onActivityResult reads scanner details from.
    startActivityForResult(intent, 1014);
  }

  private void submit() {
    if (validate()) {
      FilterOption imageOption = viewModel.getImageOption();
      // After an upload sets the id, a retried submit skips the upload and sends the survey
      // directly.
      if (imageOption != null && StringUtils.isNotEmpty(imageOption.getPath()) && imageOption.getId() == null)
      {
          uploadImage();
      } else {
          submitSurvey();
      }
    }
  }

  private void readArguments() {
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      CustomerDTO customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
      viewModel.setCustomer(customer);
      // Shows today's date, and only when arguments were supplied.
      binding.dateText.setText(DateUtils.formatDate("dd MMMM, yyyy", Calendar.getInstance()));
    }
  }

  private void setupListeners() {
      binding.scanButton.setOnClickListener(this::onScanClicked);
      binding.submitButton.setOnClickListener(this::onSubmitClicked);
      binding.pickImageButton.setOnClickListener(this::onPickImageClicked);
      binding.imageView.setOnClickListener(this::onViewImageClicked);
    }

  private void onScanClicked(View view) {
        openBarcodeScanner();
    }

  private void onSubmitClicked(View view) {
        submit();
    }

  private void onPickImageClicked(View view) {
        pickImage();
    }

  private void onViewImageClicked(View view) {
      openImage();
  }

  private void onErrorDialogConfirmed(Set<String> barcodes, DialogInterface dialog, int which) {
      saveProducts(barcodes);
    }

  private void onSavedChanged(Boolean saved) {
        // Resetting to false means one save causes one redraw; the false emission then does
        // nothing.
        if (saved) {
            refreshProducts();
            viewModel.setSaved(Boolean.FALSE);
        }
    }

  private void onDetailsChanged(StockSurveyDetails details) {
        viewModel.setDetails(details);
    }

  private void onImageUploaded(FilterOption imageOption, TaskResult task) {
    try {
        // An EmptyResult is treated as a failed upload. The throw skips submitSurvey and offers
        // a retry. Non-Long data leaves the id null, so the survey is sent without an image.
        if (task.getData() instanceof EmptyResult) {
            throw new Exception();
        }

        if (task.getData() instanceof Long) {

            Long imageId = null;
            imageId = (Long) task.getData();
            imageOption.setId(imageId);
        }
        submitSurvey();
    } catch (Exception ex) {
        ex.printStackTrace();
        showSubmitFailed();
    }
  }

  /**
   * The row uses the first barcode in the set to find the product, and the set size as the
   * quantity. The code argument is only null-checked. For example, 3 barcodes at trade price 12.5
   * give a row total of 37.5 and add 37.5 and 3 to the totals. A product without a trade price
   * still gets a row but leaves the totals and its row price unset.
   */
  private void addProductView(Long code, Set<String> barcodes) {
    if (code == null) return;
    if (barcodes == null || barcodes.isEmpty()) return;
    String barcode = barcodes.iterator().next();
    if (barcode == null) return;

    FridgeStockSurveyRequestDto.StockSurveyProduct product = viewModel.getProduct(barcode);
    if (product == null) return;

    // Inflate the layout
    FridgeProductItemLayoutBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.fridge_product_item_layout, null, false);

    // Bind the product data
    int quantity = barcodes.size();
    binding.setProductName(product.getProductName());
    binding.setProductCode(product.getProductCode());
    binding.setQuantity(quantity);
    if (product.getTradePrice() != null) {
        binding.setTotalPrice(quantity * product.getTradePrice());
        totalPrice += (quantity * product.getTradePrice());
        totalItems += quantity;
    }

    // Add the inflated layout to the product container
    this.binding.productContainer.addView(binding.getRoot());
  }

  private void refreshProducts() {
    // Rebuilds every row from scratch. The totals are zeroed and rebound only when the selection
    // map is non-null; hasProducts is false for a null or empty map.
    binding.productContainer.removeAllViews();

    Map<Long, Set<String>> productSelections = viewModel.getProductSelections();
    binding.setHasProducts(productSelections != null && !productSelections.isEmpty());
    if (productSelections != null) {
      totalItems = 0;
      totalPrice = 0.0;
        for (Long productCode : productSelections.keySet()) {
            Set<String> serials = productSelections.get(productCode);
            addProductView(productCode, serials);
        }
      binding.setTotalItems(totalItems);
      binding.setTotalPrice(totalPrice);
    }
  }

  private void submitSurvey() {
    new FridgeStockSurveySubmitTask(context, this).submitSurvey(buildRequest());
  }

  private void showSubmitFailed() {
    // Retrying calls submit, which validates again and skips the upload if the image id is already
    // set.
    DialogUtil.showConfirmDialog(
            context,
            R.string.dialog_title_warning,
            "The survey could not be submitted. Try again?",
            (dialog, which) -> submit());
  }

  private void showErrors(ErrorInfoResponseDto dto) {
      if (dto != null) {
          List<String> errorInfoList = dto.getErrorInfoList();
          if (errorInfoList != null) {
              // The HashSet drops duplicate barcodes. Confirming the dialog passes them to the
              // view model as the new product selections; with a null list no dialog appears.
              Set<String> barcodes = new HashSet<>(errorInfoList);
              DialogUtil.showConfirmDialog(
                      context,
                      R.string.dialog_title_warning,
                      dto.getErrorMessage(),
                      (dialog, which) -> onErrorDialogConfirmed(barcodes, dialog, which));
          }
      }
  }

  private void observeData() {
    LiveData<StockSurveyDetails> detailsLD = viewModel.getDetailsLiveData();
    observeDetails(detailsLD);

    LiveData<Boolean> saved = viewModel.getSavedLiveData();
    observeSaved(saved);
  }

  private void observeSaved(LiveData<Boolean> saved) {
      saved.observe(getViewLifecycleOwner(), this::onSavedChanged);
  }

  private void observeDetails(LiveData<StockSurveyDetails> detailsLD) {
      detailsLD.observe(getViewLifecycleOwner(), this::onDetailsChanged);
  }

  private void uploadImage() {
    FilterOption imageOption = viewModel.getImageOption();
    // Returns without uploading unless there is a local file not yet uploaded. The uploader
    // compresses the file, and its result reaches onImageUploaded with the same imageOption.
    if (imageOption == null
            || !StringUtils.isNotEmpty(imageOption.getPath())
            || imageOption.getId() != null) return;
    new NamedFileUploader(
            context,
            (taskResult) -> onImageUploaded(imageOption, taskResult))
            .setCompress(true)
            .uploadFile(imageOption.getPath());
  }

  private boolean validate() {
    // Both a non-empty product selection and a non-empty sales projection text are required; each
    // failure shows its own warning.
    if (viewModel.getProductSelections().isEmpty()) {
      DialogUtil.showWarningMessage(context, R.string.stock_survey_product_validation);
      return false;
    }

    if (StringUtils.isEmpty(viewModel.getSalesProjectionLiveData().getValue())) {
        DialogUtil.showWarningMessage(context, R.string.stock_survey_sales_projection_validation);
        return false;
    }
    return true;
  }

  // Builder method for the final request object
  private FridgeStockSurveyRequestDto buildRequest() {
    // The retailer id comes from the customer when present, and the image is sent only as an
    // uploaded id. Products come from the view model's code map in that map's iteration order.
    FridgeStockSurveyRequestDto request = new FridgeStockSurveyRequestDto();
    CustomerDTO customer = viewModel.getCustomerLiveData().getValue();
    if (customer != null) {
        request.setRetailerId(customer.getId());
    }
    request.setSalesProjection(viewModel.getSalesProjection());
    request.setComment(viewModel.getCommentLiveData().getValue());

    // Set image ID if present
    if (viewModel.getImageOption() != null && viewModel.getImageOption().getId() != null) {
        request.setImage(String.valueOf(viewModel.getImageOption().getId()));
    }

    // Convert the map of StockSurveyProduct to a list
    List<FridgeStockSurveyRequestDto.StockSurveyProduct> productList = new ArrayList<>();
    Map<String, FridgeStockSurveyRequestDto.StockSurveyProduct> productsMap =
        viewModel.getProductsByCode();
    for (String code : productsMap.keySet()) {
      productList.add(productsMap.get(code));
    }
    if (StringUtils.isNotEmpty(productList)) {
      request.setStockSurveyProducts(productList);
    }
    return request;
  }

  private void pickImage() {
    // Always starts camera capture on a fresh PhotoManager, so the camera result goes to this
    // picker.
    imagePicker = new PhotoManager(context, this, imageCallback);
    imagePicker.takePhoto();
  }

  private void saveProducts(Set<String> barcodes) {
    viewModel.setProductSelections(new ArrayList<>(barcodes));
  }

  private void openImage() {
      if (viewModel.getImageOption() != null && StringUtils.isNotEmpty(viewModel.getImageOption().getPath())) {
          ImageViewerLauncher.openLocalImage(context, viewModel.getImageOption().getPath());
      }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      viewModel = new ViewModelProvider(this).get(FridgeStockSurveyViewModel.class);
      binding.setViewModel(viewModel);
      // Creating a picker here means onActivityResult has one even before the user taps the
      // button; pickImage replaces it.
      imagePicker = new PhotoManager(context, this, imageCallback);
      readArguments();
      setupListeners();
      observeData();
      // Draws the rows for any selections the view model already holds, for example after the view
      // is recreated.
      refreshProducts();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == 1014) {
          if (resultCode == Activity.RESULT_OK && data != null) {
              Bundle bundle = data.getExtras();
              if (bundle != null) {
                  try {
                      // Scanner details arrive as a serializable extra under DETAILS_KEY; a null
                      // value is ignored and a JsonSyntaxException is only logged.
                      StockSurveyDetails details = (StockSurveyDetails) bundle.getSerializable("DETAILS_KEY");
                      if (details != null) {
                          viewModel.addDetails(details);
                      }
                  } catch (JsonSyntaxException ex) {
                      ex.printStackTrace();
                  }
              }
          }
      } else if (requestCode == 901) { // Camera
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
      binding = DataBindingUtil
              .inflate(
                      inflater, R.layout.fridge_stock_survey_add_fragment,
                      container,
                      false);
      binding.setLifecycleOwner(this);
      if (getActivity() != null) {
          Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar())
                  .setHomeAsUpIndicator(R.drawable.ic_back_black);
      }
      return binding.getRoot();
  }

  @Override
  public void onResult(TaskResult task) {
    if (task == null) return;

    if (StringUtils.isEqual(task.getKey(), FridgeStockSurveySubmitTask.resultKey)) {
      try {
        // Three outcomes: EmptyResult goes through the catch to the retry dialog,
        // ErrorInfoResponseDto opens the barcode confirmation, and anything else counts as
        // success.
        if (task.getData() instanceof EmptyResult) {
          throw new Exception();
        } else if (task.getData() instanceof ErrorInfoResponseDto) {
          showErrors((ErrorInfoResponseDto) task.getData());
        } else {
          DialogUtil.showSuccessSnackbar(
              context,
              binding.getRoot(),
              R.string.dialog_title_success,
              R.string.stock_surveyed_successfully);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        showSubmitFailed();
      }
    }
  }
}
