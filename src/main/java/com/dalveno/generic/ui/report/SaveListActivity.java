/*
 * Shows the order menu items from OrderMenuBuilder in a vertical RecyclerView with dividers, with
 * SaveListAdapter binding the rows. initViews must find the recycler view before setupViews fills
 * it.
 */
package com.dalveno.generic.ui.report;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.OrderMenuBuilder;

import menu.SaveListAdapter;

import com.dalveno.gazi.R;

import java.util.List;

import app.menu.MenuItem2;

/**
 * Activity class for showing saved list of different menu items
 */
public class SaveListActivity extends base.BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_save_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setupRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the RecyclerView for showing saved menu items.
     */
    private void setupRecyclerView() {
        // Built fresh each time setupViews runs, and the list is handed to the adapter as it is.
        List<MenuItem2> draftItems = OrderMenuBuilder.buildOrderItems(this);
        // Setup RecyclerView of saved items
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider takes its orientation from the layout manager, so both change together if
        // the orientation line is edited.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this,
                layoutManager.getOrientation()
        );
        // Tells the RecyclerView that changes to its items do not change its own size, which lets
        // it skip laying itself out again when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Create and set adapter to the RecyclerView
        SaveListAdapter adapter = new SaveListAdapter(this, draftItems);
        recyclerView.setAdapter(adapter);
    }

}
