// Stand-in for the AndroidX data-binding runtime (AndroidX data binding is not available from the
// package registries here), written from the project's calls.
package androidx.databinding;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

/*
 * Registering a hand-written binding: one line per layout in the static block below, naming the
 * binding's static bind(View), e.g. for res/layout/notice_list_item.xml (imports com.dalveno.gazi.R
 * and app.binding.NoticeListItemBinding):
 *
 *     add(R.layout.notice_list_item, NoticeListItemBinding::bind);
 *
 * with the binding written as the generator would emit it:
 *
 *     public class NoticeListItemBinding extends ViewDataBinding {
 *         public final LinearLayout itemLayout;
 *         public final TextView title;
 *         private MyNoticeListDTO notice;
 *
 *         protected NoticeListItemBinding(View root) {
 *             super(null, root, 0);                  // 0 slots: no observable variables
 *             itemLayout = root.findViewById(R.id.itemLayout);
 *             title = root.findViewById(R.id.title);
 *             invalidateAll();
 *         }
 *         public static NoticeListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
 *             return DataBindingUtil.inflate(inflater, R.layout.notice_list_item, parent, attach);
 *         }
 *         public static NoticeListItemBinding bind(View root) {
 *             return new NoticeListItemBinding(root);
 *         }
 *         public void setNotice(MyNoticeListDTO notice) {
 *             this.notice = notice;
 *             requestRebind();
 *         }
 *         @Override protected void executeBindings() {
 *             title.setText(notice == null ? null : notice.getTitle());
 *         }
 *     }
 *
 * A variable that is an ObservableField/BaseObservable or LiveData is watched by calling
 * updateRegistration(slot, value) / updateLiveDataRegistration(slot, value) in its setter.
 */

/**
 * The layout id → binding table that {@link DataBindingUtil} asks for the binding of an inflated
 * layout (what the data-binding compiler would generate as DataBinderMapperImpl). One binding class
 * per layout id: where two classes bind one layout, one must extend the other.
 */
public final class DataBinderMapper {

    /** Creates the binding of an inflated layout from its root view. */
    public interface Factory {
        ViewDataBinding bind(View root);
    }

    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    static {
        // add(R.layout.<layout>, <Layout>Binding::bind); one line per layout, see above.
    }

    private DataBinderMapper() {
    }

    private static void add(int layoutId, Factory factory) {
        FACTORIES.put(layoutId, factory);
    }

    /**
     * The binding for root, the root view of layout layoutId.
     *
     * @throws IllegalArgumentException when no binding class is registered for the layout
     */
    static ViewDataBinding getDataBinder(View root, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            throw new IllegalArgumentException("No binding class registered in DataBinderMapper for layout "
                    + layoutName(root, layoutId));
        }
        return factory.bind(root);
    }

    private static String layoutName(View root, int layoutId) {
        try {
            return root.getResources().getResourceEntryName(layoutId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(layoutId);
        }
    }
}
