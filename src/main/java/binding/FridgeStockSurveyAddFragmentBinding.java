/*
 * Binds the fridge stock survey form: inputs for sales projection and comment, a date, an image,
 * product list and totals, plus scan, pick-image and submit buttons. Three display values, whether
 * there are products and the item and price totals, are stored by setters and written to views in
 * executeBindings. setViewModel links the two text inputs to the view model's LiveData: each field
 * starts with the current value, and from then on every edit writes the whole text back, while
 * later LiveData changes do not reach the field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import app.visit2.AmountFormatter;
import com.dalveno.gazi.R;
import viewmodel.FridgeStockSurveyViewModel;

/**
 * Binding of res/layout/fridge_stock_survey_add_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class FridgeStockSurveyAddFragmentBinding extends ViewDataBinding {

    public final EditText commentInput;
    public final TextView dateText;
    public final ImageView imageView;
    public final Button pickImageButton;
    public final LinearLayout productContainer;
    public final EditText salesProjectionInput;
    public final Button scanButton;
    public final Button submitButton;
    public final TextView totalItemsView;
    public final TextView totalPriceView;

    /**
     * While false, the product container stays GONE.
     */
    private boolean mHasProducts;
    private int mTotalItems;
    private double mTotalPrice;
    private FridgeStockSurveyViewModel mViewModel;

    protected FridgeStockSurveyAddFragmentBinding(View root) {
        // No binding component and no observed fields; the text inputs are linked by watchers in
        // setViewModel instead.
        super(null, root, 0);
        commentInput = root.findViewById(R.id.comment_input);
        dateText = root.findViewById(R.id.date_text);
        imageView = root.findViewById(R.id.image_view);
        pickImageButton = root.findViewById(R.id.pick_image_button);
        productContainer = root.findViewById(R.id.product_container);
        salesProjectionInput = root.findViewById(R.id.sales_projection_input);
        scanButton = root.findViewById(R.id.scan_button);
        submitButton = root.findViewById(R.id.submit_button);
        totalItemsView = root.findViewById(R.id.total_items_view);
        totalPriceView = root.findViewById(R.id.total_price_view);
        // Requests a first pass, so the product container starts hidden and the totals show zero.
        invalidateAll();
    }

    public static FridgeStockSurveyAddFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fridge_stock_survey_add_fragment,
                parent, attachToParent);
    }

    public static FridgeStockSurveyAddFragmentBinding inflate(LayoutInflater inflater) {
        // No parent: nothing is attached and the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static FridgeStockSurveyAddFragmentBinding bind(View root) {
        return new FridgeStockSurveyAddFragmentBinding(root);
    }

    public void setHasProducts(boolean hasProducts) {
        mHasProducts = hasProducts;
        requestRebind();
    }

    public void setTotalItems(int totalItems) {
        mTotalItems = totalItems;
        requestRebind();
    }

    public void setTotalPrice(double totalPrice) {
        mTotalPrice = totalPrice;
        requestRebind();
    }

    /** The sales projection and comment fields write what is typed into the view model's values. */
    public void setViewModel(FridgeStockSurveyViewModel viewModel) {
        // viewModel must not be null, as the next line calls into it.
        mViewModel = viewModel;
        // Each call adds one more watcher per field; watchers from earlier calls stay attached.
        writeTo(salesProjectionInput, viewModel.getSalesProjectionLiveData());
        writeTo(commentInput, viewModel.getCommentLiveData());
        requestRebind();
    }

    /**
     * Fills the field first and attaches the watcher after, so the initial fill is not written
     * back to the LiveData.
     */
    private static void writeTo(EditText field, MutableLiveData<String> value) {
        // A null value leaves the field empty.
        field.setText(value.getValue());
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on the main thread as a text callback, so setValue is allowed; the stored
                // text is the full content, for example typing "12" then "0" leaves "120".
                value.setValue(s.toString());
            }
        });
    }

    @Override
    protected void executeBindings() {
        // GONE takes no space, so the form closes up when there are no products.
        productContainer.setVisibility(mHasProducts ? View.VISIBLE : View.GONE);
        // Digits only, for example 4 gives "4"; setText(int) would look it up as a resource id.
        totalItemsView.setText(String.valueOf(mTotalItems));
        // Same AmountFormatter as the product rows, so the total reads like each row's price.
        totalPriceView.setText(AmountFormatter.format(mTotalPrice));
    }
}
