/*
 * Looks up the grid cell's two text views once, in the constructor. AppGridAdapter writes a Names
 * entry's first string into txtFirst and its second string into txtSecond.
 */
package com.belderen.stotramsangrah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belderen.stotramsangrah.R;

/** Binding of the grid cell layout njzbtmkitem. */
public class NjzbtmkitemBinding extends ViewsBinding {
    public final TextView txtFirst;
    public final TextView txtSecond;

    public NjzbtmkitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        txtFirst = root.findViewById(R.id.txtFirst);
        txtSecond = root.findViewById(R.id.txtSecond);
    }
}
