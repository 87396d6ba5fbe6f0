/*
 * Builds an AlertDialog pick list from the items that newInstance stores in the fragment's
 * arguments. onCreateDialog turns each item into a label and a checked flag. It then sets up
 * either multi-choice ticks with an OK button or a single-choice list. Both paths pass the chosen
 * items through deliver to the listener given by setListener. Cancel has no handler and delivers
 * nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

import app.campaign.CampaignItem;

/**
 * A pick-list dialog over the {@link CampaignItem}s the caller passes: single choice (a tap picks
 * the item and closes the dialog) or multiple choice (check boxes confirmed with OK). Items in the
 * caller's pre-selection start checked. The chosen items go to the {@link SelectionListener}.
 */
public class SelectionDialog extends DialogFragment {

    /** Receives the chosen items. */
    public interface SelectionListener {
        /**
         * @param selected the chosen items (empty when none)
         * @param which    the position of the picked item (single choice), or
         *                 {@link DialogInterface#BUTTON_POSITIVE} when a multiple choice was confirmed
         */
        void onSelected(List<CampaignItem> selected, int which);
    }

    private static final String ARG_ITEMS = "items";
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_MULTI_SELECT = "multiSelect";

    /**
     * Held only in this instance, not in the arguments; a dialog that the framework recreates
     * starts with no listener, and deliver then drops the result.
     */
    private SelectionListener listener;

    public static SelectionDialog newInstance(List<CampaignItem> items, List<CampaignItem> selected, boolean multiSelect) {
        Bundle args = new Bundle();
        // Copied into ArrayLists, which are Serializable, so later changes to the caller's lists
        // do not reach the dialog; a null list becomes an empty one.
        args.putSerializable(ARG_ITEMS, items == null ? new ArrayList<>() : new ArrayList<>(items));
        args.putSerializable(ARG_SELECTED, selected == null ? new ArrayList<>() : new ArrayList<>(selected));
        args.putBoolean(ARG_MULTI_SELECT, multiSelect);
        SelectionDialog dialog = new SelectionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private List<CampaignItem> getListArg(String key) {
        Object value = requireArguments().getSerializable(key);
        // A missing key, or a value that is not a List, gives an empty list; the cast does not
        // check the element type.
        return value instanceof List ? (List<CampaignItem>) value : new ArrayList<>();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        List<CampaignItem> items = getListArg(ARG_ITEMS);
        List<CampaignItem> selected = getListArg(ARG_SELECTED);
        boolean multiSelect = requireArguments().getBoolean(ARG_MULTI_SELECT);
        CharSequence[] labels = new CharSequence[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Each label comes from the item's toString, and a null item shows as "null".
            labels[i] = String.valueOf(items.get(i));
            // The pre-selection is matched with equals through List.contains. For example, items
            // [A, B, C] with selected [C, A] give checked [true, false, true].
            checked[i] = selected.contains(items.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.common_please_select)
                .setNegativeButton(android.R.string.cancel, null);
        if (multiSelect) {
            // Keeps the array in step with the ticks, so the OK handler reads the state at the
            // moment OK is pressed.
            builder.setMultiChoiceItems(labels, checked, (dialog, position, isChecked) -> checked[position] = isChecked);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                List<CampaignItem> chosen = new ArrayList<>();
                // Results follow item order, not the order of the pre-selection: with A and C
                // ticked the listener gets [A, C], and with nothing ticked it gets an empty list.
                for (int i = 0; i < items.size(); i++) {
                    if (checked[i]) chosen.add(items.get(i));
                }
                deliver(chosen, DialogInterface.BUTTON_POSITIVE);
            });
        } else {
            // The first pre-selected item is highlighted, which is index 0 in the example above;
            // -1 highlights nothing, and any later pre-selected items are ignored in this mode.
            int checkedIndex = -1;
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    checkedIndex = i;
                    break;
                }
            }
            builder.setSingleChoiceItems(labels, checkedIndex, (dialog, position) -> {
                List<CampaignItem> chosen = new ArrayList<>();
                chosen.add(items.get(position));
                deliver(chosen, position);
                // A tap both delivers the item and closes the dialog, so single choice needs no OK
                // button.
                dialog.dismiss();
            });
        }
        return builder.create();
    }

    private void deliver(List<CampaignItem> chosen, int which) {
        if (listener != null) {
            listener.onSelected(chosen, which);
        }
    }
}
