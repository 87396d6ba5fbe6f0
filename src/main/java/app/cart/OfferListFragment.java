/*
 * Lists several campaigns in a vertical RecyclerView with dividers between rows. newInstance
 * stores the list in the arguments. onAttach captures the context and onCreateView creates the
 * binding, and onActivityCreated uses both. That method reads the list back, falls back to an
 * empty list, and wires up the layout manager, the divider and an OfferListAdapter.
 */
package app.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ProductOfferListContainerFragmentBinding;

public class OfferListFragment extends Fragment {
    private OfferListAdapter adapter;
    private List<CampaignDTO> campaigns;
    private Context context;
    private ProductOfferListContainerFragmentBinding binding;
    private OfferListContainerViewModel viewModel;

    public static OfferListFragment newInstance(List<CampaignDTO> campaigns) {
        OfferListFragment fragment = new OfferListFragment();
        Bundle args = new Bundle();
        // The cast to Serializable throws ClassCastException if the given list type is not
        // serializable.
        args.putSerializable("CAMPAIGN_DETAILS_KEY", (Serializable) campaigns);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(OfferListContainerViewModel.class);
        // load data
        Bundle arguments = getArguments();
        // The containsKey check skips the read when the key is absent. A present key with a null
        // value still leaves campaigns null, which the next check handles.
        if (arguments != null && arguments.containsKey("CAMPAIGN_DETAILS_KEY")) {
            this.campaigns =
                    (List<CampaignDTO>) arguments.getSerializable("CAMPAIGN_DETAILS_KEY");
        }
        if (this.campaigns == null) {
            this.campaigns = new ArrayList<>();
        }

        // setup recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The divider takes the layout manager's orientation, so for this vertical list it draws
        // lines between rows.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(
                        this.context, layoutManager.getOrientation());
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // relayout of the whole view.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new OfferListAdapter(this.context, this.campaigns);

        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the layout manager, divider and adapter created in
        // onActivityCreated.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.product_offer_list_container_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
