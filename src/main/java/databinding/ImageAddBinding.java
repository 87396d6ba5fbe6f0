package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/image_add_layout.xml (written by hand in place of the data-binding
 * compiler's output): a labelled image field of a form with camera and gallery buttons. The same
 * layout is bound as y1.ImageAddLayoutBinding by the project demand screen; that subclass is the
 * one registered in DataBinderMapper.
 */
public class ImageAddBinding extends ViewDataBinding {

    public final TextView labelView;
    public final ImageView imageView;
    public final Button cameraButton;
    public final Button galleryButton;

    private String mLabel;
    private boolean mCameraVisible = true;
    private boolean mGalleryVisible = true;

    protected ImageAddBinding(View root) {
        super(null, root, 0);
        labelView = root.findViewById(R.id.label_view);
        imageView = root.findViewById(R.id.image_view);
        cameraButton = root.findViewById(R.id.camera_button);
        galleryButton = root.findViewById(R.id.gallery_button);
        invalidateAll();
    }

    public static ImageAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.image_add_layout, parent, attachToParent);
    }

    public static ImageAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageAddBinding bind(View root) {
        return new ImageAddBinding(root);
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    public void setCameraVisible(boolean cameraVisible) {
        mCameraVisible = cameraVisible;
        requestRebind();
    }

    public void setGalleryVisible(boolean galleryVisible) {
        mGalleryVisible = galleryVisible;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        labelView.setText(mLabel);
        cameraButton.setVisibility(mCameraVisible ? View.VISIBLE : View.GONE);
        galleryButton.setVisibility(mGalleryVisible ? View.VISIBLE : View.GONE);
    }
}
