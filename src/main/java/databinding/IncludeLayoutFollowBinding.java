/*
 * Gives typed access to the follow and unfollow buttons of an included block. With no variables
 * and an empty executeBindings, which button shows and what it does is decided by the holding
 * code, such as SiteDetailsFragmentV2Binding through layoutFollow.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of the included res/layout/include_layout_follow.xml.
 */
public class IncludeLayoutFollowBinding extends ViewDataBinding {

    public final Button btnFollow;
    public final Button btnUnfollow;

    protected IncludeLayoutFollowBinding(View root) {
        super(null, root, 0);
        btnFollow = root.findViewById(R.id.btn_follow);
        btnUnfollow = root.findViewById(R.id.btn_unfollow);
        invalidateAll();
    }

    public static IncludeLayoutFollowBinding bind(View root) {
        return new IncludeLayoutFollowBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}
