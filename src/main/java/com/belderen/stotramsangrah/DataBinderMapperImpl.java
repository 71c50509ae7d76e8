package com.belderen.stotramsangrah;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each data-bound layout maps to its own key from 1 to 4. The capacity of 4 matches the
     * entries added below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    static {
        layoutIdMap.put(R.layout.dkgpiy, 1);
        layoutIdMap.put(R.layout.dkgpiycat, 2);
        layoutIdMap.put(R.layout.njzbtmk, 3);
        layoutIdMap.put(R.layout.njzbtmkitem, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper is the only dependency returned, so its bindings are searched
        // too.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
