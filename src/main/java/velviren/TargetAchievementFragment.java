/*
 * onCreateView builds three pickers and a month button above a list, then starts the field loader.
 * Every picker selection, every month pick and the field reply call load. load builds a key from
 * the choices and returns if it matches what is shown. Otherwise it clears the figures and starts
 * the row loader for the kind, the total loader for the market kind, and both secondary-order
 * loaders, all through a listener bound to that key. onResult sorts replies by task id or data
 * type into fields, the total, the secondary figures and rows.
 */
package velviren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementDTO;
import com.dalveno.generic.dto.MarketProductBrandTargetAchievementRequest;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.MarketProductTargetAchievementDto;
import com.dalveno.generic.dto.microservice.MarketWiseTargetAchievementReportDto;
import com.dalveno.generic.dto.microservice.TargetAchievementFieldDto;
import com.dalveno.generic.ui.ListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.core.DatePickerUtil;
import app.core.UserSession;
import app.databinding.DateMarketState;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

/**
 * Market target achievement (dest_target_achievement, home's quick action): the target field, the
 * user's market and the month chosen above the report's rows by market, product or brand, with the
 * field's total (by product or brand, which take no field, the rows' sum) and the market's
 * secondary-order target and achievement of the month.
 */
public class TargetAchievementFragment extends Fragment implements ResultListener {

    /**
     * Parallel to fieldNames: the field picker's position indexes this list to find the report id.
     */
    private final List<TargetAchievementFieldDto> fields = new ArrayList<>();
    /**
     * Parallel to the market picker's adapter. It is filled once from the session user.
     */
    private final List<MarketDTO> markets = new ArrayList<>();
    private ListLayout layout;
    private ArrayAdapter<String> rows;
    private ArrayAdapter<String> fieldNames;
    private Spinner kindPicker, fieldPicker, marketPicker;
    private Button monthButton;
    private TextView totalView, secondaryView;
    /**
     * Only its year and month are used, both in the key and in every request.
     */
    private Calendar month = Calendar.getInstance();
    /**
     * Reset to null by each load. The secondary line is written only once both are set again.
     */
    private Double secondaryTarget, secondaryAchieved;
    /** What the rows shown were asked for; a choice that changes nothing asks again for nothing. */
    private String shown;
    /** The request id of the kind shown; a late reply of another one is dropped. */
    private Integer shownRequest;

    /**
     * The field loader starts last, after every view it touches exists, because its reply calls
     * load. Picker selections that come earlier return early in load while fields is still empty.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = new ListLayout(requireContext(), R.string.target_achievement_empty);
        LinearLayout choices = new LinearLayout(requireContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        // Positions 0, 1 and 2 mean market, product and brand. load and onResult compare against
        // these positions.
        kindPicker = picker(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, new String[] {
                getString(R.string.target_achievement_by_market), getString(R.string.target_achievement_by_product),
                getString(R.string.target_achievement_by_brand)}), choices);
        fieldNames = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item);
        fieldPicker = picker(fieldNames, choices);
        UserDTO user = UserSession.getUser(requireContext());
        ArrayAdapter<String> marketNames = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item);
        // Without a user or a market list the market picker stays empty, and load sends a null
        // market id.
        if (user != null && user.getMarketList() != null) {
            for (MarketDTO market : user.getMarketList()) {
                markets.add(market);
                marketNames.add(DialogUtil.getDisplayText(requireContext(), market.getMarketName()));
            }
        }
        marketPicker = picker(marketNames, choices);
        monthButton = new Button(requireContext());
        // Picking a date replaces month and reloads. Another day of the same month yields the same
        // key, so nothing is asked again.
        monthButton.setOnClickListener(v -> DatePickerUtil.showPicker(requireContext(), month, date -> {
            month = date;
            load();
        }));
        choices.addView(monthButton);
        totalView = new TextView(requireContext());
        secondaryView = new TextView(requireContext());
        choices.addView(totalView);
        choices.addView(secondaryView);
        // Inserted at index 0 so the choices sit above the list.
        layout.root.addView(choices, 0);
        rows = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        layout.listView.setAdapter(rows);
        new TargetAchievementFieldLoader(requireContext(), this).execute();
        return layout.root;
    }

    /**
     * Every selection calls load. A selection that changes nothing is dropped there by the key
     * check.
     */
    private Spinner picker(ArrayAdapter<String> adapter, LinearLayout into) {
        Spinner picker = new Spinner(requireContext());
        picker.setAdapter(adapter);
        picker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                load();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        into.addView(picker);
        return picker;
    }

    /** Asks for the rows of the kind, field, market and month chosen, with their totals. */
    private void load() {
        // A position is -1 when nothing is selected, for example while an adapter is still empty.
        int field = fieldPicker.getSelectedItemPosition(), market = marketPicker.getSelectedItemPosition();
        // Returns until fields has arrived and one is selected, so the month label is also set
        // only from then on.
        if (field < 0 || field >= fields.size()) return;
        monthButton.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        Long reportId = fields.get(field).getId();
        // An out-of-range market position becomes no market and a null id.
        MarketDTO chosen = market >= 0 && market < markets.size() ? markets.get(market) : null;
        Long marketId = chosen != null ? chosen.getId() : null;
        int kind = kindPicker.getSelectedItemPosition();
        fieldPicker.setVisibility(kind == 0 ? View.VISIBLE : View.GONE); // the rows by product or brand take no field
        // Calendar.MONTH is zero-based. For example, kind 1, report 7, no market and month index 4
        // give "1/7/null/<year>/4".
        String asked = kind + "/" + reportId + "/" + marketId + "/" + month.get(Calendar.YEAR) + "/" + month.get(Calendar.MONTH);
        if (asked.equals(shown)) return;
        shown = asked;
        // Every loader below reports through this listener, which checks the key again when a
        // reply comes in.
        ResultListener listener = forRequest(asked);
        // Old figures are cleared before sending, so a failed request leaves nothing of the
        // previous choice.
        rows.clear();
        layout.emptyView.setVisibility(View.GONE);
        totalView.setText(null);
        secondaryView.setText(null);
        secondaryTarget = secondaryAchieved = null;
        if (kind == 1) {
            // Set before the loader starts, so onResult can match the row reply against it.
            shownRequest = MarketProductTargetAchievementLoader.loaderId;
            new MarketProductTargetAchievementLoader(requireContext(), listener).loadTargetAchievement(month, marketId);
        } else if (kind == 2) {
            shownRequest = BrandTargetAchievementLoader.loaderId;
            MarketProductBrandTargetAchievementRequest request = new MarketProductBrandTargetAchievementRequest();
            request.setMarketId(marketId);
            request.setYear(month.get(Calendar.YEAR));
            // Adds one to the zero-based month, so index 0 is sent as 1.
            request.setMonth(month.get(Calendar.MONTH) + 1);
            new BrandTargetAchievementLoader(requireContext(), listener).loadBrandTargetAchievement(request);
        } else {
            shownRequest = MarketWiseTargetAchievementLoader.loaderId;
            new MarketWiseTargetAchievementLoader(requireContext(), listener).loadReportOfProduct(reportId, month, marketId, false);
        }
        // Only the market kind asks the server for a total. The other kinds sum their rows in
        // onResult.
        if (kind == 0) { // the field's total; the rows by product or brand show their sum
            TotalMarketWiseTargetAchievementRequest total = new TotalMarketWiseTargetAchievementRequest();
            total.setReportId(reportId);
            total.setYear(month.get(Calendar.YEAR));
            total.setMonth(month.get(Calendar.MONTH) + 1);
            TotalMarketWiseTargetAchievementLoader totalLoader = new TotalMarketWiseTargetAchievementLoader(requireContext(), listener);
            // The total and secondary loaders run with progress off. Only the row loader keeps its
            // default.
            totalLoader.setShowProgress(false);
            totalLoader.loadTotal(total);
        }
        // Both secondary loaders share this state, whose market may be null.
        DateMarketState state = new DateMarketState();
        state.setDate(month);
        state.setMarket(chosen);
        FenroBexTargetAmountLoader targetLoader = new FenroBexTargetAmountLoader(requireContext(), listener);
        targetLoader.setFilter(state);
        targetLoader.setShowProgress(false);
        targetLoader.execute();
        FenroBexAchievedAmountLoader achievedLoader = new FenroBexAchievedAmountLoader(requireContext(), listener);
        achievedLoader.setFilter(state);
        achievedLoader.setShowProgress(false);
        achievedLoader.execute();
    }

    /**
     * The order of checks matters. Field replies come first, the total is matched by type, and the
     * secondary figures need both their id and a Double. Anything left reaches the row check only
     * if its id equals shownRequest.
     */
    @Override
    public void onResult(TaskResult result) {
        // A null context means the fragment is detached, so late replies are ignored.
        if (result == null || getContext() == null) return;
        Object data = result.getResult();
        if (StringUtils2.isSameRequest(result.getTaskId(), TargetAchievementFieldLoader.loaderId)) {
            // Clearing first makes a repeated field reply replace the fields rather than append to
            // them. A reply that is not a list, such as an empty result, leaves no fields and
            // shows the empty view.
            fields.clear();
            fieldNames.clear();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    TargetAchievementFieldDto field = (TargetAchievementFieldDto) item;
                    fields.add(field);
                    fieldNames.add(DialogUtil.getDisplayText(requireContext(), field.getName()));
                }
            }
            if (fields.isEmpty()) layout.emptyView.setVisibility(View.VISIBLE);
            // Runs load now that fields exist.
            load();
        } else if (data instanceof TotalMarketWiseTargetAchievementDTO) {
            TotalMarketWiseTargetAchievementDTO total = (TotalMarketWiseTargetAchievementDTO) data;
            totalView.setText(getString(R.string.target_achievement_total, number(total.getTarget()), number(total.getAchievement())));
        } else if (StringUtils2.isSameRequest(result.getTaskId(), FenroBexTargetAmountLoader.loaderId) && data instanceof Double) {
            secondaryTarget = (Double) data;
            showSecondary();
        } else if (StringUtils2.isSameRequest(result.getTaskId(), FenroBexAchievedAmountLoader.loaderId) && data instanceof Double) {
            secondaryAchieved = (Double) data;
            showSecondary();
        } else if (StringUtils2.isSameRequest(result.getTaskId(), shownRequest)) {
            rows.clear();
            // Passed into the row overload so it can add each product or brand row to the running
            // totals.
            double[] sum = {0, 0}; // target, achieved: the total of the rows by product or brand
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    // Market rows are not summed, because their total comes from the total loader.
                    if (item instanceof MarketWiseTargetAchievementReportDto) {
                        MarketWiseTargetAchievementReportDto row = (MarketWiseTargetAchievementReportDto) item;
                        rows.add(row(row.getMarketName(), row.getTarget(), row.getAchievement()));
                    } else if (item instanceof MarketProductTargetAchievementDto) {
                        MarketProductTargetAchievementDto row = (MarketProductTargetAchievementDto) item;
                        rows.add(row(row.getProductName(), row.getTarget(), row.getAchievement(), sum));
                    } else if (item instanceof MarketProductBrandTargetAchievementDTO) {
                        MarketProductBrandTargetAchievementDTO row = (MarketProductBrandTargetAchievementDTO) item;
                        rows.add(row(row.getBrandName(), row.getTarget(), row.getAchievement(), sum));
                    }
                }
            }
            // For example, product rows with targets 100 and 50 and achievements 80 and null show
            // the totals 150 and 80.
            if (kindPicker.getSelectedItemPosition() != 0 && !rows.isEmpty()) totalView.setText(getString(R.string.target_achievement_total, number(sum[0]), number(sum[1])));
            layout.emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The listener of the request asked; its reply is dropped once another choice is asked. */
    private ResultListener forRequest(String asked) {
        // Captures the key it was made for and compares it with shown when the reply arrives, not
        // when the request is made.
        return result -> {
            if (asked.equals(shown)) onResult(result);
        };
    }

    private void showSecondary() {
        // The two amounts arrive separately in either order, so the line waits until both are
        // there.
        if (secondaryTarget != null && secondaryAchieved != null) {
            secondaryView.setText(getString(R.string.target_achievement_secondary_orders, number(secondaryTarget), number(secondaryAchieved)));
        }
    }

    private String row(String name, Double target, Double achieved) {
        return getString(R.string.target_achievement_row, DialogUtil.getDisplayText(requireContext(), name), number(target), number(achieved));
    }

    /** The row, its figures added to the sum (target, achieved). */
    private String row(String name, Double target, Double achieved, double[] sum) {
        // A null figure counts as 0 in the sum, while the row still shows it through number.
        sum[0] += target == null ? 0 : target;
        sum[1] += achieved == null ? 0 : achieved;
        return row(name, target, achieved);
    }

    /**
     * All figures are formatted by DialogUtil for the current context.
     */
    private String number(Double value) {
        return DialogUtil.formatNumber(requireContext(), value);
    }
}
