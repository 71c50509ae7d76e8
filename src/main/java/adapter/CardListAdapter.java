/*
 * Shows one category's Header cards in dkgpiy rows, with ShareRateAdapter's share/rate row among
 * them. A tap on a card hands its code to CardListActivity.openCardAt, and rate goes to the
 * activity's store link.
 */
package adapter;

import androidx.databinding.ViewDataBinding;

import app.core.AppUtils;
import app.model.Header;

import com.belderen.stotramsangrah.Acatimui.CardListActivity;
import com.belderen.stotramsangrah.R;
import com.belderen.stotramsangrah.databinding.DkgpiyBinding;

import java.util.List;

/**
 * The cards of one category, each opening the card screen by its id, and the share/rate row.
 */
public class CardListAdapter extends ShareRateAdapter {

    private final CardListActivity activity;

    public CardListAdapter(CardListActivity activity, List<Object> items) {
        super(R.layout.dkgpiy, items);
        this.activity = activity;
    }

    @Override
    void bindRow(ViewDataBinding binding, Object item) {
        // Every item that is not the Pair must be a Header, or this cast throws.
        Header card = (Header) item;
        DkgpiyBinding row = (DkgpiyBinding) binding;
        row.txtCard.setText(AppUtils.toSpanned(card.title));
        row.txtCard.setOnClickListener(view -> activity.openCardAt(card.code));
    }

    @Override
    void rate() {
        activity.openStoreLink();
    }
}
