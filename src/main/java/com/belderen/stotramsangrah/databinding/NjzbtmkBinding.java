/*
 * Looks up the share and rate text views of the share/rate row once, in the constructor.
 * ShareRateAdapter then sets their labels from the Pair's key and value and sets their tap
 * handlers.
 */
package com.belderen.stotramsangrah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belderen.stotramsangrah.R;

/** Binding of the share/rate row layout njzbtmk. */
public class NjzbtmkBinding extends ViewsBinding {
    public final TextView txtShare;
    public final TextView txtRate;

    public NjzbtmkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        txtShare = root.findViewById(R.id.txtShare);
        txtRate = root.findViewById(R.id.txtRate);
    }
}
