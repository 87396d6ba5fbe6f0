/*
 * A RecyclerView adapter that keeps its own copy of the fridges and shows each in the platform's
 * two-line list item, serial number above model. A tap puts the fridge under FRIDGE_DETAIL in a
 * Bundle and navigates to dest_fridge_add through the nav host found in the activity. setFridges
 * replaces the copy and redraws every row.
 */
package viewmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a retailer's fridges: each fridge's serial number and model. A tap opens the fridge's
 * photo (dest_fridge_add with FRIDGE_DETAIL) to change it.
 */
public class FridgeAdapter extends RecyclerView.Adapter<FridgeAdapter.FridgeHolder> {

    private final Context context;
    private final List<FridgeDto> fridges = new ArrayList<>();

    public FridgeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is copied, not kept, so later changes to it show only after setFridges is
     * called again; a null list makes addAll throw.
     */
    public void setFridges(List<FridgeDto> list) {
        fridges.clear();
        fridges.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FridgeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FridgeHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FridgeHolder holder, int position) {
        FridgeDto fridge = fridges.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(fridge.getSerialNo());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(fridge.getModel());
        // The listener is set again on every bind because holders are reused, and the lambda
        // captures the fridge of this position.
        holder.itemView.setOnClickListener(v -> open(fridge));
    }

    private void open(FridgeDto fridge) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FRIDGE_DETAIL", fridge);
        // context must be an Activity whose layout holds my_nav_host_fragment; any other Context
        // fails the cast.
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_fridge_add, bundle);
    }

    @Override
    public int getItemCount() {
        return fridges.size();
    }

    static class FridgeHolder extends RecyclerView.ViewHolder {
        FridgeHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
