/*
 * Checks AppDatabaseHelper against the rows it seeds: two categories, cards looked up by category
 * or by id, and per-category totals that drop on each decrement and are reseeded on upgrade. Each
 * test opens a helper on the Robolectric application and expects freshly seeded data. The english
 * helper reads stored texts from ItemList by plain SQL, next to the helper's own methods.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Category;
import app.model.Header;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {

    private final AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Reads columns ce and de of card i, joined by " | ". The result of moveToFirst is not
     * checked, so only ids that exist may be passed.
     */
    private String english(int item) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT ce, de FROM ItemList WHERE i=?", new String[]{String.valueOf(item)});
        cursor.moveToFirst();
        String texts = cursor.getString(0) + " | " + cursor.getString(1);
        cursor.close();
        return texts;
    }

    @Test
    public void onCreateSeedsCategoriesCardsAndTheirEnglishTexts() {
        List<Category> categories = helper.getAllCategories();
        assertEquals(2, categories.size());
        assertEquals(2, categories.get(1).code);
        assertEquals("Shiv Stotras", categories.get(1).title);
        assertEquals("Prayers to Bhagwan Shiv", categories.get(1).label);

        List<Header> shiv = helper.getItemsByCategory(2);
        assertEquals(3, shiv.size());
        assertEquals(3, shiv.get(0).code);
        assertEquals("Shiv Aarti", shiv.get(2).title);
        assertEquals("Jai Shiv Omkaranull", shiv.get(2).label);

        assertEquals("Meditation on Shiv | I bow to Shiv", english(3));
        // Card 4 has nothing in either column, so both values come back null and Java's string
        // joining prints them as null.
        assertEquals("null | null", english(4));
    }

    @Test
    public void getItemFindsACardOnlyInTheDefaultCategory() {
        // Set here because getItem looks only in the default category: card 3 belongs to category
        // 2, so it comes back null.
        AppUtils.defaultCategoryId = 1;
        Header card = helper.getItem(1);
        assertEquals("Ganesh Vandana", card.title);
        assertEquals("card_ganesh", card.path);
        assertTrue(card.enabled);
        assertEquals("", card.source);
        assertFalse(helper.getItem(2).enabled);
        assertNull(helper.getItem(3));
    }

    @Test
    public void itemTotalsDropByTheStepUntilAnUpgradeReseedsThem() {
        assertEquals(1, helper.getCategoryItemTotal(2));
        assertEquals(0, helper.getCategoryItemTotal(9));

        helper.decrementCategoryItemTotal(2);
        helper.decrementCategoryItemTotal(2);
        // Each call subtracts itemStep, so two calls leave 1 - 2 * itemStep.
        assertEquals(1 - 2 * AppUtils.itemStep, helper.getCategoryItemTotal(2));

        SQLiteDatabase db = helper.getWritableDatabase();
        helper.onUpgrade(db, 3, 4);
        assertEquals(1, helper.getCategoryItemTotal(2));
        assertEquals(2, helper.getAllCategories().size());
        // Reseeding leaves no duplicates: there are still two categories and five cards, two in
        // the first category and three in the second.
        assertEquals(5, helper.getItemsByCategory(1).size() + helper.getItemsByCategory(2).size());
    }
}
