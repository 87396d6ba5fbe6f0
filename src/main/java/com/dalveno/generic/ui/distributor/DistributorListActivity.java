package com.dalveno.generic.ui.distributor;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.SimpleListActivity;

import java.util.List;

import app.dao.RetailerDataSource;
import app.distributor.DistributorAdapter;
import app.sync.TaskResult;

/**
 * The distributor list: the user's distributors as the last sync stored them, in
 * {@link DistributorAdapter}'s rows (image, name, code, type) over the plain rows, searched by name
 * and code from the toolbar. Opened as a picker (SELECT_ONLY), a tap hands the distributor back as
 * DISTRIBUTOR_DETAILS_KEY.
 */
public class DistributorListActivity extends SimpleListActivity {

    private DistributorAdapter adapter;

    @Override
    protected String getScreenTitle() {
        return getString(R.string.distributor_list_title);
    }

    @Override
    protected void load() {
        List<DistributorDTO> distributors = new RetailerDataSource(this).getAll();
        adapter = new DistributorAdapter(this, distributors);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        ((ViewGroup) findViewById(R.id.simple_list_frame)).addView(list);
        if (distributors.isEmpty()) showEmpty();
        else setLoading(false);
    }

    @Override
    protected void onRowClick(int position) {
        if (!getIntent().getBooleanExtra("SELECT_ONLY", false)) return;
        setResult(RESULT_OK, new Intent().putExtra("DISTRIBUTOR_DETAILS_KEY", adapter.getItem(position)));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView search = new SearchView(this);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.label_search).setActionView(search)
                .setIcon(android.R.drawable.ic_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return true;
    }

    @Override
    public void onResult(TaskResult result) {
    }
}
