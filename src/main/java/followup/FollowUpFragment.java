/*
 * Shows a site's follow-ups as a plain text list inside a ListLayout that has an empty-state
 * message. Once the view exists, the site id is read from the arguments and FollowUpPresenter is
 * asked to load, with this fragment as its result listener. Only results tagged with the
 * presenter's request id replace the list.
 */
package followup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;
import com.dalveno.generic.ui.ListLayout;
import com.dalveno.generic.response.FollowUpListResponseData;

import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * The next follow-ups of a site (dest_follow_up, argument "DETAILS_ID_KEY", the site's id): one row
 * per follow-up date that FollowUpPresenter loads.
 */
public class FollowUpFragment extends Fragment implements ResultListener {

    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListLayout layout = new ListLayout(requireContext(), R.string.follow_up_list_empty);
        emptyView = layout.emptyView;
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        layout.listView.setAdapter(adapter);
        return layout.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key yields a null id rather than getLong's default of 0.
        Long siteId = getArguments() != null && getArguments().containsKey("DETAILS_ID_KEY")
                ? getArguments().getLong("DETAILS_ID_KEY") : null;
        new FollowUpPresenter(requireContext(), this).loadFollowUp(siteId);
    }

    @Override
    public void onResult(TaskResult result) {
        // A result is dropped when it is null, comes from another request, or arrives before
        // onCreateView has created the adapter.
        if (result == null || !StringUtils2.isSameRequest(result.getTaskId(), FollowUpPresenter.requestId) || adapter == null) return;
        adapter.clear();
        // Any other result type, such as an empty result, leaves the list cleared, so the empty
        // message is shown.
        if (result.getResult() instanceof FollowUpListResponseData) {
            adapter.addAll(((FollowUpListResponseData) result.getResult()).getContent());
        }
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
