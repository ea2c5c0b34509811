/*
 * Turns a launcher home-screen layout described in XML into stored workspace data, and back again.
 * deploy picks an input source and parses every "suibian" element into a Homepack held in the
 * shared mHomepacks list. It then writes each Homepack to the SharedPreferences and SQLite
 * database inside transactions, and walks them again with a callback that records shortcut
 * component names and the flagged more-apps folder. saveReDeployData reverses the path: it reloads
 * the Homepacks from storage and serializes them to a re-deploy file chosen by the theme key that
 * getEffectiveInputStream stored. The anonymous process objects connect the generic processers to
 * the list.
 */
package com.obtatec.deploy;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.android.launcher2.GnUtils;
import com.android.launcher2.R;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.homepack.Element;
import com.obtatec.deploy.homepack.Homepack;
import com.obtatec.deploy.homepack.favorites.Folder;
import com.obtatec.deploy.homepack.favorites.Shortcut;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class WorkspaceParser {

    private static final String TAG = "WorkspaceParser";

    private Context mContext = null;;

    private SQLiteDatabase mDb = null;

    private SharedPreferences mSps;

    /**
     * Shared by every read and write hook: the XML and persistence reads fill it, and the XML,
     * persistence and callback writes walk it in insertion order.
     */
    ArrayList mHomepacks = new ArrayList();
    
    /**
     * Stays -1 until the write callback meets a folder flagged as the more-apps folder. With
     * several such folders the last one visited wins, and the count on the next line comes from
     * that same folder.
     */
    long mMoreAppsFolderId = -1;
    int mMoreAppsFolderChildrenNum = 0;
    /**
     * ComponentName objects gathered by the write callback; writeToDataPersistenceCallBack empties
     * it at the start of each callback pass.
     */
    ArrayList mWorkspaceShortcuts = new ArrayList();

    private XmlReadProcess mXmlReadProcess = new XmlReadProcess() {

        @Override
        public void onReadXmlStartDocument(XmlPullParser xmlPullParser) {

        }

        @Override
        public void onReadXmlStartTag(String name, XmlPullParser xmlPullParser) {
            // Only start tags named "suibian" produce a Homepack, which reads onward from the
            // current parser position; every other start tag is ignored here.
            if ("suibian".equals(name)) {
                Homepack currenthomepack = new Homepack(null);
                currenthomepack.readFromXml(xmlPullParser);
                mHomepacks.add(currenthomepack);
            }

        }

        @Override
        public void onReadXmlEndTag(String tag, XmlPullParser xmlPullParser) {

        }
    };

    private XmlReadProcesser mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);

    private XmlWriteProcess mXmlWriteProcess = new XmlWriteProcess() {

        @Override
        public void onWriteXmlStartDocument(XmlSerializer serializer) throws IOException {
            // Declares UTF-8 and standalone, matching the encoding given to setOutput in
            // writeToXml.
            serializer.startDocument("UTF-8", true);

        }

        @Override
        public void onWriteXmlendDocument(XmlSerializer serializer) throws IOException {
            serializer.endDocument();
        }

        @Override
        public void onWriteXmlTag(XmlSerializer serializer) {
            // With no Homepacks the document holds only its declaration.
            if (mHomepacks != null && !mHomepacks.isEmpty()) {
                for (Iterator iterator = mHomepacks.iterator(); iterator.hasNext();) {
                    Homepack homepack = (Homepack) iterator.next();
                    homepack.writeToXml(serializer);
                }
            }

        }
    };

    private XmlWriteProcesser mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess = new DataPersistenceWriteProcess() {

        @Override
        public void onWriteDataPersistenceOwn(SharedPreferences sps, SQLiteDatabase db) {
        }

        @Override
        public void onWriteDataPersistenceChildren(SharedPreferences sps, SQLiteDatabase db) {
            if (mHomepacks != null && !mHomepacks.isEmpty()) {
                for (Iterator iterator = mHomepacks.iterator(); iterator.hasNext();) {
                    Homepack homepack = (Homepack) iterator.next();
                    homepack.writeToDataPersistence(sps, db);
                }
            }
        }
    };

    private DataPersistenceWriteProcesser mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(mDataPersistenceWriteProcess);

    private DataPersistenceReadProcess mDataPersistenceReadProcess = new DataPersistenceReadProcess() {

        @Override
        public void onReadDataPersistenceOwn(SharedPreferences sps, SQLiteDatabase db, Object par) {

        }

        @Override
        public void onReadDataPersistenceChildren(SharedPreferences sps, SQLiteDatabase db)
                throws ClassNotFoundException, IllegalAccessException, InstantiationException,
                NoSuchMethodException, InvocationTargetException {
            // Builds exactly one Homepack per call and appends it. Nothing here clears mHomepacks;
            // readFromDataPersistence clears it before each read.
            Homepack currenthomepack = new Homepack(null);
            currenthomepack.readFromDataPersistence(sps, db, null);
            mHomepacks.add(currenthomepack);

        }
    };
    private DataPersistenceReadProcesser mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(mDataPersistenceReadProcess);

    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess = new DataPersistenceWriteCallBackProcess() {

        @Override
        public void onWriteDataPersistenceCallBackOwn(DataPersistenceWriteCallBack dataPersistenceWriteCallBack) {

        }

        @Override
        public void onWriteDataPersistenceCallBackChildren(DataPersistenceWriteCallBack dataPersistenceWriteCallBack) {
            // Hands the callback to each Homepack in list order; loadDeployData passes
            // mDataPersistenceWriteCallBack below, which is what fills mWorkspaceShortcuts and the
            // more-apps fields.
            if (mHomepacks != null && !mHomepacks.isEmpty()) {
                for (Iterator iterator = mHomepacks.iterator(); iterator.hasNext();) {
                    Homepack homepack = (Homepack) iterator.next();
                    homepack.writeToDataPersistenceCallBack(dataPersistenceWriteCallBack);
                }
            }

        }
    };

    private DataPersistenceWriteCallBackProcesser mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(mDataPersistenceWriteCallBackProcess);

    /**
     * Receives written elements. Shortcuts with a non-null final ComponentName are appended, with
     * duplicates kept, and a Folder whose getMoreApp() is the string "true" sets the more-apps id
     * and child count.
     */
    DataPersistenceWriteCallBack mDataPersistenceWriteCallBack = new DataPersistenceWriteCallBack() {

        @Override
        public void onWriteDataPersistenceDone(Element element) {
            if (element instanceof Shortcut) {
                ComponentName componentName = ((Shortcut) element).getFinalComponentName();
                if(componentName != null){
                    Log.d(TAG, "mDataPersistenceWriteCallBack componentName:" + componentName.toString());
                    mWorkspaceShortcuts.add(componentName);
                }
            }
            
            if (element instanceof Folder) {
                Folder fd = (Folder) element;
                // Case-sensitive comparison, so "True" or "1" does not mark the folder.
                if(fd.getMoreApp().equals("true")){
                    mMoreAppsFolderId = fd.getDBItemId();
                    mMoreAppsFolderChildrenNum = fd.getChildrenNum();
                }
            }
        }
    };

    /**
     * Preferences come from CarefreeConfigure rather than from the caller; the database is used as
     * given and is not opened or closed here.
     */
    public WorkspaceParser(Context context, SQLiteDatabase db) {
        mContext = context;
        mDb = db;
        mSps = CarefreeConfigure.getSharedPreferences(context);
    }

    /**
     * A null originalIs marks a legacy theme, for which key and since are a fixed constant.
     * Otherwise the key joins the theme's since and updateTime values from since.properties with
     * "_": since "A" and updateTime "B" give "A_B". Priority is an existing re-deploy file for the
     * key, then, for legacy themes, the default XML file when supported and present, then the
     * bundled raw resource. A non-legacy theme with no re-deploy file uses originalIs. originalIs
     * is closed whenever it is replaced.
     */
    private InputStream getEffectiveInputStream(InputStream originalIs) {
        boolean isLegacyTheme = (originalIs == null);
        String themeSince = "";
        if (isLegacyTheme) {
            themeSince = "0000000000000";
        } else {
            themeSince = (String) ThemeManagerHelper.getInstance().getThemeObject(
                    "since", "since.properties");
        }
        Log.d(TAG, "getEffectiveInputStream() themeSince:" + themeSince);
        String themeKey = "";
        if (isLegacyTheme) {
            themeKey = "0000000000000";
        } else {
            themeKey = (String) ThemeManagerHelper.getInstance().getThemeObject(
                    "since", "since.properties")
                    + "_"
                    + (String) ThemeManagerHelper.getInstance().getThemeObject(
                            "updateTime", "since.properties");
        }
        InputStream is = null;
        try {
            // If anything in this block throws, the key is not stored and the returned stream may
            // be null, which readFromXml then rejects.
            boolean isReDeployExist = CarefreeUtil.isReDeployFileExist(mContext, themeKey, themeSince);
            Log.d(TAG, "getEffectiveInputStream() isV2:" + isLegacyTheme + ", themeKey:"
                    + themeKey + ", isReDeployExist:" + isReDeployExist);
            if (isReDeployExist) {
                CarefreeUtil.closeStream(originalIs);
                is = CarefreeUtil.getReDeployFileInputStream(mContext, themeKey);
            } else if (isLegacyTheme) {
                CarefreeUtil.closeStream(originalIs);
                if (GnUtils.isLegacyThemeSupported() && CarefreeUtil.isDefaultXmlFileExist()) {
                    is = CarefreeUtil.getDefaultXmlInputStream();
                }
                if (is == null) {
                    // fall back to the layout bundled as a raw resource
                    is = mContext.getResources().openRawResource(R.raw.default_launcher);
                }
            } else {
                is = originalIs;
            }
            // Stored on each successful pass, even when a re-deploy file was used, so
            // saveReDeployData later writes to the file for this same key.
            CarefreeConfigure.setRedeployThemeKey(mSps, themeKey);
        } catch (Exception e) {
            Log.e(TAG, "getEffectiveInputStream exception:" + e.toString());
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Steps run in order and any exception skips all later ones. The deploy flag is cleared and
     * the CarefreeUtil id counters re-initialized only after parsing, the transactional write and
     * the callback pass have all returned. A malformed document does not stop the chain, because
     * XmlReadProcesser logs parse errors instead of throwing.
     */
    private synchronized void loadDeployData(InputStream is) {
        try {
            readFromXml(is);
            writeToDataPersistence(mSps, mDb);
            writeToDataPersistenceCallBack(mDataPersistenceWriteCallBack);
            CarefreeConfigure.setIsLoadDeployData(mSps, false);
            CarefreeUtil.reInitializeMaxId();
            CarefreeUtil.reInitializeScreensMaxId();
        } catch (Exception e) {
            Log.e(TAG, "loadDeployData exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with loadDeployData and saveReDeployData on this instance. The stream returned
     * by getEffectiveInputStream is closed here after loading, whichever source it came from.
     */
    public synchronized void deploy(InputStream is) {
        Log.d(TAG, "deploy() is:" + is);
        InputStream effectiveIs = getEffectiveInputStream(is);
        loadDeployData(effectiveIs);
        CarefreeUtil.closeStream(effectiveIs);
    }
    
    public int getMoreAppsFolderChildrenNum(){
        return mMoreAppsFolderChildrenNum;
    }
    
    public long getMoreAppsFolderId(){
        return mMoreAppsFolderId;
    }
    
    /**
     * Returns the live list, not a copy; it changes on the next callback pass.
     */
    public ArrayList getWorkspaceShortcuts(){
        return mWorkspaceShortcuts;
    }

    /**
     * Throws IllegalArgumentException when either store is null. Clearing mHomepacks first means
     * the list holds only what this read produced.
     */
    public void readFromDataPersistence(SharedPreferences sps, SQLiteDatabase db) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        if (sps == null || db == null) {
            throw new IllegalArgumentException("Editor and cr should be set before this operation");
        }

        mHomepacks.clear();
        mDataPersistenceReadProcesser.readFromDataPersistence(sps, db, null);

    }

    /**
     * A null stream throws before anything is cleared. Parse errors after setInput are caught and
     * logged inside XmlReadProcesser, so this returns normally and mHomepacks keeps whatever
     * Homepacks were read before the error.
     */
    public void readFromXml(InputStream is) throws XmlPullParserException {

        if (is == null) {
            throw new XmlPullParserException("mIs should be set before this operation");
        }
        XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
        XmlPullParser parser = xppf.newPullParser();
        parser.setInput(is, "UTF-8");
        mHomepacks.clear();
        mXmlReadProcesser.readFromXml(parser);
    }

    /**
     * Rebuilds the re-deploy file from the current stored workspace. With no stored key nothing is
     * read or written; otherwise Homepacks are reloaded from storage and serialized. Failures are
     * logged, not thrown, and the output stream is closed in every case.
     */
    public synchronized void saveReDeployData() {
        String themeKey = CarefreeConfigure.getRedeployThemeKey(mSps, "");
        Log.d(TAG, "saveReDeployData() themeKey:" + themeKey);
        if (!themeKey.isEmpty()) {
            OutputStream os = null;
            try {
                readFromDataPersistence(mSps, mDb);
                os = CarefreeUtil.getReDeployFileOutputStream(mContext, themeKey);
                writeToXml(os);
            } catch (Exception e) {
                Log.e(TAG, "saveReDeployData exception:" + e.toString());
                e.printStackTrace();
            } finally {
                CarefreeUtil.closeStream(os);
            }
        }
        Log.d(TAG, "saveReDeployData() end");
    }

    public void writeToDataPersistence(SharedPreferences sps, SQLiteDatabase db) {

        if (sps == null || db == null) {
            throw new IllegalArgumentException("Editor and cr should be set before this operation");
        }
        // The preference and database transactions are nested, with the preferences one outermost.
        // The database transaction is marked successful only when the write completes and is ended
        // even if the write throws; the staged preferences are committed only after a completed
        // write.
        CarefreeConfigure.beginTransaction(sps);
        db.beginTransaction();
        try {
            mDataPersistenceWriteProcesser.writeToDataPersistence(sps, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        CarefreeConfigure.endTransaction(sps);
    }

    /**
     * Clears the shortcut list so it reflects only this pass. The more-apps id and count are not
     * reset and keep earlier values unless a matching folder is met again.
     */
    public void writeToDataPersistenceCallBack(DataPersistenceWriteCallBack dataPersistenceWriteCallBack) {
        mWorkspaceShortcuts.clear();
        mDataPersistenceWriteCallBackProcesser.writeToDataPersistenceCallBack(dataPersistenceWriteCallBack);
    }

    /**
     * Uses indented UTF-8 output and flushes but does not close os, which stays with the caller.
     * Serializer errors are logged by XmlWriteProcesser rather than thrown, so this throws only
     * for a null stream or a failed setup or flush.
     */
    public void writeToXml(OutputStream os) throws IOException {
        if (os == null) {
            throw new IOException("os should be set before this operation");
        }
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(os, "UTF-8");
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        mXmlWriteProcesser.writeToXml(serializer);
        os.flush();
    }

}
