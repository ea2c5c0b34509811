/*
 * Holds a set of display settings (status bar, indicator, dock, labels, label size, cycle, colour
 * change, a main wallpaper and nine numbered wallpaper slots) as string key/values on an Element,
 * plus a list of FolderParam children. The constructor gives every key an empty default and wires
 * four anonymous callback objects into the inherited XML and persistence processers. XML writing
 * emits this element's own values and then each child inside one display-options tag. Persistence
 * writing pushes the values into CarefreeConfigure transaction setters and fills all nine
 * wallpaper slots, while persistence reading pulls them back from SharedPreferences and rebuilds
 * the children through ElementFactory.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.CarefreeUtil;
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
import com.obtatec.deploy.homepack.ElementFactory;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DisplayOptions extends Element{

    
    public static final String   XML_TAG                = "display-options";
    
    public static final String   STATUSBAR_TAG          = "statusbar";
    public static final String   INDICATOR_TAG          = "indicator";
    public static final String   DOCK_TAG               = "dock";
    public static final String   LABEL_TAG              = "label";
    public static final String   LABEL_SIZE_TAG         = "label-size";
    public static final String   CYCLE_TAG              = "cycle";
    public static final String   CHANGE_COLOR_TAG       = "change-color";
    public static final String   WALLPAPER_TAG          = "wallpaper";
    
    /**
     * Slot keys are this prefix plus a digit, so slot 3 is "wallpaper_3"; getWallpaperById builds
     * keys the same way.
     */
    public static final String   WALLPAPER_PREFIX       = "wallpaper_";
    
    public static final String   WALLPAPER_0_TAG        = WALLPAPER_PREFIX + 0;
    public static final String   WALLPAPER_1_TAG        = WALLPAPER_PREFIX + 1;
    public static final String   WALLPAPER_2_TAG        = WALLPAPER_PREFIX + 2;
    public static final String   WALLPAPER_3_TAG        = WALLPAPER_PREFIX + 3;
    public static final String   WALLPAPER_4_TAG        = WALLPAPER_PREFIX + 4;
    public static final String   WALLPAPER_5_TAG        = WALLPAPER_PREFIX + 5;
    public static final String   WALLPAPER_6_TAG        = WALLPAPER_PREFIX + 6;
    public static final String   WALLPAPER_7_TAG        = WALLPAPER_PREFIX + 7;
    public static final String   WALLPAPER_8_TAG        = WALLPAPER_PREFIX + 8;
    
    private static final String  WALLPAPER_APP_PREFIX   = "app:";
    private static final String  WALLPAPER_FILE_PREFIX  = "file:";
    
    /**
     * FolderParam children in insertion order; add and remove accept only FolderParam, and this
     * order is the order they are written to XML and persistence.
     */
    ArrayList              mElements               = new ArrayList();

    /**
     * The field initializers for mElements and the four process objects run after super(parent)
     * and before this body, so the processers below wrap non-null callbacks.
     */
    public DisplayOptions(Element parent) {
        super(parent);
        
        // All seventeen keys start as empty strings, so getters return "" rather than an unset
        // value until something is read or set.
        setKeyValue(STATUSBAR_TAG, "");
        setKeyValue(INDICATOR_TAG, "");
        setKeyValue(DOCK_TAG, "");
        setKeyValue(LABEL_TAG, "");
        setKeyValue(LABEL_SIZE_TAG, "");
        setKeyValue(CYCLE_TAG, "");
        setKeyValue(WALLPAPER_TAG, "");
        setKeyValue(WALLPAPER_0_TAG, "");
        setKeyValue(WALLPAPER_1_TAG, "");
        setKeyValue(WALLPAPER_2_TAG, "");
        setKeyValue(WALLPAPER_3_TAG, "");
        setKeyValue(WALLPAPER_4_TAG, "");
        setKeyValue(WALLPAPER_5_TAG, "");
        setKeyValue(WALLPAPER_6_TAG, "");
        setKeyValue(WALLPAPER_7_TAG, "");
        setKeyValue(WALLPAPER_8_TAG, "");
        setKeyValue(CHANGE_COLOR_TAG, "");
        
        // The same seventeen keys are registered here; a new setting needs both a default above
        // and an entry here to match its siblings.
        mAttributeFilter.add(STATUSBAR_TAG);
        mAttributeFilter.add(INDICATOR_TAG);
        mAttributeFilter.add(DOCK_TAG);
        mAttributeFilter.add(LABEL_TAG);
        mAttributeFilter.add(LABEL_SIZE_TAG);
        mAttributeFilter.add(CYCLE_TAG);
        mAttributeFilter.add(WALLPAPER_TAG);
        mAttributeFilter.add(WALLPAPER_0_TAG);
        mAttributeFilter.add(WALLPAPER_1_TAG);
        mAttributeFilter.add(WALLPAPER_2_TAG);
        mAttributeFilter.add(WALLPAPER_3_TAG);
        mAttributeFilter.add(WALLPAPER_4_TAG);
        mAttributeFilter.add(WALLPAPER_5_TAG);
        mAttributeFilter.add(WALLPAPER_6_TAG);
        mAttributeFilter.add(WALLPAPER_7_TAG);
        mAttributeFilter.add(WALLPAPER_8_TAG);
        mAttributeFilter.add(CHANGE_COLOR_TAG);
        
        // The only child tag; onReadDataPersistenceChildren loops over this list to decide which
        // child kinds to rebuild.
        mChildrenFilter.add("folder-param");
        
        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);
        
        
    }

    private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

        // Marks reading as finished only when the closing tag is this element's own, not when a
        // nested child tag closes.
        @Override
        public void onReadXmlEndTag(String endTag, XmlPullParser parser) {
            if(XML_TAG.equals(endTag)){
                mIsReadXmlOver = true;
            }
        }

        // Resets the finished flag and drops old children so reading the same document again does
        // not duplicate FolderParam entries.
        @Override
        public void onReadXmlStartDocument(XmlPullParser parser) {
            mIsReadXmlOver = false;
            mElements.clear();
        }

        // Start tags are handed to the outer class's inherited onReadXmlStartTag, which is where
        // attributes and children are taken from the parser.
        @Override
        public void onReadXmlStartTag(String tag, XmlPullParser parser)
                throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException, XmlPullParserException {
            DisplayOptions.this.onReadXmlStartTag(tag, parser);
        }

    };

    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {

        @Override
        public void onWriteXmlStartDocument(XmlSerializer xmlSerializer) {
        }

        // Wraps own attributes and then every child's XML in one display-options start/end pair;
        // children are written in mElements order.
        @Override
        public void onWriteXmlTag(XmlSerializer xmlSerializer) throws IOException {
            xmlSerializer.startTag(null, XML_TAG);
            DisplayOptions.this.onWriteXmlTag(xmlSerializer);
            if (DisplayOptions.this.mElements!=null && !DisplayOptions.this.mElements.isEmpty()) {
                Iterator<Element> iter = DisplayOptions.this.mElements.iterator();
                while (iter.hasNext()) {
                    Element element = iter.next();
                    element.writeToXml(xmlSerializer);
                }
            } 
            xmlSerializer.endTag(null, XML_TAG);
        }

        @Override
        public void onWriteXmlendDocument(XmlSerializer xmlSerializer) {
            
        }
    };
    
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {

        
        // Neither shared nor db is written directly here; each value goes to a CarefreeConfigure
        // transaction setter, and shared is only passed on to processSetWallpapers.
        @Override
        public void onWriteDataPersistenceOwn(SharedPreferences shared, SQLiteDatabase db) {
            Log.d(XML_TAG, "onWriteDataPersistenceOwn start");
            
            CarefreeConfigure.setShownStatusBarToTransaction(getStatusbar());
            CarefreeConfigure.setShownIndicatorToTransaction(getIndicator());
            CarefreeConfigure.setShownDockToTransaction(getDock());
            CarefreeConfigure.setShownLabelToTransaction(getLabel());
            CarefreeConfigure.setLabelSizeToTransaction(getLabelSize());
            CarefreeConfigure.setShownCycleToTransaction(getCycle());
            CarefreeConfigure.setChangeColorToTransaction(getChangeColor());
            // An empty or null main wallpaper is skipped entirely, so no wallpaper file is set and
            // the stored transaction value is left untouched.
            String wall = getWallpaper();
            if (wall != null && !wall.isEmpty()) {
                // replaceFirst removes the first "file:" found anywhere in the string, so
                // "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg"; the read side adds the prefix
                // back, making the pair round-trip.
                Matcher matcher = Pattern.compile(WALLPAPER_FILE_PREFIX).matcher(wall);
                wall = matcher.replaceFirst("");
                CarefreeUtil.setWallpaperFile(wall);
                CarefreeConfigure.setWallpaperToTransaction(wall);
            }
            // Runs after the single-value settings; it fills slots 0 to 8, reusing earlier images
            // for empty slots.
            DisplayOptions.this.processSetWallpapers(shared);
            Log.d(XML_TAG, "onWriteDataPersistenceOwn end");
        }
        
        // Delegates to each child in list order; an empty list writes nothing.
        @Override
        public void onWriteDataPersistenceChildren(SharedPreferences shared, SQLiteDatabase db) {
            Log.d(XML_TAG, "onWriteDataPersistenceChildren start");
            // 子对象的数据持久化
            if (DisplayOptions.this.mElements!=null && !DisplayOptions.this.mElements.isEmpty()) {
                Iterator<Element> iter = DisplayOptions.this.mElements.iterator();
                while (iter.hasNext()) {
                    Element element = iter.next();
                    element.writeToDataPersistence(shared, db);
                }
            }
            Log.d(XML_TAG, "onWriteDataPersistenceChildren end");
        }
    };

    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {

        // Missing preferences fall back to the defaults given here: true for the shown flags, 0
        // for label size and false for change colour, each returned as a string.
        @Override
        public void onReadDataPersistenceOwn(SharedPreferences shared, SQLiteDatabase db, Object iter) {
            Log.d(XML_TAG, "onReadDataPersistenceOwn start");
            DisplayOptions.this.setStatusbar(CarefreeConfigure.getShownStatusBarString(shared, true));
            DisplayOptions.this.setIndicator(CarefreeConfigure.getShownIndicatorString(shared, true));
            DisplayOptions.this.setDock(CarefreeConfigure.getShownDockString(shared, true));
            DisplayOptions.this.setLabel(CarefreeConfigure.getShownLabelString(shared, true));
            DisplayOptions.this.setLabelSize(CarefreeConfigure.getLabelSizeString(shared, 0));
            DisplayOptions.this.setCycle(CarefreeConfigure.getShownCycleString(shared, true));
            DisplayOptions.this.setChangeColor(CarefreeConfigure.getChangeColorString(shared, false));
            {
                // Only a stored non-empty path is re-prefixed with "file:"; otherwise the
                // wallpaper key keeps whatever value it already had.
                String wall = CarefreeConfigure.getWallpaper(shared, "");
                if (!wall.isEmpty()) {
                    DisplayOptions.this.setWallpaper(WALLPAPER_FILE_PREFIX + wall);
                }
            }
            // Slot values are copied as stored, with "" when absent and no prefix added.
            DisplayOptions.this.setWallpaper0(CarefreeConfigure.getWallpaper0(shared, ""));
            DisplayOptions.this.setWallpaper1(CarefreeConfigure.getWallpaper1(shared, ""));
            DisplayOptions.this.setWallpaper2(CarefreeConfigure.getWallpaper2(shared, ""));
            DisplayOptions.this.setWallpaper3(CarefreeConfigure.getWallpaper3(shared, ""));
            DisplayOptions.this.setWallpaper4(CarefreeConfigure.getWallpaper4(shared, ""));
            DisplayOptions.this.setWallpaper5(CarefreeConfigure.getWallpaper5(shared, ""));
            DisplayOptions.this.setWallpaper6(CarefreeConfigure.getWallpaper6(shared, ""));
            DisplayOptions.this.setWallpaper7(CarefreeConfigure.getWallpaper7(shared, ""));
            DisplayOptions.this.setWallpaper8(CarefreeConfigure.getWallpaper8(shared, ""));
            Log.d(XML_TAG, "onReadDataPersistenceOwn end");
        }

        // For each registered child tag, the factory yields one stored record per child; a fresh
        // element is created for each, filled from that record and added here.
        @Override
        public void onReadDataPersistenceChildren(SharedPreferences shared, SQLiteDatabase db)
                throws ClassNotFoundException, IllegalAccessException,InstantiationException, NoSuchMethodException, InvocationTargetException{
            Log.d(XML_TAG, "onReadDataPersistenceChildren start");
            for(int i=0; i<DisplayOptions.this.mChildrenFilter.size(); i++){
                String xmlTag = (String) DisplayOptions.this.mChildrenFilter.get(i);
                ElementFactory factory = ElementFactory.getInstance();
                Iterator iter = factory.createWorkspaceElementIterator(
                        xmlTag, DisplayOptions.this, shared, db);
                while (iter.hasNext()) {
                    Element item = factory.createWorkspaceElement(xmlTag, DisplayOptions.this); 
                    item.readFromDataPersistence(shared, db, iter.next());
                    // add throws InvalidParameterException if the factory returns anything other
                    // than a FolderParam.
                    DisplayOptions.this.add(item);
                }
            }
            Log.d(XML_TAG, "onReadDataPersistenceChildren end");
        }
        
    };
    
    /**
     * Ignores all three arguments and returns a new SingleIterator.
     */
    public static Iterator createIterator(Element element, SharedPreferences shared, SQLiteDatabase db){
        return new SingleIterator();
    }

    /**
     * The accessors below are thin wrappers over the inherited key/value store; every value is
     * kept as a string, whatever its meaning.
     */
    public String getStatusbar() {
        return getKeyValue(STATUSBAR_TAG);
    }

    public void setStatusbar(String percent) {
        setKeyValue(STATUSBAR_TAG, percent);
    }

    public String getIndicator() {
        return getKeyValue(INDICATOR_TAG);
    }

    public void setIndicator(String percent) {
        setKeyValue(INDICATOR_TAG, percent);
    }

    public String getDock() {
        return getKeyValue(DOCK_TAG);
    }

    public void setDock(String size) {
        setKeyValue(DOCK_TAG, size);
    }

    public String getLabel() {
        return getKeyValue(LABEL_TAG);
    }

    public void setLabel(String status) {
        setKeyValue(LABEL_TAG, status);
    }

    public String getLabelSize() {
        return getKeyValue(LABEL_SIZE_TAG);
    }

    public void setLabelSize(String size) {
        setKeyValue(LABEL_SIZE_TAG, size);
    }

    public String getCycle() {
        return getKeyValue(CYCLE_TAG);
    }

    public void setCycle(String status) {
        setKeyValue(CYCLE_TAG, status);
    }

    public String getChangeColor() {
        return getKeyValue(CHANGE_COLOR_TAG);
    }

    public void setChangeColor(String status) {
        setKeyValue(CHANGE_COLOR_TAG, status);
    }

    public String getWallpaper() {
        return getKeyValue(WALLPAPER_TAG);
    }

    public void setWallpaper(String size) {
        setKeyValue(WALLPAPER_TAG, size);
    }

    public String getWallpaper0() {
        return getKeyValue(WALLPAPER_0_TAG);
    }

    public void setWallpaper0(String size) {
        setKeyValue(WALLPAPER_0_TAG, size);
    }

    public String getWallpaper1() {
        return getKeyValue(WALLPAPER_1_TAG);
    }

    public void setWallpaper1(String size) {
        setKeyValue(WALLPAPER_1_TAG, size);
    }

    public String getWallpaper2() {
        return getKeyValue(WALLPAPER_2_TAG);
    }

    public void setWallpaper2(String size) {
        setKeyValue(WALLPAPER_2_TAG, size);
    }

    public String getWallpaper3() {
        return getKeyValue(WALLPAPER_3_TAG);
    }

    public void setWallpaper3(String size) {
        setKeyValue(WALLPAPER_3_TAG, size);
    }

    public String getWallpaper4() {
        return getKeyValue(WALLPAPER_4_TAG);
    }

    public void setWallpaper4(String size) {
        setKeyValue(WALLPAPER_4_TAG, size);
    }

    public String getWallpaper5() {
        return getKeyValue(WALLPAPER_5_TAG);
    }

    public void setWallpaper5(String size) {
        setKeyValue(WALLPAPER_5_TAG, size);
    }

    public String getWallpaper6() {
        return getKeyValue(WALLPAPER_6_TAG);
    }

    public void setWallpaper6(String size) {
        setKeyValue(WALLPAPER_6_TAG, size);
    }

    public String getWallpaper7() {
        return getKeyValue(WALLPAPER_7_TAG);
    }

    public void setWallpaper7(String size) {
        setKeyValue(WALLPAPER_7_TAG, size);
    }

    public String getWallpaper8() {
        return getKeyValue(WALLPAPER_8_TAG);
    }

    public void setWallpaper8(String size) {
        setKeyValue(WALLPAPER_8_TAG, size);
    }
    
    /**
     * Builds the key from the prefix, so ids 0 to 8 reach the nine slots; any other id names a key
     * that the constructor never registered.
     */
    public String getWallpaperById(int id) {
        String tag = WALLPAPER_PREFIX + id;
        return getKeyValue(tag);
    }
    
    /**
     * Walks slots 0 to 8 and writes each filled slot; an empty slot borrows a random image from
     * the non-empty slots seen so far. Example: slots "a", "", "b" write "a" to 0, "a" to 1 (the
     * only earlier choice), then "b" to 2. Borrowed images are not added to the list, so they do
     * not raise their odds for later slots.
     */
    final void processSetWallpapers(SharedPreferences shared) {
        ArrayList<String> wallpapers = new ArrayList<String>();
        final int WALLPAPER_COUNT = 9;
        for (int i = 0; i < WALLPAPER_COUNT; i++) {
            String wall = DisplayOptions.this.getWallpaperById(i);
            // Null is checked as well as empty because getKeyValue's result for a key is not
            // controlled here.
            if (wall != null && !wall.isEmpty()) {
                wallpapers.add(wall);
            } else {
                // empty slots reuse a randomly chosen earlier wallpaper
                if (wallpapers.size() != 0) {
                    int index = getIdRandom(wallpapers.size());
                    wall = wallpapers.get(index);
                } 
            }

            // The background-exists flag is set to true only when at least one slot gets a
            // wallpaper; otherwise it is not touched here.
            if (wall != null && !wall.isEmpty()) {
                CarefreeConfigure.setWallpaperByIdToTransaction(i, wall);
                CarefreeConfigure.setCellLayoutBGExsitToTransaction(true);
            }
        }
    }
    
    /**
     * Returns a value from 0 to size-1; size must be positive or Random.nextInt throws
     * IllegalArgumentException. A new Random is made on each call.
     */
    private int getIdRandom(int size) {
        Random ran = new Random();
        int id = ran.nextInt(size);

        return id;
    }

    /**
     * Only FolderParam children are accepted; any other Element fails with
     * InvalidParameterException instead of being ignored.
     */
    @Override
    public void add(Element element) {
        if(element instanceof FolderParam){
            mElements.add(element);
        }else{
            throw new InvalidParameterException();
        }
        
    }
    
    /**
     * The same type check applies to removal, so removing a non-FolderParam throws even though it
     * could never have been added.
     */
    @Override
    public void remove(Element element) {
        if(element instanceof FolderParam){
            mElements.remove(element);
        }else{
            throw new InvalidParameterException();
        }
    }

    /**
     * typeName is ignored and the index goes straight into the list, so an index outside 0 to
     * size-1 throws IndexOutOfBoundsException.
     */
    @Override
    public Element getChild(String typeName, int index) {
        return (Element)mElements.get(index);
    }
}
