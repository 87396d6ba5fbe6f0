/*
 * Holds direct references to the location-update screen's submit button, included image block and
 * map container, each looked up by id once when the binding is built from a root view. Inflation
 * goes through DataBindingUtil, which returns an instance of this class, while bind wraps a root
 * that already exists. There are no bound variables, so executeBindings has nothing to write.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/site_update_location_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class SiteUpdateLocationFragmentBinding extends ViewDataBinding {

    public final Button btnSubmit;
    public final IncludeLayoutImageBinding layoutImage;
    public final LinearLayout mapContainer;

    protected SiteUpdateLocationFragmentBinding(View root) {
        // The last argument is zero because no LiveData is observed here.
        super(null, root, 0);
        btnSubmit = root.findViewById(R.id.btn_submit);
        // The included layout gets a binding of its own, so its views are reached through
        // layoutImage rather than being looked up here.
        layoutImage = IncludeLayoutImageBinding.bind(root.findViewById(R.id.layout_image));
        mapContainer = root.findViewById(R.id.map_container);
        invalidateAll();
    }

    public static SiteUpdateLocationFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.site_update_location_fragment,
                parent, attachToParent);
    }

    public static SiteUpdateLocationFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteUpdateLocationFragmentBinding bind(View root) {
        return new SiteUpdateLocationFragmentBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
