package com.dalveno.generic.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveno.gazi.R;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The plain list the list screens build in code: a padded empty-list text, hidden until the
 * screen finds its list empty, over a list that fills the rest.
 */
public final class ListLayout {
    public final LinearLayout root;
    public final TextView emptyView;
    public final ListView listView;
    private EditText search;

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

    /** A search field over the list: what is typed filters the list's adapter. */
    public void addSearch() {
        search = searchField(root.getContext(), listView::getAdapter);
        root.addView(search, 0);
    }

    /** A search field: what is typed filters the adapter the supplier gives at the time, when it is Filterable. */
    public static EditText searchField(Context context, Supplier<Object> adapter) {
        EditText search = new EditText(context);
        search.setHint(R.string.label_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter.get() instanceof Filterable) ((Filterable) adapter.get()).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return search;
    }

    /** The list shows the adapter's rows, as far as the search field's text leaves them, or the empty-list text. */
    public void show(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        if (search != null && search.length() > 0 && adapter instanceof Filterable) ((Filterable) adapter).getFilter().filter(search.getText());
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The adapter's items become those of the data (a list) that are of the type; with none, the empty-list text shows. */
    public <T> void show(ArrayAdapter<T> adapter, Object data, Class<T> type) {
        adapter.clear();
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (type.isInstance(item)) adapter.add(type.cast(item));
            }
        }
        if (search != null) {
            adapter.getFilter().filter(search.getText(), count -> emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE));
        } else {
            emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** An adapter of two-line rows (simple_list_item_2): each item's title, and its detail below. */
    public static <T> ArrayAdapter<T> twoLineAdapter(Context context, Function<T, CharSequence> title,
                                                     Function<T, CharSequence> detail) {
        return new ArrayAdapter<T>(context, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(title.apply(getItem(position)));
                ((TextView) row.findViewById(android.R.id.text2)).setText(detail.apply(getItem(position)));
                return row;
            }
        };
    }
}
