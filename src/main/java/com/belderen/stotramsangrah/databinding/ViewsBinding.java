/*
 * Base of the four layout bindings: the constructor hands the root to setRootTag so
 * DataBindingUtil can find the binding again from the view, and subclasses only look up their
 * views.
 */
package com.belderen.stotramsangrah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the data binding compiler gives a layout that binds views and no variables: nothing is
 * ever pending, so there is nothing to execute.
 */
public abstract class ViewsBinding extends ViewDataBinding {

    ViewsBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields, so onFieldChange never has one to report.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
