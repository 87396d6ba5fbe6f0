/*
 * Lets the user view, build and send one demand for a site. The demand is fetched through
 * BrareZaDetails, and its product lines are drawn as rows of linked unit, pack and volume fields.
 * Each document type gets an image slot filled from the camera or the gallery. Products come back
 * from OrderProductActivity, pass through a quantity dialog and are merged into the view model's
 * detail list, and that list's observer redraws the rows. Submitting first validates, then uploads
 * pending images one at a time, and only after the last upload builds the DTO and sends it as an
 * add or a submit, depending on the view model's mode. Every background task reports back through
 * onResult, which tells the replies apart by request tag.
 */
package com.dalveno.generic.ui.brareZa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.core.PhotoCallback;
import app.core.PhotoManager;
import app.core.ProductUtils;
import app.core.DatePickerUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.BrareZaDetailDTO;
import com.dalveno.generic.dto.BrareZaImageDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.model.SummaryUnit;
import app.upload.NamedFileUploader;

import p1.ImageItem;

import q8.BrareZaViewModel;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.model2.DocumentItem;
import app.model2.Site;

import mapper.ProjectHelper;
import mapper.ImageMapper;

import y1.ImageAddLayoutBinding;
import y1.DemandAddListItemBinding;
import y1.DemandAddListTitleBinding;
import y1.BrareZaManageFragmentBinding;

import app.brareza.BrareZaAdd;
import app.brareza.BrareZaDetails;
import app.brareza.BrareZaSubmit;

/**
 * Acts as the ResultListener for its own BrareZaDetails, BrareZaAdd and BrareZaSubmit tasks, so
 * onResult receives all three kinds of reply.
 */
public class BrareZaManageFragment extends Fragment implements ResultListener {

    /**
     * Set in onCreateView; every view lookup goes through it, so none of the helpers below may run
     * before the view is inflated.
     */
    private BrareZaManageFragmentBinding binding;
    private BrareZaViewModel viewModel;
    /**
     * Taken from onAttach and used for dialogs, inflaters, tasks and the photo helper.
     */
    private Context context;
    /**
     * Built in onActivityCreated; camera and gallery results and the image slot buttons hand their
     * work to it.
     */
    private PhotoManager imageHelper;
    /**
     * Shared by the text watchers of every row. It is true while one watcher writes the sibling
     * fields, so the watchers that those writes trigger return before touching anything.
     */
    private boolean updatingQuantity = false;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public BrareZaManageFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflated without attaching to container, as a Fragment view must be. Setting the
        // lifecycle owner lets LiveData bound in the layout update the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.project_demand_manage_fragment, container, false);
        binding.setLifecycleOwner(this);
        if (getActivity() != null) {
            // Throws if the host activity has no support action bar, because requireNonNull
            // rejects a null result.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is a HomeActivity; any other host throws ClassCastException here.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.updateToolbar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model must exist before binding.setViewModel and before every helper below,
        // since they all read or write it.
        viewModel = new ViewModelProvider(this).get(BrareZaViewModel.class);
        binding.setViewModel(viewModel);
        loadSiteArgument();
        initImageHelper();
        setClickListeners();
        // Observers are registered before the load starts, so the fetched demand is drawn once the
        // view model holds it. getViewLifecycleOwner is usable here because the view already
        // exists.
        observeData();
        loadInitialData();
    }

    /**
     * Reads the "site" argument before loadInitialData runs, because fetchBrareZa asks for
     * the demand of this site. Without arguments the view model's site is never set here.
     */
    private void loadSiteArgument() {
        // A bundle without a "site" entry passes null to setSite.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Site site = (Site) bundle.getSerializable("site");
            viewModel.setSite(site);
        }
    }

    private void setClickListeners() {
        binding.dateLayout.date.setOnClickListener(this::showDatePicker);
        binding.productLayout.addButton.setOnClickListener(this::onProductClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void loadInitialData() {
        fetchBrareZa();
    }

    private void initImageHelper() {
        // Relies on context having been set in onAttach.
        imageHelper = new PhotoManager(context, this, null);
    }

    private void showDatePicker(View view) {
        // Opens on the current expected date, if any, and writes the chosen date straight back
        // through setExpectedDate.
        DatePickerUtil.showPicker(context, viewModel.getExpectedDate().getValue(), viewModel::setExpectedDate);
    }

    /**
     * Open OrderProductActivity in Select Only Mode
     */
    private void onProductClick(View view) {
        openProductPicker();
    }

    /**
     * Request code 1015 is what onActivityResult matches to route the chosen product into the
     * quantity dialog.
     */
    private void openProductPicker() {
        Intent intent = new Intent(context, OrderProductActivity.class);
        intent.putExtra("SELECT_ONLY", true);
        startActivityForResult(intent, 1015);
    }

    private void onSubmitClick(View view) {
        trySubmit();
    }

    /**
     * Nothing is uploaded or sent unless validation passes; validateDemand shows its own message
     * when it fails.
     */
    private void trySubmit() {
        if (validateDemand()) {
            uploadPendingImages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each handled request code returns, so a result reaches at most one branch; other codes
        // are ignored.
        if (requestCode == 1015) {
            handleOrderProductResult(resultCode, data);
            return;
        }

        if (requestCode == 901) {
            // The 901 result needs only RESULT_OK because no intent data is read; the 902 result
            // below also needs the returned intent.
            if (resultCode == Activity.RESULT_OK && imageHelper != null) {
                imageHelper.loadCapturedImage();
            }
            return;
        }

        if (requestCode == 902) {
            if (resultCode == Activity.RESULT_OK && imageHelper != null && data != null) {
                imageHelper.handleGalleryResult(data);
            }
        }
    }

    private void handleOrderProductResult(int resultCode, Intent data) {
        // A cancelled picker, or one that returns no intent or no extras, adds nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        // The chosen product travels as a Serializable under PRODUCT_DETAILS_KEY; if it is
        // missing, no dialog opens.
        ProductDTO product = (ProductDTO) bundle.getSerializable("PRODUCT_DETAILS_KEY");
        if (product != null) {
            showQuantityDialog(product);
        }
    }

    /**
     * Builds a one-field dialog titled with the product's name and code; Cancel closes it without
     * touching the list.
     */
    private void showQuantityDialog(ProductDTO product) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(DialogUtil.getDisplayText(context, ProductUtils.getNameAndCode(context, product)));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);

        EditText quantity = new EditText(context);
        // TYPE_CLASS_NUMBER without the signed or decimal flags makes the keyboard offer digits
        // only.
        quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(quantity);

        builder.setView(layout);

        builder.setPositiveButton(R.string.action_dialog_ok, (dialog, which) ->
                onQuantityConfirmed(product, quantity, dialog, which));

        builder.setNegativeButton(R.string.action_dialog_cancel, null);
        builder.show();
    }

    private void onQuantityConfirmed(ProductDTO product,
                                     EditText quantity,
                                     DialogInterface dialog,
                                     int which) {
        // The field is read only when OK is pressed, so the quantity is whatever was typed at that
        // moment.
        int value = parseQuantity(quantity.getText().toString());
        addProductQuantity(product, value);
    }

    /**
     * Turns the dialog text into a count, falling back to 1. Blank input gives 1 and "7" gives 7.
     * Text that Integer.parseInt rejects, such as "2.5" or a value past int range, also gives 1.
     */
    private int parseQuantity(String input) {
        int fallback = 1;

        if (input == null || input.trim().length() <= 0) {
            return fallback;
        }

        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return fallback;
        }
    }

    /**
     * All three observers are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private void observeData() {
        observeImageList(viewModel.getDocumentTypeList());
        observeDetailList(viewModel.getDetailList());
        observeDemand(viewModel.getBrareZa());
    }

    private void observeDetailList(LiveData<List<BrareZaDetailDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::showDetailList);
    }

    private void observeDemand(LiveData<BrareZaDTO> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::showBrareZa);
    }

    /**
     * Copies the demand's details and images into the view model. It then redraws the image slots
     * directly, because showImageList reads the existing images from the view model.
     */
    private void showBrareZa(BrareZaDTO demand) {
        viewModel.applyDemandDetails(demand);
        viewModel.applyDemandImages(demand);
        showImageList(viewModel.getDocumentTypeList().getValue());
    }

    private void observeImageList(LiveData<List<DocumentItem>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::showImageList);
    }

    /**
     * Rebuilds the whole product table each time the detail list is set. The title row is always
     * added, then one row for each non-null detail. Each row gets three watchers that keep unit,
     * pack and volume in step and write the edited value into the detail.
     */
    private void showDetailList(List<BrareZaDetailDTO> detailDTOList) {
        binding.productLayout.listContainer.removeAllViews();

        // Title
        DemandAddListTitleBinding listTitle = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.demand_add_list_title,
                null,
                false
        );
        // The title stays even when the list is empty, because the empty check comes after it.
        binding.productLayout.listContainer.addView(listTitle.getRoot());

        if (!StringUtils2.isNotEmpty(detailDTOList)) {
            return;
        }

        // counter follows the list position with null entries included, so counter equal to size
        // marks the last entry, and only that row hides its divider. For example, with three
        // details the third row has counter 3 and no divider.
        int size = detailDTOList.size();
        int counter = 1;

        for (BrareZaDetailDTO detail : detailDTOList) {

            if (detail == null) {
                counter++;
                continue;
            }

            DemandAddListItemBinding addListItem = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.demand_add_list_item,
                    null,
                    false
            );

            // Rows whose product is null, or whose quantity type is null or unmatched, are still
            // added with their watchers. They get no prefilled numbers and no hidden or disabled
            // fields.
            if (detail.getProduct() != null) {

                if (counter == size) {
                    addListItem.divider.setVisibility(View.GONE);
                }

                // The type decides which field holds the stored quantity; the other two are
                // derived from packSize and unitVolume.
                String type = ProductUtils.getOrderQuantityType(detail.getProduct(), true, false);

                if (type != null) {

                    if (StringUtils2.equalsIgnoreCase(type, SummaryUnit.UNIT.getName())) {
                        addListItem.unitQuantity.setText(DialogUtil.formatNumber(context, detail.getQuantity()));
                        // Take a unit product with pack size 12 and unit volume 0.5: a quantity of
                        // 24 shows 24 / 12 = 2 packs and 24 × 0.5 = 12 volume. The first slot of
                        // setQuantityTexts is the unit field and the second is the pack field,
                        // which is why null comes first here.
                        setQuantityTexts(
                                null,
                                addListItem.packQuantity,
                                addListItem.volumeQuantity,
                                detail.getQuantity(),
                                detail.getQuantity() / detail.getProduct().getPackSize(),
                                detail.getQuantity() * detail.getProduct().getUnitVolume()
                        );

                        addListItem.unitQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
                        addListItem.packLayout.setVisibility(View.INVISIBLE);
                        addListItem.volumeLayout.setVisibility(View.INVISIBLE);

                    } else if (StringUtils2.equalsIgnoreCase(type, SummaryUnit.PACK.getName())) {

                        addListItem.packQuantity.setText(DialogUtil.formatNumber(context, detail.getQuantity()));
                        addListItem.packQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);

                        // With pack size 12 and unit volume 0.5, a quantity of 3 packs shows 36
                        // units and 3 × 12 × 0.5 = 18 volume.
                        setQuantityTexts(
                                addListItem.unitQuantity,
                                null,
                                addListItem.volumeQuantity,
                                detail.getQuantity() * detail.getProduct().getPackSize(),
                                detail.getQuantity(),
                                detail.getQuantity() * detail.getProduct().getPackSize() * detail.getProduct().getUnitVolume()
                        );

                        // Only the pack field stays editable; disabling also removes the other
                        // fields' background.
                        disableFields(addListItem.unitQuantity, addListItem.volumeQuantity);

                    } else if (StringUtils2.equalsIgnoreCase(type, SummaryUnit.VOLUME.getName())) {

                        addListItem.volumeQuantity.setText(DialogUtil.formatNumber(context, detail.getQuantity()));
                        addListItem.volumeQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);

                        // With unit volume 0.5 and pack size 12, a volume of 6 shows 6 / 0.5 = 12
                        // units and 6 / (0.5 × 12) = 1 pack.
                        setQuantityTexts(
                                addListItem.unitQuantity,
                                addListItem.packQuantity,
                                null,
                                detail.getQuantity() / detail.getProduct().getUnitVolume(),
                                detail.getQuantity() / (detail.getProduct().getUnitVolume() * detail.getProduct().getPackSize()),
                                detail.getQuantity()
                        );

                        disableFields(addListItem.unitQuantity, addListItem.packQuantity);
                    }
                }
            }

            // Cleared before this row's watchers are attached. The texts set above were written
            // while no watcher existed, so they trigger nothing.
            updatingQuantity = false;

            addListItem.unitQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // An emptied field is ignored, so the detail keeps its previous quantity
                        // while the field is blank.
                        if (s == null || s.length() == 0) {
                            return;
                        }

                        String input = s.toString();
                        double value = 1;
                        // Non-numeric text counts as 1, and the value is then clamped to the range
                        // 1 to 100000, so "0" becomes 1 and "250000" becomes 100000. The field
                        // itself keeps the typed text.
                        if (StringUtils2.isNumeric(input)) {
                            value = Double.parseDouble(input);
                        }
                        // limit range
                        if (value < 1) {
                            value = 1;
                        }
                        if (value > 100000) {
                            value = 100000;
                        }

                        // While the flag is set, the method returns without storing anything, so
                        // text written by another watcher never changes the detail.
                        if (updatingQuantity) {
                            return;
                        }

                        // Setting the flag before writing the pack and volume fields makes their
                        // own watchers return early instead of writing back into this field.
                        updatingQuantity = true;

                        setQuantityTexts(
                                null,
                                addListItem.packQuantity,
                                addListItem.volumeQuantity,
                                value,
                                value / detail.getProduct().getPackSize(),
                                value * detail.getProduct().getUnitVolume()
                        );

                        updatingQuantity = false;

                        // The detail stores the value in this field's own measure. That matches
                        // the row's quantity type when the branches above hid or disabled the
                        // other two fields.
                        detail.setQuantity(value);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Follows the same rules as the unit watcher. A typed pack count v writes v × packSize
            // units and v × packSize × unitVolume volume, then stores v.
            addListItem.packQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s == null || s.length() == 0) {
                            return;
                        }

                        String input = s.toString();
                        double value = 1;
                        if (StringUtils2.isNumeric(input)) {
                            value = Double.parseDouble(input);
                        }
                        // limit range
                        if (value < 1) {
                            value = 1;
                        }
                        if (value > 100000) {
                            value = 100000;
                        }

                        if (updatingQuantity) {
                            return;
                        }

                        updatingQuantity = true;

                        setQuantityTexts(
                                addListItem.unitQuantity,
                                null,
                                addListItem.volumeQuantity,
                                value * detail.getProduct().getPackSize(),
                                value,
                                value * detail.getProduct().getPackSize() * detail.getProduct().getUnitVolume());

                        updatingQuantity = false;

                        detail.setQuantity(value);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Follows the same rules again. A typed volume v writes v / unitVolume units and v /
            // (unitVolume × packSize) packs, then stores v.
            addListItem.volumeQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s == null || s.length() == 0) {
                            return;
                        }

                        String input = s.toString();
                        double value = 1;
                        if (StringUtils2.isNumeric(input)) {
                            value = Double.parseDouble(input);
                        }
                        // limit range
                        if (value < 1) {
                            value = 1;
                        }
                        if (value > 100000) {
                            value = 100000;
                        }

                        if (updatingQuantity) {
                            return;
                        }

                        updatingQuantity = true;

                        setQuantityTexts(
                                addListItem.unitQuantity,
                                addListItem.packQuantity,
                                null,
                                value / detail.getProduct().getUnitVolume(),
                                value / (detail.getProduct().getUnitVolume() * detail.getProduct().getPackSize()),
                                value
                        );

                        updatingQuantity = false;

                        detail.setQuantity(value);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Hands the row its data-bound values after the watchers are in place.
            addListItem.setDetail(detail);
            binding.productLayout.listContainer.addView(addListItem.getRoot());

            counter++;
        }
    }

    /**
     * Draws one slot per document type, in list order. A slot's index is what ties a picked image
     * to its document type later, in submitDemand.
     */
    private void showImageList(List<DocumentItem> documentItems) {
        binding.imageContainer.removeAllViews();
        if (!StringUtils2.isNotEmpty(documentItems)) {
            return;
        }
        // The count covers every entry, null ones included, although null entries get no slot.
        viewModel.setImageCount(documentItems.size());

        for (int i = 0; i < documentItems.size(); i++) {
            DocumentItem item = documentItems.get(i);
            if (item == null) continue;

            ImageAddLayoutBinding imageBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.image_add_layout,
                    binding.imageContainer,
                    false
            );

            imageBinding.setName(item.getName());
            // Both buttons follow the view model's editable flag.
            imageBinding.setGalleryEnabled(StringUtils2.isTrue(viewModel.getEditable().getValue()));
            imageBinding.setCameraEnabled(StringUtils2.isTrue(viewModel.getEditable().getValue()));

            // Existing image handling
            String imageUrl = null;
            // An existing image is matched to this slot by document type id; when several match,
            // the URL of the last match is used.
            List<BrareZaImageDTO> imageDTOS = viewModel.getExistingImageList();
            if (StringUtils2.isNotEmpty(imageDTOS)) {
                for (BrareZaImageDTO imageDTO : imageDTOS) {
                    if (imageDTO == null) continue;
                    BaseEntityDTO baseEntityDTO = imageDTO.getDocumentType();
                    if (baseEntityDTO != null && StringUtils2.isSameId(item.getId(), baseEntityDTO.getId())) {
                        imageUrl = imageDTO.getImage();
                    }
                }
            }
            // Picasso loads the URL asynchronously and shows the sync-problem drawable if the load
            // fails.
            if (imageUrl != null) {
                Picasso.get()
                        .load(StringUtils2.toImageUrl(imageUrl))
                        .error(R.drawable.baseline_sync_problem_24)
                        .into(imageBinding.image);
            }

            // Actions
            int position = i;
            // position is copied from i, so each slot's callback stores its image at that slot's
            // index in the view model's image list.
            PhotoCallback callback = new PhotoCallback() {
                @Override
                public void onImageEncoded(String type, String imageString, String path) {
                    try {
                        // The bitmap and path come from imageHelper rather than from the callback
                        // arguments, and the slot is left unchanged when no bitmap is available.
                        if (imageHelper == null) return;
                        Bitmap bitmap = imageHelper.getImage();
                        if (bitmap == null) return;

                        ImageItem option = new ImageItem();
                        option.setBitmap(bitmap);
                        option.setType(type);
                        option.setPath(imageHelper.getImagePath());

                        viewModel.setImage(option, position);
                        imageBinding.image.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                }
            };

            // Both buttons share the slot's callback, so camera and gallery images land in the
            // same position.
            imageBinding.galleryButton.setOnClickListener(v -> onGalleryClick(callback, v));
            imageBinding.cameraButton.setOnClickListener(v -> onCameraClick(callback, v));

            binding.imageContainer.addView(imageBinding.getRoot());
        }
    }

    /**
     * Builds the DTO to send. It carries the fetched demand's id if there is one, the site as the
     * project, the formatted expected date, the details with their per-type demand and sale
     * fields, and the uploaded image ids.
     */
    private void submitDemand() {
        // Create Submit DTO
        BrareZaDTO demandDTO = new BrareZaDTO();
        BaseEntityDTO oldBrareZaDTO = viewModel.getBrareZa().getValue();
        if (oldBrareZaDTO != null) {
            demandDTO.setId(oldBrareZaDTO.getId());
        }
        demandDTO.setProject(ProjectHelper.toProject(viewModel.getSite().getValue()));
        demandDTO.setExpectedDate(DateUtils.formatDate(viewModel.getExpectedDate().getValue()));

        // Add ProductQuantity List to Submit DTO
        List<BrareZaDetailDTO> detailDTOS = viewModel.getDetailList().getValue();
        if (StringUtils2.isNotEmpty(detailDTOS)) {
            for (BrareZaDetailDTO detailDTO : detailDTOS) {
                if (detailDTO == null) continue;

                String quantityType = null;
                ProductDTO productDTO = detailDTO.getProduct();
                if (productDTO != null) {
                    // The type here comes from getDistributorOrderQuantity, while the table rows
                    // used ProductUtils.getOrderQuantityType.
                    quantityType = productDTO.getDistributorOrderQuantity();
                }

                // Quantity and sale quantity are copied into the unit, pack or volume fields that
                // match the type. A detail with no type, or an unmatched one, gets none of them
                // set but is still sent.
                if (StringUtils2.equalsIgnoreCase(quantityType, SummaryUnit.VOLUME.getName())) {
                    detailDTO.setDemandInVolume(detailDTO.getQuantity());
                    detailDTO.setSaleInVolume(detailDTO.getSaleQuantity());
                } else if (StringUtils2.equalsIgnoreCase(quantityType, SummaryUnit.UNIT.getName())) {
                    detailDTO.setDemandInUnit(detailDTO.getQuantity());
                    detailDTO.setSaleInUnit(detailDTO.getSaleQuantity());
                } else if (StringUtils2.equalsIgnoreCase(quantityType, SummaryUnit.PACK.getName())) {
                    detailDTO.setDemandInPack(detailDTO.getQuantity());
                    detailDTO.setSaleInPack(detailDTO.getSaleQuantity());
                }

            }
        }
        // The list is the view model's own list, so the fields set above stay on those same detail
        // objects.
        demandDTO.setDetailList(detailDTOS);

        // Add Photos List to Submit DTO
        List<ImageItem> imageList = viewModel.getImageList();
        if (StringUtils2.isNotEmpty(imageList)) {
            List<BrareZaImageDTO> imageDTOS = new ArrayList<>();

            for (int i = 0; i < imageList.size(); i++) {
                ImageItem option = imageList.get(i);

                if (option != null) {
                    try {
                        BrareZaImageDTO imageDTO = new BrareZaImageDTO();
                        // The image field carries the upload's numeric id as text. An item whose
                        // id is still null throws while unboxing and is dropped by the catch.
                        imageDTO.setImage(Long.toString(option.getId()));

                        // Map index of Image with DocumentItem
                        imageDTO.setDocumentType(ImageMapper.toDocumentType(viewModel.getDocumentTypeList().getValue().get(i)));
                        // Image i is paired with document type i, so the two lists must keep the
                        // same order. An index beyond the document type list also lands in the
                        // catch and drops that image.
                        imageDTOS.add(imageDTO);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            demandDTO.setImageList(imageDTOS);

        }

        // If neither add mode nor submit mode is set, the DTO is built but nothing is sent.
        if (viewModel.isAddMode()) {
            BrareZaAdd task = new BrareZaAdd(context, this);
            task.addBrareZa(demandDTO);
        } else if (viewModel.isSubmitMode()) {
            BrareZaSubmit task = new BrareZaSubmit(context, this);
            task.submitBrareZa(demandDTO);
        }

    }

    private void fetchBrareZa() {
        BrareZaDetails task = new BrareZaDetails(context, this);
        // The reply arrives in onResult under BrareZaDetails.requestTag.
        task.loadBrareZa(viewModel.getSite().getValue());
    }

    /**
     * Merges a picked product into the detail list by product equality. A new product gets a
     * detail with the dialog quantity and zero sale quantity. An existing one has the quantity
     * added, so picking it with 3 when it holds 5 leaves 8.
     */
    private void addProductQuantity(ProductDTO product, int value) {
        if (product == null || product.getId() == null) {
            return;
        }

        List<BrareZaDetailDTO> detailDTOS = viewModel.getDetailList().getValue();
        // With no list yet, a fresh one is started so the first product can be added.
        if (detailDTOS == null) detailDTOS = new ArrayList<>();

        int productIndex = -1;
        for (int i = 0; i < detailDTOS.size(); i++) {
            if (product.equals(detailDTOS.get(i).getProduct())) {
                productIndex = i;
                break;
            }
        }

        BrareZaDetailDTO detailDTO = new BrareZaDetailDTO();

        if (productIndex == -1) {
            detailDTO.setProduct(product);
            detailDTO.setQuantity((double) value);
            detailDTO.setSaleQuantity(0d);
            detailDTOS.add(detailDTO);
        } else {
            detailDTO = detailDTOS.get(productIndex);
            detailDTO.setQuantity(detailDTO.getQuantity() + value);
        }

        // Handed back to the view model even when only an existing detail changed in place, since
        // showDetailList, validateDemand and submitDemand read the list from there.
        viewModel.setDetailList(detailDTOS);
    }

    private void onGalleryClick(PhotoCallback callback, View view) {
        imageHelper.pickImageWithListener(callback);
    }

    private void onCameraClick(PhotoCallback callback, View view) {
        imageHelper.takePhotoWithListener(callback);
    }

    /**
     * Handles all three task replies by tag. An EmptyResult signals failure and is turned into an
     * exception, so the catch skips the dialog or the update.
     */
    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;

        if (StringUtils2.isEqual(result.getTag(), BrareZaAdd.requestTag) || StringUtils2.isEqual(result.getTag(), BrareZaSubmit.requestTag)) {
            try {
                Object resultObj = result.getData();
                if (resultObj instanceof EmptyResult) {
                    throw new Exception();
                }
                // A successful add and a successful submit show the same dialog.
                DialogUtil.showSuccessDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getTag(), BrareZaDetails.requestTag)) {
            try {
                Object resultObj = result.getData();
                if (resultObj instanceof EmptyResult) {
                    throw new Exception();
                }
                BrareZaDTO brareZaDTO = null;
                if (resultObj instanceof BrareZaDTO) {
                    brareZaDTO = (BrareZaDTO) resultObj;
                } else {
                    // Any reply that is not a BrareZaDTO shows the no-demand message, and the view
                    // model is then given null.
                    DialogUtil.showMessageDialog(context, R.string.dialog_title_message, R.string.no_project_demand);
                }
                viewModel.setBrareZa(brareZaDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void disableFields(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setBackground(null);
            editText.setEnabled(false);
        }
    }

    /**
     * Writes each non-null field with its value formatted by DialogUtil. Callers put the unit
     * field in the first slot and the pack field in the second, pairing each with the value in the
     * same position. They pass null for the field being edited, so it is not overwritten.
     */
    private void setQuantityTexts(EditText fieldPack,
                                  EditText fieldUnit,
                                  EditText fieldVolume,
                                  Double pack,
                                  Double unit,
                                  Double volume) {

        if (fieldPack != null) {
            fieldPack.setText(DialogUtil.formatNumber(context, pack));
        }
        if (fieldUnit != null) {
            fieldUnit.setText(DialogUtil.formatNumber(context, unit));
        }
        if (fieldVolume != null) {
            fieldVolume.setText(DialogUtil.formatNumber(context, volume));
        }
    }

    /**
     * Uploads images one at a time. It starts the first upload still needed and returns;
     * onImageUploaded calls it again, and the chain goes on until no image is left to upload and
     * submitDemand runs.
     */
    private void uploadPendingImages() {
        List<ImageItem> imageOptions = viewModel.getImageList();

        if (!StringUtils2.isNotEmpty(imageOptions)) {
            submitDemand();
            return;
        }

        for (int index = 0; index < imageOptions.size(); index++) {
            ImageItem option = imageOptions.get(index);

            // Items that already hold an id are done, and items without a path have nothing to
            // upload, so both are passed over.
            if (option == null || option.getId() != null || StringUtils2.isNullOrEmpty(option.getPath())) {
                continue;
            }

            int position = index;
            new NamedFileUploader(context, taskResult -> {
                onImageUploaded(option, position, taskResult);
            })
                    .setCompress(true)
                    .uploadFile(option.getPath());

            // Returning here keeps only one upload running; the remaining items are reached in the
            // next call.
            return; // wait for async result
        }

        // All images uploaded
        submitDemand();
    }

    /**
     * Stores the server id on the item and writes the item back at its index before moving on. A
     * failed upload ends in the catch, so the remaining images are not uploaded and nothing is
     * submitted.
     */
    private void onImageUploaded(ImageItem option,
                                 int index,
                                 TaskResult result) {
        try {
            if (result.getData() instanceof EmptyResult) {
                throw new Exception();
            }

            // The result data is cast to Long; any other type throws and stops the chain the same
            // way.
            option.setId((Long) result.getData());
            viewModel.setImage(option, index);

            // Continue uploading next images
            uploadPendingImages();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first failing rule, after showing its message. The rules fail on a
     * missing expected date, an empty detail list, or a product line with a null quantity.
     */
    private boolean validateDemand() {

        // Expected date validation
        if (viewModel.getExpectedDate().getValue() == null) {
            DialogUtil.showMessage(context, R.string.validation_demand_expected_date);
            return false;
        }

        List<BrareZaDetailDTO> details = viewModel.getDetailList().getValue();

        // Empty list validation
        if (StringUtils2.isEmpty(details)) {
            DialogUtil.showMessage(context, R.string.validation_demand_list);
            return false;
        }

        // Quantity validation
        if (StringUtils2.isNotEmpty(details)) {
            for (BrareZaDetailDTO detail : details) {
                // Details without a product are not checked. The first line that has a product and
                // no quantity names that product in the message.
                if (detail != null
                        && detail.getProduct() != null
                        && detail.getQuantity() == null) {

                    DialogUtil.showMessageText(
                            context,
                            DialogUtil.getFormattedString(
                                    context,
                                    R.string.validation_demand_quantity,
                                    detail.getProduct().getName()
                            )
                    );
                    return false;
                }
            }
        }

        return true;
    }

}
