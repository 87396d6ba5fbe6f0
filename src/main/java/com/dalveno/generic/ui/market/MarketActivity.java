package com.dalveno.generic.ui.market;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.gazi.R;

import app.mapper.FilterMapper;
import app.market.MarketFragment;
import app.model2.FilterItem;

/**
 * Picks one market for a filter screen (started for a result): the market picker on its own
 * screen. The picked market comes back as a MarketDTO under "MARKET_DETAILS_KEY".
 */
public class MarketActivity extends AppCompatActivity implements MarketFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.label_select_market);
        MarketFragment fragment = MarketFragment.newInstance(null);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onMarketSelected(FilterItem market) {
        setResult(RESULT_OK, new Intent().putExtra("MARKET_DETAILS_KEY", FilterMapper.toMarket(market)));
        finish();
    }
}
