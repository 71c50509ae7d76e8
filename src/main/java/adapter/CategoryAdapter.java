/*
 * Shows each Category in a dkgpiycat row, with ShareRateAdapter's share/rate row among them. A tap
 * passes the category's code and title to MainActivity.openCategory, and rate calls the activity's
 * openRateApp.
 */
package adapter;

import androidx.databinding.ViewDataBinding;

import app.model.Category;

import com.belderen.stotramsangrah.R;
import com.belderen.stotramsangrah.databinding.DkgpiycatBinding;
import com.belderen.stotramsangrah.ui.MainActivity;

import java.util.List;

/**
 * The home list: a row for each category, opening its cards, and the share/rate row.
 */
public class CategoryAdapter extends ShareRateAdapter {

    private final MainActivity activity;

    public CategoryAdapter(MainActivity activity, List<Object> items) {
        super(R.layout.dkgpiycat, items);
        this.activity = activity;
    }

    @Override
    void bindRow(ViewDataBinding binding, Object item) {
        Category category = (Category) item;
        DkgpiycatBinding row = (DkgpiycatBinding) binding;
        row.txtCategory.setText(category.title);
        // The tests see this code and title arrive in the card list as its catid and catname
        // extras.
        row.txtCategory.setOnClickListener(view -> activity.openCategory(category.code, category.title));
    }

    @Override
    void rate() {
        activity.openRateApp();
    }
}
