/*
 * Gives typed access to an included image block: the preview image plus the gallery and camera
 * buttons. It binds nothing, so loading the preview and wiring the buttons fall to the holding
 * code. It offers only bind, so it is created on an already inflated view such as an include's
 * root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_layout_image.xml.
 */
public class IncludeLayoutImageBinding extends ViewDataBinding {

    public final ImageView ivImage;
    public final Button btnGallery;
    public final Button btnCamera;

    protected IncludeLayoutImageBinding(View root) {
        super(null, root, 0);
        ivImage = root.findViewById(R.id.iv_image);
        btnGallery = root.findViewById(R.id.btn_gallery);
        btnCamera = root.findViewById(R.id.btn_camera);
        invalidateAll();
    }

    public static IncludeLayoutImageBinding bind(View root) {
        return new IncludeLayoutImageBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
