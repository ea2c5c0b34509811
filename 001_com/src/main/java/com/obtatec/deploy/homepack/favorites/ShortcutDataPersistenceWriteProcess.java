/*
 * Turns one Shortcut into a row of the favorites table, deciding first whether it is written at
 * all. The component is resolved through CarefreeUtil.getRomComponentName, then through the
 * pre-install map. When that fails, the item type becomes 5 or 9, or the method ends without a
 * favorites row. The remaining keyed values are then copied column by column, effect images go to
 * a separate effects row, and the pre-install helper is told the final item type and package.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.DebugLog;
import com.android.launcher2.BitmapUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.Log;
import com.obtatec.module.preinstall.PreInstallHelper;

class ShortcutDataPersistenceWriteProcess extends DataPersistenceWriteProcess {
    final Shortcut shortcut;

    ShortcutDataPersistenceWriteProcess(Shortcut parent) {
        shortcut = parent;
    }

    @Override
    public void onWriteDataPersistenceChildren(SharedPreferences sharedPreferences, SQLiteDatabase db) {
    }

    @Override
    public void onWriteDataPersistenceOwn(SharedPreferences sharedPreferences,
            SQLiteDatabase db) {
        Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceOwn start");
        ContentValues shortcutValues = null;
        int itemType = 1;
        PreInstallHelper preInstallHelper = PreInstallHelper.getInstance();


        shortcutValues = new ContentValues();
        shortcutValues.put("_id",
                Long.valueOf(CarefreeUtil.generateNewId()));

        // In monolayer style, an entry not marked as a shortcut starts as type 0 instead of 1;
        // later branches may still replace this with 5 or 9.
        if (CarefreeUtil.isMonolayerStyle(null) && 
                (shortcut.getIsShortcut().isEmpty()
                || !(Boolean.parseBoolean(shortcut.getIsShortcut())))) {
            itemType = 0;
        } 

        String packName = null;
        ComponentName curComponentName = null;
        String componentString = shortcut.getComponent();
        Log.d(Shortcut.XML_TAG,
                "onWriteDataPersistenceOwn componentString:" + componentString);
        // An empty component skips resolution entirely, so no component column is written and the
        // item type stays 0 or 1.
        if (componentString != null && !componentString.isEmpty()) {
            ComponentName parsedComponentName = ComponentName
                    .unflattenFromString(componentString);
            if (parsedComponentName != null) {
                packName = parsedComponentName.getPackageName();
                // The package name in the key column also feeds the pre-install map lookup below
                // and preInstallInsertIfNecessary at the end.
                if (packName != null) {
                    shortcutValues.put("key", packName);
                }
            }
            curComponentName = CarefreeUtil.getRomComponentName(ComponentName
                    .unflattenFromString(componentString));
            if (curComponentName == null) {
                curComponentName = shortcut.checkPreInstallMap(packName, db);
            }
            
            // this class name always keeps the component as declared
            if ("com.ebicon.taobao.view".
                    equals((componentString.split("/")[1]))) {
                curComponentName = ComponentName.unflattenFromString(componentString);

            }

            // A resolved component replaces the text with its short form; for example,
            // "com.example/com.example.Main" becomes "com.example/.Main".
            if (curComponentName != null) {
                componentString = curComponentName.flattenToShortString();
            } else {
                // An entry marked installed whose component cannot be resolved is dropped with no
                // database writes.
                if (Boolean.parseBoolean(shortcut.getInstalled())) {
                    Log.d(Shortcut.XML_TAG,
                            "onWriteDataPersistenceOwn error return componentString:"
                                    + componentString);
                    return;
                }

                // With pre-install handling active, legacy themes keep only entries flagged
                // pre-installed, as type 5. Other themes write hidden components as type 9, send
                // empty-icon and not-pre-installed entries to savePreInstallItem without a
                // favorites row, and write the rest as type 5.
                if (preInstallHelper.isPreInstallEnabled() && !BitmapUtils.isPreInstallDisabled()) {
                    if (GnUtils.isLegacyThemeSupported()) {
                        if ("false".equals(shortcut.getPreInstalled())) {
                            //if the shortcut is not pre-installed, then ignore it.
                            return;
                        }
                        itemType = 5;
                    } else {
                        if (preInstallHelper.isHiddenComponent(shortcut.getComponent())) {
                            // Type 9 falls outside the 0, 1 and 5 that Shortcut.createIterator
                            // selects, so such rows are not read back through it.
                            itemType = 9;
                        } else if (preInstallHelper.isEmptyIconComponent(shortcut.getComponent())) {
                            preInstallHelper.savePreInstallItem(true, db, shortcut);
                            DebugLog.d(Shortcut.XML_TAG, "Empty icon: " + componentString);
                            return;
                        }else if ("false".equals(shortcut.getPreInstalled())) {
                            preInstallHelper.savePreInstallItem(false, db, shortcut);
                            return;
                        } else {
                            itemType = 5;
                        }                        
                    }
                } else {
                    // With pre-install handling off, any unresolved component is still written, as
                    // type 5.
                    itemType = 5;
                }
            }
            Log.d(Shortcut.XML_TAG,
                    "onWriteDataPersistenceOwn write componentString:"
                        + componentString);
            // Records the resolved or kept text on the Shortcut as a ComponentName before the
            // component column is filled.
            shortcut.setFinalComponentName(componentString);
            shortcutValues.put("component",
                componentString);
        }
        
        // This check also runs when the component is empty; an excluded component is saved through
        // the pre-install helper instead of becoming a favorites row.
        if (preInstallHelper.isPreInstallEnabled() && (!GnUtils.isLegacyThemeSupported())
                && !BitmapUtils.isPreInstallDisabled()
                && preInstallHelper.isExcludedComponent(componentString)) {
            preInstallHelper.savePreInstallItem(false, db, shortcut);
            return;
        }

        String title = shortcut.getCustomTitle();
        // An empty custom title falls back to the original title; a null result is only logged and
        // is still stored.
        if (title == null || title.isEmpty()) {
            title = shortcut.getOriginalTitle();
        }
        if (title == null) {
            Log.w(Shortcut.XML_TAG,
                    "onWriteDataPersistenceOwn, title's value is null. component name -> "
                            + curComponentName);
        }
        shortcutValues.put("title", title);

        String isHideShortcutFlag = shortcut.getHideShortcutFlag();
        // Empty means 0; any other value must be integer text such as "1", or Integer.parseInt
        // throws.
        shortcutValues.put("isHideShortcutFlag", (isHideShortcutFlag == null || ""
                .equals(isHideShortcutFlag)) ? 0 : Integer.parseInt(isHideShortcutFlag));

        Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceOwn getCustomIcon():" + shortcut.getCustomIcon());
        // The custom icon value fills both the custom_icon_uri and the preview_uri columns.
        shortcutValues.put("custom_icon_uri",
                shortcut.getCustomIcon());
        shortcutValues.put("preview_uri",
                shortcut.getCustomIcon());

        String intent = shortcut.getIntent();
        if (intent != null && !intent.isEmpty()) {
            // The component inside the intent is replaced with the resolved one, except for the
            // class kept as declared above.
            if (curComponentName != null && 
            		!"com.ebicon.taobao.view".equals(curComponentName.getClassName())) {
                intent = CarefreeUtil.resetComponentStringFromIntentString(intent,
                        curComponentName);
            }
            shortcutValues.put("intent", intent);
        }

        shortcutValues.put("container",
                Long.valueOf(((IContainer) shortcut.getParent()).getDBItemId()));
        // For parent id -101, the screen column repeats the first cell field, the same value
        // written as cellX below. For other parents, a getScreenId that throws leaves screen
        // unset.
        if (((IContainer) shortcut.getParent()).getDBItemId() == -101L) {
            shortcutValues.put("screen", shortcut.getCell().split(",")[0]);
        } else {
            try {
                shortcutValues.put("screen",
                        ((IContainer) shortcut.getParent()).getScreenId());
            } catch (UnsupportedOperationException e) {
                //if throw this exception,should not be a problem.
            }
        }

        // Bumps the parent's child count before the insert; a parent that throws
        // UnsupportedOperationException is skipped.
        try {
            ((IContainer) shortcut.getParent()).addChildrenNum();
        } catch (UnsupportedOperationException e) {
        }

        // The cell must hold four comma-separated fields; for example, "2,3,1,1" gives cellX 2,
        // cellY 3, spanX 1 and spanY 1.
        shortcutValues.put("cellX", shortcut.getCell().split(",")[0]);
        shortcutValues.put("cellY", shortcut.getCell().split(",")[1]);
        shortcutValues.put("spanX", shortcut.getCell().split(",")[2]);
        shortcutValues.put("spanY", shortcut.getCell().split(",")[3]);

        shortcutValues.put("itemType", itemType);
        // Boolean.parseBoolean maps only "true", ignoring case, to 1; empty or any other text
        // gives 0.
        shortcutValues.put("isShowLabel",
                Boolean.parseBoolean(shortcut.getLabelShown()) ? 1 : 0);
        // getScaleMode turns an empty value into FILL; this ordinal is what the read process
        // indexes back into ScaleMode.values().
        shortcutValues.put("scale_mode",
                ItemInfo.ScaleMode.valueOf(
                        shortcut.getScaleMode()).ordinal());
        shortcutValues.put("movable",
                Boolean.parseBoolean(shortcut.getMove()) ? 1 : 0);
        shortcutValues.put("removable",
                Boolean.parseBoolean(shortcut.getDelete()) ? 1 : 0);
        shortcutValues.put("bgColor", shortcut.getColor());

        int effectType;
        String effectSwitch = shortcut.getEffect();
        String effectTypeStr = shortcut.getEffectType();

        // Effects are stored only when switched "on" with a non-empty type, which must be integer
        // text; otherwise the effect column is "0".
        if (effectSwitch != null && effectSwitch.equals("on")
                && effectTypeStr != null && !effectTypeStr.isEmpty()) {
            effectType = Integer.parseInt(effectTypeStr);

            String imagePath = shortcut.getEffectImage1();
            // Effect images need both a component and a first image. In that case the flag bits
            // are ORed into the type and one effects row holds the images joined by commas.
            if (componentString != null && !componentString.isEmpty()
                    && imagePath != null && !imagePath.isEmpty()) {
                Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceOwn set effect images begin");

                effectType = Shortcut.setHasEffectImagesFlag(effectType);
                
                ContentValues values = new ContentValues();
                values.put("component", componentString);
                StringBuilder builder = new StringBuilder();
                builder.append(imagePath);
                // Images 2 to 5 are appended until the first empty one: slots a, b, empty, d give
                // "a,b".
                for (int index = 2; index < 6; index++) {
                	String image = shortcut.getEffectImageById(index);
                	if (image == null || image.isEmpty()) {
                		break;
                	}
                	builder.append("," + image);
                }
                values.put("images", builder.toString());
                db.insert("effects", null, values);
                Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceOwn set effect images end");
            }
            shortcutValues.put("effect", effectType);
        } else {
            shortcutValues.put("effect", "0");
        }

        // The favorites row is inserted only after every check above passes, and any effects row
        // was inserted before it.
        db.insert("favorites", null, shortcutValues);

        CarefreeUtil.preInstallInsertIfNecessary(db,
                itemType, packName);

        Log.d(Shortcut.XML_TAG, "onWriteDataPersistenceOwn end");
    }
}
