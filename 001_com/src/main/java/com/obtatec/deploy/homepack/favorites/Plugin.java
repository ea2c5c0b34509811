/*
 * Maps one plugin entry of the favorites table between an XML plugin element, the string key-value
 * store inherited from Element and a SQLite row. The constructor seeds seven keys with empty
 * strings and wires anonymous XML and persistence callbacks into Element's processer fields. The
 * XML callbacks wrap the inherited tag handling in a plugin element, and the persistence callbacks
 * turn keys into favorites columns and back. createIterator selects the itemType 8 rows for a
 * container, and the cell key packs cellX, cellY, spanX and spanY into one comma-separated string.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.CursorIterator;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.Element;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Plugin extends Element {
	public static final String XML_TAG = "plugin"; 	
	public static final String CELL_TAG = "cell";	
	public static final String INTENT_TAG = "intent";
	public static final String ORIGINAL_TITLE_TAG = "original-title";
	public static final String MOVE_TAG = "move";
	public static final String DELETE_TAG = "delete";
	public static final String CUSTOM_ICON_TAG = "custom-icon";
	
	/**
	 * The write callback later casts the inherited mParent to IContainer, so the parent must
	 * implement it. Every key starts as an empty string, so each getter returns "" until XML or a
	 * database row fills it.
	 */
	public Plugin(Element e) {
		super(e);
		setKeyValue(CELL_TAG, "");
		setKeyValue(INTENT_TAG, "");
		setKeyValue(ORIGINAL_TITLE_TAG, "");
		setKeyValue(MOVE_TAG, "");
		setKeyValue(DELETE_TAG, "");
		setKeyValue(CUSTOM_ICON_TAG, "");
		setKeyValue("locked", "");
		mAttributeFilter.add(CELL_TAG);
		mAttributeFilter.add(INTENT_TAG);
		mAttributeFilter.add(ORIGINAL_TITLE_TAG);
		mAttributeFilter.add(MOVE_TAG);
		mAttributeFilter.add(DELETE_TAG);
		mAttributeFilter.add(CUSTOM_ICON_TAG);
		mAttributeFilter.add("locked");
		// Instance field initializers run after super(e) returns and before this body, so the
		// anonymous process fields are already non-null when wrapped here.
		mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
		mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
		mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
		mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);		
	}
	
	private XmlReadProcess mXmlReadProcess =new XmlReadProcess() {
		@Override
		public void onReadXmlStartDocument(XmlPullParser parser) {
			// The flag is cleared at the start of a document and set again only by the plugin end
			// tag, so end tags with any other name leave it false.
			mIsReadXmlOver = false;
		}
		
		@Override
		public void onReadXmlStartTag(String name, XmlPullParser parser) throws IOException, 
			ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, 
			InvocationTargetException, XmlPullParserException {
			// Start tags are handed unchanged to the inherited Element handler.
			Plugin.this.onReadXmlStartTag(name, parser);
		}
		
		@Override
		public void onReadXmlEndTag(String name, XmlPullParser parser) {
			if (XML_TAG.equals(name)) {
				mIsReadXmlOver = true;
			}
		}
	};
	
	private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {
		@Override
		public void onWriteXmlTag(XmlSerializer serializer) throws IOException {
			// Element's own output is enclosed between the plugin start and end tags; the document
			// start and end hooks add nothing.
			serializer.startTag(null, XML_TAG);		
			Plugin.this.onWriteXmlTag(serializer);
			serializer.endTag(null, XML_TAG);									
		}
		
		@Override
		public void onWriteXmlStartDocument(XmlSerializer serializer) {

		}
		
		@Override
		public void onWriteXmlendDocument(XmlSerializer serializer) {
			
		}
	};
	
	private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {
		@Override
		public void onWriteDataPersistenceOwn(SharedPreferences p, SQLiteDatabase db) {
			Log.d(XML_TAG, "onWriteDataPersistenceOwn start");		
			ContentValues values = new ContentValues();
            // Each insert gets a fresh id from generateNewId, so writing the same plugin twice
            // produces two rows.
            values.put("_id", CarefreeUtil.generateNewId());
            String intent = getIntent();
            // isEmpty is true for both null and "", so an empty intent leaves the column out of
            // the insert instead of storing an empty string.
            if (!TextUtils.isEmpty(intent)) {
            	values.put("intent", intent);
            }
            values.put("title", getOriginalTitle());
            values.put("container", ((IContainer) mParent).getDBItemId());
            // If the container's getScreenId throws UnsupportedOperationException, the row gets no
            // screen column at all.
            try {
            	values.put("screen", ((IContainer) mParent).getScreenId());
            } catch (UnsupportedOperationException e) {
            	
            }
            // The cell needs at least four comma-separated parts: "2,3,1,1" stores cellX "2",
            // cellY "3", spanX "1", spanY "1" as strings, while fewer parts throw
            // ArrayIndexOutOfBoundsException.
            String[] cell = getCell().split(",");	            
            values.put("cellX", cell[0]);
            values.put("cellY", cell[1]);
            values.put("spanX", cell[2]);
            values.put("spanY", cell[3]);          
            values.put("appWidgetId", -1);
            values.put("itemType", 8);
            // parseBoolean ignores case, so "true" or "TRUE" gives 1, and "", "yes" or any other
            // text gives 0.
            int movable = Boolean.parseBoolean(getMove()) ? 1 : 0;
            values.put("movable", movable);
            int removable = Boolean.parseBoolean(getDelete()) ? 1 : 0;
            values.put("removable", removable);
            values.put("custom_icon_uri", getCustomIcon());
            db.insert("favorites", null, values);
            Log.d(XML_TAG, "onWriteDataPersistenceOwn end");		        			
		}

		@Override
		public void onWriteDataPersistenceChildren(SharedPreferences p, SQLiteDatabase db) {
			
		}
	};	
	
	private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
		@Override
		public void onReadDataPersistenceOwn(SharedPreferences p, SQLiteDatabase db, Object obj) {
			Log.d(XML_TAG, "onReadDataPersistenceOwn start");
			// obj must be a Cursor positioned on one favorites row; the columns read here are the
			// ones the write callback stores.
			Cursor c = (Cursor) obj;
			String intent = CarefreeUtil.getCursorString(c, "intent");
			setIntent(intent);
			String title = CarefreeUtil.getCursorString(c, "title");
			setOriginalTitle(title);
			String customIcon = CarefreeUtil.getCursorString(c, "custom_icon_uri");
			setCustomIcon(customIcon);
			int cellX = CarefreeUtil.getCursorInt(c, "cellX");
			int cellY = CarefreeUtil.getCursorInt(c, "cellY");	
			int spanX = CarefreeUtil.getCursorInt(c, "spanX");	
			int spanY = CarefreeUtil.getCursorInt(c, "spanY");
			// The four integers are rebuilt into the form the write callback splits, so 2, 3, 1, 1
			// becomes "2,3,1,1".
			setCell(cellX + "," + cellY + "," + spanX + "," + spanY);
			int movable = CarefreeUtil.getCursorInt(c, "movable");		
			setMove(CarefreeUtil.getBooleanStringFromInt(movable));
			int removable = CarefreeUtil.getCursorInt(c, "removable");
			setDelete(CarefreeUtil.getBooleanStringFromInt(removable));
			Log.d(XML_TAG, "onReadDataPersistenceOwn end");
		}
		
		@Override
		public void onReadDataPersistenceChildren(SharedPreferences p, SQLiteDatabase db) {

			
		}
	};

	/**
	 * Builds a query on favorites for the plugins of e, which must implement IContainer. With
	 * screen id 5 the selection becomes "itemType=8 and screen=5". If getScreenId throws
	 * UnsupportedOperationException, the screen filter is dropped and every itemType 8 row
	 * matches. The returned iterator wraps the raw cursor.
	 */
	public static Iterator createIterator(Element e, SharedPreferences p, SQLiteDatabase db) {
        SQLiteQueryBuilder qp = new SQLiteQueryBuilder();
        qp.setTables("favorites");
        
        IContainer container = (IContainer) e;
        String selection = "itemType=8";
        // Container -101 is queried without a screen filter
        if (container.getDBItemId() != -101L) {
        	try {
        		selection += " and screen=" + container.getScreenId();
        	} catch (UnsupportedOperationException ex) {
        		
        	}
        }     
        Cursor c = qp.query(db, null, selection, null, null, null, null);
        Iterator i = new CursorIterator(c);

		return i;
	}

	public String getCell() {
		return getKeyValue(CELL_TAG);
	}
	
	public String getIntent() {
		return getKeyValue(INTENT_TAG);
	}
	
	public String getOriginalTitle() {
		return getKeyValue(ORIGINAL_TITLE_TAG);
	}
	
	public String getMove() {
		return getKeyValue(MOVE_TAG);
	}
	
	public String getDelete() {
		return getKeyValue(DELETE_TAG);
	}
	
	public String getCustomIcon(){
		return getKeyValue(CUSTOM_ICON_TAG);
	}
	
    /**
     * The locked key uses a literal name with no tag constant, and neither persistence callback
     * reads or writes it.
     */
    public String getLockedFlag() {
        return getKeyValue("locked");
    }		
    
	public void setCell(String value) {
		setKeyValue(CELL_TAG, value);
	}
	
	public void setIntent(String value) {
		setKeyValue(INTENT_TAG,value);
	}
	
	public void setOriginalTitle(String value) {
		setKeyValue(ORIGINAL_TITLE_TAG, value);
	}
	
	public void setMove(String value) {
		setKeyValue(MOVE_TAG, value);
	}
	
	public void setDelete(String value) {
		setKeyValue(DELETE_TAG, value);
	}
	
	public void setCustomIcon(String value){
		setKeyValue(CUSTOM_ICON_TAG,value);
	}
	
    public void setLockedFlag(String value) {
        setKeyValue("locked", value);
    }
}
