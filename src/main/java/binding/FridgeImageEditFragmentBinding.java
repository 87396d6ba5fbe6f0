/*
 * Holds the views of the fridge image edit layout, each looked up by id once when the binding is
 * built, plus a view model reference. inflate goes through DataBindingUtil, which inflates the
 * layout and returns the binding registered for it, while bind wraps a view that is already
 * inflated. executeBindings writes nothing, so setting the view model schedules a pass that
 * changes no view, and the screen wires these views up itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import viewmodel.FridgeImageViewModel;

/**
 * Binding of res/layout/fridge_image_edit_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class FridgeImageEditFragmentBinding extends ViewDataBinding {

    public final LinearLayout imageSection;
    public final ImageView imageView;
    public final Button pickImageButton;
    public final Button saveButton;
    public final ScrollView scrollView;
    public final Button takePhotoButton;

    private FridgeImageViewModel mViewModel;

    protected FridgeImageEditFragmentBinding(View root) {
        // No binding component and zero observed fields, so nothing here is watched for changes.
        super(null, root, 0);
        // findViewById returns null for an id the layout lacks, so each field is only as present
        // as the layout makes it.
        imageSection = root.findViewById(R.id.image_section);
        imageView = root.findViewById(R.id.image_view);
        pickImageButton = root.findViewById(R.id.pick_image_button);
        saveButton = root.findViewById(R.id.save_button);
        scrollView = root.findViewById(R.id.scroll_view);
        takePhotoButton = root.findViewById(R.id.take_photo_button);
        invalidateAll();
    }

    public static FridgeImageEditFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fridge_image_edit_fragment,
                parent, attachToParent);
    }

    public static FridgeImageEditFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no parent layout params and is not attached; the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    public static FridgeImageEditFragmentBinding bind(View root) {
        return new FridgeImageEditFragmentBinding(root);
    }

    public void setViewModel(FridgeImageViewModel viewModel) {
        mViewModel = viewModel;
        // Queues a binding pass rather than running one at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}
