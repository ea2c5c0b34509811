/*
 * Converts JSON response strings for themes and for static and live wallpapers into model objects
 * and raw lists. A lazily created singleton with no parse state does the work, and each public
 * method builds its own JSONObject or JSONArray from the string it is given. Theme detail arrays
 * all go through parseThemeDetailInfo, which splits the first full image URL into a prefix and a
 * tag and joins the image file names with "@". Theme ids from newids, spcids and hotids are merged
 * into one map keyed by theme id. That merge must run new, then special, then hot, because only
 * parseNewIds overwrites entries, while the later parsers add a sort field to an entry that is
 * already there. Most methods catch parse errors and return an empty list, null or a partly filled
 * object, while parseWallpaperNetList and parseDailyRecmdList throw JSONException to their
 * callers.
 */
package com.obtatec.change.business;

import android.util.Log;

import com.obtatec.change.business.constants.WallPaperConstant;
import com.obtatec.change.business.theme.model.GridMissInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.model.ThemeConnInfo;
import com.obtatec.change.business.theme.model.ThemeCountInfo;
import com.obtatec.change.business.theme.model.ThemeHomeData;
import com.obtatec.change.business.theme.model.ThemeIdItem;
import com.obtatec.change.business.theme.model.ThemeInfoGroup;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.theme.model.ThemeTypeInfo;
import com.obtatec.change.business.theme.model.ThemeSearchHotInfo;
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;
import com.obtatec.change.business.theme.model.ThemeMainIdInfo;
import com.obtatec.change.business.theme.model.SuperscriptInfo;
import com.obtatec.change.business.wallpaper.model.LiveWallPaperDetailItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperDownCountItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperIdItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperLikeCountItem;
import com.obtatec.change.business.wallpaper.model.WallpaperDailyRecmdItem;
import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.WallpaperHomeData;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.business.wallpaper.model.WpDownloadCountItem;
import com.obtatec.change.business.wallpaper.model.WpLikeCountItem;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyIdsRel;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyItem;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.SmartPickImg;
import com.obtatec.change.framework.util.StringUtils;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {
	private static final String TAG = "change-JsonParseUtil";
	
	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static JsonParseUtil sInstance;
	
	public static JsonParseUtil getInstance() {
		if(sInstance == null) {
			sInstance = new JsonParseUtil();
		}
		
		return sInstance;
	}
	
	/**
	 * Each element must be a JSONObject; a non-object element throws ClassCastException, which the
	 * callers catch. sort records the array position so callers can copy it into newSort,
	 * superSort or hotSort. Example: [{"id":"a"},{"id":"b"}] gives item a with sort 0 and item b
	 * with sort 1.
	 */
	private List parseIdList(JSONArray idArray) {
		List idList = new ArrayList();
		
		for(int i = 0;i< idArray.length();i++){
			ThemeIdItem info = new ThemeIdItem();
			JSONObject json = (JSONObject)idArray.opt(i);

			info.themeId = json.optString("id");
			info.sort = i;
			info.since = json.optString("since");
			idList.add(info);
		}
		
		return idList;
	}
	
	/**
	 * When isIdInfo is true the sort key is not read and keeps its default. Any exception in any
	 * element discards the whole list and returns null rather than a partial list. Causes include
	 * a null themeArray, a missing list_imgs object, an empty full_imgs array and a URL with no
	 * slash.
	 */
	private List parseThemeDetailInfo(JSONArray themeArray,boolean isIdInfo) {
		List <OnLineThemeItemInfo> themeList = new ArrayList <OnLineThemeItemInfo>();
		try {
			for(int i = 0;i< themeArray.length();i++){
				OnLineThemeItemInfo info = new OnLineThemeItemInfo();
				JSONObject json = (JSONObject)themeArray.opt(i);

				info.themeId= json.optString("id");  
				info.title = json.optString("title");
								
				long updateTime = json.optLong("last_update_time");
				// The value is stored as a string holding the result of TimeUtils.secondsToMillis.
				info.lastUpdateTime = "" + TimeUtils.secondsToMillis(updateTime);

				info.descript = json.optString("descript").trim();
				info.designer = json.optString("designer");  
				info.since = json.optString("since");
				info.fileSize = json.optString("file_size"); 
				
				if(!isIdInfo){
					info.sort = json.optInt("sort");					
				}
				
				info.downloadCount = json.optString("down_count");
				info.downloadUrl = json.optString("down_path");
				info.hit = json.optString("hit"); 
				info.filePath = json.optString("file");  
				info.thumbUrl = json.optString("image"); 
				
				JSONObject listImgs = json.optJSONObject("list_imgs");
				JSONArray fullImgs = listImgs.optJSONArray("full_imgs");  

				StringBuilder sb = new StringBuilder();

				// Only the first full image decides the prefix and the tag. Example: for
				// "a/b/c/1.jpg", urlDir is "a/b/c", preFig is "a/b" and fullTag is "/c", with the
				// leading slash kept.
				String eachUrl  = fullImgs.opt(0).toString();
				eachUrl.lastIndexOf("/");
				String urlDir = eachUrl.substring(0, eachUrl.lastIndexOf("/"));
				info.preFig = urlDir.substring(0, urlDir.lastIndexOf("/"));

				String nameStr = urlDir.substring(urlDir.lastIndexOf("/"), urlDir.length());
				info.fullTag = nameStr;

				info.identifier = json.optString("package");   

				// Each short name keeps its leading slash. For example,
				// ["a/b/c/1.jpg","a/b/c/2.jpg"] gives "/1.jpg@/2.jpg", with no "@" after the last
				// name.
				for(int j = 0;j < fullImgs.length();j++){
					String eachsbUrl = fullImgs.opt(j).toString();
					String eachshortName = eachsbUrl.substring(eachsbUrl.lastIndexOf("/") , eachsbUrl.length());
					sb.append(eachshortName);

					if(j < fullImgs.length() -1){
						sb.append("@");
					}
				}

				info.suffixLink = sb.toString();				

				themeList.add(info);
			}				
			
		} catch(Exception e) {
			e.printStackTrace();
			Log.d(TAG, "parseThemeDetailInfo error e:" + e);
			themeList = null;
		}
	
		return themeList; 
	}

	/**
	 * Reads "spcids" into the shared map and must run after parseNewIds. For an id already in the
	 * map, only superSort is set on the existing item, so its sort, since and newSort are kept.
	 * Otherwise the special item itself is added with superSort equal to its position. If spcids
	 * is missing or malformed, the errors are swallowed, the map is left as it was, and the
	 * returned list is empty.
	 */
	private List mergeSpecialIds(String data, Map <String,ThemeIdItem> idMap) {
		List specialIdList = new ArrayList();

		try {
			JSONObject jsonInfo = new JSONObject(data);
			JSONArray specialIdArray = jsonInfo.getJSONArray("spcids");
			specialIdList = parseIdList(specialIdArray);

			try {
				for(ThemeIdItem hotIdInfo : (List<ThemeIdItem>) specialIdList) {
					ThemeIdItem mergeIdItem = idMap.get(hotIdInfo.themeId);

					if(mergeIdItem != null) {
						mergeIdItem.superSort = hotIdInfo.sort;
					} else {
						hotIdInfo.superSort = hotIdInfo.sort;
						idMap.put(hotIdInfo.themeId, hotIdInfo);
					}
				}
			} catch(Exception e) {
			}

		} catch(Exception e) {
			
		}

		return specialIdList;
	}

	/**
	 * Appends to the netList passed in and returns that same list. A null infoArray returns
	 * netList unchanged. Any failure inside the loop is rethrown as a new JSONException, and items
	 * added before the failure stay in netList.
	 */
	public List parseWallpaperNetList(JSONArray infoArray, List netList) throws JSONException {
		if (infoArray != null) {
			try {
				for (int i = 0; i < infoArray.length(); i++) {
					WallpaperNetItem netItem = new WallpaperNetItem();
					JSONObject json = (JSONObject) infoArray.opt(i);
					netItem.mGNwallpaperId = json.optInt("id");
					netItem.mName = json.optString("title");
					netItem.mDownloadCount = json.optInt("down");
					netItem.mLikeCount = json.optInt("like");
					netItem.mGNFilePath = json.optString("full_url");

					String filePath = netItem.mGNFilePath;
					// The thumbnail and big URLs are rebuilt through SmartPickImg. The directory
					// comes from full_url, and the file names come from url and big_url.
					String parentUrl = SmartPickImg.getInstance().getParentDir(filePath);
					String thumbUrl = json.optString("url");
					String thumbnailName = SmartPickImg.getInstance().getName(thumbUrl);

					netItem.mGNThumbNailUrl = SmartPickImg.getInstance().buildQualifiedPath(parentUrl, thumbnailName);
					String minUrl = json.optString("big_url");
					String minName = SmartPickImg.getInstance().getName(minUrl);

					netItem.mGNBigUrl = SmartPickImg.getInstance().buildMinResourcePath(
							parentUrl, minName);
					
					netItem.mAuthorName = json.optString("designer");
					netItem.mSize = json.optLong("size");
					netItem.mUpdateTime = TimeUtils.secondsToMillis(json.optLong("uploadtime")); 
					netList.add(netItem);
				}
			} catch (Exception e) {
				throw new JSONException("JSONException");
			}
		}

		return netList; 
	}

	/**
	 * A null infoArray gives an empty list. Each entry's "detail" array is parsed into a fresh
	 * list. A JSONException from that nested parse propagates out of this method. Entries without
	 * detail keep the default mNetWallPaperList.
	 */
	public List parseDailyRecmdList(JSONArray infoArray) throws JSONException {
		List dailyRecmdList = new ArrayList();
		try {
			if (infoArray != null) {
				int length = infoArray.length();
				for (int i = 0; i < length; i++) {
					WallpaperDailyRecmdItem dailyItem = new WallpaperDailyRecmdItem();
					JSONObject json = (JSONObject) infoArray.opt(i);
					dailyItem.mGNBunchID = json.optInt("id");
					dailyItem.mDailyTitle = json.optString("tilte");
					dailyItem.mDate = TimeUtils.secondsToMillis(json.optLong("date")); 
					dailyItem.mCount = json.optInt("count");
					dailyItem.mColor = json.optString("set_image_color");
					JSONArray netInfo = json.optJSONArray("detail");
					if(netInfo != null) {
						dailyItem.mNetWallPaperList = parseWallpaperNetList(netInfo, new ArrayList());
					}
					dailyRecmdList.add(dailyItem);
				}
			}
		} catch (JSONException e) {
			throw e;
		}

		return dailyRecmdList;
	}

	/**
	 * Must run first on the map. put replaces any entry with the same id, so running it after
	 * mergeSpecialIds or parseHotIds would discard items that already carry superSort or hotSort.
	 * If an id appears twice in newids, the later entry wins. A missing newids array leaves the
	 * map untouched and returns an empty list.
	 */
	public List parseNewIds(String data, Map <String,ThemeIdItem> idMap) {
		List newIdList = new ArrayList();
		
		try {
			JSONObject jsonInfo = new JSONObject(data);
			JSONArray newIdArray = jsonInfo.getJSONArray("newids");
			newIdList = parseIdList(newIdArray);

			try {
				for(ThemeIdItem newIdInfo : (List<ThemeIdItem>) newIdList) {
					newIdInfo.newSort = newIdInfo.sort;
					idMap.put(newIdInfo.themeId, newIdInfo);
				}
			} catch(Exception e) {
			}

		} catch(Exception e) {
		}
		
		return newIdList;
	}

	/**
	 * Joins new themes and then special themes into one list. A null list from either parser is
	 * skipped.
	 */
	public ThemeInfoGroup parseThemeInfo(String data) {
		// Each sub-parser builds its own JSONObject from data, so the string is parsed once per
		// call below.
		ThemeInfoGroup infoGroup = new ThemeInfoGroup();
		
		List subjectList = parseSubjectList(data);
		infoGroup.adInfoList = subjectList;
		
		// New themes, tagged "1", come first and are followed by special themes, tagged "0".
		List themeList = new ArrayList();
		// parseNewThemes may return null when detail parsing failed; such a list is skipped.
		List newThemeList = parseNewThemes(data);
		List specialThemeList = parseSpecialFiles(data);
		
		if (newThemeList != null) {
			themeList.addAll(newThemeList);
		}
		if (specialThemeList != null) {
			themeList.addAll(specialThemeList);
		}
		
		infoGroup.specialThemeList = themeList;
		return infoGroup;
		
	}
	
	/**
	 * A missing subject array makes length() throw NullPointerException. That is caught, so the
	 * list comes back empty. A failure partway through keeps the subjects already added.
	 */
	public List parseSubjectList(String data) {
		List subjectList = new ArrayList();

		try {
			JSONObject jsonInfo = new JSONObject(data);

			JSONArray subjectArray = jsonInfo.optJSONArray("subject"); 

			for(int i = 0;i< subjectArray.length();i++){
				ThemeSubjectInfo info = new ThemeSubjectInfo();

				JSONObject json = (JSONObject)subjectArray.opt(i);
				
				info.mScreenSequence = json.optInt("type_id");
				info.subId= json.optString("id");
				info.title = json.optString("title"); 
				info.previewUrl = json.optString("img"); 
				info.summary = json.optString("descrip"); 

				long updateTime = json.optLong("last_update_time");
				info.lastUpdateTime = "" + TimeUtils.secondsToMillis(updateTime);

				info.categoryId = json.optString("catagory_id");

				subjectList.add(info);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} 

		return subjectList; 
	}

	/**
	 * Tags each theme with newSpecialTag "1". If new_files is missing or any entry fails,
	 * themeList becomes null and the tagging loop throws NullPointerException. That is caught and
	 * logged, so null is returned. An unparsable data string leaves the initial empty list.
	 */
	public List parseNewThemes(String data) {
		List themeList = new ArrayList();
		try {
			JSONObject object = new JSONObject(data);
			JSONArray newThemeArray = object.optJSONArray("new_files");

			themeList = parseThemeDetailInfo(newThemeArray, false);

			for (OnLineThemeItemInfo info : (List<OnLineThemeItemInfo>) themeList) {
				info.newSpecialTag = "" + 1;
			}
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "parseThemeNewInfo" + " error " + e + " newThemeList=" + themeList);
			e.printStackTrace();
		}

		return themeList;
	}

	/**
	 * Tags each theme with newSpecialTag "0", which lets a combined list tell special themes from
	 * new ones.
	 */
	public List parseSpecialFiles(String data) {
		// Only JSONException is caught here. A missing special_files array or a failed detail
		// parse makes the result null.
		List themeList = null;
		try {
			JSONObject object = new JSONObject(data);
			JSONArray themeArray = object.optJSONArray("special_files");

			themeList = parseThemeDetailInfo(themeArray, false);

			if (themeList != null) {
				for (OnLineThemeItemInfo info : (List<OnLineThemeItemInfo>) themeList) {
					info.newSpecialTag = "" + 0;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return themeList;
	}

	/**
	 * data is a bare JSON array here, not an object. If the detail parse fails, specialThemeList
	 * is left as ThemeInfoGroup sets it, and each successfully parsed theme is tagged "0".
	 */
	public ThemeInfoGroup parseMoreThemeInfo(String data) {
		ThemeInfoGroup infoGroup = new ThemeInfoGroup();	
		
		try {
			JSONArray themeArray = new JSONArray(data);
			
			List themeList = parseThemeDetailInfo(themeArray, false);
			
			if(themeList != null) {
				infoGroup.specialThemeList = themeList;
				
				for(OnLineThemeItemInfo info : (List<OnLineThemeItemInfo>) infoGroup.specialThemeList) {
					info.newSpecialTag = ""+0;
				}
			}
		} catch (JSONException e) {
			LogUtil2.logDebug(TAG, "parseMoreThemeInfo error " + e);
			e.printStackTrace();
		}
		
		return infoGroup;
	}

	/**
	 * data is a bare JSON array parsed with isIdInfo true, so each item's sort is not read. The
	 * result is null on unparsable data or on any failed element.
	 */
	public List parseOnlineThemeList(String data) {
		List subjectList = null;
		
		try {
			JSONArray jsonInfo = new JSONArray(data);
			subjectList = parseThemeDetailInfo(jsonInfo, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return subjectList;
	}
	
	/**
	 * The "url" strings are joined with "@", so ["x","y"] becomes "x@y". On unparsable data the
	 * returned connInfo keeps its unset fields.
	 */
	public ThemeConnInfo parseThemeConn(String data) {
		ThemeConnInfo connInfo = new ThemeConnInfo();
		
		try {
			JSONObject object = new JSONObject(data);
			String conn = object.optString("conn");
			JSONArray urlArray = object.optJSONArray("url");
			StringBuilder sb = new StringBuilder();
			
			for(int i = 0; i < urlArray.length(); i++){
				String eachUrl = urlArray.opt(i).toString();
				sb.append(eachUrl);

				if(i < urlArray.length() - 1){
					sb.append("@");
				}
			}
			
			connInfo.adConn = conn;
			connInfo.adUrl = sb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return connInfo;
	}
	
	/**
	 * parse theme info list
	 * */
	public List parseThemeInfoList(String data) {
		// A missing themeinfo array throws from getJSONArray and leaves the empty list. A failed
		// element, however, makes parseThemeDetailInfo return null, and that null is returned,
		// which is why parseSearchHot checks for it.
		List themesList = new ArrayList();
		
		try {
			JSONObject object = new JSONObject(data);
			
			JSONArray themeArray = object.getJSONArray("themeinfo");
			themesList = parseThemeDetailInfo(themeArray, true);
		} catch (Exception e) {
			
		}
		
		return themesList;
	}
	
	/**
	 * The result is null only when data is not a JSON object. Missing down or likes keys give 0.
	 */
	public ThemeCountInfo parseThemeCount(String data) {
		ThemeCountInfo info = null;
		try {
			JSONObject object = new JSONObject(data);
			
			info = new ThemeCountInfo();
			info.downCount = object.optInt("down");
			info.mLikeCount = object.optInt("likes");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}

	/**
	 * Subjects, the merged theme ids and the categories are each parsed from the same string. An
	 * id absent from a list keeps the default value for that list's sort field.
	 */
	public ThemeHomeData parseThemeHome(String data) {
		ThemeHomeData themeHomeData = new ThemeHomeData();
		
		themeHomeData.subList = parseSubIdInfo(data);
		
		//construct theme id map
		Map idMap = new HashMap();
		
		parseNewIds(data, idMap);
		mergeSpecialIds(data, idMap);
		parseHotIds(data, idMap);
		
		List idList = new ArrayList();
		
		// HashMap iteration order is unspecified, so newIdList is in no particular order. Ordering
		// has to come from newSort, superSort or hotSort.
		for(ThemeIdItem idItem : (Collection<ThemeIdItem>) idMap.values()) {
			idList.add(idItem);
		}
		
		themeHomeData.newIdList = idList;
		
		themeHomeData.categoryList = parseCategoryIdInfo(data);
		
		return themeHomeData;
	}
	
	/**
	 * Returns a mixed list: ThemeSubjectInfo when theme is 1, otherwise WallpaperSubItem, which
	 * includes a missing theme key read as 0. Callers must check each element's type. Theme
	 * subjects take a string id from "id", while wallpaper subjects take an int from "sid". A
	 * missing subject array gives an empty list.
	 */
	public List parseSubIdInfo(String data) {
		List subIdList = new ArrayList();
		try {
			JSONObject object = new JSONObject(data);
			JSONArray subjectArray = object.optJSONArray("subject");
			
			for (int i = 0; i < subjectArray.length(); i++) {
				JSONObject json = (JSONObject) subjectArray.opt(i);
				int theme = json.optInt("theme");
				
				if(theme == 1) {
					ThemeSubjectInfo idInfo = new ThemeSubjectInfo();
					idInfo.previewUrl = json.optString("img");
					idInfo.subId = json.optString("id");
					idInfo.title = json.optString("title");
					idInfo.mScreenSequence = json.optInt("type_id");
					idInfo.summary = json.optString("descrip");
					idInfo.categoryId = json.optString("catagory_id");
					long updateTime = json.optLong("last_update_time");
					idInfo.lastUpdateTime = "" + TimeUtils.secondsToMillis(updateTime); 	
					idInfo.mTheme = json.optInt("theme");
					subIdList.add(idInfo);
				} else {
					
					WallpaperSubItem wallpaperSubItem = new WallpaperSubItem();
					wallpaperSubItem.mGNSubjectId = json.optInt("sid");
					long updateTime = json.optLong("last_update_time");
					wallpaperSubItem.mUpdateTime = TimeUtils.secondsToMillis(updateTime);
					wallpaperSubItem.mThumbNailUrl = json.optString("img");
					wallpaperSubItem.mSubjectName = json.optString("title");
					wallpaperSubItem.mScreenSequence = json.optInt("type_id");
					wallpaperSubItem.mDesc = json.optString("descrip");
					wallpaperSubItem.mCat = json.optInt("catagory");
					wallpaperSubItem.mTheme = theme;
					subIdList.add(wallpaperSubItem);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil2.logDebug(TAG, "parseSubIdInfo error " + e);
		}
		
		return subIdList;
	}

	/**
	 * A missing catagory array leaves the list empty. A failure partway keeps the entries already
	 * added, because all exceptions are swallowed.
	 */
	public List parseCategoryIdInfo(String data) {
		List idList = new ArrayList();
		
		try {
			JSONObject object = new JSONObject(data);
			JSONArray catagoryArray = object.getJSONArray("catagory");
			
			for (int i = 0; i < catagoryArray.length(); i++) {
				ThemeCategoryInfo idItem = new ThemeCategoryInfo();
				JSONObject json = (JSONObject) catagoryArray.opt(i);
				idItem.classId = json.optString("id");
				idItem.mClassName = json.optString("name");
				idItem.imgUrl = json.optString("url");
				idList.add(idItem);
			}
		} catch (Exception e) {
			
		}
		
		LogUtil2.logDebug(TAG, "parseCategoryIdInfo idList = " + idList);
		return idList;
	}
	
	/**
	 * Each typeList element must be a string and is stored as a themeId. A non-string element
	 * throws ClassCastException, which ends the loop and keeps the earlier entries.
	 */
	public List parseCategoryDetail(String data) {
		List typeList = new ArrayList();
		
		try {
			JSONObject object = new JSONObject(data);
			JSONArray catagoryArray = object.getJSONArray("typeList");
			
			for (int i = 0; i < catagoryArray.length(); i++) {
				ThemeTypeInfo info = new ThemeTypeInfo();
				
				String type = (String)catagoryArray.opt(i);
				
				info.themeId = type;					
				typeList.add(info);
				LogUtil2.logDebug(TAG, "parseCategoryDetail info =  " + info);
			}
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "parseCategoryDetail error =  " + e);
		}
		
		return typeList;
	}
	
	/**
	 * Always returns a non-null GridMissInfo; parseScript relies on this. A missing themenew
	 * object throws NullPointerException, which is caught, so since and count keep their defaults.
	 */
	public GridMissInfo parseThemeNew(String data) {
		GridMissInfo info = new GridMissInfo();
		
		try {
			JSONObject object = new JSONObject(data);
			JSONObject themeNewObject = object.optJSONObject("themenew");
			
			info.since = themeNewObject.optString("uptime");
			info.count = themeNewObject.optInt("num");
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "parseCategoryDetail error =  " + e);
			e.printStackTrace();
		}
		
		return info;
	}
	
	/**
	 * subItems is set only when a subjects array exists. Any JSONException, including one rethrown
	 * from the nested daily and detail parsers, makes the whole result null.
	 */
	public WallpaperHomeData parseWallpaperHome(String data) {
		WallpaperHomeData wallpaperHomeData = new WallpaperHomeData();
		List subjects = new ArrayList();
		try {
			JSONObject object = new JSONObject(data);
			JSONArray subArray = object.optJSONArray("subjects");

			if(subArray != null) {
				for(int i = 0; i < subArray.length(); i++) {
					WallpaperSubItem subItem = new WallpaperSubItem();
					JSONObject json = (JSONObject) subArray.opt(i);

					subItem.mGNSubjectId = json.optInt("sid");
					subItem.mSubjectName = json.optString("title");
					subItem.mThumbNailUrl = json.optString("image");
					subItem.mDesc = json.optString("desc");

					long updateTime = json.optLong("updatetime");
					subItem.mUpdateTime = TimeUtils.secondsToMillis(updateTime);
					subItem.mScreenSequence = json.optInt("type");
					subItem.mCat = json.optInt("catagory");

					subjects.add(subItem);
				}

				wallpaperHomeData.subItems = subjects;
			}

			JSONArray infoArray = object.optJSONArray("images");
			// A missing images array yields an empty list rather than null.
			wallpaperHomeData.dailyRecmdItems = parseDailyRecmdList(infoArray);
		} catch (JSONException e) {
			e.printStackTrace();
			wallpaperHomeData = null;
		}

		return wallpaperHomeData;
	}
	
	/**
	 * Returns null when data is unparsable or a nested list parse fails, and an empty list when
	 * images is missing.
	 */
	public List parseWallpaperDailyList(String data) {
		List dailyRecmdList = null;
		try {
			JSONObject object = new JSONObject(data);
			JSONArray infoArray = object.optJSONArray("images");
			dailyRecmdList = parseDailyRecmdList(infoArray);  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return dailyRecmdList; 
	}
	
	/**
	 * Because netList is filled in place, a failure partway leaves the items already added in the
	 * returned list, even though the assignment is skipped. A missing detail array returns the
	 * empty list.
	 */
	public List parseWallpaperDetail(String data) {
		List netList = new ArrayList();

		try {
			JSONObject object = new JSONObject(data);
			JSONArray infoArray = object.optJSONArray("detail");
			netList = parseWallpaperNetList(infoArray, netList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return netList;
	}
	
	/**
	 * Only JSONException is caught. A missing wallpaperlive array gives an empty list, and an
	 * entry without a url array is skipped.
	 */
	public List parseLiveWallpaperDetails(String data) {
		List liveWallpapers = new ArrayList();
		
		try {
			JSONObject o = new JSONObject(data);
			JSONArray liveArray = o.optJSONArray("wallpaperlive");
			// The null check sits in the loop condition, so a missing wallpaperlive array simply
			// runs no iterations.
			for(int i = 0; liveArray != null && i < liveArray.length(); i++) {
				LiveWallPaperDetailItem info = new LiveWallPaperDetailItem();
				JSONObject obj = (JSONObject) liveArray.opt(i);
				
				info.mId = obj.optString("wallpaperlive_id");
				info.mName = obj.optString("wallpaperlive_name");
				info.downloadPath = obj.optString("wallpaperlive_path");
				info.auth = obj.optString("wallpaperlive_auth");
				info.status = obj.optString("wallpaperlive_status");
				long updateTime = obj.optLong("wallpaperlive_uploadtime");
				info.updateTime = "" + TimeUtils.secondsToMillis(updateTime);
				long onlineTime = obj.optLong("wallpaperlive_onlinetime");
				info.onlineTime = "" + TimeUtils.secondsToMillis(onlineTime);
				info.downloadCount = obj.optString("wallpaperlive_down");
				info.likeCount = obj.optString("wallpaperlive_like");
				
				info.size = obj.optString("wallpaperlive_size");
				info.conn = obj.optString("wallpaperlive_conn");
				ArrayList<String> urls = new ArrayList<String>();
				JSONArray imgArray = obj.optJSONArray("url");
				if(imgArray == null) {
					continue;
				}
				for(int m = 0; m < imgArray.length(); m++) {
					urls.add(imgArray.opt(m).toString());
				}
				info.urlList = urls;
				liveWallpapers.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return liveWallpapers;
	}
	
	/**
	 * Each element's string form is parsed as an int, and mIndex keeps its array position. For
	 * example, ["7","3"] gives id 7 at index 0 and id 3 at index 1.
	 */
	public List parseLiveWallpaperIds(String data) {
		List idList = new ArrayList();

		try {
			JSONObject object = new JSONObject(data);
			JSONArray array = object.optJSONArray("wallpaperliveList");
			for(int i = 0; i < array.length(); i++) {
				LiveWallpaperIdItem idItem = new LiveWallpaperIdItem();
				String id = array.opt(i).toString();
				idItem.mId = Integer.parseInt(id);
				idItem.mIndex = i;
				idList.add(idItem);
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return idList;
	}
	
	/**
	 * data is a bare JSON array of taxonomy objects. Unparsable data gives an empty list.
	 */
	public List parseWallpaperTaxonomy(String data) {
		List taxonomyList = new ArrayList();
		try {
			JSONArray array = new JSONArray(data);
            if(array != null){
                for(int i = 0;i < array.length();i++){
                	WpTaxonomyItem wtItem = new WpTaxonomyItem();
                    JSONObject json = (JSONObject)array.opt(i);

                    wtItem.mGNtaxId = json.optInt("w_type_id");
                    wtItem.mName = json.optString("w_type_name");
                    wtItem.mThumbUrl = json.optString("w_type_image");
                    taxonomyList.add(wtItem);
                }
            }
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		return taxonomyList;
	}

	/**
	 * Must run after parseNewIds and mergeSpecialIds on the same map. An existing item only gains
	 * hotSort, while an unseen id is added with hotSort set to its position. A missing or
	 * malformed hotids array is ignored.
	 */
	public List parseHotIds(String data, Map <String,ThemeIdItem> idMap) {
		List hotIdList = new ArrayList();
		
		try {
			JSONObject jsonInfo = new JSONObject(data);
			JSONArray hotIdArray = jsonInfo.getJSONArray("hotids");
			hotIdList = parseIdList(hotIdArray);

			try {
				for(ThemeIdItem hotIdInfo : (List<ThemeIdItem>) hotIdList) {
					ThemeIdItem mergeIdItem = idMap.get(hotIdInfo.themeId);

					if(mergeIdItem != null) {
						mergeIdItem.hotSort = hotIdInfo.sort;
					} else {
						hotIdInfo.hotSort = hotIdInfo.sort;
						idMap.put(hotIdInfo.themeId, hotIdInfo);
					}
				}
			} catch(Exception e) {
			    
			}

		} catch(Exception e) {
		    
		}
		
		return hotIdList;
	}
	
	/**
	 * Returns null when data is unparsable or has no "count" object. Both count items are keyed by
	 * the caller's id, and missing count keys give 0.
	 */
	public WallpaperHitItem parseWallpaperHit(int id, String data) {
		WallpaperHitItem hitItem = null;
		
		WallpaperHitItem newHitItem = new WallpaperHitItem();
		
		try {
			JSONObject object = new JSONObject(data);
			JSONObject countObj = object.optJSONObject("count");
			
			if(countObj != null) {
				WpDownloadCountItem dcItem = new WpDownloadCountItem();
				WpLikeCountItem lcItem = new WpLikeCountItem();
				
				dcItem.mGNId = id;
				dcItem.mDownloadCount = countObj.optLong("wallpaper_down_count");
				
				lcItem.mGNId = id;
				lcItem.mLikeCount = countObj.optLong("wallpaper_like_count");
				
				newHitItem.mWpDownloadCountItem = dcItem;
				newHitItem.mWLikeCountItem = lcItem;
				hitItem = newHitItem;
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		return hitItem;
	}
	
	/**
	 * Here the counts sit at the top level of data. Both items are stamped with separate
	 * System.currentTimeMillis calls, so their times can differ slightly. Unparsable data returns
	 * null.
	 */
	public LiveWallpaperHitItem parseLiveWallpaperHit(int id, String data) {
		LiveWallpaperHitItem hitItem = null;
		
		try {
			JSONObject countObj = new JSONObject(data);

			hitItem = new LiveWallpaperHitItem();

			LiveWallpaperLikeCountItem likeItem = new LiveWallpaperLikeCountItem();
			LiveWallpaperDownCountItem downItem = new LiveWallpaperDownCountItem();

			likeItem.mLiveWallpaperId = id;
			likeItem.mLikeCount = countObj.optLong("wallpaperlive_like");
			likeItem.mLastUpdateTime = System.currentTimeMillis();

			downItem.mLiveWallpaperId = id;
			downItem.mDownloadCount = countObj.optLong("wallpaperlive_down");
			downItem.mUpdateTime = System.currentTimeMillis();

			hitItem.mLiveWallpaperLikeCountItem = likeItem;
			hitItem.mLiveWallpaperDownCountItem = downItem;
		} catch(JSONException e) {
			e.printStackTrace();
			hitItem = null;
		}
		
		return hitItem;
	}
	
	/**
	 * The key depends on taxId: HOT_RANK_TAX_ID reads hotList and any other id reads catagoryList.
	 * optInt gives 0 for an element that is not numeric, and a missing array gives an empty list.
	 */
	public List parseTaxonomyIdsRel(int taxId, String data) {
        List rels = new ArrayList();
        
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray idArray;
            if(taxId == WallPaperConstant.HOT_RANK_TAX_ID) {
                idArray = jsonObject.optJSONArray("hotList");
            } else {
                idArray = jsonObject.optJSONArray("catagoryList");
            }
            if(idArray != null){
                for(int i = 0; i < idArray.length(); i++) {
                    WpTaxonomyIdsRel rel = new WpTaxonomyIdsRel();
                    rel.mGNtaxId = taxId;
                    rel.mWallpaperId = idArray.optInt(i);
                    rels.add(rel);
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        return rels;
    }
	

	/**
	 * The "themenew" object of upnew as the superscript: uptime is the newest theme's since and
	 * num the count of themes newer than the cached one.
	 */
	public SuperscriptInfo parseScript(String data) {
		// Reads missInfo without a null check, which works because parseThemeNew always returns an
		// object.
		GridMissInfo missInfo = parseThemeNew(data);
		SuperscriptInfo info = new SuperscriptInfo();
		info.mUniqueSince = missInfo.since;
		info.mMissCount = missInfo.count;
		return info;
	}

	/**
	 * The themeinfo answer as stack B keeps it: every id of newids, spcids and hotids once, with
	 * its sort in each list; subjects with type_id 1 are the top ones, the others the page ones.
	 */
	public ThemeMainIdInfo parseThemeIdInfo(String data) {
		// Uses the same new, special, hot merge order as parseThemeHome. mSort is the item's
		// position in the first list that added it.
		ThemeMainIdInfo info = new ThemeMainIdInfo();
		Map <String,ThemeIdItem> idMap = new HashMap <String,ThemeIdItem>();
		parseNewIds(data, idMap);
		mergeSpecialIds(data, idMap);
		parseHotIds(data, idMap);
		for (ThemeIdItem item : idMap.values()) {
			OnLineThemeIdInfo idInfo = new OnLineThemeIdInfo();
			idInfo.mThemeId = item.themeId;
			idInfo.mSort = item.sort;
			idInfo.mSince = item.since;
			idInfo.mNewSort = item.newSort;
			idInfo.mSuperSort = item.superSort;
			idInfo.mHotSort = item.hotSort;
			info.mIdList.add(idInfo);
		}
		// Wallpaper subjects, those whose theme is not 1, are skipped here.
		for (Object sub : parseSubIdInfo(data)) {
			if (sub instanceof ThemeSubjectInfo) {
				ThemeSubjectInfo subject = (ThemeSubjectInfo) sub;
				ThemeSubItemInfo item = new ThemeSubItemInfo();
				item.mSubId = subject.subId;
				item.mScreenSequence = subject.mScreenSequence;
				item.mThemeOrWP = subject.mTheme;
				item.mTitle = subject.title;
				item.mImgUrl = subject.previewUrl;
				item.mLastUpdateTime = subject.lastUpdateTime;
				item.mDescrip = subject.summary;
				item.mCategoryId = subject.categoryId;
				(item.mScreenSequence == 1 ? info.mTopSubList : info.mPageSubList).add(item);
			}
		}
		info.mCategoryList = parseCategoryIdInfo(data);
		return info;
	}

	/**
	 * searchHotWords: the words of "hotwords" and the themes of "themeinfo".
	 */
	public ThemeSearchHotInfo parseSearchHot(String data) {
		// When parseThemeInfoList returns null because an element failed, mHotThemeList keeps its
		// default.
		ThemeSearchHotInfo info = new ThemeSearchHotInfo();
		info.mHotWords = parseThemeHotWord(data);
		List themes = parseThemeInfoList(data);
		if (themes != null) {
			info.mHotThemeList = themes;
		}
		return info;
	}

	/**
	 * searchTips and searchHotWords: the strings of "hotwords"; none when it is missing.
	 */
	public List<String> parseThemeHotWord(String data) {
		List<String> words = new ArrayList<String>();
		try {
			JSONArray array = new JSONObject(data).optJSONArray("hotwords");
			for (int i = 0; array != null && i < array.length(); i++) {
				words.add(array.optString(i));
			}
		} catch (JSONException e) {
			LogUtil2.logDebug(TAG, "parseThemeHotWord error " + e);
		}
		return words;
	}
}
