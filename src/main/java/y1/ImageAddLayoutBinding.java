package y1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import com.dalveno.gazi.R;
import databinding.ImageAddBinding;

/**
 * Binding of res/layout/image_add_layout.xml as the project demand screen uses it: the document
 * name as the label, the image as {@link #image}, and the buttons enabled only while the demand is
 * editable. Extends {@link ImageAddBinding} (the same layout as the visit form binds it) and is the
 * class registered for the layout in DataBinderMapper.
 */
public class ImageAddLayoutBinding extends ImageAddBinding {

    /** The same view as imageView. */
    public final ImageView image;

    private boolean mCameraEnabled = true;
    private boolean mGalleryEnabled = true;

    protected ImageAddLayoutBinding(View root) {
        super(root);
        image = imageView;
    }

    public static ImageAddLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.image_add_layout, parent, attachToParent);
    }

    public static ImageAddLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageAddLayoutBinding bind(View root) {
        return new ImageAddLayoutBinding(root);
    }

    /** The document's name, shown as the field label. */
    public void setName(String name) {
        setLabel(name);
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        mCameraEnabled = cameraEnabled;
        requestRebind();
    }

    public void setGalleryEnabled(boolean galleryEnabled) {
        mGalleryEnabled = galleryEnabled;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        cameraButton.setEnabled(mCameraEnabled);
        galleryButton.setEnabled(mGalleryEnabled);
    }
}
