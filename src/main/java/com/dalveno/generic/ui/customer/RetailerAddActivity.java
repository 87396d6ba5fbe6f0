package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.PhotoCallback;
import app.core.PhotoManager;
import app.sync.TaskResult;
import app.task.RetailerAddTask;
import app.upload.FileUploader;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.RetailerDto;
import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * Adds a retailer: the shop's name, and a photo of the shop and of its trade licence when taken.
 * The photos are uploaded first (FileUploader's retailer file and trade licence uploads), then the
 * retailer goes to RetailerAddTask with their file ids; the screen closes once the server saved it.
 */
public class RetailerAddActivity extends DalveNoBaseActivity {

    /** FileUploader's upload types of the two documents; they also index paths and fileIds. */
    private static final int PHOTO = 1;
    private static final int TRADE_LICENCE = 2;

    private final String[] paths = new String[3];
    private final Long[] fileIds = new Long[3];
    private PhotoManager photoManager;
    private EditText nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_add);
        setTitle(R.string.retailer_add_title);
        nameView = findViewById(R.id.et_name);
        findViewById(R.id.btn_photo).setOnClickListener(v -> takePhoto(PHOTO, R.id.iv_photo));
        findViewById(R.id.btn_trade_licence).setOnClickListener(v -> takePhoto(TRADE_LICENCE, R.id.iv_trade_licence));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void takePhoto(int type, int imageViewId) {
        photoManager = new PhotoManager(this, new PhotoCallback() {
            @Override
            public void onImageEncoded(String base64Image, String photoType, String currentPhotoPath) {
                paths[type] = currentPhotoPath;
                fileIds[type] = null;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ((ImageView) findViewById(imageViewId)).setImageBitmap(bitmap);
            }
        });
        photoManager.takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 901 && resultCode == RESULT_OK && photoManager != null) {
            photoManager.loadCapturedImage();
        }
    }

    private void submit() {
        if (StringUtils2.isEmpty(nameView.getText().toString().trim())) {
            DialogUtil.showErrorDialog(this, R.string.dialog_title_error, getString(R.string.retailer_add_name_required));
            return;
        }
        uploadNext();
    }

    /** Uploads the next taken photo that has no file id yet; when none is left, sends the retailer. */
    private void uploadNext() {
        for (int type = PHOTO; type <= TRADE_LICENCE; type++) {
            if (paths[type] != null && fileIds[type] == null) {
                int uploaded = type;
                new FileUploader(this, result -> onUploaded(uploaded, result)).uploadFile(paths[type], type);
                return;
            }
        }
        RetailerDto retailer = new RetailerDto();
        retailer.setName(nameView.getText().toString().trim());
        retailer.setFileId(fileIds[PHOTO]);
        retailer.setTradeLicenceFileId(fileIds[TRADE_LICENCE]);
        new RetailerAddTask(this, this::onAdded).addRetailer(retailer);
    }

    // The uploader and the task have already shown any error.
    private void onUploaded(int type, TaskResult result) {
        if (result.getData() instanceof Long) {
            fileIds[type] = (Long) result.getData();
            uploadNext();
        }
    }

    private void onAdded(TaskResult result) {
        if (result.getData() instanceof Long) {
            showToastRes(R.string.retailer_add_done);
            finish();
        }
    }
}
