/*
 * Shows the markets the user can reach as a single-choice list and reports each tapped market to a
 * Listener. onViewCreated subscribes to all markets from JalmeRelRepository for the lifetime of
 * the view. Each emission refills the shared markets list, sorts it, builds one label per market
 * and installs a new adapter, so list positions and markets indexes stay aligned. The market id
 * passed through newInstance stays in the arguments and is checked again after every emission.
 * setListener can be called at any time, and taps made while no listener is set are ignored by the
 * click handler.
 */
package app.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.model2.FilterItem;
import app.repository.JalmeRelRepository;
import app.visit2.DialogUtil;

/**
 * The market picker the filter sheets embed: the markets the user can reach, from the local
 * markets table, ordered by level (rank) and shown with their level's name. Tapping one selects it
 * and hands it to the {@link Listener}; the market given to {@link #newInstance} starts checked.
 */
public class MarketFragment extends Fragment {

    /** Receives the market picked in the list. */
    public interface Listener {
        void onMarketSelected(FilterItem market);

        /** A market checked or unchecked; the default (MarketFragmentUtils) leaves it be. */
        default void onMarketSelected(FilterItem market, boolean selected) {
            // Without an override, the call lands in MarketFragmentUtils.onMarketSelected, whose
            // body is empty, so nothing happens.
            MarketFragmentUtils.onMarketSelected(this, market, selected);
        }
    }

    /**
     * Argument key; it is absent when newInstance got a null market or a null id, and then no row
     * is checked.
     */
    private static final String ARG_SELECTED = "SELECTED_MARKET_ID";

    private Listener listener;
    private ListView listView;
    /**
     * Kept in the adapter's row order, so a click position indexes it directly.
     */
    private final List<FilterItem> markets = new ArrayList<>();

    public static MarketFragment newInstance(FilterItem selected) {
        MarketFragment fragment = new MarketFragment();
        Bundle args = new Bundle();
        if (selected != null && selected.getId() != null) args.putLong(ARG_SELECTED, selected.getId());
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onMarketSelected(markets.get(position));
        });
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JalmeRelRepository.getInstance(DalveNoApplication.getInstance().getDatabase()).getAllMarkets()
                .observe(getViewLifecycleOwner(), this::showMarkets);
    }

    private void showMarkets(List<FilterItem> items) {
        markets.clear();
        if (items != null) markets.addAll(items);
        // Null ranks sort last through Integer.MAX_VALUE, and ties go by name, with String.valueOf
        // turning a null name into "null". Ranks 2, null, 1 come out as 1, 2, null.
        markets.sort(Comparator.comparing((FilterItem m) -> m.getRank() == null ? Integer.MAX_VALUE : m.getRank())
                .thenComparing(m -> String.valueOf(m.getName())));
        List<String> labels = new ArrayList<>();
        for (FilterItem market : markets) {
            labels.add(getString(R.string.market_level_and_name_tv,
                    DialogUtil.textOrDash(requireContext(), market.getSolnoToName()),
                    DialogUtil.textOrDash(requireContext(), market.getName())));
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, labels));
        Bundle args = getArguments();
        // The loop runs only when the key is present. Long.equals gives false for a market with a
        // null id, and single-choice mode keeps at most one row checked.
        for (int i = 0; args != null && args.containsKey(ARG_SELECTED) && i < markets.size(); i++) {
            if (Long.valueOf(args.getLong(ARG_SELECTED)).equals(markets.get(i).getId())) listView.setItemChecked(i, true);
        }
    }
}
