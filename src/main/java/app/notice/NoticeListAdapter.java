/*
 * Shows notices in a RecyclerView, highlights unseen ones, opens a details screen on tap and
 * filters by text. allNotices holds the full set passed to setNotices, and notices holds the rows
 * on screen. The filter always searches allNotices and publishes into notices, so successive
 * queries do not narrow each other, and an empty query restores every notice. Null lists are
 * replaced with empty ones, so getItemCount never sees null.
 */
package app.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.generic.ui.notice.NoticeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import app.visit2.StringUtils2;

import app.binding.NoticeListItemBinding;

/**通知リストアダプター */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder>
        implements Filterable {
    private Context context;
    private NoticeFilter filter;
    /**
     * Rows currently displayed; binding and getItemCount read this list.
     */
    private List<MyNoticeListDTO> notices = new ArrayList<>();
    /**
     * Source list for filtering; only setNotices replaces it.
     */
    private List<MyNoticeListDTO> allNotices = new ArrayList<>();

    public NoticeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        NoticeListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.notice_list_item, parent, false);
        return new NoticeViewHolder(binding);
    }

    /** ViewHolderをバインド */
    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        MyNoticeListDTO notice = notices.get(position);
        holder.binding.setNotice(notice);
        // Applies the binding now rather than on the next frame, so a reused row does not briefly
        // show the previous notice.
        holder.binding.executePendingBindings();
        // The background is set on every bind because rows are reused; seen notices get the normal
        // background and unseen ones the light blue highlight.
        if (notice.isSeen()) {
            holder.binding.itemLayout.setBackgroundColor(
                    context.getResources().getColor(R.color.colorComponentBackground));
        } else {
            holder.binding.itemLayout.setBackgroundColor(
                    context.getResources().getColor(R.color.colorLightBlueBackground));
        }
        // The click handler is replaced on each bind, so a reused row opens the notice that is
        // bound to it now.
        holder.itemView.setOnClickListener(v -> openNoticeDetails(notice, v));
    }

    public void setNotices(List<MyNoticeListDTO> notices) {
        // Until a filter runs, both fields point to the same list object that was passed in.
        this.allNotices = notices;
        if (this.allNotices == null) this.allNotices = new ArrayList<>();
        updateNotices(notices);
    }

    private void updateNotices(List<MyNoticeListDTO> notices) {
        this.notices = notices;
        if (this.notices == null) this.notices = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused afterwards.
        if (filter == null) filter = new NoticeFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return this.notices.size();
    }

    private void openNoticeDetails(MyNoticeListDTO notice, View view) {
        // The details screen opens only when the context is an Activity, and the notice id travels
        // in the "NOTICE_ID" extra; with any other context the tap does nothing.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, NoticeDetailsActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("NOTICE_ID", notice.getId());
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        NoticeListItemBinding binding;

        public NoticeViewHolder(NoticeListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class NoticeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns allNotices itself, so the displayed list becomes the
            // full list.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = allNotices;
                filterResults.count = allNotices.size();
            } else {
                List<MyNoticeListDTO> filteredList = new ArrayList<>();
                // A notice is kept if either its title or its announcement contains the query per
                // StringUtils2.contains; e.g. "leave" keeps a notice whose announcement mentions
                // it even if the title does not.
                String pattern = constraint.toString();
                for (MyNoticeListDTO notice : allNotices) {
                    if (matchesNotice(notice, pattern)) filteredList.add(notice);
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        private boolean matchesNotice(MyNoticeListDTO notice, String pattern) {
            if (notice == null) return false;
            if (StringUtils2.contains(notice.getTitle(), pattern)) {
                return true;
            }
            if (StringUtils2.contains(notice.getAnnouncement(), pattern)) {
                return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores a list of notices in values.
            List<MyNoticeListDTO> notices = (List<MyNoticeListDTO>) results.values;
            updateNotices(notices);
        }
    }
}
