/*
 * Shows one notice in a list row: setNotice stores the item and asks for a rebind, and
 * executeBindings then copies its title and announcement into the two text views. The item is not
 * observed, so a later change inside the same object shows only after setNotice is called again or
 * another rebind runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MyNoticeListDTO;

/**
 * Binding of layout notice_list_item: one notice (title and announcement) of the notice board.
 */
public class NoticeListItemBinding extends ViewDataBinding {

    public final LinearLayout itemLayout;
    public final TextView titleView;
    public final TextView announcementView;
    private MyNoticeListDTO notice;

    protected NoticeListItemBinding(View root) {
        // No observation slots, because nothing in this row is watched for changes.
        super(null, root, 0);
        itemLayout = root.findViewById(R.id.item_layout);
        titleView = root.findViewById(R.id.title_view);
        announcementView = root.findViewById(R.id.announcement_view);
        invalidateAll();
    }

    public static NoticeListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.notice_list_item, parent, attach);
    }

    public static NoticeListItemBinding bind(View root) {
        return new NoticeListItemBinding(root);
    }

    public void setNotice(MyNoticeListDTO notice) {
        this.notice = notice;
        requestRebind();
    }

    public MyNoticeListDTO getNotice() {
        return notice;
    }

    @Override
    protected void executeBindings() {
        // A null notice blanks both text views, so a reused row does not keep the previous
        // notice's text.
        titleView.setText(notice == null ? null : notice.getTitle());
        announcementView.setText(notice == null ? null : notice.getAnnouncement());
    }
}
