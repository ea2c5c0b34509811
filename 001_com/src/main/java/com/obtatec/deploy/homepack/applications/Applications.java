/*
 * Holds an ordered list of Application children and writes them out as one applications element.
 * Reading clears the list at document start, passes start tags to the inherited handler and marks
 * completion on the closing applications tag. The application tag is the only entry registered in
 * the children filter. XML and persistence writes walk the list and delegate to each child's
 * writeToXml or writeToDataPersistence. add and remove accept only Application instances, and
 * getChild indexes the list directly.
 */
package com.obtatec.deploy.homepack.applications;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.EmptyIterator;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.Element;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Applications extends Element{
	public static final String XML_TAG = "applications";
	
	/**
	 * Keeps children in insertion order; duplicates are kept because add never checks for them.
	 */
	ArrayList<Application> mApplications = new ArrayList<Application>();
	
	private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

		@Override
		public void onReadXmlStartTag(String tag,XmlPullParser xmlPullParser) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
			Applications.this.onReadXmlStartTag(tag, xmlPullParser);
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
			// Clearing here makes a second XML read replace the children instead of appending to
			// those from the previous read.
			mApplications.clear();
		}
	};	
	
	private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {

		@Override
		public void onWriteXmlStartDocument(XmlSerializer xmlSerializer) {}

		@Override
		public void onWriteXmlendDocument(XmlSerializer xmlSerializer) {}

		@Override
		public void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException {
			// With no children, not even an empty applications element is written, so an empty
			// list and an absent tag produce the same output.
			if (mApplications != null && !mApplications.isEmpty()) {
				xmlSerializer.startTag(null, XML_TAG);
				for (Application app : mApplications) {
					app.writeToXml(xmlSerializer);
				}
				xmlSerializer.endTag(null, XML_TAG);
			}
		}
	};

	private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {
		@Override
		public void onWriteDataPersistenceChildren(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {
			// Each child persists itself in list order; onWriteDataPersistenceOwn is empty, so
			// this element stores nothing of its own.
			if (mApplications != null && !mApplications.isEmpty()) {
				for (Application app : mApplications) {
					app.writeToDataPersistence(sharePreference,sqlitedb);
				}
			}
		}

		@Override
		public void onWriteDataPersistenceOwn(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {}
	};
	
	private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {
		
		@Override
		public void onReadDataPersistenceOwn(SharedPreferences sharePreference, SQLiteDatabase sqlitedb,Object entry) {}
		
		@Override
		public void onReadDataPersistenceChildren(SharedPreferences sharePreference, SQLiteDatabase sqlitedb) {
			// This method only logs start and end; it does not rebuild mApplications from
			// persistence.
			Log.d(XML_TAG,"onReadDataPersistenceChildren start");
			Log.d(XML_TAG,"onReadDataPersistenceChildren end");
		}
	};

	/**
	 * Returns an EmptyIterator whatever the arguments are.
	 */
	public static Iterator createIterator(Element element,SharedPreferences sharePreference, SQLiteDatabase sqlitedb){
		return new EmptyIterator();
	}
	
	public Applications(Element father){
		super(father);
		// Registers application as a child tag; mAttributeFilter is left untouched because this
		// element has no key values of its own.
		mChildrenFilter.add(Application.XML_TAG);
		
		mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
		mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
		mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
		mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
	}

	@Override
	public Element getChild(String tag,int index) {
		// The tag argument is ignored; an index outside 0 to size-1 throws
		// IndexOutOfBoundsException from ArrayList.get.
		return mApplications.get(index);
	}
	
	@Override
	public void add(Element element) {
		// Any non-Application element is rejected with InvalidParameterException; null also fails
		// instanceof and is rejected the same way.
		if (!(element instanceof Application)) throw new InvalidParameterException();
		mApplications.add((Application)element);
	}

	@Override
	public void remove(Element element) {
		if (!(element instanceof Application)) throw new InvalidParameterException();
		// ArrayList.remove drops only the first entry equal to element, and the list is left
		// unchanged if none matches.
		mApplications.remove(element);
	}
}
