/*
 * Builds the add-plan form in code, fills its market spinner from the local market list, posts the
 * filled request and then waits for its own result. The plan's day comes from the arguments and
 * falls back to now. The markets list and the spinner's adapter are kept in step, so the selected
 * position picks the market id. Only a Long result tagged for AddZaltaRoPresenter counts as
 * success.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.PjpTourRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.UserSession;
import app.daldeno.AddZaltaRoPresenter;
import app.model2.FilterItem;
import app.plandata.ZaltaRoData;
import app.repository.CommentRepository;
import app.repository.JalmeRelRepository;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;

/**
 * Adds a single PJP tour plan (dest_pjp_tour_plan_add, argument "TOUR_PLAN_DATA", a ZaltaRoData
 * with the plan's day) for the signed-in user: one of the user's markets and a comment, sent by
 * AddZaltaRoPresenter. Once
 * it is saved, today's cached PJP plans are dropped so the home card fetches them again, and the
 * screen closes.
 */
public class PjpTourPlanAddFragment extends Fragment implements ResultListener {

    private Calendar date;
    private final List<FilterItem> markets = new ArrayList<>();
    private ArrayAdapter<String> marketAdapter;
    private Spinner marketSpinner;
    private EditText commentView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ZaltaRoData data = getArguments() == null ? null : (ZaltaRoData) getArguments().getSerializable("TOUR_PLAN_DATA");
        date = data != null && data.getDate() != null ? data.getDate() : Calendar.getInstance();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels for this screen, e.g. 32 px at density 2.0, and uses it on all
        // four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView dateView = new TextView(requireContext());
        dateView.setText(getString(R.string.label_date) + ": " + DateUtils.formatDate(date));
        root.addView(dateView);
        TextView marketLabel = new TextView(requireContext());
        marketLabel.setText(R.string.label_select_market);
        root.addView(marketLabel);
        marketSpinner = new Spinner(requireContext());
        // The adapter starts empty; showMarkets fills it once the market data arrives.
        marketAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item);
        marketSpinner.setAdapter(marketAdapter);
        root.addView(marketSpinner);
        commentView = new EditText(requireContext());
        commentView.setHint(R.string.common_comment);
        root.addView(commentView);
        Button save = new Button(requireContext());
        // Gives the button a fixed view id, since the view is built without a layout file.
        save.setId(R.id.btn_submit);
        save.setText(R.string.label_save);
        save.setOnClickListener(v -> save());
        root.addView(save);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data is observed with the view's lifecycle, so emissions stop when the view is
        // destroyed; each emission replaces the list.
        JalmeRelRepository.getInstance(DalveNoApplication.getInstance().getDatabase()).getAllMarkets()
                .observe(getViewLifecycleOwner(), this::showMarkets);
    }

    private void showMarkets(List<FilterItem> items) {
        // Both lists are cleared and filled together, so index i of the spinner is index i of
        // markets.
        markets.clear();
        marketAdapter.clear();
        if (items != null) {
            for (FilterItem item : items) {
                markets.add(item);
                marketAdapter.add(item.getName());
            }
        }
    }

    private void save() {
        PjpTourRequest request = new PjpTourRequest();
        request.setUserId(UserSession.getUserId(requireContext()));
        request.setDate(DateUtils.formatDate(date));
        // With no markets the spinner reports -1, the check fails and the request goes out without
        // a market id.
        int position = marketSpinner.getSelectedItemPosition();
        if (position >= 0 && position < markets.size()) request.setMarketId(markets.get(position).getId());
        // The comment is trimmed; an empty field sends an empty string.
        request.setComment(commentView.getText().toString().trim());
        new AddZaltaRoPresenter(requireContext(), this).addZaltaRo(request);
    }

    @Override
    public void onResult(TaskResult result) {
        // Results with another tag, and a null result, are ignored.
        if (result == null || !StringUtils2.isSameRequest(result.getTag(), AddZaltaRoPresenter.requestTag)) return;
        // A Long in the data marks a saved plan; the isAdded check keeps a late reply from
        // navigating a detached fragment.
        if (!(result.getData() instanceof Long) || !isAdded()) return;
        CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase()).deleteItem("PJP_TOUR_PLAN_DATE_AND_TIME");
        NavHostFragment.findNavController(this).navigateUp();
    }
}
