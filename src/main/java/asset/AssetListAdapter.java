/*
 * Binds a list of AssetListDTO to the platform's simple_list_item_1 row, showing each asset's
 * serial in its text1 view. setItems replaces the whole list and redraws every row through
 * notifyDataSetChanged, with no diffing.
 */
package asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.AssetListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a retailer's installed assets: each asset's serial.
 */
public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before setItems. setItems stores the given list as it is,
     * so it must not be null, since getItemCount calls size() on it.
     */
    private List<AssetListDTO> items = new ArrayList<>();

    public AssetListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AssetListDTO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.serial.setText(items.get(position).getSerial());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView serial;

        ViewHolder(View view) {
            super(view);
            serial = view.findViewById(android.R.id.text1);
        }
    }
}
