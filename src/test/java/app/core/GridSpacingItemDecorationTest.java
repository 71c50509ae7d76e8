/*
 * Lays real cells out in a three-column grid and asks the decoration for each cell's offsets with
 * spacing 12. The offsets are compared row by row as left/right top/bottom, once with the outer
 * edge and once without.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AppGridAdapter;
import app.model.Names;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Lays out six cells in three columns and gives each cell's left, right, top and bottom. */
    private static String offsets(boolean includeEdge) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 12, includeEdge);
        grid.addItemDecoration(decoration);
        // Six copies of one empty Names are enough, since only the number of cells matters to the
        // offsets.
        grid.setAdapter(new AppGridAdapter(grid.getContext(), new ArrayList<>(Collections.nCopies(6, new Names()))));
        grid.measure(600, 800);
        grid.layout(0, 0, 600, 800);

        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, grid.getChildAt(i), grid, new RecyclerView.State());
            all.append(rect.left).append('/').append(rect.right).append(' ').append(rect.top).append('/').append(rect.bottom).append(i % 3 == 2 ? "\n" : ", ");
        }
        return all.toString();
    }

    @Test
    public void edgesGetTheFullSpacingAndInnerGapsAddUpToIt() {
        // Left and right add up to 16 in every column (12+4, 8+8, 4+12), so the three cells stay
        // equal in width, and each inner gap adds up to 12 (4+8, 8+4).
        assertEquals("12/4 12/12, 8/8 12/12, 4/12 12/12\n12/4 0/12, 8/8 0/12, 4/12 0/12\n", offsets(true));
    }

    @Test
    public void withoutEdgesTheOuterSidesAndTheFirstRowTopGetNothing() {
        // Without edges each cell gives up 8 (0+8, 4+4, 8+0), the inner gaps still add up to 12,
        // and only rows after the first get a top of 12.
        assertEquals("0/8 0/0, 4/4 0/0, 8/0 0/0\n0/8 12/0, 4/4 12/0, 8/0 12/0\n", offsets(false));
    }
}
