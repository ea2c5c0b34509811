/*
 * Keeps the local app-to-category data for smart arrange and turns a list of package names into
 * groups of package names keyed by category name. One lazily created instance owns the database,
 * and initData seeds the app and category tables from bundled JSON assets whenever their stored
 * version reads -1; several entry points call it first. startQuery runs the pipeline on a new
 * thread: apps missing from the db are stored as "-1", paths are grouped by top level and split
 * one level deeper for groups of five or more, one-app groups fold into their top-level group,
 * uncategorized system apps join "17", and ids become names before the callback gets the map. The
 * queryingFlag, updatingFlag and cancelledFlag booleans coordinate that thread with refreshData,
 * finishUpdate and cancelQuery.
 */
package com.obtatec.smartarrange;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartArrangeModel {
	private final static String TAG = "SmartArrange";
	/**
	 * Category value for apps the db doesn't know; it is also parsed to the id -1, and
	 * generateCompletedAppData keeps it whole because splitting it on "-" would break it apart.
	 */
	private final static String NO_CATEGORY = "-1";
	private static final boolean IS_DEBUG = true;
	/**
	 * Created by getInstance and dropped by release through resetInstance; both methods are
	 * synchronized on the class.
	 */
	private static SmartArrangeModel instance = null;
	private SmartArrangeDatabase database;
	/**
	 * Maps category name back to id; rebuilt by buildCategoryNameMap on every groupByCategoryId
	 * call, so it reflects the latest query, and it is null before then or after clearCategoryMap.
	 */
	private Map categoryNameMap = null;
	// Dependence
	Context mContext;
	SmartArrangeCallBack callBack;
	/**
	 * True while the query thread runs queryArrangedApps; refreshData waits up to five seconds for
	 * it to clear.
	 */
	boolean queryingFlag = false;
	/**
	 * Set by refreshData and cleared only by finishUpdate; while it is true each query thread
	 * first waits up to five seconds.
	 */
	boolean updatingFlag = false;
	/**
	 * Set by cancelQuery; the query thread reads it only after queryArrangedApps has finished, so
	 * a cancel discards the result but not the work, and the thread's finally block resets it.
	 */
	boolean cancelledFlag = false;

	/**
	 * Private so instances come only from getInstance; the database handle is taken here and kept
	 * until release.
	 */
	private SmartArrangeModel(Context context) {
		mContext = context;
		database = SmartArrangeDatabase.getInstance(context);
	}

	/**
	 * Called just before the category data is replaced.
	 */
	private void clearCategoryData() {
		database.clearCategoryData();
	}

	/**
	 * 检查 appinfo、category 这两张表的数据版本，如果没有数据则读取 assets 目录下的 app 和 category 备份 json 文件放入数据库中。
	 */
	final void initData() {
		Long starttime = System.currentTimeMillis();
		// Every failure is only logged, and it also skips the remaining step, so a failed app seed
		// leaves the category seed for a later call.
		try {
			if (needsAppInit()) {
				initDefaultAppData();
			}

			if (needsCategoryInit()) {
				initDefaultCategoryData();
			}
		} catch (IOException e) {
			e.printStackTrace();
			logInfo("initDataIfNeed failed IOException!!!");
		} catch (JSONException e) {
			e.printStackTrace();
			logInfo("initDataIfNeed failed JSONException!!!");

		} catch (Exception e) {
			e.printStackTrace();
			logInfo("initDataIfNeed failed Exception!!!" + e);
		}
		Long spendtime = System.currentTimeMillis() - starttime;
		logInfo("initData spend time = " + spendtime);
	}

	private void initDefaultAppData() throws IOException, JSONException {
		logInfo("--initDefaultAppData start--");
		// Rows are saved before the version, so a failure while saving leaves the version unsaved.
		String jsonStr = readAssetFile("smartarrange_apps_default_data.json");
		AppDefaultData appDefaultData = parseAppDefaultData(jsonStr);
		saveAppData(appDefaultData.getApps());
		saveAppVersion(appDefaultData.getVersion());
	}

	private void initDefaultCategoryData() throws IOException, JSONException {
		logInfo("--initDefaultCategoryData start--");
		String jsonStr = readAssetFile("smartarrange_category_default_data.json");
		CategoryDefaultData categoryDefaultData = parseCategoryDefaultData(jsonStr);
		saveCategoryData(categoryDefaultData.getCategories());
		saveCategoryVersion(categoryDefaultData.getVersion());
	}

	private static synchronized void resetInstance() {
		instance = null;
	}

	@SuppressWarnings("unchecked")
	private List GenerateUnknowAppData(List allPackageNames, List dbDatas) {

		List smartArrangeResultPackageNames = new ArrayList();
		Iterator iterator = dbDatas.iterator();

		while (iterator.hasNext()) {
			AppItem appItem = (AppItem) iterator.next();
			smartArrangeResultPackageNames.add(appItem.getPackageName());
		}
		logInfo("GenerateUnknowAppData smartArrangeResultPackageNames="
				+ smartArrangeResultPackageNames);

		// removeAll changes the caller's list in place, leaving only names with no db row; for
		// example, names [a, b, c] with db rows for a and c leave [b].
		allPackageNames.removeAll(smartArrangeResultPackageNames);

		logInfo("GenerateUnknowAppData UnknowpackageNames=" + allPackageNames);

		List resultList = new ArrayList();
		Iterator names = allPackageNames.iterator();

		while (names.hasNext()) {
			String packageName = (String) names.next();
			// Each unknown app gets id -1, category name "-1" and the one-element path ["-1"], so
			// grouping at level 0 puts it under "-1".
			AppItem appItem = new AppItem();
			appItem.setId(Integer.parseInt(NO_CATEGORY));
			appItem.setPackageName(packageName);
			appItem.setCategoryName(NO_CATEGORY);
			appItem.getCategories().add(NO_CATEGORY);
			resultList.add(appItem);
		}

		return resultList;
	}

	/**
	 * Splits each app's category name ("a-b-c") into its category path.
	 */
	private List generateCompletedAppData(List dbDatas) {
		Iterator iterator = dbDatas.iterator();
		while (iterator.hasNext()) {
			AppItem appItem = (AppItem) iterator.next();
			String categoryName = appItem.getCategoryName();
			if (TextUtils.isEmpty(categoryName)) {
				logInfo("generateCompletedAppData *** no category **** ?????");
			} else if (categoryName.equals(NO_CATEGORY)) {
				appItem.getCategories().add(categoryName);
			} else {
				// "3-5" becomes the path [3, 5]; the items are changed in place and the same list
				// is returned.
				String[] categoryIds = categoryName.split("-");
				for (int i = 0; i < categoryIds.length; i++) {
					appItem.getCategories().add(categoryIds[i]);
				}
			}
		}
		return dbDatas;
	}

	private Map mergeSpecialCategories(Map map) {
		Map resultMap = new HashMap();
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List valuesList = (List) entry.getValue();
			// 系统类 "17" 的应用直接合并；未分类的系统级应用也合并到系统类里面
			if ("17".equals(key)) {
				// HashMap order is unspecified, so "17" may already hold uncategorized system apps
				// seen earlier; both branches append to that list instead of replacing it.
				if (resultMap.containsKey("17")) {
					List mergedList = (List) resultMap.get("17");
					mergedList.addAll(valuesList);
					resultMap.put("17", mergedList);
				} else {
					resultMap.put("17", valuesList);
				}
			} else if (NO_CATEGORY.equals(key)) {

				Iterator iterator1 = valuesList.iterator();
				while (iterator1.hasNext()) {
					AppItem appItem = (AppItem) iterator1.next();
					String packageName = appItem.getPackageName();

					// Each "-1" app is checked against PackageManager: system apps move to "17",
					// the rest stay under "-1".
					if (isSystemApplication2(packageName)) {
						if (resultMap.containsKey("17")) {
							List mergedList = (List) resultMap.get("17");
							mergedList.add(appItem);
							resultMap.put("17", mergedList);
						} else {
							List mergedList = new ArrayList();
							mergedList.add(appItem);
							resultMap.put("17", mergedList);
						}

					} else {
						if (resultMap.containsKey(key)) {
							List mergedList = (List) resultMap.get(key);
							mergedList.add(appItem);
							resultMap.put(key, mergedList);
						} else {
							List mergedList = new ArrayList();
							mergedList.add(appItem);
							resultMap.put(key, mergedList);
						}
					}
				}

			} else {
				// Any other group is carried over as the same list object.
				resultMap.put(key, valuesList);
			}
		}

		return resultMap;
	}

	private String getBaseCategoryName(String currentName) {

		// "3-5" gives "3"; a name with one part or more than two, such as "3" or "3-5-7", comes
		// back unchanged.
		String[] categoryNames = currentName.split("-");
		if (categoryNames.length == 2) {
			return categoryNames[0];
		} else {
			return currentName;
		}
	}

	private Map groupByCategoryLevel(int level, List list) {
		Iterator iterator = list.iterator();
		Map resultMap = new HashMap();
		boolean foundInMap = false;
		String notFoundInKey = NO_CATEGORY;
		while (iterator.hasNext()) {
			AppItem appItem = (AppItem) iterator.next();
			List singleItemList = null;
			String nodeCategoryId;
			// Paths must have at least level elements. One exactly level long has no entry at this
			// level, so it is grouped by its last element and that id becomes the collecting key
			// for singletons below.
			if (appItem.getCategories().size() - 1 < level) {
				foundInMap = true;
				nodeCategoryId = appItem.getCategories().get(level - 1);
				// When several apps lack this level, the key comes from the last of them in list
				// order.
				notFoundInKey = nodeCategoryId;

			} else {
				nodeCategoryId = appItem.getCategories().get(level);
			}

			if (resultMap.containsKey(nodeCategoryId)) {
				singleItemList = (List) resultMap.get(nodeCategoryId);
				singleItemList.add(appItem);
			} else {
				singleItemList = new ArrayList();
				singleItemList.add(appItem);
				resultMap.put(nodeCategoryId, singleItemList);
			}

		}

		Iterator iterator2 = resultMap.entrySet().iterator();
		Map resultMap2 = new HashMap();

		// When any app lacked this level, every one-app group is folded into the collecting key's
		// group; otherwise singletons stay. Example at level 1: A [3,5], B [3,5], C [3], D [3,7]
		// first give 5:[A,B], 3:[C], 7:[D]; C set the key 3, so the result is 5 with A and B, and
		// 3 with C and D.
		while (iterator2.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator2.next();
			String currentNodeId = (String) entry.getKey();
			List valuesList = (List) entry.getValue();
			if (valuesList.size() == 1) {
				if (foundInMap) {
					if (resultMap2.containsKey(notFoundInKey)) {
						List mergelist = (List) resultMap2.get(notFoundInKey);
						mergelist.addAll(valuesList);
						resultMap2.put(notFoundInKey, mergelist);
					} else {
						resultMap2.put(notFoundInKey, valuesList);
					}
				} else {
					resultMap2.put(currentNodeId, valuesList);
				}

			} else {
				resultMap2.put(currentNodeId, valuesList);
			}
		}
		return resultMap2;
	}

	/**
	 * The context from the first call is kept; later contexts are ignored until release resets the
	 * instance.
	 */
	public static synchronized SmartArrangeModel getInstance(Context context) {
		if (instance == null) {
			instance = new SmartArrangeModel(context);
		}
		return instance;
	}

	private String readAssetFile(String fileName) throws IOException {
		InputStream inputStream = mContext.getResources().getAssets()
				.open(fileName);
		// The whole asset is read in one call sized by available() and decoded as UTF-8.
		int line = inputStream.available();
		byte[] buffer = new byte[line];
		inputStream.read(buffer);
		String readBuffer = new String(buffer, "UTF-8");
		inputStream.close();
		return readBuffer;
	}

	/**
	 * Keeps the groups whose first app's top-level id equals categoryId; each list must be
	 * nonempty because get(0) is read.
	 */
	private Map filterByCategory(String categoryId, Map map) {

		Map resultMap = new HashMap();
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List list = (List) entry.getValue();
			if (categoryId.equals(((AppItem) list.get(0)).getCategories().get(0))) {
				resultMap.put(key, list);
			}
		}
		return resultMap;
	}

	final void logInfo(String info) {
		Log.i(TAG, "SmartArrangeModel  " + info);
	}

	@SuppressWarnings("unchecked")
	private Map splitGroups(int level, List list) {
		logInfo("splite() data=" + list);
		Map splitResultMap = new HashMap();
		Map groupData = groupByCategoryLevel(level, list);
		logInfo("splite() groupData=" + groupData);
		List largeList = getLargestGroupList(groupData);

		// The list stays one group, keyed by the first app's id at level - 1, when the largest
		// subgroup has one app, there is one subgroup, or the largest is one smaller than the
		// subgroup count. Example: six apps under 3 with subcategories 5,5,5,7,8,9 give four
		// subgroups with the largest holding three, so they stay together under 3; with
		// 5,5,5,7,7,8 they split into 5, 7 and 8.
		if (largeList.size() == 1 || groupData.size() == 1
				|| largeList.size() == groupData.size() - 1) {

			String categoryId = ((AppItem) list.get(0)).getCategories().get(level - 1);
			splitResultMap.put(categoryId, list);
		} else {
			// The largest group is taken out of groupData and put back beside the rest, so the
			// result holds every subgroup of groupData.
			Map largestMap = findLargestGroup(groupData);
			Iterator iterator = largestMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				groupData.remove(key);
			}

			splitResultMap.putAll(largestMap);
			splitResultMap.putAll(groupData);
		}

		return splitResultMap;
	}

	/**
	 * Strict > keeps the first biggest group in HashMap order on ties; an empty map yields one
	 * entry with key "" and a null value.
	 */
	private Map findLargestGroup(Map data) {
		Map resultMap = new HashMap();
		Iterator iterator = data.entrySet().iterator();
		int maxsize = 0;
		String cateName = "";
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List list = (List) entry.getValue();
			if (list.size() > maxsize) {
				maxsize = list.size();
				cateName = key;
			}
		}

		resultMap.put(cateName, data.get(cateName));
		return resultMap;

	}

	/**
	 * Takes the quoted, comma-separated list built by buildSqlConditions, not a bare package name.
	 */
	final List queryAppsFromDb(String packageNames) {
		return database.queryAppsData2(packageNames);
	}

	private boolean isSystemApplication2(String pacakgeName) {
		if (mContext != null && !TextUtils.isEmpty(pacakgeName)) {
			boolean isSystem = false;
			PackageManager packageManager = mContext.getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(
						pacakgeName, PackageManager.GET_CONFIGURATIONS);
				// FLAG_SYSTEM in the package's application flags marks a system app; a lookup that
				// throws, such as for a package that is not installed, falls through to false.
				isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				if (isSystem) {
					logInfo("isSystemApplication() packageName" + pacakgeName
							+ " isSystem= " + isSystem);
					return true;
				}
			} catch (Exception e) {
			}
			logInfo("isSystemApplication() packageName" + pacakgeName
					+ " isSystem= " + isSystem);
		}
		return false;
	}

	/**
	 * Same choice as findLargestGroup, but returns the list itself; splitGroups calls it only on
	 * groups of five or more apps, so the map is never empty there.
	 */
	private List getLargestGroupList(Map data) {

		Iterator iterator = data.entrySet().iterator();
		int maxsize = 0;
		String cateName = "";
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List list = (List) entry.getValue();
			if (list.size() > maxsize) {
				maxsize = list.size();
				cateName = key;
			}
		}
		return (List) data.get(cateName);

	}

	/**
	 * Like groupByCategoryId, but maps each known id to its name and drops the app lists; all
	 * unknown ids collapse into one "-1" entry with an empty name, and categoryNameMap is rebuilt
	 * too.
	 */
	private Map mapKeysToCategoryNames(Map data) {
		Iterator iterator = data.keySet().iterator();
		List list = new ArrayList();
		while (iterator.hasNext()) {
			list.add((String) iterator.next());
		}

		String querysSqlConditions = buildSqlConditions(list);
		logInfo("GenerateMapIdValus()　　querysSqlConditions="
				+ querysSqlConditions);

		Map<String, String> categoryData = database.queryCategoryData2(querysSqlConditions);

		logInfo("GenerateMapIdValus() categoryData=" + categoryData);

		buildCategoryNameMap(categoryData);

		final String defaultName = NO_CATEGORY;

		Map mappedData = new HashMap();

		Iterator iterator2 = data.entrySet().iterator();
		while (iterator2.hasNext()) {
			Map.Entry entry2 = (Map.Entry) iterator2.next();
			String key = (String) entry2.getKey();
			List oldList = (List) entry2.getValue();
			// any unknown category belongs to the defaultName category
			if (categoryData.get(key) == null) {
				if (!mappedData.containsKey(defaultName)) {
					mappedData.put(defaultName, "");
				}

			} else {
				mappedData.put(key, categoryData.get(key));
			}

		}

		return mappedData;
	}

	final void saveAppData(List list) {
		database.insertAppsDataBatch2(list);
	}

	private void saveCategoryData(List list) {
		database.insertCategoryDataBatch2(list);
	}

	private Map mergeSingleAndMulti(Map data) {
		Map mergedResultMap = new HashMap();
		Map singleMap = extractSingleEntries(data);
		logInfo("====  singleMapData=" + singleMap);
		Map multiMap = extractMultiEntries(data);
		logInfo("====  multiMapData=" + multiMap);
		Iterator singleIterator = singleMap.entrySet().iterator();
		while (singleIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) singleIterator.next();
			String singleKey = (String) entry.getKey();
			AppItem appItem = (AppItem) entry.getValue();
			// A one-app group whose key is already the app's top-level id keeps its key; otherwise
			// the app joins its top-level group, so group 5 holding one app with path [3, 5] moves
			// into group 3.
			if (singleKey.equals(appItem.getCategories().get(0))) {
				List mergelist = new ArrayList();
				mergelist.add(appItem);
				mergedResultMap.put(singleKey, mergelist);
			} else {
				String key = appItem.getCategories().get(0);
				if (mergedResultMap.containsKey(key)) {
					List mergelist = (List) mergedResultMap.get(key);
					mergelist.add(appItem);
					mergedResultMap.put(key, mergelist);
				} else {
					List mergelist = new ArrayList();
					mergelist.add(appItem);
					mergedResultMap.put(key, mergelist);
				}
			}

		}

		Iterator multiIterator = multiMap.entrySet().iterator();

		while (multiIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) multiIterator.next();
			String multiKey = (String) entry.getKey();
			List multiList = (List) entry.getValue();
			// Multi-app groups come second and are appended to any group of the same key built
			// from singles.
			if (mergedResultMap.containsKey(multiKey)) {
				List newlist = (List) mergedResultMap.get(multiKey);
				newlist.addAll(multiList);
				mergedResultMap.put(multiKey, newlist);
			} else {
				mergedResultMap.put(multiKey, multiList);
			}
		}
		return mergedResultMap;

	}

	/**
	 * Maps each key with exactly one app to that AppItem itself, not a list; empty lists fall into
	 * neither this nor extractMultiEntries.
	 */
	private Map extractSingleEntries(Map data) {
		Map singleMap = new HashMap();

		Iterator iterator = data.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List valueList = (List) entry.getValue();
			if (valueList.size() == 1) {
				singleMap.put(key, valueList.get(0));
			}
		}

		return singleMap;

	}

	private Map extractMultiEntries(Map data) {
		Map multiMap = new HashMap();

		Iterator iterator = data.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List valueList = (List) entry.getValue();
			if (valueList.size() > 1) {
				multiMap.put(key, valueList);
			}
		}

		return multiMap;

	}


    @SuppressWarnings("unchecked")
    private Map groupData(int level, List dbDatas, List newAddedApps) {
        // Known apps and the newly made "-1" apps are grouped together, so the unknown ones land
        // in "-1" at level 0.
        List appItems = new ArrayList();
        appItems.addAll(dbDatas);
        appItems.addAll(newAddedApps);
        logInfo("groupData_2 : alldata = " + appItems);
        Map firstGroupMap = groupByCategoryLevel(level, appItems);

        // 对数量不少于 5 的分组再次层次化
        Map resultMap = new HashMap();
        Iterator iterator = firstGroupMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            List valueList = (List) entry.getValue();

            if (valueList.size() < 5) {
                resultMap.put(key, valueList);
            } else {
                // Level 0 is the first path element, so splitGroups here groups by the second one.
                Map splitResultMap = splitGroups((level + 1), valueList);
                resultMap.putAll(splitResultMap);
            }
        }
        return resultMap;
    }

	/**
	 * Groups the given package names by category name.
	 */
	final Map queryArrangedApps(List list) {

		String sqlConditions = buildSqlConditions(list);

		List dbDatas = queryAppsFromDb(sqlConditions);
		logInfo("queryResult dataFromDB:" + dbDatas);

		// Names with no db row are removed from list here and return as "-1" items, saved before
		// grouping so later lookups find them.
		List newAddedData = GenerateUnknowAppData(list, dbDatas);
		logInfo("queryResult newUnknowData:" + newAddedData);

		saveAppData(newAddedData);

		List completddata = generateCompletedAppData(dbDatas);
		logInfo("queryResult completddata:" + completddata);

		Map firstGroupMap = groupData(0, completddata, newAddedData);

		Map merged = mergeSingleAndMulti(firstGroupMap);

		Map mergedSpecial = mergeSpecialCategories(merged);

		Map packageNameMap = mapToPackageNames(mergedSpecial);

		// The result is keyed by category name, with "-1" for ids the category table lacks, and
		// categoryNameMap is rebuilt along the way.
		Map lastGroupedData = groupByCategoryId(packageNameMap);
		logInfo("queryResult lastGroupedData=" + lastGroupedData);

		return lastGroupedData;

	}

	/**
	 * @param list
	 * @return the values quoted and comma-separated, for an SQL IN condition
	 */
	final String buildSqlConditions(List list) {
		StringBuffer sqlConditons = new StringBuffer();
		// ["a", "b'c"] gives 'a','b''c', and an empty list gives an empty string.
		for (int i = 0; i < list.size(); i++) {
			String value = (String) list.get(i);
			// quotes inside a value are doubled so it stays a single SQL literal
			sqlConditons.append("'").append(value == null ? null : value.replace("'", "''")).append("'");
			if (i != list.size() - 1) {
				sqlConditons.append(",");
			}
		}
		logInfo("sqlConditions=" + sqlConditons);
		return sqlConditons.toString();
	}

	private Map groupByCategoryId(Map data) {
		Iterator iterator = data.keySet().iterator();
		List list = new ArrayList();
		while (iterator.hasNext()) {
			list.add((String) iterator.next());
		}

		String querysSqlConditions = buildSqlConditions(list);
		logInfo("GenerateMapIdValus()　　querysSqlConditions="
				+ querysSqlConditions);

		// The query returns id to name for the ids it knows; buildCategoryNameMap then stores the
		// reverse.
		Map<String, String> categoryData = database.queryCategoryData2(querysSqlConditions);

		logInfo("GenerateMapIdValus() categoryData=" + categoryData);

		buildCategoryNameMap(categoryData);

		final String defaultName = NO_CATEGORY;

		Map mappedData = new HashMap();

		Iterator iterator2 = data.entrySet().iterator();
		while (iterator2.hasNext()) {
			Map.Entry entry2 = (Map.Entry) iterator2.next();
			String key = (String) entry2.getKey();
			List oldList = (List) entry2.getValue();
			// any unknown category belongs to the defaultName category
			if (categoryData.get(key) == null) {
				if (mappedData.containsKey(defaultName)) {
					List unknownList = (List) mappedData.get(defaultName);
					unknownList.addAll(oldList);
				} else {
					mappedData.put(defaultName, oldList);
				}
			} else {
				mappedData.put(categoryData.get(key), oldList);
			}
		}

		return mappedData;
	}

	/**
	 * Keeps each key and replaces the AppItem list with their package names in the same order.
	 */
	private Map mapToPackageNames(Map data) {
		Map resultMap = new HashMap();
		Iterator iterator = data.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			List valuesList = (List) entry.getValue();
			List packageList = new ArrayList();
			Iterator list = valuesList.iterator();
			while (list.hasNext()) {
				AppItem item = (AppItem) list.next();
				packageList.add(item.getPackageName());
			}
			resultMap.put(key, packageList);
		}
		return resultMap;
	}

	/**
	 * Mirrors findLargestGroup for the fewest apps; with a start of 10000, only groups smaller
	 * than that can be picked.
	 */
	private Map findSmallestGroup(Map data) {
		Map resultMap = new HashMap();
		Iterator iterator = data.entrySet().iterator();
		int minSize = 10000;
		String categoryName = "";
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String cateName = (String) entry.getKey();
			List list = (List) entry.getValue();
			if (list.size() < minSize) {
				minSize = list.size();
				categoryName = cateName;
			}
		}
		resultMap.put(categoryName, data.get(categoryName));
		return resultMap;

	}

	/**
	 * Afterwards getCategoryNameMap returns null until a query rebuilds the map.
	 */
	public void clearCategoryMap() {
		if (categoryNameMap != null) {
			categoryNameMap.clear();
			categoryNameMap = null;
		}
	}

	public boolean isQuerying() {
		return queryingFlag;
	}

	/**
	 * -1 is the version value treated as a table not yet seeded.
	 */
	public boolean needsAppInit() {
		return getAppDataVersion() == -1;
	}

	public boolean needsCategoryInit() {
		return getCategoryDataVersion() == -1;
	}

	public int getAppDataVersion() {
		return database.getAppsVersionCode();
	}

	public int getCategoryDataVersion() {
		return database.getCategoryVersionCode();
	}

	public List getStoredApps() {
		return database.queryUnknownAppsPackageNames();
	}

	public Map getCategoryNameMap() {
		return categoryNameMap;
	}

	/**
	 * 若存在 query 行为，等待 query 完成；然后置为更新状态并初始化数据。
	 */
	public void refreshData() {

		if (queryingFlag)
			waitForQuery(5);
		// The flag is set even if the wait gave up after five tries, and stays set until
		// finishUpdate, so each query thread started meanwhile waits up to five seconds.
		updatingFlag = true;
		initData();
	}

	/**
	 * Leaves the update state.
	 */
	public void finishUpdate() {
		updatingFlag = false;
	}

	/**
	 * Marks the running query as cancelled.
	 */
	public void cancelQuery() {
		cancelledFlag = true;
	}

	/**
	 * Notifies the listener directly when app data is present, otherwise lets the manager update it first.
	 */
	public void checkDataUpdate(Context context, AppsUpdateListener listener) {

		Log.d("updateSmartArrangeData", "updateDataBaseDataFirstLoad");

		Integer localAppVersion = getAppDataVersion();
		Log.d("updateSmartArrangeData", "localversion=" + localAppVersion);
		// Version 0 as well as -1 hands the listener to SmartArrangeManager's async request; any
		// other version calls onUpdateFinish at once on this thread.
		if (localAppVersion == 0
				|| localAppVersion == -1) {
			SmartArrangeManager.getInstance(context).requestAllAppsClassifiedAsync(listener);
		} else {
			listener.onUpdateFinish();
		}
	}

	/**
	 * While the database is updating, sleeps one second per try, at most waitTimes tries.
	 */
	final void waitForUpdate(int waitTimes) {
		if (waitTimes <= 0) {
			logInfo("update have problems(too long)");
		} else {
			if (this.updatingFlag) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int newWaitTimes = waitTimes - 1;
				logInfo("WaitUpdate waitTimes = " + newWaitTimes);
				// Recursion stops as soon as the flag reads false; after waitTimes tries it only
				// logs and the caller goes on anyway, and an interrupted sleep still counts as a
				// try.
				waitForUpdate(newWaitTimes);
			}
		}
	}

	/**
	 * While a query is running, sleeps one second per try, at most waitTimes tries.
	 */
	private void waitForQuery(int waitTimes) {
		if (waitTimes <= 0) {
			logInfo("query have problems(too long)");
		} else {
			// Same loop as waitForUpdate, on queryingFlag.
			if (this.queryingFlag) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int newWaitTimes = waitTimes - 1;
				logInfo("WaitQuery waitTimes = " + newWaitTimes);
				waitForQuery(newWaitTimes);
			}

		}
	}

	private void saveAppVersion(int version) {
		database.setAppsVersionCode(version);
	}

	private void saveCategoryVersion(int version) {
		database.setCategoryVersionCode(version);
	}

	/**
	 * The query thread checks callBack after initData; with none set it returns before onStart.
	 */
	public void setSmartArrangeCallBack(SmartArrangeCallBack callback) {
		callBack = callback;
	}

	/**
	 * Stores a newly installed app, without a category, unless the local db already has it.
	 */
	public void onPackageAdded(String packageName) {
		// Unlike GenerateUnknowAppData, the path list is left empty here.
		AppItem appItem = new AppItem();
		appItem.setId(Integer.parseInt(NO_CATEGORY));
		appItem.setPackageName(packageName);
		appItem.setCategoryName(NO_CATEGORY);
		saveSmartArrangeSingleAppData(appItem);
	}

	/**
	 * Seeds the tables first so a package in the bundled data counts as present; an existing row
	 * is never overwritten, and failures are only logged.
	 */
	public void saveSmartArrangeSingleAppData(AppItem appItem) {
		try {
			initData();
			List queryData = queryAppsFromDb(buildSqlConditions(java.util.Collections.singletonList(appItem.getPackageName())));
			logInfo("saveSmartArrangeSingleAppData querydata=" + queryData);
			if (queryData.size() == 0) {
				List appList = new ArrayList();
				appList.add(appItem);
				saveAppData(appList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logInfo("saveSmartArrangeSingleAppData() failed !!!!!!!!!!!!!!!!");
		}
	}

	/**
	 * Removes the given apps from the local db.
	 */
	public void removeApps(List deleteApps) {
		// Null or empty input returns without touching the database.
		if (deleteApps == null || deleteApps.size() == 0) {
			return;
		}

		database.deleteApps(deleteApps);

	}

	/**
	 * One query per thread; every exit path runs the finally block that clears queryingFlag and
	 * cancelledFlag.
	 */
	private class SmartArrangeQueryThread extends Thread {
		final List apps;

		SmartArrangeQueryThread(List list) {
			apps = list;
		}

		@Override
		public void run() {
			try {
				Long starttime = System.currentTimeMillis();
				logInfo("querySmartArrangeResult start");
				initData();
				if (callBack == null) {
					logInfo("queryResult mSmartArrangeCallBack == null");
					return;
				}
				callBack.onStart();
				// Null or empty input reports onNoData after onStart.
				if (apps == null || apps.size() == 0) {
					callBack.onNoData();
					return;
				} else {

					if (updatingFlag) {
						logInfo("querySmartArrangeAppsResult wait uptating!!!");
						waitForUpdate(5);
					}
					// Raised only after the update wait, so refreshData sees the query as running
					// while queryArrangedApps does.
					queryingFlag = true;
					Map map = queryArrangedApps(apps);
					if (cancelledFlag) {
						callBack.onError("canceled");
					} else {
						callBack.onResult(map);
					}
					Long spendtime = System.currentTimeMillis() - starttime;
					logInfo("queryResult end .spend time = " + spendtime);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logInfo("querySmartArrangeResult failed !!!!!!!!!!!!!!!!");
				// Any exception during the query is reported as onNoData, not onError.
				callBack.onNoData();
			} finally {
				queryingFlag = false;
				cancelledFlag = false;
			}
		}
	}

	/**
	 * Returns at once; results arrive through callBack on the new thread, not the caller's.
	 */
	public void startQuery(List apps) {
		SmartArrangeQueryThread sSmartArrangeQueryThread = new SmartArrangeQueryThread(
				apps);
		sSmartArrangeQueryThread.start();
	}

	/**
	 * Returns category id to name for the top-level categories of the given apps that have db
	 * rows; apps without a row add nothing.
	 */
	public Map getCategoryMapForApps(List apps) {
		initData();
		List updateList = getAppsWithBaseCategory(apps);
		List update = new ArrayList();
		Iterator iterator = updateList.iterator();
		while (iterator.hasNext()) {
			AppItem appItem = (AppItem) iterator.next();
			String category = appItem.getCategoryName();
			if (category.contains("-")) {
				String[] categorys = category.split("-");
				appItem.setCategoryName(categorys[0]);
			} else {
				appItem.setCategoryName(category);
			}
			update.add(appItem.getCategoryName());
		}

		String querysSqlConditions = buildSqlConditions(update);
		return database.queryCategoryData2(querysSqlConditions);
	}

	public List getAppsWithBaseCategory(List apps) {
		initData();
		String querysSqlConditions = buildSqlConditions(apps);
		List originapps = queryAppsFromDb(querysSqlConditions);

		if (originapps == null) {
			return null;
		} else {
			Iterator iterator = originapps.iterator();

			while (iterator.hasNext()) {
				AppItem appItem = (AppItem) iterator.next();
				String category = appItem.getCategoryName();
				// Keeps the text before the first dash, so "3-5-7" becomes "3" here, unlike
				// getBaseCategoryName; only the returned items change.
				if (category.contains("-")) {
					String[] categorys = category.split("-");
					appItem.setCategoryName(categorys[0]);
				}
			}
			return originapps;

		}

	}

	/**
	 * Replaces the stored category data and its version.
	 */
	public void replaceCategoryData(int version, List list) {
		if (list == null || list.size() == 0) {
			return;
		}

		// Null or empty input keeps the old data and version; otherwise the table is cleared
		// before inserting so old categories don't remain, and the version is saved last.
		clearCategoryData();
		saveCategoryData(list);
		saveCategoryVersion(version);
	}

	/**
	 * Updates the stored app data and the app data version.
	 */
	public void replaceAppData(int version, List list) {
		if (list == null || list.size() == 0) {
			return;
		}

		database.insertOrUpdateAppsDataBatch(list);
		saveAppVersion(version);
	}

    public AppDefaultData parseAppDefaultData(String jsonStr) throws JSONException {
        AppDefaultData appDefaultData = new AppDefaultData();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int dbversion = -1;
            // A missing or null "v" leaves the version at -1, the value needsAppInit treats as
            // unseeded; "gv" and "p" are required, and their absence throws JSONException.
            if (!jsonObject.isNull("v")) {
                dbversion = jsonObject.getInt("v");
            }

            int dataversion = jsonObject.getInt("gv");
            appDefaultData.setVersion(dbversion);
            appDefaultData.setGroupVersion(dataversion);

            JSONArray appArray = jsonObject.getJSONArray("p");
            List apps = appDefaultData.getApps();
            for (int i = 0; i < appArray.length(); i++) {
                JSONObject appObj = (JSONObject) appArray.get(i);
                AppItem appInfo = new AppItem();
                String originCategory = appObj.getString("c");
                // Two-part names such as "3-5" are stored as "3"; each entry needs "id", "p" and
                // "c".
                String baseCategory = getBaseCategoryName(originCategory);
                appInfo.setId(appObj.getInt("id"));
                appInfo.setPackageName(appObj.getString("p"));
                appInfo.setCategoryName(baseCategory);
                apps.add(appInfo);
            }
        }

        return appDefaultData;
    }

    /**
     * Requires "v" and a "g" array of objects with "id" and "n"; empty input parses nothing.
     */
    public CategoryDefaultData parseCategoryDefaultData(String jsonStr) throws JSONException {
        CategoryDefaultData categoryDefaultData = new CategoryDefaultData();
        if (!TextUtils.isEmpty(jsonStr)) {
    		JSONObject jsonObject = new JSONObject(jsonStr);
    		int dbVersion = jsonObject.getInt("v");
    		categoryDefaultData.setVersion(dbVersion);

    		JSONArray categroyArray = jsonObject.getJSONArray("g");
    		List categroys = categoryDefaultData.getCategories();
    		for (int i = 0; i < categroyArray.length(); i++) {
    			JSONObject categoryObj = (JSONObject) categroyArray.get(i);
    			CategoryInfo categoryInfo = new CategoryInfo();
    			categoryInfo.setId(categoryObj.getInt("id"));
    			categoryInfo.setName(categoryObj.getString("n"));
    			categroys.add(categoryInfo);
    		}
        }
        return categoryDefaultData;
	}

	public void queryNewlyAddedApps2(final String packageName) {

		if (BitmapUtils.isNetworkDisabled()) {
			return;
		}

		String tag = "SmartArrange";
		// The lookup thread starts only on the branch where traffic tips are not allowed and the
		// network check passes; when tips are allowed the method only logs.
		if (BitmapUtils.isAllowShowTrafficTips(mContext)) {
			DebugLog.d(tag, "queryNewlyAddedApps(), internet permits");

		} else {
			// With GnUtils.isLegacyThemeSupported() true only Wi-Fi counts; otherwise any
			// connection does.
			if (GnUtils.isLegacyThemeSupported()) {
				if (!BitmapUtils.isWifiConnected(mContext)) {
					DebugLog.d(tag, "onReceive, not wifi network");
					return;
				}
			} else {
				if (!BitmapUtils.isNetworkConnected(mContext)) {
					DebugLog.d(tag, "onReceive, has not network");
					return;
				}
			}

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						List unknowPackageNames = new ArrayList();
						unknowPackageNames.add(packageName);

						String querysqlConditions = buildSqlConditions(unknowPackageNames);

						List smartArrangeResultDbData = queryAppsFromDb(querysqlConditions);
						// This call strips names already in the db from unknowPackageNames, so the
						// size check below holds only for a package the db lacked, which is saved
						// as "-1" and then sent for classification.
						List newAddedUnknowAppData = GenerateUnknowAppData(
								unknowPackageNames, smartArrangeResultDbData);
						saveAppData(newAddedUnknowAppData);
						if (IS_DEBUG) {
							Log.i(TAG, "queryNewlyAddedApps--> added apps packageName = "
									+ packageName
									+ ", unknow items size = "
									+ unknowPackageNames.size());
						}

						if (unknowPackageNames.size() > 0) {
							SmartArrangeManager.getInstance(mContext).requestUnclassifiedApps(unknowPackageNames);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	/**
	 * Replaces rather than merges: the new map holds each name with its id, and a name shared by
	 * two ids keeps whichever comes last in iteration.
	 */
	public void buildCategoryNameMap(Map categoryData) {

		categoryNameMap = new HashMap<String, String>();
		Iterator iterator = categoryData.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			categoryNameMap.put(value, key);
		}
	}

	/**
	 * Closes the database and clears the singleton; this object keeps a null database, so only a
	 * new instance from getInstance can query again.
	 */
	public void release() {
		if (database != null)
			database.close();
		database = null;
		resetInstance();
	}

}
