/*
 * Represents one application entry as a tree node with three string values: package name, label
 * and download URL. Each value is seeded empty and added to the inherited attribute filter. The
 * constructor wires four callback objects into processer fields inherited from Element. XML
 * reading passes start tags to the inherited handler and marks reading finished on the closing
 * application tag. XML writing wraps the inherited tag writer in one application element. Both
 * persistence callbacks are empty, and createIterator returns an EmptyIterator.
 */
package com.obtatec.deploy.homepack.applications;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.EmptyIterator;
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

public class Application extends Element{
	public static final String PACKAGE_NAME_TAG = "package-name";
	public static final String LABEL_TAG = "label";
	public static final String DOWNLOADURL_TAG = "downloadurl";

	public static final String XML_TAG = "application";
	
	/**
	 * mIsReadXmlOver is cleared when a document starts and set again on the matching end tag, so
	 * it records whether this element's XML has been fully consumed.
	 */
	private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

		@Override
		public void onReadXmlStartTag(String tag,XmlPullParser xmlPullParser) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
			Application.this.onReadXmlStartTag(tag, xmlPullParser);
		}

		@Override
		public void onReadXmlEndTag(String tag,XmlPullParser xmlPullParser) {
			// Only an application end tag sets the flag; any other end tag leaves it unchanged.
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
			// The start and end tags bracket whatever the inherited onWriteXmlTag emits, so all of
			// this entry's content sits inside a single application element.
			xmlSerializer.startTag(null, XML_TAG);
			Application.this.onWriteXmlTag(xmlSerializer);
			xmlSerializer.endTag(null, XML_TAG);
		}
	};

	/**
	 * Both write callbacks have empty bodies, so persisting an Application stores nothing from
	 * this class.
	 */
	private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {
		@Override
		public void onWriteDataPersistenceChildren(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {}

		@Override
		public void onWriteDataPersistenceOwn(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {}
	};
	
	private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
		
		@Override
		public void onReadDataPersistenceOwn(SharedPreferences sharePreference, SQLiteDatabase sqlitedb,Object entry) {}
		
		@Override
		public void onReadDataPersistenceChildren(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {}
	};

	/**
	 * Ignores all of its arguments and returns a new EmptyIterator.
	 */
	public static Iterator createIterator(Element element,SharedPreferences sharePreference, SQLiteDatabase sqlitedb){
		return new EmptyIterator();
	}

	public Application(Element father){
		super(father);
		// Seeding every key with an empty string gives each getter a value before any XML or
		// persistence data has been applied.
		setKeyValue(PACKAGE_NAME_TAG,"");
		setKeyValue(LABEL_TAG,"");
		setKeyValue(DOWNLOADURL_TAG,"");
		
		mAttributeFilter.add(PACKAGE_NAME_TAG);
		mAttributeFilter.add(LABEL_TAG);
		mAttributeFilter.add(DOWNLOADURL_TAG);
		
		// Field initializers run after super() and before this body, so the callback fields are
		// already non-null when they are wrapped here.
		mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
		mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
		mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
		mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
	}

	/**
	 * These accessors read and write the key map seeded in the constructor, keyed by the tag-name
	 * constants.
	 */
	public String getPackageName() { 
		return getKeyValue(PACKAGE_NAME_TAG);
	}
	public void setPackageName(String packageName) { 
		setKeyValue(PACKAGE_NAME_TAG,packageName);
	}
	
	public String getLabel() { 
		return getKeyValue(LABEL_TAG);
	}
	public void setLabel(String label) {
		setKeyValue(LABEL_TAG,label);
	}
	
	public String getDownloadUrl() {
		return getKeyValue(DOWNLOADURL_TAG);
	}
	public void setDownloadUrl(String downloadUrl) {
		setKeyValue(DOWNLOADURL_TAG,downloadUrl);
	}
}
