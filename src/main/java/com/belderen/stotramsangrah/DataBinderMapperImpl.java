/*
 * Resolves data binding classes for four layouts. getDataBinder first maps the layout resource id
 * to a local code through layoutIdMap and returns null for layouts it does not know. It then
 * requires the root view's tag to map back to that same id through tagLayoutIds before
 * constructing the matching binding. getLayoutId performs the reverse lookup from tag to resource
 * id, and collectDependencies adds the androidx base adapters mapper so its layouts are resolved
 * too.
 */
package com.belderen.stotramsangrah;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belderen.stotramsangrah.databinding.DkgpiyBinding;
import com.belderen.stotramsangrah.databinding.DkgpiycatBinding;
import com.belderen.stotramsangrah.databinding.NjzbtmkBinding;
import com.belderen.stotramsangrah.databinding.NjzbtmkitemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which
     * getDataBinder treats as unknown.
     */
    private static final int LAYOUT_DKGPIY = 1;
    private static final int LAYOUT_DKGPIYCAT = 2;
    private static final int LAYOUT_NJZBTMK = 3;
    private static final int LAYOUT_NJZBTMKITEM = 4;

    private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    static {
        layoutIdMap.put(R.layout.dkgpiy, LAYOUT_DKGPIY);
        layoutIdMap.put(R.layout.dkgpiycat, LAYOUT_DKGPIYCAT);
        layoutIdMap.put(R.layout.njzbtmk, LAYOUT_NJZBTMK);
        layoutIdMap.put(R.layout.njzbtmkitem, LAYOUT_NJZBTMKITEM);
    }

    /** The tag that each layout's root carries, as "layout/<name>_0". */
    private static final Map<String, Integer> tagLayoutIds = new HashMap<>(4);

    static {
        tagLayoutIds.put("layout/dkgpiy_0", R.layout.dkgpiy);
        tagLayoutIds.put("layout/dkgpiycat_0", R.layout.dkgpiycat);
        tagLayoutIds.put("layout/njzbtmk_0", R.layout.njzbtmk);
        tagLayoutIds.put("layout/njzbtmkitem_0", R.layout.njzbtmkitem);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout not in the map this is 0, so the method returns null rather than throwing.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // An unknown tag maps to null, which never equals the boxed id, so it throws too; for
        // example, a view tagged "layout/dkgpiy_0" but passed with R.layout.dkgpiycat is rejected.
        if (!Integer.valueOf(layoutId).equals(tagLayoutIds.get(tag))) {
            throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
        }
        switch (localizedLayoutId) {
            case LAYOUT_DKGPIY:
                return new DkgpiyBinding(component, view);
            case LAYOUT_DKGPIYCAT:
                return new DkgpiycatBinding(component, view);
            case LAYOUT_NJZBTMK:
                return new NjzbtmkBinding(component, view);
            // Only LAYOUT_NJZBTMKITEM reaches here, since codes other than 1 to 4 already returned
            // null above.
            default:
                return new NjzbtmkitemBinding(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only merge layouts bind several root views, and none of the four is one.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : tagLayoutIds.get(tag);
        // Returns 0 for a null or unregistered tag.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layouts declare no variables, so BR holds only _all.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Listing the base adapters mapper lets the combined mapper resolve that library's
        // bindings as well.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
