/*
 * Takes a photo of a customer's shop and uploads it as that customer's image. The customer comes
 * from the intent extras with its image cleared. The camera writes to a new file whose path is
 * also stored in AppPrefs, and onActivityResult reads the path back from there. It decodes the
 * file, scales it to 800 pixels wide, applies the EXIF rotation, and stores it on the customer as
 * Base64 JPEG. The update button validates the customer and sends CustomerSaveTask, whose Long
 * result in onResult shows a success message.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.core.AppPrefs;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DateUtils;
import app.visit2.StringUtils2;

import app.task.CustomerSaveTask;

import app.exception.ValidationException;

import base.BaseActivity;

public class UpdateCustomerImageActivity
  extends BaseActivity
  implements ResultListener {

  private static String TAG =
    "com.dalveno.generic.ui.customer.UpdateCustomerImageActivity";
  private ImageView shopImage;
  private ImageView captureImage;
  private Button updateLocationButton;
  private CustomerDTO customer;
  /**
   * Filled by createImageFile and replaced in onActivityResult by the path held in AppPrefs.
   */
  private String imagePath = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setLayout() {
    setContentView(R.layout.update_customer_image_activity);
  }

  @Override
  protected void readIntentData() {
    super.readIntentData();
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      Serializable obj = extras.getSerializable(
        "CUSTOMER_DETAILS_KEY"
      );
      // A missing key gives a blank customer with no id, which validateCustomer later rejects with
      // the id message; with no extras at all the field stays null, which is rejected the same
      // way.
      customer = (CustomerDTO) obj;
      if (customer == null) customer = new CustomerDTO();
      // The incoming image is cleared, so the update is refused until a new photo has been taken
      // here.
      customer.setImage(null);
    }
  }

  @Override
  protected void setListeners() {
    super.setListeners();
    // setListeners dereferences both views, so findViews must have run before it.
    captureImage.setOnClickListener(this::onCaptureClicked);
    updateLocationButton.setOnClickListener(this::onUpdateClicked);
  }

  @Override
  protected void findViews() {
    super.findViews();
    shopImage = findViewById(R.id.iv_shop);
    captureImage = findViewById(R.id.iv_capture);
    updateLocationButton = findViewById(R.id.btn_update_location_image);
  }

  private File createImageFile() throws IOException {
    // Create an image file name
    String timeStamp = DateUtils.getTimeStamp();
    String imageFileName = "DalveNo_" + timeStamp;
    File storageDir;
    if (isExternalStorageMounted()) {
      storageDir = this.getExternalFilesDir(null);
    } else {
      storageDir = this.getFilesDir();
    }
    // createTempFile puts extra characters between the prefix and the ".jpg" suffix, so two
    // captures never share a name.
    File image = File.createTempFile(
      imageFileName, /* prefix */
      ".jpg", /* suffix */
      storageDir /* directory */
    );

    imagePath = image.getAbsolutePath();
    AppPrefs.setImagePath(this, imagePath);
    return image;
  }

  private void openCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (intent.resolveActivity(getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        // Error occurred while creating the File
        ex.printStackTrace();
      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // From Android N a content URI from FileProvider is passed, and its authority must match
        // the provider the app declares; older versions get a plain file URI.
        Uri photoURI = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
          ? FileProvider.getUriForFile(
          this,
          "com.dalveno.gazi.provider",
          photoFile
        )
          : Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // 901 is the request code matched in onActivityResult.
        startActivityForResult(intent, 901);
      }
    }
  }

  private void captureImage() {
    openCamera();
  }

  private void submitIfValid() {
    // validate customer
    boolean valid = validateCustomer();
    if (!valid) return;
    updateCustomerImage();
  }

  private boolean isExternalStorageMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  @Override
  protected void onActivityResult(
    int requestCode,
    int resultCode,
    Intent intent
  ) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == 901) {
      if (resultCode == RESULT_OK) {
        imagePath = AppPrefs.getImagePath(this);
        Log.d(TAG, "Picture captured: " + imagePath);
        // Get height and width
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap mBitmap = null;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes at a quarter of the width and height (one sixteenth of the pixels) before the
        // resize below.
        options.inSampleSize = 4;
        mBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (mBitmap == null) return;
        int height = mBitmap.getHeight();
        int width = mBitmap.getWidth();
        // Resize
        int newWidth = 800;
        // Example: a decoded 1000x750 bitmap gives scale 0.8 and newHeight 600, so 800x600;
        // narrower images are scaled up to 800.
        double scale = newWidth / ((double) width);
        double newHeight = height * scale;
        mBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth, (int) newHeight, true);
        try {
          // Set Rotation
          ExifInterface exif = new ExifInterface(imagePath);
          int orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
          );
          // Rotation happens after resizing, so for 90 or 270 degrees the example ends up 600 wide
          // and 800 tall; other orientations leave the bitmap as it is.
          switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
              mBitmap = rotateBitmap(mBitmap, 90);
              break;
            case ExifInterface.ORIENTATION_ROTATE_180:
              mBitmap = rotateBitmap(mBitmap, 180);
              break;
            case ExifInterface.ORIENTATION_ROTATE_270:
              mBitmap = rotateBitmap(mBitmap, 270);
              break;
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        shopImage.setImageBitmap(mBitmap);
        String imageString =
          Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // The image is held only in memory on the customer; nothing is sent until the update
        // button passes validation.
        customer.setImage(imageString);
        customer.setImageType("JPEG");
      } else {
        // Delete file as user has cancelled
        try {
          // A cancelled or failed capture deletes the empty file the camera was given.
          File imageFile = new File(imagePath);
          imageFile.delete();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void onCaptureClicked(View v) {
    captureImage();
  }

  private void onUpdateClicked(View v) {
    submitIfValid();
  }

  @Override
  public void onResult(TaskResult taskResult) {
    if (taskResult == null) return;
    if (StringUtils2.isEqual(taskResult.getTag(), CustomerSaveTask.requestTag)) {
      try {
        // An EmptyResult and any non-Long data both end in the catch, which only logs, so the user
        // sees no message.
        if (taskResult.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        Long result = null;
        if (taskResult.getData() instanceof Long) {
          result = (Long) taskResult.getData();
        }
        if (result == null) {
          throw new ValidationException("Id");
        } else {
          showMessage(
            R.string.dialog_title_success,
            R.string.customer_image_updated_successfully
          );
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void updateCustomerImage() {
    // A new DTO carries only the id, image type and image, so the customer's other fields are not
    // sent with this save.
    CustomerDTO customerDTO = new CustomerDTO();
    customerDTO.setId(customer.getId());
    customerDTO.setImageType(customer.getImageType());
    customerDTO.setImage(customer.getImage());
    CustomerSaveTask task = new CustomerSaveTask(this, this);
    // The task reports back to onResult under CustomerSaveTask.requestTag.
    task.saveCustomer(customerDTO);
  }

  /**
   * Returns a new bitmap; at 90 or 270 degrees its width and height swap.
   */
  private Bitmap rotateBitmap(Bitmap src, float degree) {
    // create new matrix object
    Matrix matrix = new Matrix();
    // setup rotation degree
    matrix.postRotate(degree);
    // return new bitmap rotated using matrix
    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
  }

  private boolean validateCustomer() {
    int errorId = 0;
    boolean valid = true;
    // The id is checked before the image, so only the first failing rule's message is shown.
    if (customer == null || customer.getId() == null) {
      errorId = R.string.customer_validation_id;
      valid = false;
    } else if (StringUtils2.isEmpty(customer.getImage())) {
      errorId = R.string.customer_validation_image;
      valid = false;
    }
    if (!valid) {
      showError(errorId);
    }
    return valid;
  }
}
