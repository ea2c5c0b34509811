/*
 * Holds the four string values of a folder-param element, x, y, spanx and spany, and moves them
 * between XML and the CarefreeConfigure preferences. The constructor seeds each key, registers it
 * in the inherited attribute filter and wraps four anonymous callbacks in processer objects kept
 * in inherited fields. The XML callbacks leave attribute work to Element and only mark or wrap the
 * folder-param tag. The persistence callbacks copy the values out to the ToTransaction setters or
 * reload them from SharedPreferences.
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

public class FolderParam extends Element 
{
    /**
     * Used both as the element name when writing and to spot the closing tag that finishes
     * reading.
     */
    public static final String XML_TAG = "folder-param";
    
    /**
     * Keys for the key-value store, the attribute filter and the accessors below; all three places
     * must use the same string.
     */
    public static final String X_TAG = "x";
    public static final String Y_TAG = "y";
    public static final String SPANX_TAG = "spanx";
    public static final String SPANY_TAG = "spany";
    
    public FolderParam(Element parent) 
    {
        super(parent);
        
        // Each key holds an empty string until a read or a load replaces it.
        setKeyValue(X_TAG, "");
        setKeyValue(Y_TAG, "");
        setKeyValue(SPANX_TAG, "");
        setKeyValue(SPANY_TAG, "");
        
        mAttributeFilter.add(X_TAG);
        mAttributeFilter.add(Y_TAG);
        mAttributeFilter.add(SPANX_TAG);
        mAttributeFilter.add(SPANY_TAG);
        
        // Field initializers run after super(parent) returns and before this body, so the callback
        // fields below are already built when they are wrapped here; each processer goes into an
        // inherited field.
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
    }
    
    /**
     * Ignores all three arguments and returns a new SingleIterator on each call.
     */
    public static Iterator createIterator(Element target, SharedPreferences sharedPreferences, 
                                                                        SQLiteDatabase sQLiteDatabase)
    {
        return new SingleIterator();
    }
    
    /**
     * The accessors go straight to the key-value store; values stay strings, with no parsing or
     * range check here.
     */
    public String getSpanX()
    {
        return getKeyValue(SPANX_TAG);
    }
    
    public void setSpanX(String value)
    {
        setKeyValue(SPANX_TAG, value);
    }
    
    public String getSpanY()
    {
        return getKeyValue(SPANY_TAG);
    }
    
    public void setSpanY(String value)
    {
        setKeyValue(SPANY_TAG, value);
    }
    
    public String getX()
    {
        return getKeyValue(X_TAG);
    }
    
    public void setX(String value)
    {
        setKeyValue(X_TAG, value);
    }
    
    public String getY()
    {
        return getKeyValue(Y_TAG);
    }
    
    public void setY(String value)
    {
        setKeyValue(Y_TAG, value);
    }
    
    private XmlReadProcess mXmlReadProcess = new XmlReadProcess()
    {
        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) 
        {
            // Cleared at the start of a document and set only when a closing folder-param tag
            // arrives; closing tags of any other name leave it false.
            mIsReadXmlOver = false;
        }
        
        @Override
        public void onReadXmlStartTag(String tagName, XmlPullParser parser) 
        throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, 
                NoSuchMethodException, InvocationTargetException, XmlPullParserException 
        {
            // Without the qualifier the call would bind to this anonymous class's own
            // onReadXmlStartTag and recurse without end.
            FolderParam.this.onReadXmlStartTag(tagName, parser);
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
            // Opens folder-param with no namespace before Element writes its part, so that output
            // nests inside this element until the matching endTag.
            serializer.startTag(null, XML_TAG);
            FolderParam.this.onWriteXmlTag(serializer);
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
            
            // The current strings go to the ToTransaction setters unchanged; the children hook
            // above is empty, so nothing below this element is written.
            CarefreeConfigure.setFolderRatioOffsetXToTransaction(getX());
            CarefreeConfigure.setFolderRatioOffsetYToTransaction(getY());
            CarefreeConfigure.setFolderRatioOffsetSpanXToTransaction(getSpanX());
            CarefreeConfigure.setFolderRatioOffsetSpanYToTransaction(getSpanY());
            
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
            
            // Overwrites all four keys from SharedPreferences, passing 17 with each offset getter
            // and 2 with each span getter; the database and childrenRoot arguments go unused.
            setX(CarefreeConfigure.getFolderRatioOffsetXString(sharedPreferences, 17));
            setY(CarefreeConfigure.getFolderRatioOffsetYString(sharedPreferences, 17));
            setSpanX(CarefreeConfigure.getFolderRatioOffsetSpanXString(sharedPreferences, 2));
            setSpanY(CarefreeConfigure.getFolderRatioOffsetSpanYString(sharedPreferences, 2));
        
            Log.d(XML_TAG, "onReadDataPersistenceOwn end");
        }
    };
}
