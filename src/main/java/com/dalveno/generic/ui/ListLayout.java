package com.dalveno.generic.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The plain list the list fragments build in code: a padded empty-list text, hidden until the
 * screen finds its list empty, over a list that fills the rest.
 */
public final class ListLayout {
    public final LinearLayout root;
    public final TextView emptyView;
    public final ListView listView;

    public ListLayout(Context context, int emptyText) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setText(emptyText);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }
}
