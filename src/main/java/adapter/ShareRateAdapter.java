/*
 * Uses the layout id itself as the view type. getItemViewType picks it, onCreateViewHolder
 * inflates it directly, and onBindViewHolder sends the Pair to the share/rate views and every
 * other item to the subclass's bindRow.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;
import app.model.Pair;

import com.belderen.stotramsangrah.R;
import com.belderen.stotramsangrah.databinding.NjzbtmkBinding;

import java.util.List;

/**
 * A list of rows of one layout with the share/rate row (a Pair) among them. Every row is inflated
 * through DataBindingUtil; the subclass binds its own rows and says what rate does.
 */
abstract class ShareRateAdapter extends RecyclerView.Adapter<ShareRateAdapter.BindingHolder> {

    /**
     * Doubles as the view type of ordinary rows, so it has to differ from R.layout.njzbtmk, or
     * rows and the share/rate row would be inflated alike.
     */
    private final int rowLayout;
    private final List<Object> items;

    ShareRateAdapter(int rowLayout, List<Object> items) {
        this.rowLayout = rowLayout;
        this.items = items;
    }

    abstract void bindRow(ViewDataBinding binding, Object item);

    abstract void rate();

    @Override
    public int getItemViewType(int position) {
        // For example, in CategoryAdapter a Category gets R.layout.dkgpiycat and the Pair gets
        // R.layout.njzbtmk.
        return items.get(position) instanceof Pair ? R.layout.njzbtmk : rowLayout;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Pair) {
            Pair pair = (Pair) item;
            // The cast holds because a Pair's view type always inflated njzbtmk.
            NjzbtmkBinding binding = (NjzbtmkBinding) holder.binding;
            binding.txtShare.setText(pair.key);
            binding.txtRate.setText(pair.value);
            binding.txtShare.setOnClickListener(view -> AppUtils.shareApp(view.getContext()));
            // What rate does is left to the subclass, while sharing needs only the tapped view's
            // context.
            binding.txtRate.setOnClickListener(view -> rate());
        } else {
            bindRow(holder.binding, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the binding under its base type; each bindRow casts it to its own layout's binding.
     */
    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
