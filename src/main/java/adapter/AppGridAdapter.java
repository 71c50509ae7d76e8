/*
 * Fills a RecyclerView grid with one cell per Names entry. onCreateViewHolder inflates the
 * njzbtmkitem layout through DataBindingUtil into a CellHolder, and onBindViewHolder copies the
 * entry's first and second strings into that cell's two text views.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Names;

import com.belderen.stotramsangrah.R;
import com.belderen.stotramsangrah.databinding.NjzbtmkitemBinding;

import java.util.ArrayList;

/**
 * The cells of the more-apps grid, one for each Names entry.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.CellHolder> {

    private final Context context;
    /**
     * The caller's list is kept by reference, so changes to it reach the grid only after the
     * adapter is notified.
     */
    private final ArrayList<Names> items;

    public AppGridAdapter(Context context, ArrayList<Names> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the cell to its parent itself.
        return new CellHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.njzbtmkitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        holder.binding.txtFirst.setText(items.get(position).getFirst());
        holder.binding.txtSecond.setText(items.get(position).getSecond());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final NjzbtmkitemBinding binding;

        CellHolder(NjzbtmkitemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
