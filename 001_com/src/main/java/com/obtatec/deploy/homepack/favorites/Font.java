/*
 * Keeps a font element's name, file, size and color as strings and carries them between XML and
 * the CarefreeConfigure preferences. After Element's constructor runs, each key is seeded empty
 * and added to the attribute filter, and the four anonymous callbacks are wrapped in processers
 * held in inherited fields. XML reading and writing leave attribute handling to Element and add
 * only the font tag around it and a finished flag. Persistence pushes the four values into the
 * ToTransaction setters or pulls them back from SharedPreferences, with no child handling.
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

public class Font extends Element 
{
    /**
     * Serves as the written element name and as the closing-tag name that ends reading.
     */
    public static final String XML_TAG = "font";
    
    /**
     * These key strings are also the attribute names; name and file carry a font- prefix, while
     * size and color do not.
     */
    public static final String NAME_TAG = "font-name";
    public static final String FILE_TAG = "font-file";
    public static final String SIZE_TAG = "size";
    public static final String COLOR_TAG = "color";
    
    public Font(Element parent) 
    {
        super(parent);
        
        setKeyValue(NAME_TAG, "");
        setKeyValue(FILE_TAG, "");
        setKeyValue(SIZE_TAG, "");
        setKeyValue(COLOR_TAG, "");
        
        mAttributeFilter.add(NAME_TAG);
        mAttributeFilter.add(FILE_TAG);
        mAttributeFilter.add(SIZE_TAG);
        mAttributeFilter.add(COLOR_TAG);
        
        // Instance field initializers have already run at this point, after super(parent), so none
        // of the wrapped callbacks is null.
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
    }
    
    /**
     * Every argument is ignored, and a fresh SingleIterator comes back on each call.
     */
    public static Iterator createIterator(Element target, SharedPreferences sharedPreferences, 
                                                                        SQLiteDatabase sQLiteDatabase)
    {
        return new SingleIterator();
    }
    
    public String getName()
    {
        return getKeyValue(NAME_TAG);
    }
    
    public void setName(String value)
    {
        setKeyValue(NAME_TAG, value);
    }
    
    /**
     * Reads the value stored under font-file; the name says URI, but no format is checked here.
     */
    public String getFileUri()
    {
        return getKeyValue(FILE_TAG);
    }
    
    public void setFileUri(String value)
    {
        setKeyValue(FILE_TAG, value);
    }
    
    public String getSize()
    {
        return getKeyValue(SIZE_TAG);
    }
    
    public void setSize(String value)
    {
        setKeyValue(SIZE_TAG, value);
    }
    
    public String getColor()
    {
        return getKeyValue(COLOR_TAG);
    }
    
    public void setColor(String value)
    {
        setKeyValue(COLOR_TAG, value);
    }
    
    private XmlReadProcess mXmlReadProcess = new XmlReadProcess()
    {
        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) 
        {
            // Reset at each document start; only the matching closing font tag sets it, and end
            // tags with other names do not.
            mIsReadXmlOver = false;
        }
        
        @Override
        public void onReadXmlStartTag(String tagName, XmlPullParser parser) 
        throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, 
                NoSuchMethodException, InvocationTargetException, XmlPullParserException 
        {
            // The explicit Font.this target keeps the call from resolving to this callback's own
            // onReadXmlStartTag, which would recurse.
            Font.this.onReadXmlStartTag(tagName, parser);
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
            // Element's output is written between this startTag and the endTag below, with a null
            // namespace, so it belongs to the font element.
            serializer.startTag(null, XML_TAG);
            Font.this.onWriteXmlTag(serializer);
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
            
            // Copies the four strings as they stand to the ToTransaction setters; whatever the
            // store holds is sent, and nothing is parsed here.
            CarefreeConfigure.setFontNameToTransaction(getName());
            CarefreeConfigure.setFontFileToTransaction(getFileUri());
            CarefreeConfigure.setFontSizeToTransaction(getSize());
            CarefreeConfigure.setFontColorToTransaction(getColor());
            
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
            
            // Replaces all four keys from SharedPreferences; the string getters are given "" and
            // the size getter 0 along with the preferences, and the database and childrenRoot
            // arguments are not used.
            setName(CarefreeConfigure.getFontName(sharedPreferences, ""));
            setFileUri(CarefreeConfigure.getFontFile(sharedPreferences, ""));
            setSize(CarefreeConfigure.getFontSizeString(sharedPreferences, 0));
            setColor(CarefreeConfigure.getFontColor(sharedPreferences, ""));
            
            Log.d(XML_TAG, "onReadDataPersistenceOwn end");
        }
    };
}
