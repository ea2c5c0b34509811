/*
 * Maps one widget entry of the favorites table between an XML widget element, the string key-value
 * store inherited from Element and a SQLite row. The constructor seeds eight keys with empty
 * strings and wires anonymous XML and persistence callbacks into Element's processer fields. On
 * write, a provider that hasWidget accepts becomes an itemType 4 row with a real app widget id,
 * and one is allocated and bound if none is stored. Any other provider becomes an itemType 6 row
 * with appWidgetId -1, or is skipped when installed is true. Reading a row reverses the mapping
 * and marks every type except 6 as installed.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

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

public class Widget extends Element {
	public static final String XML_TAG = "widget";
	public static final String CELL_TAG = "cell";	
	public static final String PROVIDER_TAG = "provider";
	public static final String PREVIEW_TAG = "preview";
	public static final String EXTRA_TAG = "extra";
	public static final String MOVE_TAG = "move";
	public static final String DELETE_TAG = "delete";
	public static final String INSTALLED_TAG = "installed";
	public static final String WIDGET_ID_TAG = "widgetId";
	
	/**
	 * mParent must implement IContainer by the time the write callback runs, because it is cast
	 * there. The empty defaults make getWidgetId().isEmpty() true for a new widget, which selects
	 * the allocate-and-bind path.
	 */
	public Widget(Element e) {
		super(e);
		setKeyValue(CELL_TAG, "");
		setKeyValue(PROVIDER_TAG, "");
		setKeyValue(PREVIEW_TAG, "");
		setKeyValue(EXTRA_TAG, "");
		setKeyValue(MOVE_TAG, "");
		setKeyValue(DELETE_TAG, "");
		setKeyValue(INSTALLED_TAG, "");
		setKeyValue(WIDGET_ID_TAG, "");
		mAttributeFilter.add(CELL_TAG);
		mAttributeFilter.add(PROVIDER_TAG);
		mAttributeFilter.add(PREVIEW_TAG);
		mAttributeFilter.add(EXTRA_TAG);
		mAttributeFilter.add(MOVE_TAG);
		mAttributeFilter.add(DELETE_TAG);
		mAttributeFilter.add(INSTALLED_TAG);
		mAttributeFilter.add(WIDGET_ID_TAG);
		// Instance field initializers run after super(e) returns, so the anonymous process fields
		// are non-null by the time they are wrapped here.
		mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
		mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
		mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
		mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
	}
	
	private XmlReadProcess mXmlReadProcess =new XmlReadProcess() {
		@Override
		public void onReadXmlStartDocument(XmlPullParser parser) {
			// The flag is cleared at the start of a document and set again only by the widget end
			// tag; end tags with other names leave it false.
			mIsReadXmlOver = false;
		}
		
		@Override
		public void onReadXmlStartTag(String name, XmlPullParser parser) throws IOException, 
			ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, 
			InvocationTargetException, XmlPullParserException {
			Widget.this.onReadXmlStartTag(name, parser);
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
			// Element's own output is enclosed between the widget start and end tags; the document
			// start and end hooks add nothing.
			serializer.startTag(null, XML_TAG);		
			Widget.this.onWriteXmlTag(serializer);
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
            // Each insert gets a fresh id from generateNewId, so writing the same widget twice
            // produces two rows.
            values.put("_id", CarefreeUtil.generateNewId());
            values.put("component", getProvider());
            values.put("preview_uri", getPreview());
            values.put("container", ((IContainer) mParent).getDBItemId());           
            // If the container's getScreenId throws UnsupportedOperationException, the row gets no
            // screen column.
            try {
            	values.put("screen", ((IContainer) mParent).getScreenId());
            } catch (UnsupportedOperationException e) {
            	
            }
            // The cell needs at least four comma-separated parts: "0,0,4,2" stores cellX "0",
            // cellY "0", spanX "4", spanY "2", while fewer parts throw
            // ArrayIndexOutOfBoundsException.
            String[] cell = getCell().split(",");	            
            values.put("cellX", cell[0]);
            values.put("cellY", cell[1]);
            values.put("spanX", cell[2]);
            values.put("spanY", cell[3]);
            
            // The branch depends on hasWidget for the provider string. An empty stored id is
            // allocated first and then bound to the provider. A stored id such as "17" is parsed
            // and reused without allocating, and non-numeric text throws NumberFormatException.
            if (CarefreeUtil.hasWidget(getProvider())) {
            	if (getWidgetId().isEmpty()) {
            		int appWidgetId = CarefreeUtil.allocateAppWidgetId();            		        			
                	values.put("appWidgetId", appWidgetId);
                	CarefreeUtil.bindAppWidgetId(appWidgetId, getProvider());                	           
            	} else {
            		values.put("appWidgetId", Integer.valueOf(getWidgetId()));
            	}          	                        	
            	values.put("itemType", 4);
            } else {
            	// If hasWidget rejects the provider and installed parses as true, the method
            	// returns before the insert and writes no row. For example, a widget read back
            	// from an itemType 4 row has installed "true". If its provider later fails
            	// hasWidget, it is dropped on the next write.
            	if(Boolean.parseBoolean(getInstalled())){
            		return;
            	}
            	values.put("appWidgetId", -1);
            	values.put("itemType", 6);
            } 
            // parseBoolean ignores case, so "true" or "TRUE" gives 1 and any other text, including
            // "", gives 0.
            int movable = Boolean.parseBoolean(getMove()) ? 1 : 0;
            values.put("movable", movable);
            int removable = Boolean.parseBoolean(getDelete()) ? 1 : 0;
            values.put("removable", removable);    
            
            // Store the provider's package name as the key
            ComponentName cName = ComponentName.unflattenFromString(getProvider());
            // unflattenFromString returns null for a string without a '/' separator, such as an
            // empty provider, and the key column is then left out. A provider "pkg/.Cls" stores
            // key "pkg".
            if(cName!=null){
                String packageName = cName.getPackageName();
                if(null!=packageName){
                	values.put("key", packageName);
                }
            }
            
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
			// obj must be a Cursor positioned on one favorites row matched by createIterator's
			// selection.
			Cursor c = (Cursor) obj;
			String provider = CarefreeUtil.getCursorString(c, "component");
			setProvider(provider);
			String preview = CarefreeUtil.getCursorString(c, "preview_uri");
			setPreview(preview);
			int widgetId = CarefreeUtil.getCursorInt(c, "appWidgetId");
			// A placeholder row reads back as -1 and is kept as an empty id, so rewriting it
			// allocates a new id.
			setWidgetId(widgetId == -1 ? "" : String.valueOf(widgetId));
			int cellX = CarefreeUtil.getCursorInt(c, "cellX");
			int cellY = CarefreeUtil.getCursorInt(c, "cellY");	
			int spanX = CarefreeUtil.getCursorInt(c, "spanX");	
			int spanY = CarefreeUtil.getCursorInt(c, "spanY");
			// The four integers are rebuilt into the form the write callback splits, so 0, 0, 4, 2
			// becomes "0,0,4,2".
			setCell(cellX + "," + cellY + "," + spanX + "," + spanY);
			int movable = CarefreeUtil.getCursorInt(c, "movable");		
			setMove(CarefreeUtil.getBooleanStringFromInt(movable));
			int removable = CarefreeUtil.getCursorInt(c, "removable");
			setDelete(CarefreeUtil.getBooleanStringFromInt(removable));	
			// Any type other than 6 marks the widget installed. A type 6 row leaves installed as
			// it was, which is "" on a new Widget, so rewriting such a row takes the placeholder
			// path again.
			int type = CarefreeUtil.getCursorInt(c, "itemType");
			if (type != 6) {
				setInstalled("true");
			}
			Log.d(XML_TAG, "onReadDataPersistenceOwn end");
		}
		
		@Override
		public void onReadDataPersistenceChildren(SharedPreferences p, SQLiteDatabase db) {

			
		}
	};		
	
	/**
	 * Builds a query on favorites for the widget rows of e, which must implement IContainer. With
	 * screen id 2 the selection becomes "(itemType=4 or itemType=6) and screen=2". The parentheses
	 * keep the screen filter on both types, because without them AND binds tighter and type 4 rows
	 * from every screen would match. A getScreenId that throws UnsupportedOperationException drops
	 * the screen filter.
	 */
	public static Iterator createIterator(Element e, SharedPreferences p, SQLiteDatabase db) {		

        SQLiteQueryBuilder qp = new SQLiteQueryBuilder();
        qp.setTables("favorites");
        
        IContainer container = (IContainer) e;
        String selection = "(itemType=4 or itemType=6)";		      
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
	
	public String getProvider() {
		return getKeyValue(PROVIDER_TAG);
	}
	
	public String getPreview() {
		return getKeyValue(PREVIEW_TAG);
	}
	
	/**
	 * Extra lives only in the key-value store and XML; neither persistence callback reads or
	 * writes it.
	 */
	public String getExtra() {
		return getKeyValue(EXTRA_TAG);
	}
	
    
	public String getMove() {
		return getKeyValue(MOVE_TAG);
	}
	
	public String getDelete() {
		return getKeyValue(DELETE_TAG);
	}
	
	public String getInstalled() {
		return getKeyValue(INSTALLED_TAG);
	}
	
	public String getWidgetId() {
		return getKeyValue(WIDGET_ID_TAG);
	}
	
	public void setCell(String value) {
		setKeyValue(CELL_TAG, value);
	}
	
	public void setProvider(String value) {
		setKeyValue(PROVIDER_TAG,value);
	}
	
	public void setPreview(String value) {
		setKeyValue(PREVIEW_TAG, value);
	}
	
	public void setExtra(String value) {
		setKeyValue(EXTRA_TAG, value);
	}
	
	
	public void setMove(String value) {
		setKeyValue(MOVE_TAG, value);
	}
	
	public void setDelete(String value) {
		setKeyValue(DELETE_TAG, value);
	}
	
	public void setInstalled(String value) {
		setKeyValue(INSTALLED_TAG, value);
	}
	
	public void setWidgetId(String value) {
		setKeyValue(WIDGET_ID_TAG, value);
	}
}
