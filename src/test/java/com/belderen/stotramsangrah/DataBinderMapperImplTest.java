/*
 * Inflates each layout through DataBindingUtil and checks the binding class that comes back, then
 * checks the dependencies the app's mapper reports. A layout missing from the mapper would come
 * back null and fail its instanceof check.
 */
package com.belderen.stotramsangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.belderen.stotramsangrah.databinding.DkgpiyBinding;
import com.belderen.stotramsangrah.databinding.DkgpiycatBinding;
import com.belderen.stotramsangrah.databinding.NjzbtmkBinding;
import com.belderen.stotramsangrah.databinding.NjzbtmkitemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void dataBindingUtilMapsEachLayoutToItsBinding() {
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.dkgpiy, null, false) instanceof DkgpiyBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.dkgpiycat, null, false) instanceof DkgpiycatBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.njzbtmk, null, false) instanceof NjzbtmkBinding);
        NjzbtmkitemBinding cell = DataBindingUtil.inflate(inflater, R.layout.njzbtmkitem, null, false);
        // The id check shows that the constructor's lookup found the right view.
        assertEquals(R.id.txtSecond, cell.txtSecond.getId());

        // bind() finds the layout from the root's tag.
        View plain = inflater.inflate(R.layout.dkgpiycat, null);
        // The plain inflater never used the mapper, so the tag that bind reads must come from the
        // layout file itself.
        assertTrue(DataBindingUtil.bind(plain) instanceof DkgpiycatBinding);
    }

    @Test
    public void theBaseAdaptersMapperIsItsOnlyDependency() {
        // The class here is the app's mapper in this package, not the androidx one that wraps it.
        assertEquals(1, new DataBinderMapperImpl().collectDependencies().size());
        assertTrue(new DataBinderMapperImpl().collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
