/*
 * Stores an indicator element's normal picture, selected picture and height as strings and moves
 * them between XML and the CarefreeConfigure preferences. The constructor seeds the three keys,
 * lists them in the inherited attribute filter and wraps four anonymous callbacks in processers
 * kept in inherited fields. XML handling leaves attributes to Element and adds only the indicator
 * tag and an end-of-read flag. Persistence writes the three values to the ToTransaction setters or
 * reads them back from SharedPreferences, and both child hooks are empty.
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Indicator extends Element 
{
    /**
     * Written as the element name and compared against closing tags to detect the end of reading.
     */
    public static final String XML_TAG = "indicator";
    
    /**
     * There are only three keys, each reused by the store, the attribute filter and the accessors;
     * height has no indicator- prefix.
     */
    public static final String NORMAL_TAG = "indicator-normal";
    public static final String SELECTED_TAG = "indicator-selected";
    public static final String HEIGHT_TAG = "height";
    
    public Indicator(Element parent) 
    {
        super(parent);
        
        setKeyValue(NORMAL_TAG, "");
        setKeyValue(SELECTED_TAG, "");
        setKeyValue(HEIGHT_TAG, "");
        
        mAttributeFilter.add(NORMAL_TAG);
        mAttributeFilter.add(SELECTED_TAG);
        mAttributeFilter.add(HEIGHT_TAG);
        
        // These callback fields are non-null here because instance initializers run between
        // super(parent) and the rest of the constructor.
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
    }
    
    /**
     * Returns a new SingleIterator on every call without looking at its arguments.
     */
    public static Iterator createIterator(Element target, SharedPreferences sharedPreferences, 
                                                                        SQLiteDatabase sQLiteDatabase)
    {
        return new SingleIterator();
    }
    
    public String getPicNormal()
    {
        return getKeyValue(NORMAL_TAG);
    }
    
    public void setPicNormal(String value)
    {
        setKeyValue(NORMAL_TAG, value);
    }
    
    public String getPicSelected()
    {
        return getKeyValue(SELECTED_TAG);
    }
    
    public void setPicSelected(String value)
    {
        setKeyValue(SELECTED_TAG, value);
    }
    
    /**
     * Height is kept as a string, like the picture values, and nothing here checks that it is
     * numeric.
     */
    public String getHeight()
    {
        return getKeyValue(HEIGHT_TAG);
    }
    
    public void setHeight(String value)
    {
        setKeyValue(HEIGHT_TAG, value);
    }
    
    private XmlReadProcess mXmlReadProcess = new XmlReadProcess()
    {
        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) 
        {
            // Starts false for each document and flips to true only on a closing indicator tag.
            mIsReadXmlOver = false;
        }
        
        @Override
        public void onReadXmlStartTag(String tagName, XmlPullParser parser) 
        throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, 
                NoSuchMethodException, InvocationTargetException, XmlPullParserException 
        {
            // Qualified with Indicator.this because a bare call would reach this callback's own
            // method of the same name and recurse.
            Indicator.this.onReadXmlStartTag(tagName, parser);
        }
        
        @Override
        public void onReadXmlEndTag(String tagName, XmlPullParser parser) 
        {
            if (XML_TAG.equals(tagName)) 
            {
                mIsReadXmlOver = true;
            }
        }
    };
    
    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess()
    {
        @Override
        public void onWriteXmlStartDocument(XmlSerializer serializer) 
        {
        }

        @Override
        public void onWriteXmlTag(XmlSerializer serializer) throws IOException 
        {
            // Null namespace; whatever Element's onWriteXmlTag writes lands between these two
            // calls and so inside the indicator element.
            serializer.startTag(null, XML_TAG);
            Indicator.this.onWriteXmlTag(serializer);
            serializer.endTag(null, XML_TAG);
        }

        @Override
        public void onWriteXmlendDocument(XmlSerializer serializer) 
        {
        }
    };
    
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess()
    {
        @Override
        public void onWriteDataPersistenceChildren(SharedPreferences sharedPreferences, SQLiteDatabase sQLiteDatabase){}
        
        @Override
        public void onWriteDataPersistenceOwn(SharedPreferences sharedPreferences, SQLiteDatabase sQLiteDatabase)
        {
            Log.d(XML_TAG, "onWriteDataPersistenceOwn start");
            
            // The three strings pass through unchanged, with no conversion or check before the
            // ToTransaction setters.
            CarefreeConfigure.setIndicatorPicNormalToTransaction(getPicNormal());
            CarefreeConfigure.setIndicatorPicSelectedToTransaction(getPicSelected());
            CarefreeConfigure.setIndicatorHeightToTransaction(getHeight());
            
            Log.d(XML_TAG, "onWriteDataPersistenceOwn end");
        }
    };
    
    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess()
    {
        @Override
        public void onReadDataPersistenceChildren(SharedPreferences sharedPreferences, SQLiteDatabase sQLiteDatabase){}
        
        @Override
        public void onReadDataPersistenceOwn(SharedPreferences sharedPreferences, SQLiteDatabase sQLiteDatabase, 
                                                                                    Object childrenRoot) 
        {
            Log.d(XML_TAG, "onReadDataPersistenceOwn start");
            
            // All three keys are overwritten from SharedPreferences, with "" given to the picture
            // getters and 0 to the height getter; the database and childrenRoot arguments are
            // unused.
            setPicNormal(CarefreeConfigure.getIndicatorPicNormal(sharedPreferences, ""));
            setPicSelected(CarefreeConfigure.getIndicatorPicSelected(sharedPreferences, ""));
            setHeight(CarefreeConfigure.getIndicatorHeightString(sharedPreferences, 0));
            
            Log.d(XML_TAG, "onReadDataPersistenceOwn end");
        }
    };
}
