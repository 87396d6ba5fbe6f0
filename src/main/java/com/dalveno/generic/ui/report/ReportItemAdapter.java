package com.dalveno.generic.ui.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.menu.MenuItem2;

/**
 * Adapter class for ListView for showing list of reports and pending actions of user.
 */
public class ReportItemAdapter extends BaseAdapter {

    private Context context;
    private List<? extends MenuItem2> items;

    /*Constructor*/
    ReportItemAdapter(Context context, List<? extends MenuItem2> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<MenuItem2>();
        }
    }

    /**
     * Action to do while an item is click: an item without an activity class opens its
     * destination in home.
     *
     * @param item report item which has been clicked
     * @param v    The view of report item
     */
    private void onItemClick(MenuItem2 item, View v) {
        if (item.getActivityClass() == null) {
            HomeActivity.showFrom(context, item);
            return;
        }
        launchActivity(item.getActivityClass(), item.getExtras());
    }

    /**
     * Launch desired activity of the selected item.
     *
     * @param activityClass activity to be launched
     */
    private void launchActivity(Class<?> activityClass, Bundle bundle) {
        // Only items with neither an activity class nor a destination get no click listener.
        if (activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        // Extras are copied into the intent only when a bundle exists; items built without one
        // start with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public MenuItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // A null parent means the row root's layout params from XML are not applied.
                convertView = inflater.inflate(R.layout.listitem_report, null);
            }
        }
        // With no inflater service there is no view to fill, so the row is returned as null.
        if (convertView == null) {
            return null;
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        ImageView icon = convertView.findViewById(R.id.iv_report);
        final MenuItem2 item = getItem(position);
        if (item == null) {
            return convertView;
        }
        if (item.getTitle(context) != null) {
            title.setText(item.getTitle(context));
        }
        // If the icon resource is missing, the image view is cleared.
        try {
            icon.setImageDrawable(this.context.getResources().getDrawable(item.getIconRes()));
        } catch (Resources.NotFoundException e) {
            icon.setImageDrawable(null);
        }
        if (item.getActivityClass() != null || item.getDestinationId() != 0) {
            convertView.setOnClickListener(v -> onItemClick(item, v));
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

}
