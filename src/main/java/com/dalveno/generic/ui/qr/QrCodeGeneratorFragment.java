/*
 * Lets the user type two texts, turns each into a QR code image, and saves both codes with a
 * heading and a logo as a PDF in the public Downloads folder. The generate button checks both
 * fields and fills the two image views. The save button appears only after a successful
 * generation. It checks storage permission and either writes the PDF at once, or asks for
 * permission and writes it from the permission callback. State shared across these steps is the
 * context from onAttach, the binding from onCreateView, the two bitmaps, and a file name fixed
 * once in onActivityCreated.
 */
package com.dalveno.generic.ui.qr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.core.QrCodeGenerator;

import app.visit2.DialogUtil;
import app.visit2.StringUtils;

import com.dalveno.gazi.R;
import com.google.zxing.WriterException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.PdfItem;

import qrcode.QrCodeViewModel;

import databinding.FragmentQrCodeGeneratorBinding;

public class QrCodeGeneratorFragment extends Fragment {
    private FragmentQrCodeGeneratorBinding binding;
    private QrCodeViewModel viewModel;
    /**
     * Kept from onAttach and used by every helper for permissions, colors, toasts and dialogs, so
     * none of them may run before the fragment is attached.
     */
    private Context context;
    /**
     * Chosen once per fragment instance, so every save during its life writes to the same path in
     * Downloads.
     */
    private String fileName;
    private Bitmap firstQrBitmap;
    private Bitmap secondQrBitmap;

    /**
     * Returns true only when both read and write external storage are granted; if either is
     * missing, savePdf asks for permission instead.
     */
    private boolean hasStoragePermission(){
        int readResult = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int writeResult = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readResult == PackageManager.PERMISSION_GRANTED &&
                writeResult == PackageManager.PERMISSION_GRANTED;
    }

    private void generateQrCodes(){
        try {
            // A null or empty first field stops here with a message, leaving the images and the
            // save button untouched; the second field is checked the same way next.
            if (binding.firstTextInput.getText() == null || StringUtils.isEmpty(binding.firstTextInput.getText().toString())) {
                DialogUtil.showMessage(context, R.string.qr_validation_empty_string);
                return;
            }
            if (binding.secondTextInput.getText() == null || StringUtils.isEmpty(binding.secondTextInput.getText().toString())) {
                DialogUtil.showMessage(context, R.string.qr_validation_empty_string);
                return;
            }
            // Both codes are encoded before either field is replaced, so a failure keeps the
            // previous pair, images and save button as they were.
            Bitmap first = QrCodeGenerator.generateQrCode(binding.firstTextInput.getText().toString(), 300, 400);
            Bitmap second = QrCodeGenerator.generateQrCode(binding.secondTextInput.getText().toString(), 300, 400);
            firstQrBitmap = first;
            secondQrBitmap = second;
            binding.firstQrImage.setImageBitmap(firstQrBitmap);
            binding.secondQrImage.setImageBitmap(secondQrBitmap);
            // Shown only after both codes exist, which is what lets the save path assume the two
            // bitmaps are set.
            binding.saveButton.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
             // encoding failed; the previous codes are kept
             Toast.makeText(context, "QR code generation failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a black text paint of the given size. The last setTypeface call wins, so the typeface
     * is Typeface.defaultFromStyle(style): Typeface.BOLD gives bold text and Typeface.NORMAL plain
     * text.
     */
    private Paint createTextPaint(float textSize, int style) {
        Paint paint = new Paint();
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(ContextCompat.getColor(context,R.color.colorBlack));
        paint.setTypeface(Typeface.defaultFromStyle(style));
        paint.setColor(ContextCompat.getColor(context, R.color.colorBlack));
        return paint;
    }

    /**
     * Wraps a bitmap with its position and a plain default Paint; no text is set.
     */
    private PdfItem createImageItem(float x, float y, Bitmap bitmap) {
        PdfItem pdfItem = new PdfItem();
        pdfItem.setX(x);
        pdfItem.setY(y);
        pdfItem.setBitmap(bitmap);
        pdfItem.setPaint(new Paint());
        return pdfItem;
    }

    /**
     * Wraps a text with its position and a paint from createTextPaint; no bitmap is set.
     */
    private PdfItem createTextItem(String value, float fontSize, int style, float x, float y) {
        PdfItem pdfItem = new PdfItem();
        pdfItem.setText(value);
        pdfItem.setX(x);
        pdfItem.setY(y);
        pdfItem.setPaint(createTextPaint(fontSize, style));
        return pdfItem;
    }

    /**
     * Lays out the page in fixed coordinates. The heading sits at y 60. A label and a bold value
     * share y 90, with the value starting 60 units to the right of the label, at x 260. The two QR
     * codes sit at x 150 with y 95 and 480, and the logo at (230, 830). The list order is the
     * order the items are handed to DialogUtil.createPdf.
     */
    private List<PdfItem> buildPdfItems() {
        List<PdfItem> pdfItems = new ArrayList<>();
        PdfItem nameItem = createTextItem("Example Company", 25f, Typeface.NORMAL, 200, 60);
        pdfItems.add(nameItem);
        PdfItem codeItem1 = createTextItem("Code: ", 20f, Typeface.NORMAL, 200, 90);
        pdfItems.add(codeItem1);
        PdfItem codeItem2 = createTextItem("00286", 20f, Typeface.BOLD, 260, 90);
        pdfItems.add(codeItem2);
        PdfItem imageItem1 = createImageItem(150, 95, firstQrBitmap);
        pdfItems.add(imageItem1);
        PdfItem imageItem2 = createImageItem(150, 480, secondQrBitmap);
        pdfItems.add(imageItem2);
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.logo_biz_motion);
        // The cast needs the logo resource to load as a BitmapDrawable; any other drawable type
        // would throw a ClassCastException here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        PdfItem imageItem3 = createImageItem(230, 830, bitmap);
        pdfItems.add(imageItem3);
        return pdfItems;
    }

    private void setClickListeners(){
        binding.generateButton.setOnClickListener(this::onGenerateClicked);
        binding.saveButton.setOnClickListener(this::onDownloadClicked);
    }

    private void onGenerateClicked(View view) {
        generateQrCodes();
    }

    private void onDownloadClicked(View view) {
        savePdf();
    }

    /**
     * onRequestPermissionsResult builds the same path, page size and items again for when
     * permission is granted later, so any change to the output must be made in both places.
     */
    private void savePdf() {
        boolean hasPermission = hasStoragePermission();
        if(hasPermission){
            Toast.makeText(context,"Permission Granted", Toast.LENGTH_SHORT).show();
            // For example, with fileName Test_1234.pdf the path is the Downloads directory path, a
            // separator, then Test_1234.pdf.
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + File.separator + fileName;
            int pageWidth = 792;
            int pageHeight = 1120;
            List<PdfItem> items = buildPdfItems();
            DialogUtil.createPdf(context, filePath, pageWidth, pageHeight, items);
        } else {
            // The PDF is not written now; onRequestPermissionsResult writes it if the user grants
            // both permissions.
            requestStoragePermission();
        }
    }

    private void requestStoragePermission(){
        // Write is listed first and read second, which is the order onRequestPermissionsResult
        // relies on when it reads grantResults[0] and grantResults[1]; it switches on the same
        // request code 200.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }


    public QrCodeGeneratorFragment() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(QrCodeViewModel.class);
        // Seconds since the epoch, so a clock value of 1234567 ms gives 1234 and the name
        // Test_1234.pdf.
        long timeStamp = System.currentTimeMillis() / 1000;
        fileName = "Test_" + Long.toString(timeStamp) + ".pdf";
        setClickListeners();
    }

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.qr_code_generator_fragment,
                container, false);
        binding.setLifecycleOwner(this);
        // initialize actionbar
        if(getActivity() != null){
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Throws if the host activity has no support action bar; the cast above also needs the
            // host to be an AppCompatActivity.
            Objects.requireNonNull(actionBar);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 200:
                // An empty result array, as for an interrupted request, skips the PDF and shows no
                // message.
                if (grantResults.length > 0) {
                    boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Both must be granted; a single denial shows the denied toast and writes
                    // nothing.
                    if (writeStorage && readStorage) {
                        Toast.makeText(context,"Permission Granted..",Toast.LENGTH_SHORT).show();
                        // generate the pdf.
                        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                                + File.separator + fileName;
                        int pageWidth = 792;
                        int pageHeight = 1120;
                        List<PdfItem> items = buildPdfItems();
                        DialogUtil.createPdf(context, filePath, pageWidth, pageHeight, items);
                    } else {
                        Toast.makeText(context,"Permission Denied.",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
        }
    }

}
