/*
 * Shows the user's notices: onCreateView builds the layout in code, and onViewCreated clears the
 * update flag and starts a NoticeBoardListLoader with this fragment as its listener. The loader's
 * answer reaches onResult, which keeps only MyNoticeListDTO items and stores them in the
 * fragment-scoped NoticeListViewModel. That view model's LiveData then calls showNotices, which
 * hides the bar, fills the adapter and toggles the empty text. Because the list goes through the
 * view model, the last list is shown again whenever a new view observes it.
 */
package app.notice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.MyNoticeListDTO;

import java.util.ArrayList;
import java.util.List;

import app.core.FlagPrefs;
import app.notice2.NoticeBoardListLoader;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The notice board (the dashboard bell, destination dest_notification_holder): loads the user's
 * notices and lists them, unseen ones highlighted; a row opens the notice. Opening the board clears
 * the notice-update badge flag.
 */
public class NoticeListFragment extends Fragment implements ResultListener {

    private NoticeListViewModel viewModel;
    private NoticeListAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style with indeterminate turned on gives a moving bar across the top
        // instead of a spinner.
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        root.addView(progressBar);
        emptyView = new TextView(requireContext());
        // Converts 16dp to pixels for this screen's density, for example 32 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setText(R.string.notice_list_empty);
        emptyView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextGray));
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        adapter = new NoticeListAdapter(requireContext());
        recyclerView.setAdapter(adapter);
        // A height of 0 with weight 1 gives the list all the height left under the bar and the
        // empty text.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(NoticeListViewModel.class);
        viewModel.getNotices().observe(getViewLifecycleOwner(), this::showNotices);
        // Runs on every view creation, before the load answers, so the flag is cleared even if no
        // notices arrive.
        FlagPrefs.setUpdate(requireContext(), false);
        load();
    }

    private void load() {
        progressBar.setVisibility(View.VISIBLE);
        NoticeBoardListLoader loader = new NoticeBoardListLoader(requireContext(), this);
        // The loader shows no progress of its own; this screen's bar is shown instead.
        loader.setShowProgress(false);
        loader.execute();
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result or another request's result returns early, and the bar stays visible.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), NoticeBoardListLoader.requestId)) return;
        List<MyNoticeListDTO> notices = new ArrayList<>();
        // A result that is not a List gives an empty list, so the empty text shows; items of any
        // other type are dropped.
        if (result.getResult() instanceof List) {
            for (Object item : (List<?>) result.getResult()) {
                if (item instanceof MyNoticeListDTO) notices.add((MyNoticeListDTO) item);
            }
        }
        viewModel.setNotices(notices);
    }

    private void showNotices(List<MyNoticeListDTO> notices) {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
        adapter.setNotices(notices);
        // A null list also counts as empty here.
        emptyView.setVisibility(notices == null || notices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
