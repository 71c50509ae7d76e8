/*
 * Looks up the card row's txtCard once, in the constructor. findViewById also matches the root
 * itself, and the tests read card rows as bare TextViews.
 */
package com.belderen.stotramsangrah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belderen.stotramsangrah.R;

/** Binding of the card row layout dkgpiy. */
public class DkgpiyBinding extends ViewsBinding {
    public final TextView txtCard;

    public DkgpiyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        txtCard = root.findViewById(R.id.txtCard);
    }
}
