/*
 * Collects a visit report for a distributor, customer or project and sends it as an engagement
 * check-out. Visit types, statuses and the custom fields of the chosen type flow in from
 * VisitViewModel LiveData, and the fields are built as input views whose answers go back into the
 * view model. On submit, the form is validated, pending files and images are uploaded one at a
 * time, then an optional audio recording, and only then is the visit checked out or submitted. The
 * visit's check-in time, coordinates and keys come from a comma-separated engagement preference,
 * and the check-out coordinates come from the latest fused-location fix. Each server reply returns
 * through onResult, keyed by request, which clears the stored engagement and shows success.
 */
package com.dalveno.generic.ui.visit;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.asset.AssetListPresenter;

import barcode.BarcodeScanFragment;

import base.BaseActivity;

import app.engagement2.CheckOutTask;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.dto.VisitImageDTO;
import com.dalveno.generic.workmanager.VisitWorker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.engagement.api.EngagementSubmitter;

import app.dao.EngagementDao;
import app.dao.EngagementLocalStore;

import data.FileValue;
import model.FilterOption;
import data.SyncCustomerItem;

import databinding.BarcodeScanBinding;
import databinding.BooleanInputBinding;
import databinding.CalendarSelectionBinding;
import databinding.FileLayoutBinding;
import databinding.ImageAddBinding;
import databinding.TextInputBinding;

import engagement.presenter.EngagementAddPresenter;

import enums.FieldType;
import app.model.Permission;
import app.model.SettingKey;
import app.model.VisitType;

import followup.FollowUpDatesFragment;

import app.core.AppPrefs;
import app.core.FeatureFlags;
import helper.FilePickListener;
import helper.FilePicker;
import app.core.PermissionChecker;
import app.core.PhotoCallback;
import app.core.PhotoManager;
import app.core.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import mapper.ProjectHelper;
import mapper.VisitFieldMapper;
import mapper.VisitStatusMapper;
import mapper.VisitTypeMapper;

import model.CustomField;
import app.model2.DistanceRecord;
import app.model2.SearchFilter;
import app.model2.Site;

import app.engagement.EngagementSavePresenter;

import app.repository.CommentRepository;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import types.AssetField;
import types.OrderType;

import app.upload.NamedFileUploader;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import visit.EngagementHolder;
import visit.VisitViewModel;

public class VisitAddActivity extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultListener {

    private boolean summaryRequired;
    /**
     * When true, submitVisit stores the engagement locally and schedules VisitWorker to sync it,
     * instead of sending it at once; it is read from a feature flag that defaults to false.
     */
    private boolean saveEngagement;
    /**
     * The latest fused-location fix, written by onLocationChanged. It stays 0.0 until the first
     * update arrives, which needs a granted location permission and a connected client, so a visit
     * built earlier carries 0.0 as its check-out coordinates.
     */
    private Double currentLongitude = 0.0;
    private Double currentLatitude = 0.0;
    /**
     * Copies of the current fix, taken at the moment buildVisitDto or buildEngagementDto runs, so
     * the check-out location matches the time of submission.
     */
    private double checkOutLongitude;
    private double checkOutLatitude;
    /**
     * Delivers camera and gallery images to the PhotoCallback of the image field that started the
     * pick.
     */
    private PhotoManager imagePicker;

    private GoogleApiClient googleApiClient;
    private VisitViewModel viewModel;
    private LinearLayout fieldLayout;
    private Spinner visitTypeSpinner;
    private Spinner visitStatusSpinner;
    private EditText descriptionEditText;
    private Button submitButton;
    private Button nothingToSubmitButton;

    /**
     * Passed as the visit's image list by buildVisitDto.
     */
    private final List<VisitImageDTO> imageList = new ArrayList<>();
    /**
     * Counted by hasUnsavedInput; a non-empty list counts as user input.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Request code handed to startResolutionForResult when the location settings check asks the
     * user to enable location.
     */
    private final int locationRequestCode = 104;
    /**
     * Set to the engagement preference key by submitVisit and removed after the local-save
     * branches; onResult and uploadAudioRecording use their own local variable of the same name.
     */
    String prefKey = "";
    // audio recording
    String audioRecording = null;

    // intent data
    private String visitFor;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private Site site;
    private LocationDTO checkOutLocation;
    /**
     * Follow-up dates picked so far; saved in onSaveInstanceState and restored in onCreate so a
     * recreated follow-up fragment starts with the same dates.
     */
    private List<String> followUpDates = new ArrayList<>();
    private LinearLayout mainBody;
    private FilePicker filePicker;
    /**
     * Size of the visit type list including its placeholder row, set by populateVisitType and read
     * by hasUnsavedInput.
     */
    private int optionCount = 0;

    /**
     * onActivityResult forwards request 951 results to filePicker.handleResult, which is where the
     * listener is reached.
     */
    private void startFilePick(FilePickListener listener, View v) {
        filePicker.pickFile(listener);
    }

    /**
     * Gallery results come back to onActivityResult as request 902 and are passed to
     * imagePicker.handleGalleryResult.
     */
    private void startImagePick(PhotoCallback callback, View v) {
        imagePicker.pickImageWithListener(callback);
    }

    /**
     * Camera results come back as request 901 and are loaded by imagePicker.loadCapturedImage.
     */
    private void startCameraCapture(PhotoCallback callback, View v) {
        imagePicker.takePhotoWithListener(callback);
    }

    /**
     * Upload callback in the media chain started by uploadPendingMedia. It stores the server id on
     * the uploaded value so uploadPendingMedia skips it next time, then calls uploadPendingMedia
     * again to send the next item. An EmptyResult or a non-Long result throws, is caught and
     * logged, and ends the chain, so nothing further is uploaded or submitted for that tap.
     */
    private void saveUploadResult(boolean isFile, Object item, CustomField field,
                                  boolean isGallery, boolean isCamera, TaskResult result) {
        try {
            if (result.getResult() instanceof EmptyResult) throw new Exception();
            Long id = (Long) result.getResult();

            if (isFile && item instanceof FileValue) {
                FileValue fileValue = (FileValue) item;
                // Saving the id changes how the value is sent: buildVisitTypeFields and
                // buildVisitDto send the id instead of the local path once it is set.
                fileValue.setId(id);
                viewModel.putItemValue(field, fileValue);
            } else if ((isGallery || isCamera) && item instanceof FilterOption) {
                FilterOption option = (FilterOption) item;
                option.setId(id);
                viewModel.putItemValue(field, option);
            }
            // continue uploading all pending media
            uploadPendingMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload callback for the audio file. The returned id replaces the stored path in
     * audioRecording so submitVisit sends the id, and submission then goes on through
     * checkPermissionsAndSubmit.
     */
    private void onAudioIdReceived(TaskResult result) {
        try {
            if (result.getResult() instanceof EmptyResult) throw new Exception();
            // A result that is neither EmptyResult nor Long is ignored, and submission does not go
            // on.
            if (result.getResult() instanceof Long) {
                Long id = (Long) result.getResult();
                audioRecording = String.valueOf(id);
                // continue with visit submission
                checkPermissionsAndSubmit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void observeViewModel() {
        // The chain runs in this order: the visit type list fills the spinner, picking a type
        // updates the current visit, which makes the view model load that type's fields, and the
        // field list then rebuilds the form. Statuses fill their own spinner.
        observeVisitTypes(viewModel.getVisitsLive());
        observeVisitType(viewModel.getCurrentVisitLive());
        observeVisitFields(viewModel.getItemsLive());
        observeVisitStatus(viewModel.getRecordListLive());
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_visit_add);
    }

    @Override
    protected void initLocationServices() {
        super.initLocationServices();
        // Builds the location request and connects the Google API client; location updates start
        // only once onConnected runs.
        initLocationClient();
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra gives an empty string, which none of the submitVisit branches match,
            // so such a visit is never sent.
            this.visitFor = extras.getString("VISIT_FOR", "");
            viewModel.setVisitFor(visitFor);
            this.distributor =
                    (DistributorDTO)
                            extras.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            this.customer =
                    (CustomerDTO) extras.getSerializable("CUSTOMER_DETAILS_KEY");
            this.site =
                    (Site) extras.getSerializable("site");
        }
        // Loads visit types and statuses; their LiveData observers fill the two spinners.
        viewModel.loadVisits();
        viewModel.loadRecords();

        // Whether a summary is required depends on the customer, and it decides whether the
        // nothing-to-submit button is shown.
        viewModel.updateSummaryRequirement(this.customer);
        if (viewModel.isRtmOrg()) {
            // The asset list arrives later in onResult, where it sets the customer's asset count
            // and is cached for serial lookups.
            fetchCustomerAssets(this.customer);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Both handlers are method references; nothing-to-submit skips validation and media
        // upload.
        submitButton.setOnClickListener(this::onSubmitButtonClick);
        nothingToSubmitButton.setOnClickListener(this::onNothingToSubmitClick);
        descriptionEditText.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // Typing in the description can hide or show the nothing-to-submit button
                        // at once.
                        updateSubmitButtonVisibility();
                    }
                });
    }

    @Override
    protected void loadPreferences() {
        super.loadPreferences();
        // Read from a feature flag.
        summaryRequired =
                FeatureFlags.isEnabled(this, SettingKey.VISIT_SUMMARY_IS_REQUIRED_WITH_ENGAGEMENT);
        // The explicit false is the default when the setting is missing.
        saveEngagement = FeatureFlags.isEnabled(this, SettingKey.SAVE_ENGAGEMENT, false);
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        filePicker = new FilePicker(this);
        // The null second argument is passed to PhotoManager as shown; images reach callers
        // through the listener passed to each pick.
        imagePicker = new PhotoManager(this, null);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Scoped to this activity, so field values survive configuration changes as long as the
        // activity's view model store does.
        viewModel = new ViewModelProvider(this).get(VisitViewModel.class);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        fieldLayout = findViewById(R.id.ll_field);
        submitButton = findViewById(R.id.btn_visit_submit);
        nothingToSubmitButton = findViewById(R.id.btn_nothing_to_submit);
        visitTypeSpinner = findViewById(R.id.spinner_visit_type);
        visitStatusSpinner = findViewById(R.id.spinner_visit_status);
        descriptionEditText = findViewById(R.id.et_visit_description);
        mainBody = findViewById(R.id.ll_main_body);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        // The nothing-to-submit button only ever appears when a summary is required;
        // updateSubmitButtonVisibility toggles it afterwards.
        setViewVisible(nothingToSubmitButton, viewModel.isSummaryRequired());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code routes to the helper that started it; results other than RESULT_OK are
        // dropped, and gallery results also need non-null data.
        if (requestCode == 901) {
            // Handle camera result
            if (resultCode == RESULT_OK) {
                if (imagePicker != null) {
                    imagePicker.loadCapturedImage();
                }
            }
        } else if (requestCode == 902) {
            // Handle gallery result
            if (resultCode == RESULT_OK && data != null) {
                if (imagePicker != null) {
                    imagePicker.handleGalleryResult(data);
                }
            }

        } else if (requestCode == 951) {
            // A file result is passed on only when the picker has been created.
            if (resultCode == RESULT_OK && this.filePicker != null) {
                this.filePicker.handleResult(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it shows a warning dialog whose buttons are
        // handled by BaseActivity.
        showAlertDialog(
                R.string.dialog_title_warning, getResources().getString(R.string.visit_add_exit_confirm));
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested when either fine or coarse permission is held; with neither, no
        // updates arrive and the coordinates stay 0.0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Uses the 10-second high-accuracy request built in initLocationClient, with this
            // activity as the listener.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onDestroy() {
        // Updates are removed only while the client is connected, since the fused API needs a
        // connected client; disconnect runs in either case.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the dates saved in onSaveInstanceState before the follow-up field is built
        // again.
        if (savedInstanceState != null) followUpDates = savedInstanceState.getStringArrayList("followUpDates");
        List<String> preString = loadEngagementPrefs();
        // With no engagement preference stored, no check-in exists for this visit, so the user can
        // only confirm and leave through onVisitNotStartedConfirmed.
        if (StringUtils2.isEmpty(preString)) {
            showConfirmDialog(
                    R.string.dialog_title_error,
                    R.string.visit_start_first_validation,
                    this::onVisitNotStartedConfirmed);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the list into an ArrayList because putStringArrayList takes that type.
        outState.putStringArrayList("followUpDates", new ArrayList<>(followUpDates));
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Both fields are overwritten on every update, so only the most recent fix is kept.
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus clears the flag, so the settings check below runs again, for example
            // after the user closes the location prompt.
            if (locationSettingsShown) {
                locationSettingsShown = false;
            }
        }
        // request location settings on activity focus changed
        requestLocationSettings();
    }

    @Override
    public void onResult(TaskResult result) {
        // Each branch matches the request key of the component that sent the request; an
        // EmptyResult in any branch throws, is logged, and leaves the stored engagement in place.
        if (result == null) return;
        try {
            // Distributor visit sent by EngagementAddPresenter.
            if (StringUtils2.isRequest(result.getKey(), EngagementAddPresenter.addTag)) {
                if (result.getResult() instanceof EmptyResult) throw new Exception();
                PrefsHelper.removeKeySync(this, "PREF_ENGAGEMENT");
                AppPrefs.clearVisitData(this);
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
                return;
            } else if (StringUtils2.isRequest(result.getKey(), EngagementSubmitter.requestCode)) {
                if (result.getResult() instanceof EmptyResult) throw new Exception();
                List<String> preString = loadEngagementPrefs();
                String prefKey = "";
                // Entry 5 of the preference is the key under which the audio path was stored; with
                // fewer than six entries the key stays empty.
                if (preString != null && preString.size() > 5) {
                    prefKey = preString.get(5);
                }
                // deleteLocalFile takes the preference key, not the path, and removes the audio
                // file found under it.
                deleteLocalFile(prefKey);
                PrefsHelper.removeKeySync(this, "PREF_ENGAGEMENT");
                AppPrefs.clearVisitData(this);
                PrefsHelper.removeKey(this, prefKey);
                sendCustomerUpdate();
                cacheCustomerVisit();
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
            } else if (StringUtils2.isRequest(result.getKey(), EngagementSavePresenter.requestCode)) {
                if (result.getResult() instanceof EmptyResult) throw new Exception();
                PrefsHelper.removeKeySync(this, "PREF_ENGAGEMENT");
                AppPrefs.clearVisitData(this);
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
                return;
            }

            else if (StringUtils2.isRequest(result.getKey(), AssetListPresenter.requestCode)) {
                if (result.getResult() instanceof EmptyResult) throw new Exception();
                // Asset list loaded for RTM organisations; its size becomes the customer's asset
                // count, which hasAssets checks when fields are rendered and validated.
                List assets = (List) result.getResult();
                customer.setAssetCount(StringUtils2.countOf(assets));
                viewModel.cacheAssets(assets);
            }

            else if (StringUtils2.isRequest(result.getKey(), CheckOutTask.requestKey)) {
                if (result.getResult() instanceof EmptyResult) throw new Exception();
                // The engagement check-out sent by checkOutEngagement; this branch clears the
                // stored check-in id instead of the other visit data.
                PrefsHelper.removeKeySync(this, "PREF_ENGAGEMENT");
                AppPrefs.clearEngagementCheckInId(this);
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
            }
        } catch (Exception e) {
            // Failures are only logged, so no error is shown and the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Shown only for the asset serial field when the customer has assets. The scan button opens
     * the scanner, and a scanned serial is accepted only if it matches a cached asset.
     */
    private void addBarcodeField(CustomField field) {
        if (field == null) {
            return;
        }
        BarcodeScanBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this),
                        R.layout.barcode_scan_layout,
                        fieldLayout,
                        false);

        // The field code is used as the visible label for this and every other field type.
        binding.setLabel(field.getCode());

        binding.scanButton.setOnClickListener(v ->
                onBarcodeScanClick(binding, field, v)
        );
        fieldLayout.addView(binding.getRoot());
    }

    /**
     * Stores Boolean.TRUE or Boolean.FALSE according to the checked button, so the field stays
     * null, and fails a required check, until the user picks one.
     */
    private void addBooleanField(CustomField field) {
        if (field == null) {
            return;
        }

        BooleanInputBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this), R.layout.boolean_input_layout, fieldLayout, false);

        binding.setLabel(field.getCode());
        binding.radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int checkedRadioButtonId = group.getCheckedRadioButtonId();

                        if (checkedRadioButtonId == binding.yesButton.getId())
                            viewModel.putItemValue(field, Boolean.TRUE);
                        else if (checkedRadioButtonId == binding.noButton.getId())
                            viewModel.putItemValue(field, Boolean.FALSE);
                    }
                });
        fieldLayout.addView(binding.getRoot());
    }

    /**
     * Hosts a FollowUpDatesFragment inside the inflated layout's container. The fragment starts
     * with the dates kept in followUpDates, and each change is stored both there and in the view
     * model as a List.
     */
    private void addFollowUpField(CustomField field) {
        if (field == null) {
            return;
        }

        CalendarSelectionBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this),
                        R.layout.calendar_selection_layout,
                        fieldLayout,
                        false);

        binding.setLabel(field.getCode());
        // The binding root is added before the fragment transaction so the container view exists
        // when the fragment is placed.
        fieldLayout.addView(binding.getRoot());
        // add your fragment to this container
        FollowUpDatesFragment calendarFragment = FollowUpDatesFragment.newInstance(this.followUpDates);
        // set a listener to receive selected dates
        calendarFragment.setListener(dates -> onFollowUpDatesChanged(field, dates));
        // show the fragment in the container
        getSupportFragmentManager()
                .beginTransaction()
                .replace(binding.container.getId(), calendarFragment)
                .commit();
    }

    /**
     * Rebuilds the whole form on every field list update; the checks run in a fixed order, so a
     * field's type decides first and the asset serial code only matters for types not matched
     * above it.
     */
    private void renderVisitFields(List<CustomField> fieldList) {
        setViewVisible(fieldLayout, StringUtils2.isNotEmpty(fieldList));
        // Clearing first keeps repeated emissions, such as a change of visit type, from stacking
        // duplicate inputs.
        fieldLayout.removeAllViews();
        if (StringUtils2.isNotEmpty(fieldList)) {
            for (CustomField field : fieldList) {
                if (field != null) {
                    // build for image
                    if (StringUtils2.equals(field.getType(), FieldType.IMAGE.getName())
                            || StringUtils2.equals(field.getType(), FieldType.CAMERA.getName())) {
                        // The second argument hides the gallery button for camera fields, so a
                        // CAMERA field can only take a new photo while an IMAGE field offers both.
                        addImageField(field, !StringUtils2.equals(field.getType(), FieldType.CAMERA.getName()));
                    }
                    // build for file field
                    else if (StringUtils2.equals(field.getType(), FieldType.FILE.getName()))
                        addFileField(field);
                        // add boolean val
                    else if (StringUtils2.equals(field.getType(), FieldType.BOOLEAN.getName()))
                        addBooleanField(field);
                        // add follow-up field
                    else if (StringUtils2.equals(field.getType(), FieldType.FOLLOW_UP.getName()))
                        addFollowUpField(field);
                    else if (viewModel.hasAssets(this.customer)
                            && StringUtils2.equals(field.getCode(), AssetField.ASSET_SERIAL.getValue())) {
                        // The asset serial gets a scanner only when the customer has assets;
                        // otherwise it falls through to a plain text input.
                        addBarcodeField(field);
                    }
                    // build for text field
                    else addTextField(field);
                }
            }
        }
    }

    /**
     * Shows a pick button and an editable name. A previous FileValue is shown again when the form
     * is rebuilt, picking replaces the stored value, and editing the name renames the stored
     * FileValue in place.
     */
    private void addFileField(CustomField field) {
        if (field == null) {
            return;
        }

        FileLayoutBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this), R.layout.file_layout, fieldLayout, false);
        binding.setLabel(field.getCode());
        binding.setFileInputVisible(true);

        // Restores the display from the value the view model kept, so a rebuilt form still shows
        // the chosen file.
        Object previousValue = viewModel.getItemValue(field);
        if (previousValue instanceof FileValue) {
            FileValue fv = (FileValue) previousValue;
            binding.setFileName(fv.getName());
            binding.setHasFile(true);
            binding.setFilePath(fv.getPath());
        }

        // A null file still clears the stored value, but the displayed name is left as it was.
        FilePickListener listener = new FilePickListener() {
            @Override
            public void onFilePicked(FileValue file) {
                viewModel.putItemValue(field, file);
                if (file != null) {
                    binding.setFileName(file.getName());
                    binding.setHasFile(true);
                }
            }
        };

        binding.pickButton.setOnClickListener(v -> startFilePick(listener, v));
        // Renaming only applies once a file has been picked; before that the typed name is not
        // stored.
        binding.fileNameLayout.fileNameInput.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                        if (editable != null) {
                            Object item = viewModel.getItemValue(field);
                            if (item instanceof FileValue) {
                                FileValue fx = (FileValue) item;
                                fx.setName(editable.toString());
                                viewModel.putItemValue(field, fx);
                            }
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
        fieldLayout.addView(binding.getRoot());
    }

    /**
     * Shows a preview plus camera and, unless showFilePicker is false, gallery buttons. A picked
     * or captured image is stored as a FilterOption holding the bitmap and paths;
     * uploadPendingMedia later uploads its path and saveUploadResult stores the returned id on it.
     */
    private void addImageField(final CustomField field, boolean showFilePicker) {
        if (field == null) {
            return;
        }

        ImageAddBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this), R.layout.image_add_layout, fieldLayout, false);
        binding.setLabel(field.getCode());
        binding.setGalleryVisible(showFilePicker);
        binding.setCameraVisible(true);

        // A previous value is shown from its remote URL, or from its local path with a file:
        // prefix, and Picasso shows the error drawable if loading fails.
        Object previousValue = viewModel.getItemValue(field);
        if (previousValue instanceof FilterOption) {
            FilterOption filterOption = (FilterOption) previousValue;
            String imgUrl = filterOption.getUrl();
            // fall back to the local file
            if (StringUtils2.isEmpty(imgUrl)) imgUrl = "file:" + filterOption.getPath();
            if (StringUtils2.isNotEmpty(imgUrl)) {
                Picasso.get()
                        .load(StringUtils2.nullIfEmpty(imgUrl))
                        .error(R.drawable.baseline_sync_problem_24)
                        .into(binding.imageView);
            }
        }

        // The same callback serves both buttons, so the last image chosen by either replaces the
        // field's value.
        PhotoCallback callback = new PhotoCallback() {
            @Override
            public void onImageEncoded(String encodedImage, String prefix, String mimeType) {
                try {
                    if (imagePicker != null) {
                        Bitmap bitmap = imagePicker.getImage();
                        if (bitmap != null) {
                            FilterOption option = new FilterOption();
                            option.setBitmap(bitmap);
                            // The encoded image string is stored as the option's path;
                            // uploadPendingMedia uploads this path and the submit builders send it
                            // while no id is set.
                            option.setPath(encodedImage);
                            option.setImagePath(imagePicker.getImagePath());
                            viewModel.putItemValue(field, option);
                            binding.imageView.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
            }
        };

        binding.galleryButton.setOnClickListener(v -> startImagePick(callback, v));

        // Camera capture is always offered.
        binding.cameraButton.setOnClickListener(v -> startCameraCapture(callback, v));

        fieldLayout.addView(binding.getRoot());
    }

    /**
     * Plain text input used for every field type not handled elsewhere, with numeric keyboards for
     * LONG and DOUBLE types.
     */
    private void addTextField(CustomField field) {
        if (field == null) {
            return;
        }

        TextInputBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this), R.layout.text_input_layout, fieldLayout, false);
        binding.setLabel(field.getCode());
        // The cast assumes the stored value, if any, is a String; null shows an empty input.
        binding.setValue((String) viewModel.getItemValue(field));

        // LONG allows digits only; DOUBLE also allows a decimal point.
        if (StringUtils2.equals(field.getType(), FieldType.LONG.getName()))
            binding.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if (StringUtils2.equals(field.getType(), FieldType.DOUBLE.getName()))
            binding.valueInput.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Every edit writes the full text, so clearing the input stores an empty string rather
        // than null.
        binding.valueInput.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            viewModel.putItemValue(field, s.toString());
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
        fieldLayout.addView(binding.getRoot());
    }

    /**
     * Fills the status spinner with a placeholder row at position 0, which validateVisitForm
     * treats as no status chosen.
     */
    private void populateVisitStatus(List<SearchFilter> visitStatusList) {
        if (visitStatusList == null) {
            visitStatusList = new ArrayList<>();
        }
        List<String> visitStatusNameList = new ArrayList<>();
        // add an empty element to the start of the list
        if (visitStatusList.isEmpty() || visitStatusList.get(0) != null) {
            // The guard adds the placeholder only once, even if the same list object is delivered
            // again; an empty list becomes a single placeholder row.
            visitStatusList.add(0, null);
        }
        for (SearchFilter item : visitStatusList) {
            visitStatusNameList.add(
                    (item != null)
                            ? item.getName()
                            : getResources().getString(R.string.visit_status_select));
        }
        ArrayAdapter visitStatusAdapter = new ArrayAdapter<>(
                VisitAddActivity.this,
                android.R.layout.simple_spinner_dropdown_item,
                visitStatusNameList);
        visitStatusSpinner.setAdapter(visitStatusAdapter);
        // Starting on the placeholder means a status must be picked before validation passes.
        visitStatusSpinner.setSelection(0);
        final List<SearchFilter> statusList = visitStatusList;
        visitStatusSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {
                        // Picking the placeholder posts null, which clears the selected status.
                        SearchFilter status = statusList.get(position);
                        viewModel.postSingleRecord(status);
                        updateSubmitButtonVisibility();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Fills the type spinner with a placeholder row at position 0 and picks the starting
     * selection. For example, types [Visit, No Order] become [placeholder, Visit, No Order]; if
     * the organisation is RTM, No Order at index 2 is selected and the spinner is locked.
     */
    private void populateVisitType(List<DistanceRecord> visitTypeList) {
        if (visitTypeList == null) {
            visitTypeList = new ArrayList<>();
        }
        // add an empty element to the start of the list
        if (visitTypeList.isEmpty() || visitTypeList.get(0) != null) {
            // Added only once, as in populateVisitStatus, so a repeated delivery does not shift
            // the indices.
            visitTypeList.add(0, null);
        }
        List<Long> visitTypeIdList = new ArrayList<>();
        // add a field for visit type name
        List<String> visitTypeNameList = new ArrayList<>();
        // Stays 0 when no No Order type exists, and 0 never triggers the auto-select below because
        // the placeholder sits there.
        int indexOfNoOrderType = 0;
        Iterator<DistanceRecord> visitetypeIter = visitTypeList.iterator();
        int index = 0;
        while (visitetypeIter.hasNext()) {
            DistanceRecord visitType = visitetypeIter.next();
            if (visitType == null) {
                visitTypeIdList.add(null);
                visitTypeNameList.add(getResources().getString(R.string.visit_type_select));
            } else {
                visitTypeIdList.add(visitType.getId());
                String type = visitType.getName();
                visitTypeNameList.add(DialogUtil.getDisplayText(this, type));
                // The No Order record is also registered with the view model under
                // OrderType.NO_ORDER.
                if (type != null && type.equals(OrderType.NO_ORDER.getValue())) {
                    indexOfNoOrderType = index;
                    viewModel.putVisitMapping(OrderType.NO_ORDER, visitType);
                }
            }
            index++;
        }
        ArrayAdapter visitTypeAdapter = new ArrayAdapter(
                VisitAddActivity.this,
                android.R.layout.simple_spinner_dropdown_item,
                visitTypeNameList);
        visitTypeSpinner.setAdapter(visitTypeAdapter);

        // get selected visit
        int index2 = 0;
        // Keeps the current type selected when the list is delivered again, looked up by id in the
        // parallel id list.
        if (viewModel.getCurrentVisitLive().getValue() != null) {
            index2 = DialogUtil.indexOfId(visitTypeIdList, viewModel.getCurrentVisitLive().getValue().getId());
        }
        // Size 2 means a placeholder and one real type, so the only real type is selected, for
        // example [placeholder, Visit] selects index 1.
        if (visitTypeList.size() == 2) {
            index2 = 1;
        }
        // Recorded so hasUnsavedInput can ignore an auto-selected single type.
        optionCount = visitTypeList.size();
        visitTypeSpinner.setSelection(index2);
        // auto select No Order
        if (viewModel.isRtmOrg() && indexOfNoOrderType > 0) {
            // Overrides the earlier selection and disables the spinner, so RTM users cannot change
            // away from No Order.
            visitTypeSpinner.setSelection(indexOfNoOrderType);
            visitTypeSpinner.setEnabled(false);
        }
        final List<DistanceRecord> typeList = visitTypeList;
        visitTypeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view, int position, long id) {
                        // Posting the type makes the view model load that type's fields, which
                        // rebuilds the form through renderVisitFields.
                        DistanceRecord visitType = typeList.get(position);
                        viewModel.postCurrentVisit(visitType);
                        // The two-argument form: the host's setSelection(int) calls this listener again.
                        visitTypeSpinner.setSelection(position, false);
                        updateSubmitButtonVisibility();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Stores a sync item carrying the customer and today's date in the local engagement store.
     * When customer is null, an item without customer or date is still saved.
     */
    private void sendCustomerUpdate() {
        EngagementLocalStore store = new EngagementLocalStore(VisitAddActivity.this);
        SyncCustomerItem customerItem = new SyncCustomerItem();
        if (customer != null) {
            customerItem.setCustomer(customer);
            Calendar now = Calendar.getInstance();
            String date = DateUtils.formatDate(now);
            customerItem.setDate(date);
        }
        store.saveSyncItem(customerItem);
    }

    /**
     * Looks up a file path stored under the given preference key and deletes that file; it returns
     * true only when a file existed and was deleted.
     */
    private boolean deleteLocalFile(String filePath) {
        boolean isDeleted = false;
        String audioRecording = AppPrefs.getString(this, filePath);

        if (audioRecording != null) {
            File file = new File(audioRecording);
            if (file.exists()) {
                isDeleted = file.delete();

            }
        }
        return isDeleted;
    }

    /**
     * The audio path is looked up under entry 5 of the engagement preference. Submission goes on
     * through onAudioIdReceived when that file exists, or directly when no path is stored or no
     * file is there.
     */
    private void uploadAudioRecording() {
        List<String> preString = loadEngagementPrefs();
        String prefKey = "";
        if (preString !=null && preString.size() > 5){
            prefKey = preString.get(5);
        }
        // The field now holds a local path; onAudioIdReceived later replaces it with the upload
        // id.
        audioRecording = AppPrefs.getString(this, prefKey);
        if (audioRecording != null) {
            File file = new File(audioRecording);
            if (file.exists()) {
                NamedFileUploader uploader = new NamedFileUploader(this, this::onAudioIdReceived);
                // Audio is uploaded without compression, unlike the media files sent by
                // uploadPendingMedia.
                uploader.setShowProgress(true).setCompress(false).uploadFile(audioRecording);
            } else {
                checkPermissionsAndSubmit();
            }

        } else {
            checkPermissionsAndSubmit();
        }
    }


    /**
     * Checks the form in a fixed order and stops at the first problem: visit type, then each
     * field, then status, then description. Field errors use showFieldValidationError with the
     * field code, while the other checks show a string resource through showErrorMessage.
     */
    private boolean validateVisitForm() {
        int messageResourceId;
        if (viewModel.getCurrentVisitLive().getValue() == null) {
            // visit type has not been set
            messageResourceId = R.string.visit_validation_visit_type;
        } else {
            List<CustomField> fields = viewModel.getItemsLive().getValue();
            if (StringUtils2.isNotEmpty(fields)) {
                for (CustomField field : fields) {
                    if (field == null) continue;
                    String name = field.getCode();
                    Object fieldValue = viewModel.getItemValue(field);
                    // check for order asset
                    if (viewModel.hasAssets(this.customer)) {
                        // When the customer has assets, only the asset fields are checked: the
                        // asset image is always required, the serial only when marked required,
                        // and every other field is skipped by the continue below.
                        if (isAssetImage(name) && fieldValue == null) {
                            // asset image is not set
                            showFieldValidationError(name);
                            return false;
                        }

                        if (isAssetSerial(name) && field.isRequired() && fieldValue == null) {
                            showFieldValidationError(name);
                            return false;
                        }
                        // Skips the general required check for every field while the customer has
                        // assets.
                        continue;
                    }
                    // A value counts as set whenever it is not null, so an empty string from a
                    // cleared text input passes.
                    if (StringUtils2.isTrue(field.isRequired()) && fieldValue == null) {
                        // required field has not been set
                        showFieldValidationError(name);
                        return false;
                    }
                }
            }

            // Position 0 is the placeholder added by populateVisitStatus.
            if (visitStatusSpinner.getSelectedItemPosition() == 0) {
                // visit status has not been set
                messageResourceId = R.string.visit_validation_visit_status;
            } else {
                // A description is needed only when the view model says so; otherwise any text,
                // including none, passes.
                if (!StringUtils2.isEmpty(descriptionEditText.getText().toString())
                        || !viewModel.isDescriptionRequired()) {
                    return true;
                } else {
                    // visit description has not been set
                    messageResourceId = R.string.visit_validation_visit_description;
                }
            }
        }
        // show error message
        showErrorMessage(getString(messageResourceId));
        return false;
    }

    /**
     * Formats the field code into the validation message and shows it through DialogUtil.
     */
    private void showFieldValidationError(String field) {
        String message = DialogUtil.getFormattedString(this, R.string.validation_please_set_tv, field);
        DialogUtil.showMessage(this, message);
    }

    /**
     * Converts each field with a value into a field id and value pair for the check-out request;
     * fields without a value are left out. Files and images send their upload id once set, or
     * their local path otherwise; a List value, such as follow-up dates, is joined with commas,
     * e.g. [a, b] gives "a,b"; anything else uses toString.
     */
    private List<EngagementCheckOutRequestDto.VisitTypeFieldDto> buildVisitTypeFields() {
        List<EngagementCheckOutRequestDto.VisitTypeFieldDto> fieldDtoList = new ArrayList<>();

        List<CustomField> fields = (List<CustomField>) viewModel.getItemsLive().getValue();
        if (StringUtils2.isNotEmpty(fields)) {
            for (CustomField field : fields) {
                if (field != null) {
                    Object fieldValue = viewModel.getItemValue(field);
                    if (fieldValue != null) {
                        String fieldValueText;
                        if (StringUtils2.equals(field.getType(), FieldType.FILE.getName())
                                && fieldValue instanceof FileValue) {
                            FileValue fileValue = (FileValue) fieldValue;
                            // uploadPendingMedia normally sets the id before submission, so the
                            // path is sent only for an item whose upload did not happen.
                            if (fileValue.getId() == null) fieldValueText = fileValue.getPath();
                            else fieldValueText = fileValue.getId().toString();
                        } else if ((StringUtils2.equals(field.getType(), FieldType.IMAGE.getName())
                                || StringUtils2.equals(field.getType(), FieldType.CAMERA.getName()))
                                && fieldValue instanceof FilterOption) {
                            FilterOption filterOption = (FilterOption) fieldValue;
                            if (filterOption.getId() == null) fieldValueText = filterOption.getPath();
                            else fieldValueText = filterOption.getId().toString();
                        } else fieldValueText =
                                (fieldValue instanceof List)
                                        ? TextUtils.join(",", (List) fieldValue)
                                        : fieldValue.toString();

                        // Each entry links the value to the field's fieldInfoId.
                        EngagementCheckOutRequestDto.VisitTypeFieldDto f =
                                new EngagementCheckOutRequestDto.VisitTypeFieldDto();
                        f.setFieldInfoId(field.getFieldInfoId());
                        f.setFieldValue(fieldValueText);

                        fieldDtoList.add(f);
                    }
                }
            }
        }

        return fieldDtoList;
    }

    /**
     * Builds and sends the engagement check-out request, keyed by the stored check-in id.
     * Coordinates come from entries 3 and 4 of the engagement preference, not from the live fix,
     * and the reply arrives in onResult under CheckOutTask's request key.
     */
    private void checkOutEngagement() {
        Long engagementId = AppPrefs.getEngagementCheckInId(this);
        // A missing or zero check-in id stops here with an error dialog and no request.
        if (engagementId == null || engagementId == 0) {
            showAlertDialog(
                    R.string.dialog_title_error, getString(R.string.engagement_check_out_invalid_id));
            return;
        }

        EngagementCheckOutRequestDto checkOutRequest = new EngagementCheckOutRequestDto();
        // A fresh random GUID is generated on every call.
        checkOutRequest.setGuid(UUID.randomUUID().toString());
        checkOutRequest.setEngagementId(engagementId);

        List<String> preString = loadEngagementPrefs();
        if (StringUtils2.isNotEmpty(preString)) {
            // Entry 3 is longitude and entry 4 latitude, matching the order used in buildVisitDto
            // and buildEngagementDto.
            Double longitude = Double.parseDouble(preString.get(3));
            Double latitude = Double.parseDouble(preString.get(4));
            checkOutRequest.setLongitude(longitude);
            checkOutRequest.setLatitude(latitude);
        }

        DistanceRecord visitType = viewModel.getCurrentVisitLive().getValue();
        if (visitType != null) {
            checkOutRequest.setVisitTypeId(visitType.getId());
        }

        SearchFilter status = viewModel.getSingleRecordLive().getValue();
        if (status != null) {
            checkOutRequest.setVisitStatusId(status.getId());
        }

        // Field values are taken after the media chain, so uploaded items carry their ids.
        List<EngagementCheckOutRequestDto.VisitTypeFieldDto> fieldDtoList = buildVisitTypeFields();
        checkOutRequest.setVisitTypeFields(fieldDtoList);

        (new CheckOutTask(this, this)).checkOut(checkOutRequest);
    }


    /**
     * Any one of the three engagement permissions routes to the check-out request; without them
     * the visit is built and submitted by submitVisit.
     */
    private void checkPermissionsAndSubmit() {
        Log.d("asdCall", "perm check, visit add activity: " + PermissionChecker.hasPermission(this, Permission.CREATE_PROJECT_ENGAGEMENT));
        if (PermissionChecker.hasAnyPermission(
                this,
                Permission.CREATE_CUSTOMER_ENGAGEMENT,
                Permission.CREATE_DISTRIBUTOR_ENGAGEMENT,
                Permission.CREATE_PROJECT_ENGAGEMENT)) {
            checkOutEngagement();
        } else {
            submitVisit();
        }
    }

    /**
     * Builds the visit part of the engagement from the form, the intent data and the stored
     * engagement preference. Check-in coordinates come from entries 3 and 4 of that preference,
     * check-out coordinates from the current fix.
     */
    private VisitDTO buildVisitDto() {
        // Snapshots the live fix so the check-out location reflects the moment of submission.
        checkOutLongitude = currentLongitude;
        checkOutLatitude = currentLatitude;

        VisitDTO visit = new VisitDTO();
        visit.setVisitFor(visitFor);
        visit.setDistributor(distributor);
        visit.setCustomer(customer);
        visit.setProject(ProjectHelper.toProject(site));
        visit.setNote(descriptionEditText.getText().toString());
        // visit type
        DistanceRecord visitType = viewModel.getCurrentVisitLive().getValue();
        visit.setVisitType(VisitTypeMapper.convert(visitType));

        SearchFilter status = viewModel.getSingleRecordLive().getValue();
        visit.setVisitStatus(VisitStatusMapper.convert(status));

        visit.setImageList(imageList);
        List<String> preString = loadEngagementPrefs();
        // Entries 3 and 4 are parsed as doubles; a missing preference or a non-numeric entry
        // throws, and buildEngagementDto catches it.
        Double longitude = Double.parseDouble(preString.get(3));
        Double latitude = Double.parseDouble(preString.get(4));
        // build  check-in location object
        LocationDTO checkInLoc = new LocationDTO();
        checkInLoc.setLatitude(latitude);
        checkInLoc.setLongitude(longitude);
        visit.setCheckInLocation(checkInLoc);
        // build check-out location object
        if (checkOutLocation == null) checkOutLocation = new LocationDTO();
        // The checkOutLocation field is created once and then reused and overwritten on later
        // calls.
        checkOutLocation.setLatitude(checkOutLatitude);
        checkOutLocation.setLongitude(checkOutLongitude);
        visit.setCheckOutLocation(checkOutLocation);

        // set visit fields
        List<CustomField> fields = (List<CustomField>) viewModel.getItemsLive().getValue();
        if (StringUtils2.isNotEmpty(fields)) {
            List<VisitFieldDTO> fieldList = new ArrayList<VisitFieldDTO>();
            for (CustomField field : fields) {
                if (field != null) {
                    Object fieldValue = viewModel.getItemValue(field);
                    if (fieldValue != null) {
                        VisitFieldDTO vx = new VisitFieldDTO();
                        // The field's amount from the view model is stored as the field DTO's id.
                        Long amount = viewModel.getItemAmount(field);

                        vx.setId(amount);
                        vx.setField(VisitFieldMapper.toField(field));
                        String fieldValueText = null;
                        String description = null;
                        if (StringUtils2.equals(field.getType(), FieldType.FILE.getName())
                                && fieldValue instanceof FileValue) {
                            FileValue fileValue = (FileValue) fieldValue;
                            fieldValueText = fileValue.getPath();
                            description = fileValue.getLabel(); // get name from label assigned
                            // An uploaded file sends its id in place of the path; its label goes
                            // along as the field description.
                            if (fileValue.getId() != null) {
                                fieldValueText = fileValue.getId().toString();
                            }
                        } else if ((StringUtils2.equals(field.getType(), FieldType.IMAGE.getName())
                                || StringUtils2.equals(field.getType(), FieldType.CAMERA.getName()))
                                && fieldValue instanceof FilterOption) {
                            FilterOption option = (FilterOption) fieldValue;
                            fieldValueText = option.getPath();
                            if (option.getId() != null) {
                                fieldValueText = option.getId().toString();
                            }
                        } else {
                            // Text, boolean and list values use toString here, so a list is sent
                            // in its toString form rather than the comma join used by
                            // buildVisitTypeFields.
                            fieldValueText = fieldValue.toString();
                        }
                        vx.setValue(fieldValueText);
                        vx.setFieldDescription(StringUtils2.nullIfEmpty(description));
                        fieldList.add(vx);
                    }
                }
            }
            visit.setFieldList(fieldList);
        }
        return visit;
    }

    /**
     * Builds the engagement from the stored preference, whose comma-separated entries give the
     * check-in time at 2, coordinates at 3 and 4, the key at 5 and a check-out time at 6. With no
     * preference an empty EngagementDTO is returned, and any parse failure is logged, leaving the
     * fields set so far.
     */
    private EngagementDTO buildEngagementDto(final List<String> preString) {
        EngagementDTO engagement = new EngagementDTO();
        if (StringUtils2.isNotEmpty(preString)) {
            try {

                engagement.setDistributor(distributor);
                engagement.setCustomer(customer);
                engagement.setUser(UserSession.getUser(this));

                checkOutLongitude = currentLongitude;
                checkOutLatitude = currentLatitude;

                // Entry 2 is a time in milliseconds, parsed as a long.
                long checkInTime = Long.parseLong(preString.get(2));
                // A check-in whose check-out is this form (customer and distributor visits, kept
                // without an end) ends now.
                long checkOutTime = "null".equals(preString.get(6)) ? System.currentTimeMillis() : Long.parseLong(preString.get(6));
                // For example, check-in at 1,000,000 ms and check-out at 1,090,000 ms gives
                // (1,090,000 - 1,000,000) / 1000 = 90 seconds.
                long duration = (checkOutTime - checkInTime) / 1000; // in seconds
                engagement.setDuration(duration);

                long now = System.currentTimeMillis(); // in millis
                // Seconds between the stored check-out and now; when entry 6 is "null" the
                // check-out is now, so this is about 0.
                long ageInSecs = (now - checkOutTime) / 1000; //in seconds
                engagement.setAgeBeforeRequest(ageInSecs);

                Calendar checkIn = Calendar.getInstance();
                // The check-in time sent is rebuilt as now minus the duration, not taken from
                // entry 2 directly; with a 90-second duration it is 90 seconds before this call.
                checkIn.setTimeInMillis(System.currentTimeMillis() - (duration * 1000));
                engagement.setCheckInTime(DateUtils.formatTimestamp(checkIn));

                Calendar checkOut = Calendar.getInstance();
                checkOut.setTimeInMillis(System.currentTimeMillis());
                engagement.setCheckOutTime(DateUtils.formatTimestamp(checkOut));

                Double longitude = Double.parseDouble(preString.get(3));
                Double latitude = Double.parseDouble(preString.get(4));
                // Entry 5 becomes the xid, which submitVisit also uses as the preference key for
                // the audio path.
                engagement.setXid(preString.get(5));
                // build  check-in location object
                LocationDTO checkInLoc = new LocationDTO();
                checkInLoc.setLatitude(latitude);
                checkInLoc.setLongitude(longitude);
                engagement.setCheckInLocation(checkInLoc);

                // build check-out location object
                LocationDTO checkOutLoc = new LocationDTO();
                checkOutLoc.setLatitude(checkOutLatitude);
                checkOutLoc.setLongitude(checkOutLongitude);
                engagement.setCheckOutLocation(checkOutLoc);

                // project information
                engagement.setProject(ProjectHelper.toProject(site));
                // visit info
                if (visitNotStarted) {
                    // no visit info submission
                    engagement.setVisitInfo(null);
                } else {
                    engagement.setVisitInfo(buildVisitDto());
                }
            } catch (Exception e) {
                // A failure here, such as a short or non-numeric preference, leaves the engagement
                // partly filled and is only logged.
                e.printStackTrace();
            }
        }
        return engagement;
    }

    /**
     * Returns the stored engagement preference split on commas, or null when none is stored; the
     * split list has a fixed size.
     */
    private List<String> loadEngagementPrefs() {
        String preference = PrefsHelper.getString2(this, "PREF_ENGAGEMENT", null);
        return (preference != null) ? Arrays.asList(preference.split(",")) : null;
    }

    /**
     * Builds the engagement and routes it by visitFor. Without local saving each type is sent by
     * its own presenter and the reply is handled in onResult; with local saving the engagement is
     * stored, VisitWorker is scheduled and success is shown at once.
     */
    private void submitVisit() {
        List<String> preString = loadEngagementPrefs();
        EngagementDTO engagement = buildEngagementDto(preString);

        String audioRecording = this.audioRecording;
        // Prefers the audio upload id set by onAudioIdReceived; otherwise the path stored under
        // the engagement's xid is sent.
        if (audioRecording == null) {
            audioRecording = AppPrefs.getString(this, engagement.getXid());
        }
        engagement.setAudioRecording(audioRecording);
        prefKey = "PREF_ENGAGEMENT";

        // Only the distributor, customer and project values are handled; any other visitFor leaves
        // at the final else.
        if (StringUtils2.equals(visitFor, VisitType.VISIT_FOR_DISTRIBUTOR.getName())) {
            if (!saveEngagement) {
                submitDistributorVisit(engagement);
                return;
            } else {
                saveEngagementForSync(engagement, VisitType.VISIT_FOR_DISTRIBUTOR.getName());
                // Scheduling is repeated on every local save; REPLACE keeps a single periodic job.
                scheduleVisitWorker(this);
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
            }

        } else if (StringUtils2.equals(visitFor, VisitType.VISIT_FOR_CUSTOMER.getName())) {
            if (!saveEngagement) {
                submitCustomerVisit(engagement);
                return;
            } else {
                saveEngagementForSync(engagement, VisitType.VISIT_FOR_CUSTOMER.getName());
                scheduleVisitWorker(this);
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
                // Only the customer branch also stores a customer sync item after a local save.
                sendCustomerUpdate();
            }
        } else if (StringUtils2.equals(visitFor, VisitType.VISIT_FOR_PROJECT.getName())) {
            if (!saveEngagement) {
                submitProjectVisit(engagement);
                return;
            } else {
                saveEngagementForSync(engagement, VisitType.VISIT_FOR_PROJECT.getName());
                scheduleVisitWorker(this);
                showSuccessDialog(R.string.dialog_title_success, R.string.submit_successful);
            }
        } else {
            // Nothing is sent, saved or cleared for an unknown visitFor.
            return;
        }
        // Reached only by the local-save branches; the direct-send branches return early and leave
        // clearing to onResult.
        PrefsHelper.removeKeySync(this, prefKey);
    }

    /**
     * Loads the customer's assets; nothing is requested when customer is null.
     */
    private void fetchCustomerAssets(final CustomerDTO customer){
        if (customer != null){
            AssetListPresenter presenter = new AssetListPresenter(this, this);
            presenter.loadAssets(customer.getId());
        }
    }

    /**
     * Tags the engagement as a customer visit before sending; the reply is handled under
     * EngagementSubmitter's request code.
     */
    private void submitCustomerVisit(EngagementDTO engagement) {
        engagement.setVisitFor(VisitType.VISIT_FOR_CUSTOMER.getName());
        EngagementSubmitter submitter = new EngagementSubmitter(this, this);
        submitter.submit(engagement);
    }

    /**
     * Tags the engagement as a distributor visit; the reply comes back under
     * EngagementAddPresenter's add tag.
     */
    private void submitDistributorVisit(EngagementDTO engagement) {
        engagement.setVisitFor(VisitType.VISIT_FOR_DISTRIBUTOR.getName());
        EngagementAddPresenter presenter = new EngagementAddPresenter(this, this);
        presenter.addEngagement(engagement);
    }

    /**
     * Tags the engagement as a project visit; the reply comes back under EngagementSavePresenter's
     * request code.
     */
    private void submitProjectVisit(EngagementDTO engagement) {
        engagement.setVisitFor(VisitType.VISIT_FOR_PROJECT.getName());
        EngagementSavePresenter presenter = new EngagementSavePresenter(this, this);
        presenter.saveEngagement(engagement);
    }

    /**
     * Records in the local comment database that this customer was visited, keyed by the customer
     * id; nothing is stored without a customer id.
     */
    private void cacheCustomerVisit() {
        if (customer != null && customer.getId() != null) {
            // add to shared pref
            String key = AppPrefs.visitedCustomerKey(customer.getId());
            Calendar now = Calendar.getInstance();
            String date = DateUtils.formatDateTime(now);
            // The value is the formatted date and time, then a comma, then the customer name.
            String value = date + "," + customer.getCustomerName();
            CommentRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase())
                    .addItem(key, value);
        }
    }

    private void onSubmitButtonClick(View view) {
        onSubmitClicked();
    }

    private void onNothingToSubmitClick(View view) {
        markVisitNotStarted();
    }

    /**
     * Setting the flag makes buildEngagementDto send no visit info; validation and media uploads
     * are skipped, and the rest of the submission runs as usual.
     */
    private void markVisitNotStarted() {
        // mark the visit as non started when User presses 'Nothing to Submit' button
        visitNotStarted = true;
        checkPermissionsAndSubmit();
    }

    /**
     * After validation, the media chain runs when the user can check out engagements or local
     * saving is off; otherwise the visit is stored for sync at once, without uploading media or
     * audio.
     */
    private void onSubmitClicked() {
        if (validateVisitForm()) {
            // Either an engagement permission or direct sending is enough to take the upload path.
            if (PermissionChecker.hasAnyPermission(this,
                    Permission.CREATE_CUSTOMER_ENGAGEMENT,
                    Permission.CREATE_DISTRIBUTOR_ENGAGEMENT,
                    Permission.CREATE_PROJECT_ENGAGEMENT) || !saveEngagement) {
                // upload pending media (if any) before submitting
                uploadPendingMedia();
            } else {
                // no engagement permission and engagements are saved locally, so submit visit directly
                submitVisit();
            }
        }
    }

    private boolean isAssetImage(String fieldName) {
        return AssetField.ASSET_IMAGE.getValue().equals(fieldName);
    }

    private boolean isAssetSerial(String fieldName) {
        return AssetField.ASSET_SERIAL.getValue().equals(fieldName);
    }

    /**
     * Uploads at most one pending file or image per call and returns; saveUploadResult calls back
     * in after each upload, so items go one after another. An item counts as pending when it has a
     * path and no id. When none is left, the audio step runs, which leads to the actual
     * submission.
     */
    private void uploadPendingMedia() {
        List<CustomField> fields = viewModel.getItemsLive().getValue();
        if (StringUtils2.isNotEmpty(fields)) {
            for (CustomField field : fields) {
                if (field == null) continue;
                boolean isFile = StringUtils2.equals(field.getType(), FieldType.FILE.getName());
                boolean isGallery = StringUtils2.equals(field.getType(), FieldType.IMAGE.getName());
                boolean isCamera = StringUtils2.equals(field.getType(), FieldType.CAMERA.getName());
                // Only file, image and camera fields carry media; all other types are skipped.
                if (!(isFile || isGallery || isCamera)) continue;
                Object item = viewModel.getItemValue(field);
                if (item == null) continue;
                String path = null;
                if (isFile && item instanceof FileValue) {
                    FileValue file = (FileValue) item;
                    // A value that already has an id was uploaded earlier and is skipped, which is
                    // what lets the chain move forward.
                    if (file.getId() == null) path = file.getPath();
                } else if ((isGallery || isCamera) && item instanceof FilterOption) {
                    FilterOption option = (FilterOption) item;
                    if (option.getId() == null) path = option.getPath();
                }
                // Values of an unexpected class, or without a path, are skipped rather than
                // uploaded.
                if (StringUtils2.isEmpty(path)) continue;
                final Object finalItem = item;
                NamedFileUploader uploader = new NamedFileUploader(this,
                        result -> saveUploadResult(isFile, finalItem, field, isGallery, isCamera, result));
                // Media is uploaded with compression on, unlike the audio file.
                uploader.setCompress(true).uploadFile(path);
                // wait this done and continue after that
                return;
            }

        }
        // Reached only once no pending media remain.
        uploadAudioRecording();

    }

    /**
     * Decides whether the user has entered anything, to hide the nothing-to-submit button.
     */
    private boolean hasUnsavedInput() {
        String inputText = descriptionEditText.getText().toString();
        int selectedVisitTypeItemIndex = visitTypeSpinner.getSelectedItemPosition();
        int selectedVisitStatusItemIndex = visitStatusSpinner.getSelectedItemPosition();

        // A selected type counts only when there is more than one real type, because a single type
        // is selected automatically; for example, with optionCount 2 and index 1 selected, this
        // part is false.
        return !StringUtils2.isBlank(inputText)
                || (selectedVisitTypeItemIndex > 0 && optionCount > 2)
                || selectedVisitStatusItemIndex != 0
                || imageViews.size() != 0;
    }

    // location settings
    private LocationRequest locationRequest;
    /**
     * Guards against stacking settings prompts: set when a check starts and cleared on SUCCESS or
     * when the window regains focus.
     */
    private boolean locationSettingsShown = false;

    /**
     * Sets up high-accuracy updates and connects the Google API client; onConnected starts the
     * updates.
     */
    private void initLocationClient() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates come at most every 10 seconds, since the normal and fastest intervals are the
        // same.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        // initiate location client
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connection is asynchronous; onConnected or onConnectionFailed follows.
        googleApiClient.connect();
    }

    /**
     * Asks Play services whether the device settings meet the location request and, when they do
     * not, shows the system prompt to change them.
     */
    private void requestLocationSettings() {
        // A check already in progress or a prompt already shown means no new request is made until
        // focus returns.
        if (locationSettingsShown) return;
        // show location settings prompt
        locationSettingsShown = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Always showing the dialog makes the prompt appear even when location is only partly
        // enabled.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                googleApiClient,
                builder.build());

        result.setResultCallback(
                new ResultCallback<LocationSettingsResult>() {

                    @Override
                    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                        final Status status = locationSettingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            // With settings already adequate the flag is cleared at once.
                            case LocationSettingsStatusCodes.SUCCESS:
                                locationSettingsShown = false;
                                break;
                            // The prompt is launched with locationRequestCode; the flag stays set
                            // until focus changes, so the prompt is not repeated while it is open.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(VisitAddActivity.this, locationRequestCode);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                });
    }


    /**
     * Stores the engagement as JSON in the local engagement table, with the visit type in the
     * notes, so VisitWorker can send it later. Entry 6 of the preference becomes the code when it
     * parses as a number.
     */
    private void saveEngagementForSync(final EngagementDTO engagement, String visitType) {
        List<String> preString = loadEngagementPrefs();
        Long localId = null;
        try {
            if (StringUtils2.isNotEmpty(preString)) {
                // A "null" entry throws NumberFormatException, which is caught, so the code is
                // left unset.
                localId = Long.parseLong(preString.get(6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Long fLocalId = (localId != null) ? localId : null;

        Gson gson = new Gson();
        EngagementHolder holder = new EngagementHolder();
        // Gson serialises the whole engagement, including the nested visit info and field list.
        holder.setLabel(gson.toJson(engagement));
        holder.setNotes(visitType);
        if (fLocalId != null) holder.setCode(fLocalId);
        EngagementDao dao = new EngagementDao(this);
        dao.insert(holder);
    }

    // schedule visit worker
    private void scheduleVisitWorker(final Context context) {
        // Periodic sync every 15 minutes, the WorkManager minimum, run only when a network
        // connection is available.
        androidx.work.PeriodicWorkRequest request = new androidx.work.PeriodicWorkRequest.Builder(VisitWorker.class, 15L, TimeUnit.MINUTES)
                .setConstraints(new androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                        .build()
                )
                .build();
        // The unique name with the REPLACE policy means each call replaces the earlier schedule
        // instead of adding another worker.
        androidx.work.WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                        "visit_add_worker",
                        androidx.work.ExistingPeriodicWorkPolicy.REPLACE,
                        request
                );
    }

    /**
     * Returns RESULT_OK with VISIT_NOT_STARTED set to true so the caller knows no visit was
     * recorded, then closes the screen.
     */
    private void onVisitNotStartedConfirmed(DialogInterface dialog, int which) {
        // return that user didn't visit the customer
        Intent returnIntent = new Intent();
        returnIntent.putExtra("VISIT_NOT_STARTED", true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Accepts a scanned barcode only if it matches the serial of a cached asset; an unmatched code
     * clears both the displayed value and the field value to null, after a message.
     */
    private void onAssetSerialSelected(BarcodeScanBinding binding, CustomField field, String barcode){
        boolean hasAssetWithSerial = viewModel.getAssetBySerial(barcode) != null;
        // With no match, the null stored below makes a required asset serial fail validation.
        if (!hasAssetWithSerial){
            barcode = null;
            DialogUtil.showMessage(this, R.string.order_asset_serial_not_matched);
        }
        binding.setValue(barcode);
        viewModel.putItemValue(field, barcode);
        binding.serialInput.setVisibility(View.GONE);
    }

    /**
     * Places the scanner fragment in the activity's fragmentContainer and shows the serial input
     * while scanning; onAssetSerialSelected hides it again.
     */
    private void onBarcodeScanClick(final BarcodeScanBinding binding, final CustomField field, View view){
        // open the barcode scanner
        BarcodeScanFragment scanFragment = new BarcodeScanFragment();

        scanFragment.setListener(barcode -> onAssetSerialSelected(binding, field, barcode));

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, scanFragment)
                .commit();
        // Made visible here and hidden again once a barcode arrives.
        binding.serialInput.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the latest dates for instance state and stores the same list as the field value, which
     * buildVisitTypeFields joins with commas.
     */
    private void onFollowUpDatesChanged(CustomField field, List dates) {
        this.followUpDates = dates;
        viewModel.putItemValue(field, dates);
        timber.log.Timber.d("Follow-up dates changed: %s", this.followUpDates);
    }

    /**
     * Each change of the current type reloads that type's fields, which then rebuild the form.
     */
    private void observeVisitType(LiveData<DistanceRecord> visitTypeLive) {
        visitTypeLive.observe(this, viewModel::loadItems);
    }

    /**
     * Each status list delivery rebuilds the spinner and resets it to the placeholder.
     */
    public void observeVisitStatus(LiveData<List<SearchFilter>> visitStatusLive) {
        // create observer for visit status
        visitStatusLive.observe(this, this::populateVisitStatus);
    }

    /**
     * Each new field list rebuilds all field inputs.
     */
    private void observeVisitFields(LiveData<List<CustomField>> visitFieldLive) {
        // create observer for visit type field
        visitFieldLive.observe(this, this::renderVisitFields);
    }

    /**
     * Each type list delivery rebuilds the spinner and reselects the current type.
     */
    private void observeVisitTypes(LiveData<List<DistanceRecord>> visitTypeLive) {
        // create observer for visit type list
        visitTypeLive.observe(this, this::populateVisitType);
    }

    /**
     * Set only by the nothing-to-submit button; when true, the engagement is sent without visit
     * info.
     */
    private boolean visitNotStarted = false;

    /**
     * Only acts when a summary is required: any input hides the nothing-to-submit button, and
     * clearing all input shows it again.
     */
    private void updateSubmitButtonVisibility() {
        if (viewModel.isSummaryRequired()) {
            if (hasUnsavedInput()) {
                nothingToSubmitButton.setVisibility(View.GONE);
            } else {
                nothingToSubmitButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
