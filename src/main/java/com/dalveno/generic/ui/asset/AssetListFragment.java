/*
 * Lists the assets of one customer in a RecyclerView. The customer id comes from the fragment
 * arguments. The first time the view is created, an AssetListPresenter is asked to load the assets
 * and reports back through onResult, which stores the list in a ViewModel scoped to the fragment.
 * The ViewModel's LiveData, observed with the view's lifecycle, pushes each new list into the
 * adapter, so a recreated view shows the kept list without fetching again.
 */
package com.dalveno.generic.ui.asset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.asset.AssetListPresenter;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AssetListDTO;

import java.util.List;
import java.util.Objects;

import databinding.AssetListBinding;
import asset.AssetListAdapter;
import asset.AssetViewModel;

public class AssetListFragment extends Fragment implements ResultListener {
    private Context context;
    private AssetViewModel viewModel;
    private AssetListBinding binding;
    /**
     * Stays null when the fragment has no arguments; a key missing from the arguments gives 0.
     */
    private Long customerId;
    private AssetListAdapter adapter;
    /**
     * Fields outlive the view, so this stops a recreated view from fetching again while the
     * ViewModel keeps the list.
     */
    private boolean loadRequested;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = AssetListBinding.inflate(inflater);
        if (getActivity() != null) {
            // requireNonNull throws if the host activity has no support action bar.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the fragment, not the activity, so the list survives view recreation but not
        // the fragment itself.
        viewModel = new ViewModelProvider(this).get(AssetViewModel.class);
        readArguments();
        // Observing starts before the adapter exists; LiveData delivers only once the view
        // lifecycle is started, by which time setupRecyclerView has run.
        observeAssets();
        setupRecyclerView();
        if (!loadRequested) {
            fetchAssets();
        }
        loadRequested = true;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 when the key is absent.
            customerId = bundle.getLong("CUSTOMER_ID_KEY");
        }
    }

    private void fetchAssets() {
        // A new presenter is made for each fetch, with this fragment as the listener for its
        // result.
        AssetListPresenter presenter = new AssetListPresenter(context, this);
        presenter.loadAssets(customerId);
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AssetListAdapter(context);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it need
        // not re-measure itself on each update.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
    }

    private void observeAssets() {
        observeData(viewModel.getAssets());
    }

    private void observeData(LiveData<List<AssetListDTO>> data) {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and is
        // not added twice when the view is recreated.
        data.observe(getViewLifecycleOwner(), assetList -> onAssetsChanged(assetList));
    }

    private void onAssetsChanged(List<AssetListDTO> assetList) {
        if (adapter != null) {
            // A null list is ignored and leaves the current items in place.
            if (assetList != null) {
                adapter.setItems(assetList);
            }
        }
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        // Only results that StringUtils2.isSameRequest matches to AssetListPresenter.requestCode
        // are handled; all others are ignored.
        if (StringUtils2.isSameRequest(result.getRequestCode(), AssetListPresenter.requestCode)) {
            try {
                // An EmptyResult is sent into the catch, so it is only logged and the ViewModel
                // keeps its previous list.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The cast checks only that the data is a List, not its element types; data that
                // is not a list ends in the catch as a ClassCastException.
                List<AssetListDTO> assets = (List<AssetListDTO>) result.getData();
                viewModel.setAssets(assets);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
