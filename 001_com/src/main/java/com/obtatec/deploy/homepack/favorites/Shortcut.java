/*
 * Represents one favorites item as string values stored under the tag keys below, and moves it
 * between XML and the SQLite "favorites" table. The constructor gives each key a default,
 * registers the same keys with the inherited attribute filter, and wires five process objects, one
 * per direction, into the inherited processer fields. createIterator selects the favorites rows a
 * parent container owns. The read and write process classes convert between those rows and the
 * keyed values, and they share checkPreInstallMap and the effect-image flag helpers defined here.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CursorIterator;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.DataPersistenceReadProcesser;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcess;
import com.obtatec.deploy.DataPersistenceWriteCallBackProcesser;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.DataPersistenceWriteProcesser;
import com.obtatec.deploy.XmlReadProcess;
import com.obtatec.deploy.XmlReadProcesser;
import com.obtatec.deploy.XmlWriteProcess;
import com.obtatec.deploy.XmlWriteProcesser;
import com.obtatec.deploy.homepack.Element;

import java.util.Iterator;

public class Shortcut extends Element {
    // Tags
    public static final String XML_TAG = "shortcut";
    public static final String INTENT_TAG = "intent";
    public static final String COMPONENT_TAG = "component";
    public static final String ORIGINAL_TITLE_TAG = "original-title";
    public static final String CUSTOM_TITLE_TAG = "custom-title";
    public static final String CUSTOM_ICON_TAG = "custom-icon";
    public static final String LABEL_SHOWN_TAG = "label-shown";
    public static final String SCALE_MODE_TAG = "scale-mode";
    public static final String CELL_TAG = "cell";
    public static final String MOVE_TAG = "move";
    public static final String DELETE_TAG = "delete";
    public static final String INSTALLED_TAG = "installed";
    public static final String PRE_INSTALLED_TAG = "pre-installed";
    public static final String COLOR_TAG = "color";
    public static final String IS_SHORTCUT_TAG = "is-shortcut";
    public static final String EFFECT_TAG = "effect";
    public static final String EFFECT_TYPE_TAG = "effect-type";
    public static final String EFFECT_IMAGE1_TAG = "effect-image1";
    public static final String EFFECT_IMAGE2_TAG = "effect-image2";
    public static final String EFFECT_IMAGE3_TAG = "effect-image3";
    public static final String EFFECT_IMAGE4_TAG = "effect-image4";
    public static final String EFFECT_IMAGE5_TAG = "effect-image5";
    public static final String SYSTEM_APP_KIND_TAG = "system-app-kind";
    /**
     * Unlike the other keys, this one is also the database column name "isHideShortcutFlag" that
     * the read and write processes use directly.
     */
    public static final String HIDE_SHORTCUT_FLAG = "isHideShortcutFlag";

    /**
     * Each process object below does the Shortcut-specific work for one direction and is wrapped
     * by the matching processer created at the end of the constructor.
     */
    private XmlReadProcess mXmlReadProcess;
    private XmlWriteProcess mXmlWriteProcess;
    private DataPersistenceWriteProcess mDataPersistenceWriteProcess;
    private DataPersistenceReadProcess mDataPersistenceReadProcess;
    private DataPersistenceWriteCallBackProcess mDataPersistenceWriteCallBackProcess;
    /**
     * Set through setFinalComponentName, which the write process calls with the resolved component
     * text; it is null until then, or when that text has no '/'.
     */
    private ComponentName mFinalComponentName;
    /**
     * The process objects must exist before the processers at the end of the constructor, which
     * take them as arguments.
     */
    public Shortcut(Element parent) {
        super(parent);
        mXmlReadProcess = new ShortcutXmlReadProcess(this);
        mXmlWriteProcess = new ShortcutXmlWriteProcess(this);
        mDataPersistenceWriteProcess = new ShortcutDataPersistenceWriteProcess(this);
        mDataPersistenceReadProcess = new ShortcutDataPersistenceReadProcess(this);
        mDataPersistenceWriteCallBackProcess = new ShortcutDataPersistenceWriteCallBackProcess(
                this);
        //default values 
        setKeyValue(CELL_TAG, "");
        setKeyValue(COMPONENT_TAG, "");
        setKeyValue(INTENT_TAG, "");
        setKeyValue(SYSTEM_APP_KIND_TAG, "");
        setKeyValue(CUSTOM_ICON_TAG, "");
        setKeyValue(ORIGINAL_TITLE_TAG, "");
        setKeyValue(CUSTOM_TITLE_TAG, "");
        setKeyValue(HIDE_SHORTCUT_FLAG, "");
        setKeyValue(LABEL_SHOWN_TAG, "");
        setKeyValue(SCALE_MODE_TAG, "");
        setKeyValue(MOVE_TAG, "");
        setKeyValue(DELETE_TAG, "");
        setKeyValue(INSTALLED_TAG, "");
        // Pre-installed defaults to "false" rather than empty, and the write process compares it
        // with "false". A shortcut whose XML never sets it can therefore get no favorites row when
        // its component does not resolve and pre-install handling is active.
        setKeyValue(PRE_INSTALLED_TAG, "false");
        // The locked key has no tag constant; getLockedFlag and setLockedIconFlag use the same
        // literal.
        setKeyValue("locked", "false");
        setKeyValue(COLOR_TAG, "");
        setKeyValue(IS_SHORTCUT_TAG, "");
        setKeyValue(EFFECT_TAG, "");
        setKeyValue(EFFECT_TYPE_TAG, "");
        setKeyValue(EFFECT_IMAGE1_TAG, "");
        setKeyValue(EFFECT_IMAGE2_TAG, "");
        setKeyValue(EFFECT_IMAGE3_TAG, "");
        setKeyValue(EFFECT_IMAGE4_TAG, "");
        setKeyValue(EFFECT_IMAGE5_TAG, "");

        
        // Registers in the inherited filter the same 24 keys that were given defaults above,
        // including the literal "locked".
        mAttributeFilter.add(CELL_TAG);
        mAttributeFilter.add(COMPONENT_TAG);
        mAttributeFilter.add(INTENT_TAG);
        mAttributeFilter.add(SYSTEM_APP_KIND_TAG);
        mAttributeFilter.add(CUSTOM_ICON_TAG);
        mAttributeFilter.add(ORIGINAL_TITLE_TAG);
        mAttributeFilter.add(CUSTOM_TITLE_TAG);
        mAttributeFilter.add(HIDE_SHORTCUT_FLAG);
        mAttributeFilter.add(LABEL_SHOWN_TAG);
        mAttributeFilter.add(SCALE_MODE_TAG);
        mAttributeFilter.add(MOVE_TAG);
        mAttributeFilter.add(DELETE_TAG);
        mAttributeFilter.add(INSTALLED_TAG);
        mAttributeFilter.add(PRE_INSTALLED_TAG);
        mAttributeFilter.add("locked");
        mAttributeFilter.add(COLOR_TAG);
        mAttributeFilter.add(IS_SHORTCUT_TAG);
        mAttributeFilter.add(EFFECT_TAG);
        mAttributeFilter.add(EFFECT_TYPE_TAG);
        mAttributeFilter.add(EFFECT_IMAGE1_TAG);
        mAttributeFilter.add(EFFECT_IMAGE2_TAG);
        mAttributeFilter.add(EFFECT_IMAGE3_TAG);
        mAttributeFilter.add(EFFECT_IMAGE4_TAG);
        mAttributeFilter.add(EFFECT_IMAGE5_TAG);

        mXmlReadProcesser = new XmlReadProcesser(mXmlReadProcess);
        mXmlWriteProcesser = new XmlWriteProcesser(mXmlWriteProcess);
        mDataPersistenceWriteProcesser = new DataPersistenceWriteProcesser(
                mDataPersistenceWriteProcess);
        mDataPersistenceReadProcesser = new DataPersistenceReadProcesser(
                mDataPersistenceReadProcess);
        mDataPersistenceWriteCallBackProcesser = new DataPersistenceWriteCallBackProcesser(
                mDataPersistenceWriteCallBackProcess);
    }

    public String getCell() {
        return getKeyValue(CELL_TAG);
    }

    public String getColor() {
        return getKeyValue(COLOR_TAG);
    }

    public String getComponent() {
        return getKeyValue(COMPONENT_TAG);
    }

    public String getCustomIcon() {
        return getKeyValue(CUSTOM_ICON_TAG);
    }

    public String getCustomTitle() {
        return getKeyValue(CUSTOM_TITLE_TAG);
    }

    public String getDelete() {
        return getKeyValue(DELETE_TAG);
    }

    public String getEffect() {
        return getKeyValue(EFFECT_TAG);
    }

    public String getEffectImage1() {
        return getKeyValue(EFFECT_IMAGE1_TAG);
    }

    public String getEffectImage2() {
        return getKeyValue(EFFECT_IMAGE2_TAG);
    }

    public String getEffectImage3() {
        return getKeyValue(EFFECT_IMAGE3_TAG);
    }

    public String getEffectImage4() {
        return getKeyValue(EFFECT_IMAGE4_TAG);
    }

    public String getEffectImage5() {
        return getKeyValue(EFFECT_IMAGE5_TAG);
    }

    /**
     * Builds the key from the index, so only 1 to 5 match a declared tag. For example, 3 gives
     * "effect-image3", the same key as getEffectImage3; both effect-image loops in the process
     * classes stay within 1 to 5.
     */
    public String getEffectImageById(int index) {
        return getKeyValue("effect-image" + index);
    }

    public String getEffectType() {
        return getKeyValue(EFFECT_TYPE_TAG);
    }

    public ComponentName getFinalComponentName() {
        return mFinalComponentName;
    }

    public String getHideShortcutFlag() {
        return getKeyValue(HIDE_SHORTCUT_FLAG);
    }

    public String getInstalled() {
        return getKeyValue(INSTALLED_TAG);
    }

    public String getIntent() {
        return getKeyValue(INTENT_TAG);
    }

    public String getIsShortcut() {
        return getKeyValue(IS_SHORTCUT_TAG);
    }

    public String getLabelShown() {
        return getKeyValue(LABEL_SHOWN_TAG);
    }

    public String getLockedFlag() {
        return getKeyValue("locked");
    }

    public String getMove() {
        return getKeyValue(MOVE_TAG);
    }

    public String getOriginalTitle() {
        return getKeyValue(ORIGINAL_TITLE_TAG);
    }

    public Element getParent() {
        return mParent;
    }

    public String getPreInstalled() {
        return getKeyValue(PRE_INSTALLED_TAG);
    }

    /**
     * Get scale mode.
     * @return the name of a {@code CarefreeSettings.Favorites.ScaleMode} constant, FILL when unset
     */
    public String getScaleMode() {
        String scaleMode = getKeyValue(SCALE_MODE_TAG);
        // Empty is the constructor default, so a shortcut with no scale mode set reports FILL. The
        // write process passes the result to ItemInfo.ScaleMode.valueOf, which throws unless the
        // text names a constant.
        if (scaleMode == null || scaleMode.isEmpty()) {
            scaleMode = "FILL";
        }
        return scaleMode;
    }

    public String getSystemAppKind() {
        return getKeyValue(SYSTEM_APP_KIND_TAG);
    }
    public void setCell(String cell) {
        setKeyValue(CELL_TAG, cell);
    }

    public void setColor(String color) {
        setKeyValue(COLOR_TAG, color);
    }

    public void setComponent(String component) {
        setKeyValue(COMPONENT_TAG, component);
    }

    public void setCustomIcon(String customIcon) {
        setKeyValue(CUSTOM_ICON_TAG, customIcon);
    }

    public void setCustomTitle(String customTitle) {
        setKeyValue(CUSTOM_TITLE_TAG, customTitle);
    }

    public void setDelete(String delete) {
        setKeyValue(DELETE_TAG, delete);
    }

    public void setEffect(String effect) {
        setKeyValue(EFFECT_TAG, effect);
    }

    public void setEffectImage1(String effectImage1) {
        setKeyValue(EFFECT_IMAGE1_TAG, effectImage1);
    }

    public void setEffectImage2(String effectImage2) {
        setKeyValue(EFFECT_IMAGE2_TAG, effectImage2);
    }

    public void setEffectImage3(String effectImage3) {
        setKeyValue(EFFECT_IMAGE3_TAG, effectImage3);
    }

    public void setEffectImage4(String effectImage4) {
        setKeyValue(EFFECT_IMAGE4_TAG, effectImage4);
    }

    public void setEffectImage5(String effectImage5) {
        setKeyValue(EFFECT_IMAGE5_TAG, effectImage5);
    }

    /**
     * The read process calls this for each image it finds, up to five, so the index stays on the
     * declared keys.
     */
    public void setEffectImageById(int index, String value) {
        setKeyValue("effect-image" + index, value);
    }

    public void setEffectType(String effectType) {
        setKeyValue(EFFECT_TYPE_TAG, effectType);
    }

    /**
     * Parses "package/class" text; ComponentName.unflattenFromString returns null when there is no
     * '/', which leaves the field null.
     */
    public void setFinalComponentName(String component) {
        mFinalComponentName = ComponentName.unflattenFromString(component);
    }

    public void setHideShortcutFlag(String value) {
        setKeyValue(HIDE_SHORTCUT_FLAG, value);
    }

    public void setInstalled(String installed) {
        setKeyValue(INSTALLED_TAG, installed);
    }

    public void setIntent(String intent) {
        setKeyValue(INTENT_TAG, intent);
    }

    public void setIsShortcut(String isShortcut) {
        setKeyValue(IS_SHORTCUT_TAG, isShortcut);
    }

    public void setLabelShown(String labelShown) {
        setKeyValue(LABEL_SHOWN_TAG, labelShown);
    }

    public void setLockedIconFlag(String lockedIcon) {
        setKeyValue("locked", lockedIcon);
    }

    public void setMove(String move) {
        setKeyValue(MOVE_TAG, move);
    }

    public void setOriginalTitle(String originalTitle) {
        setKeyValue(ORIGINAL_TITLE_TAG, originalTitle);
    }

    public void setPreInstalled(String value) {
        setKeyValue(PRE_INSTALLED_TAG, value);
    }

    /**
     * @param scaleMode the name of a {@code CarefreeSettings.Favorites.ScaleMode} constant
     */
    public void setScaleMode(String scaleMode) {
        setKeyValue(SCALE_MODE_TAG, scaleMode);
    }

    public void setSystemAppKind(String systemAppKind) {
        setKeyValue(SYSTEM_APP_KIND_TAG, systemAppKind);
    }

    /**
     * Top eight bits of the effect value. The write process ORs them in when it also stores effect
     * images, and the read process tests them before looking images up.
     */
    private static final int MASK_EFFECT_IMAGES_FLAG = 0xff000000;
    
    /**
     * True only when all eight top bits are set: 3 gives false and 0xff000003 gives true.
     */
    static boolean hasEffectImagesFlag(int effect) {
        return ((effect & MASK_EFFECT_IMAGES_FLAG) == MASK_EFFECT_IMAGES_FLAG);
    }

    /**
     * OR is idempotent, so a value that already carries the flag is unchanged. For example, an
     * effect type read back as -16777213, which is 0xff000003, stays -16777213.
     */
    public static int setHasEffectImagesFlag(int effect) {
        return effect | MASK_EFFECT_IMAGES_FLAG;
    }

    /**
     * Selects favorites rows whose container is the parent's id, limited to item types 0, 1 and 5,
     * and returns them wrapped in a CursorIterator. The parent must implement IContainer, and the
     * cursor is not closed here.
     */
    public static Iterator createIterator(Element parent, SharedPreferences sharedPreferences,
            SQLiteDatabase db) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("favorites");
        String whereStr = "container="
                + ((IContainer) parent).getDBItemId()
                + " and (itemType=0 or itemType=1 or itemType=5)";

        // For parent id -101, all screens are included; otherwise the parent's screen narrows the
        // query. Example: container 7 on screen 2 gives "container=7 and (itemType=0 or itemType=1
        // or itemType=5) and screen=2".
        if (((IContainer) parent).getDBItemId() != -101L) {
            // A parent whose getScreenId throws UnsupportedOperationException leaves the where
            // clause without a screen term, so rows from every screen of that container match.
            try {
                whereStr += (" and screen="
                        + ((IContainer) parent).getScreenId());
            } catch (UnsupportedOperationException e) {
                //if throw this exception,should not be a problem.
            }
        }
        Cursor cursor = qb.query(db, null, whereStr, null, null, null, null);
        return new CursorIterator(cursor);
    }
    
     /**
     * Looks up the given key in the pre-install map and returns the ROM component
     * its mapped name resolves to.
     * @param component key to look up
     * @param db
     * @return the mapped ROM component, or null if there is none
     */
     final ComponentName checkPreInstallMap(String component, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // Binds the key as a selection argument and reads only the first matching row; the
            // write process passes the package name here, not the full component.
            cursor = db.query("preInstall_map", null, "key"
                    + "=?", new String[] {
                        component
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String map_name = cursor.getString(cursor.getColumnIndexOrThrow(
                        "map_name"));
                if (map_name != null) {
                    return ThemeManagerHelper.getInstance().getRomComponentName(map_name);
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally frees the cursor on the early return above as well as when an
            // exception was swallowed.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when no row matches, when map_name is null, or when the lookup threw, for
        // example because getColumnIndexOrThrow found no map_name column.
        return null;
    }
}
