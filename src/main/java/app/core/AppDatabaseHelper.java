/*
 * Builds and queries an on-device SQLite database. SQLiteOpenHelper runs onCreate when the
 * database does not exist yet, or again after onUpgrade. Tables are created and then filled once
 * from bundled XML resources: onCreate calls seedDatabase, which reads category rows from one
 * document and item rows from a second. It then adds ce and de texts from a third document by
 * updating items already inserted, so that order matters. The query methods read category and
 * ItemList into model objects, while the item-total pair reads and lowers a category's itl, using
 * step and category values kept as static fields in AppUtils.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.Category;
import app.model.Header;

import com.belderen.stotramsangrah.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops every
     * table and reseeds from the XML, discarding any itl changes made by
     * decrementCategoryItemTotal.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "finapp1";

    /**
     * Kept so importXmlData can reach the app resources while onCreate runs.
     */
    Context context ;

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create your tables here
        db.execSQL("CREATE TABLE ItemList (i INTEGER ,cid INTEGER , " +
                "c TEXT,d TEXT, m TEXT, s INTEGER, a TEXT, ce TEXT,de TEXT)");

        // cid is the primary key, so each category has at most one row; db.insert reports a
        // repeated cid by returning -1 rather than throwing, so a duplicate in the XML is skipped.
        db.execSQL("CREATE TABLE category (cid INTEGER PRIMARY KEY,c TEXT,d TEXT, m TEXT,itl INTEGER)");
        // moreapp is created empty; nothing in this class writes or reads it.
        db.execSQL("CREATE TABLE moreapp(id INTEGER PRIMARY KEY, apptitle INTEGER,applink  TEXT," +
                " appicon TEXT)");

        seedDatabase(db);
    }

    /**
     * Ignores both version numbers: any upgrade drops all three tables and rebuilds them through
     * onCreate, so seeded data comes back and runtime changes are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS category");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ItemList");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS moreapp");
        // Create tables again
        onCreate(sqLiteDatabase);
    }

    private void seedDatabase(SQLiteDatabase db) {
        importXmlData(db);
    }

    @SuppressLint("ResourceType")
    private void importXmlData(SQLiteDatabase db) {
        // One ContentValues is reused for every category row; each row puts the same five keys, so
        // every put overwrites the previous row's values before the insert.
        ContentValues values = new ContentValues();
        XmlResourceParser categoryParser = context.getResources().getXml(R.layout.rlthnh);

        try {
            int eventType = categoryParser.getEventType();
            // Walks every parse event and acts only on start tags named r, reading that tag's
            // attributes.
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if ((eventType == XmlResourceParser.START_TAG) && (categoryParser.getName().equals("r"))) {

                    // parseInt throws on a missing or non-numeric cid, and only XML and IO errors
                    // are caught below, so such a value ends seeding with an exception.
                    int id = Integer.parseInt(categoryParser.getAttributeValue(null, "cid"));
                    String name = categoryParser.getAttributeValue(null, "c");
                    String des = categoryParser.getAttributeValue(null, "d");
                    String explanation = categoryParser.getAttributeValue(null, "m");
                    // itl is read and stored as a string; the column's INTEGER affinity makes
                    // SQLite keep numeric text such as "40" as the integer 40.
                    String itemLength = categoryParser.getAttributeValue(null, "itl");
                    values.put("cid", id);
                    values.put("c", name);
                    values.put("d", des);
                    values.put("m", explanation);
                    values.put("itl", itemLength);

//insert New row into the “category” table database
                    db.insert("category", null, values);
                }
                // Must advance on every event, not only r tags, or the loop would never reach
                // END_DOCUMENT.
                eventType = categoryParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse error stops this document only; category rows inserted before it stay, and
            // item seeding below still runs.
            Log.e(ContentValues.TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(ContentValues.TAG, e.getMessage(), e);
        } finally {
            categoryParser.close();
        }

        ContentValues itemValues = new ContentValues();

        Resources resources = context.getResources();
        XmlResourceParser itemParser = null;
        // pass 1 inserts the items, pass 2 adds the English texts to them
        for (int i = 1 ; i<=2;i++) {
            switch (i) {
                case 1:
                    itemParser = resources.getXml(R.layout.rddvlq);
                    break;
                case 2:
                    // A fresh ContentValues for pass 2 holds only ce and de, so the update below
                    // leaves the pass-1 columns alone; reusing the pass-1 object would rewrite
                    // them with its last row's values.
                    itemValues = new ContentValues();
                    itemParser = resources.getXml(R.layout.rddvlqeng);
                    break;
            }

            try {
                int eventType = itemParser.getEventType();
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    if ((eventType == XmlResourceParser.START_TAG) && (itemParser.getName().equals("r"))) {

                        // Both passes parse i and cid, so both documents need numeric values for
                        // them.
                        int itemId = Integer.parseInt(itemParser.getAttributeValue(null, "i"));
                        int categoryId = Integer.parseInt(itemParser.getAttributeValue(null, "cid"));
                        String title = itemParser.getAttributeValue(null, "c");
                        String detail = itemParser.getAttributeValue(null, "d");


                        if (i == 1) {
                            String explanation = itemParser.getAttributeValue(null, "m");
                            String aValue = itemParser.getAttributeValue(null, "a");
                            int sFlag = Integer.parseInt(itemParser.getAttributeValue(null, "s"));
                            itemValues.put("i", itemId);
                            itemValues.put("cid", categoryId);
                            itemValues.put("c", title);
                            itemValues.put("d", detail);
                            itemValues.put("m", explanation);
                            itemValues.put("a", aValue);
                            itemValues.put("s", sFlag);

//insert New row into the “ItemList” table database
                            db.insert("ItemList", null, itemValues);
                        } else {
                            itemValues.put("ce", title);
                            itemValues.put("de", detail);
                            // Matches on i alone, so every ItemList row sharing that i gets the
                            // texts, and an i absent from pass 1 updates nothing.
                            db.update("ItemList", itemValues, "i=?", new String[]{String.valueOf(itemId)});
                        }

                    }
                    eventType = itemParser.next();
                }

            } catch (XmlPullParserException e) {
                // A failure in either document stops only that pass; the loop still runs the
                // other.
                Log.e(ContentValues.TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.e(ContentValues.TAG, e.getMessage(), e);
            } finally {
                itemParser.close();
            }
        }
    }

    /**
     * Returns one Category per category row, or an empty list when the table is empty. Columns are
     * read by position from SELECT *, so indexes 0 to 3 depend on the CREATE TABLE order cid, c,
     * d, m; itl is not read.
     */
    public List<Category> getAllCategories() {

        SQLiteDatabase db = this.getWritableDatabase();
        List<Category> categorylist = new ArrayList<Category>();
        String selectQuery = "SELECT * FROM category";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Category category = new Category(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3));

                // Adding category to list
                categorylist.add(category);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return categorylist;
    }

    /**
     * Returns the items of one category in whatever order SQLite yields, since there is no ORDER
     * BY. ce and de are selected as the literal '', so Header receives empty strings there instead
     * of the stored pass-2 texts. s becomes a boolean by s > 0: 1 gives true, 0 gives false.
     */
    public List<Header> getItemsByCategory(int id) {
        //create writable database
        SQLiteDatabase db = this.getWritableDatabase();

        List<Header> headerList = new ArrayList<Header>();
        String selectQuery ="SELECT i,c,d,m,s,a,'' ce,'' de FROM ItemList where cid="+ id;

        //create cursor object
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                 Header header = new Header(
                         //0->i,1->c,2->d,3->m,4->s,5->a,6->ce,7->de
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getInt(4) > 0,
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7));

                headerList.add(header);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return headerList;
    }

    /**
     * Looks up item i only inside AppUtils.defaultCategoryId, which is 1 unless reassigned.
     * Returns null when no row matches; if several match, the loop keeps the last one.
     */
    public Header getItem(int id) {
        //create writable database
        SQLiteDatabase db = this.getWritableDatabase();
        Header header=null ;


        String selectQuery ="SELECT i,c,d,m,s,a,'' ce,'' de FROM ItemList " +
                "Where i ="+ id +" and cid="+ AppUtils.defaultCategoryId;

        //create cursor object
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                header = new Header(
                        //0->i,1->c,2->d,3->m,4->s,5->a,6->ce,7->de
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getInt(4) > 0,
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return header;
    }

    /**
     * Returns the category's itl value, or 0 when no row has that cid.
     */
    public int getCategoryItemTotal(int categoryId) {
        //create writable database
        SQLiteDatabase db = this.getWritableDatabase();
        int itemLength=0 ;

        String selectQuery ="SELECT itl FROM category " +
                "Where cid ="+ categoryId;

        //create cursor object
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                itemLength = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemLength;
    }

    /**
     * Lowers itl by AppUtils.itemStep in one UPDATE without reading it first. Nothing clamps the
     * result: with step 5, an itl of 12 becomes 7, then 2, then -3. A cid with no row updates
     * nothing.
     */
    public void decrementCategoryItemTotal(int categoryId){
        //create writable database
        SQLiteDatabase db = this.getWritableDatabase();
        String sqlQuery = "UPDATE category SET itl=itl-"+AppUtils.itemStep +
                " Where cid ="+categoryId;
        db.execSQL(sqlQuery);

    }
}
