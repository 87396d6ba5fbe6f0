package com.dalveno.generic.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import app.sync.ResultListener;

/**
 * Base of the plain list screens the dashboard's quick actions open: a title, a progress bar, a
 * list of two-line rows and an empty-state text. A subclass names its title, starts its load in
 * {@link #load()} and hands the rows to {@link #showRows(List)} (or {@link #showEmpty()}).
 */
public abstract class SimpleListActivity extends DalveNoBaseActivity implements ResultListener {

    /** One row: a title and an optional second line. */
    public static class Row {
        final String title;
        final String subtitle;

        public Row(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private ProgressBar progressBar;
    private TextView emptyView;
    private final RowAdapter adapter = new RowAdapter();

    /** The screen's title. */
    protected abstract String getScreenTitle();

    /** Starts loading the rows; the result arrives in onResult. */
    protected abstract void load();

    /** The text shown when there is nothing to list. */
    protected String getEmptyText() {
        return getString(R.string.simple_list_empty);
    }

    /** A tap on the row at the position; rows do nothing unless a subclass acts on it. */
    protected void onRowClick(int position) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = rootWithToolbar();
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(this);
        int pad = dp(16);
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray));
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.onClick = this::onRowClick;
        recyclerView.setAdapter(adapter);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.simple_list_frame); // a subclass may show a fragment over the rows here
        frame.addView(recyclerView);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitle(getScreenTitle());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setLoading(true);
        load();
    }

    protected void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Shows the rows, or the empty-state text when there are none. */
    protected void showRows(List<Row> rows) {
        setLoading(false);
        adapter.rows = rows == null ? new ArrayList<>() : rows;
        adapter.notifyDataSetChanged();
        emptyView.setText(getEmptyText());
        emptyView.setVisibility(adapter.rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void showEmpty() {
        showRows(new ArrayList<>());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        List<Row> rows = new ArrayList<>();
        IntConsumer onClick;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Row row = rows.get(position);
            holder.title.setText(row.title);
            holder.subtitle.setText(row.subtitle);
            holder.subtitle.setVisibility(row.subtitle == null || row.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> onClick.accept(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView subtitle;

            Holder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
                subtitle = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
