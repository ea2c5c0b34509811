/*
 * Represents a bubble setting with four string values: a picture, a three-digit picture, a
 * position, and a comma-joined list of apps. These values move between XML and the
 * CarefreeConfigure store. formateBeforeSetAttribute merges each incoming app value into the
 * existing list. onWriteXmlTag splits that list back into one app element per entry. Persistence
 * writes push all four values to CarefreeConfigure transaction setters. Persistence reads pull
 * them from shared preferences, with empty-string or zero defaults.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.SingleIterator;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.Element;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Bubble extends Element{
	public static final String PIC_TAG = "bubble-pic";
	public static final String PIC_THREE_DIGIT_TAG = "bubble-pic-three-digit";
	public static final String POSITION_TAG = "position";
	public static final String APP_TAG = "app";
	
	public static final String XML_TAG = "bubble";
	
	/**
	 * Mirrors the other elements: mIsReadXmlOver is cleared when a document starts and set when
	 * the bubble end tag arrives.
	 */
	private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

		@Override
		public void onReadXmlStartTag(String tag,XmlPullParser xmlPullParser) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
			Bubble.this.onReadXmlStartTag(tag, xmlPullParser);
		}

		@Override
		public void onReadXmlEndTag(String tag,XmlPullParser xmlPullParser) {
			if (XML_TAG.equals(tag)) {
				mIsReadXmlOver = true;
			}
		}

		@Override
		public void onReadXmlStartDocument(XmlPullParser xmlPullParser) {
			mIsReadXmlOver = false;
		}
	};	
	
	private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {

		@Override
		public void onWriteXmlStartDocument(XmlSerializer xmlSerializer) {}

		@Override
		public void onWriteXmlendDocument(XmlSerializer xmlSerializer) {}

		@Override
		public void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException {
			// Whatever the overridden onWriteXmlTag below emits is wrapped in one bubble element.
			xmlSerializer.startTag(null, XML_TAG);
			Bubble.this.onWriteXmlTag(xmlSerializer);
			xmlSerializer.endTag(null, XML_TAG);
		}
	};
	
	private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {
		@Override
		public void onWriteDataPersistenceChildren(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {}

		@Override
		public void onWriteDataPersistenceOwn(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {
			Log.d(XML_TAG,"onWriteDataPersistenceOwn start");
			// Values go to CarefreeConfigure transaction setters; neither sharePreference nor
			// sqlitedb is used by this write.
			CarefreeConfigure.setBubblePicToTransaction(getPic());
			CarefreeConfigure.setBubblePicThreeDigitToTransaction(getPicThreeDigit());
			CarefreeConfigure.setBubblePositionToTransaction(getPosition());
			CarefreeConfigure.setBubbleAppsToTransaction(getApps());
			Log.d(XML_TAG,"onWriteDataPersistenceOwn end");
		}
	};
	
	private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
		
		@Override
		public void onReadDataPersistenceOwn(SharedPreferences sharePreference, SQLiteDatabase sqlitedb,Object entry) {
			Log.d(XML_TAG,"onReadDataPersistenceOwn start");
			// Text values fall back to empty strings, matching the constructor's seeds.
			setPic(CarefreeConfigure.getBubblePic(sharePreference,""));
			setPicThreeDigit(CarefreeConfigure.getBubblePicThreeDigit(sharePreference,""));
			// The position default is the int 0, while the result is stored through the String
			// setter.
			setPosition(CarefreeConfigure.getBubblePositionString(sharePreference,0));
			setApps(CarefreeConfigure.getBubbleApps(sharePreference,""));
			Log.d(XML_TAG,"onReadDataPersistenceOwn end");
		}
		
		@Override
		public void onReadDataPersistenceChildren(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {}
	};

	public static Iterator createIterator(Element element,SharedPreferences sharePreference, SQLiteDatabase sqlitedb){
		// Returns a new SingleIterator whatever the arguments are.
		return new SingleIterator();
	}

	public Bubble(Element father){
		super(father);
		// Every key is seeded empty so the getters, and the app merge in
		// formateBeforeSetAttribute, always find a value.
		setKeyValue(PIC_TAG,"");
		setKeyValue(PIC_THREE_DIGIT_TAG,"");
		setKeyValue(POSITION_TAG,"");
		setKeyValue(APP_TAG,"");
		
		mAttributeFilter.add(PIC_TAG);
		mAttributeFilter.add(PIC_THREE_DIGIT_TAG);
		mAttributeFilter.add(POSITION_TAG);
		mAttributeFilter.add(APP_TAG);
		
		// The callback fields are initialized before this body runs, so they are non-null when
		// wrapped.
		mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
		mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
		mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
		mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
	}

	@Override
	public void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException{
		// Walks every key-value entry. The app key is expanded into one element per list item. Any
		// other key is written only when its value is non-empty.
		Iterator itor = getEntrySetIterator();
		while (itor.hasNext()) {
			Map.Entry entry = (Map.Entry)itor.next();
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			if (APP_TAG.equals(key)) {
				// Example: apps "a,b" splits into "a" and "b", giving two app elements. An empty
				// apps string splits into one empty item, so one empty app element is still
				// written.
				String []apps = getApps().split(",");
				for (String app : apps) {
					xmlSerializer.startTag(null, key);
					xmlSerializer.text(app);
					xmlSerializer.endTag(null, key);
				}
			} else if (!value.isEmpty()) {
				xmlSerializer.startTag(null, key);
				xmlSerializer.text(value);
				xmlSerializer.endTag(null, key);
			}
		}
	}
	
	@Override
	protected String formateBeforeSetAttribute(String key,String value)
	{
		// For the app key, the new value is appended to the current list. For example, current "x"
		// plus incoming "y" returns "x,y". Every other key passes through unchanged.
		if (APP_TAG.equals(key)) {
			String mergeString = getApps();
			// The empty check keeps the first app from getting a leading comma: current "" plus
			// "y" returns just "y".
			if (!mergeString.isEmpty()) { 
				mergeString += ","+value;
			} else {
				mergeString = value;
			}
			return mergeString;
		} else {
			return value;
		}
	}
	
	public String getPic() {
		return getKeyValue(PIC_TAG);
	}
	public void setPic(String pic) {
		setKeyValue(PIC_TAG,pic);
	}
	
	public String getPicThreeDigit() {
		return getKeyValue(PIC_THREE_DIGIT_TAG);
	}
	public void setPicThreeDigit(String picThreeDigit) {
		setKeyValue(PIC_THREE_DIGIT_TAG,picThreeDigit);
	}
	
	public String getPosition() {
		return getKeyValue(POSITION_TAG);
	}
	public void setPosition(String position) {
		setKeyValue(POSITION_TAG,position);
	}
	
	/**
	 * getApps returns the whole comma-joined string, and setApps replaces it outright, unlike the
	 * appending in formateBeforeSetAttribute.
	 */
	public String getApps() {
		return getKeyValue(APP_TAG);
	}
	public void setApps(String apps) {
		setKeyValue(APP_TAG,apps);
	}
}
