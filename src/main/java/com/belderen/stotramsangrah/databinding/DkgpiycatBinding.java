/*
 * Looks up the category row's txtCategory once, in the constructor, so CategoryAdapter can set its
 * text and tap handler; the tests read these rows as bare TextViews.
 */
package com.belderen.stotramsangrah.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belderen.stotramsangrah.R;

/** Binding of the category row layout dkgpiycat. */
public class DkgpiycatBinding extends ViewsBinding {
    public final TextView txtCategory;

    public DkgpiycatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        txtCategory = root.findViewById(R.id.txtCategory);
    }
}
