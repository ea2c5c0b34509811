/*
 * Turns surprise-app list events into pipe-delimited records and sends each one through APISDK's
 * statistics manager with an integer event type. The events are list exposure, item exposure,
 * click, download start, download success, install start and install success. Click and download
 * start look up the item's 0-based index through SurpriseAppManager, and download start also saves
 * the item in the local database as a featured record holding that index. The download-success and
 * both install reports get only a package name, so they read that record back and send nothing if
 * it is absent; reportAppDownload must therefore run first for a package. Install success deletes
 * the record after sending. Every item record carries the time from APISDK.getServerTime and a
 * 1-based list position.
 */
package com.obtatec.module.surpriseapp.statistics;

import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.obtatec.module.surpriseapp.localdata.StatisticDao;
import com.obtatec.module.surpriseapp.request.SurpriseAppManager;
import com.tencent.assistant.supersdk.APISDK;

public class TencentStatistics {
    public static final String TAG = "SurpriseApp.TecentStatistic";

    /**
     * Fixed code written into field 5 of every item record and of the list exposure record.
     */
    private static final String SOURCE_CODE = "800701";
    /**
     * Every field, even an empty one, ends with this character, so appending it alone adds an
     * empty field; for example, appending "a|", "|" and "b|" yields three fields: a, empty, b.
     */
    private static final String SEPARATOR = "|";

    /**
     * Sends one list-level exposure record under event type 0, the same type that per-item
     * exposure uses; the record carries no item data.
     */
    public static void reportListExposure() {
        DebugLog.d(TAG, "jdoe statistic list exposure begin ");
        String listExposureString = buildListExposureString();
        DebugLog.d(TAG, "jdoe statistic list exposure string : " + listExposureString);
        APISDK.getInstance().getStManager().report(REPORT_EXPOSURE, listExposureString);
        DebugLog.d(TAG, "jdoe statistic list exposure end ");
    }

    private static String buildListExposureString() {
        StringBuilder sb = new StringBuilder();

        // The local clock is passed through APISDK.getServerTime, as every builder in this class
        // does before writing field 2.
        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        // The leading separator leaves field 1 empty, where item records put the recommend id, so
        // the time lands in field 2 as it does in item records.
        sb.append(SEPARATOR).append(serverTime + SEPARATOR);

        sb.append(SEPARATOR).append(SEPARATOR);
        // Fields 3 and 4 stay empty and the source code fills field 5, matching the item layout.
        sb.append(SOURCE_CODE + SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR);
        // Field 9 gets the value 0, the same digit item records carry from CODE_ZERO in field 9.
        sb.append(SEPARATOR).append(REPORT_EXPOSURE + SEPARATOR);

        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR);
        // Field 14 holds 0 here, where an item exposure record holds 1.
        sb.append(SEPARATOR).append(REPORT_EXPOSURE + SEPARATOR);

        sb.append(SEPARATOR).append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR);
        // The record ends after field 19, the same field count that buildAppExposureString
        // produces.
        sb.append(SEPARATOR);
        return sb.toString();
    }

    /**
     * A null item logs an error and sends nothing; otherwise one item exposure record is sent
     * under type 0.
     */
    private static void reportAppInfo(ListItemInfo item, int position) {
        String exposureString;
        if (item != null) {
            exposureString = buildAppExposureString(item, position);
            APISDK.getInstance().getStManager().report(REPORT_EXPOSURE, exposureString);
            DebugLog.d(TAG, "jdoe statistic app info  end , exposure string : " + exposureString);
        } else {
            DebugLog.e(TAG, "jdoe statistic app info end, item is null , there has error ");
        }
    }

    /**
     * Takes a 0-based position within the category and reports it 1-based; for example, position 0
     * is written as 00_001_00.
     */
    public static void reportAppInfoExposure(int categoryId, int position) {
        DebugLog.d(TAG, "jdoe statistic app info begin , categoryId is " + categoryId + " position " + position);
        reportAppInfo(SurpriseAppManager.getSurpriseApp(categoryId, position), position + 1);
    }

    /**
     * Builds a 19-field item exposure record. Fields 1 to 10 are the layout shared by every item
     * builder: recommend id, time, app id, package, source code, position code, version code,
     * channel id, 0 and apk id. After that, source goes in field 11, 1 in field 14, tag info in
     * field 18 and data analysis id in field 19. item must be non-null because every getter is
     * called on it.
     */
    public static String buildAppExposureString(ListItemInfo item, int position) {
        StringBuilder sb = new StringBuilder();

        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        // The format pads the 0 and the position to at least two and three digits: position 7
        // gives 00_007_00, and position 1234 gives 00_1234_00 because the width is only a minimum.
        String position_str = String.format(CODE_FORMAT, CODE_ZERO, position);
        sb.append(item.getRecommendId() + SEPARATOR).append(serverTime + SEPARATOR).append(item.getAppId() + SEPARATOR)
                .append(item.getPackageName() + SEPARATOR).append(SOURCE_CODE + SEPARATOR);
        sb.append(position_str + SEPARATOR).append(item.getVersionCode() + SEPARATOR)
                .append(item.getChannelId() + SEPARATOR).append(CODE_ZERO + SEPARATOR)
                .append(item.getApkId() + SEPARATOR);
        sb.append(item.getSource() + SEPARATOR)
        .append(SEPARATOR).append(SEPARATOR).append(SEPARATOR_ONE + SEPARATOR).append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(item.getTagInfo() + SEPARATOR)
                .append(item.getDataAnalysisId() + SEPARATOR);
        return sb.toString();
    }

    /**
     * Click records differ from exposure records after field 10: 900 goes in field 11, source in
     * 12, tag info in 20 and data analysis id in 21, for 21 fields in all.
     */
    private static String buildAppClickString(ListItemInfo item, int position) {
        StringBuilder sb = new StringBuilder();

        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        String position_str = String.format(CODE_FORMAT, CODE_ZERO, position);
        sb.append(item.getRecommendId() + SEPARATOR).append(serverTime + SEPARATOR).append(item.getAppId() + SEPARATOR)
                .append(item.getPackageName() + SEPARATOR).append(SOURCE_CODE + SEPARATOR);
        sb.append(position_str + SEPARATOR).append(item.getVersionCode() + SEPARATOR)
                .append(item.getChannelId() + SEPARATOR).append(CODE_ZERO + SEPARATOR)
                .append(item.getApkId() + SEPARATOR);
        sb.append(CATEGORY_FIELD + SEPARATOR).append(item.getSource() + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR).append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(item.getTagInfo() + SEPARATOR);
        sb.append(item.getDataAnalysisId() + SEPARATOR);
        return sb.toString();
    }

    /**
     * indexOfApp returning -1 means the item was not found; in that case only a debug line is
     * logged and nothing is reported.
     */
    public static void reportAppClick(ListItemInfo item) {
        int position = SurpriseAppManager.indexOfApp(item);
        if (position == -1) {
            DebugLog.d(TAG, "jdoe statisticAppClick end , do not find item " + item);
        } else {
            // Converts the 0-based index into the 1-based position written into the record.
            position += 1;
            String clickString = buildAppClickString(item, position);
            DebugLog.d(TAG, "jdoe statistic app click string " + clickString);
            APISDK.getInstance().getStManager().report(REPORT_CLICK, clickString);
            DebugLog.d(TAG, "jdoe statistic app click  end ");
        }
    }

    /**
     * Download-start layout of 27 fields: 2 in field 12, source in 23, tag info in 26 and data
     * analysis id in 27, with every other field after 10 left empty.
     */
    public static String buildAppDownloadString(ListItemInfo item, int position) {
        StringBuilder sb = new StringBuilder();
        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        String position_str = String.format(CODE_FORMAT, CODE_ZERO, position);
        sb.append(item.getRecommendId() + SEPARATOR).append(serverTime + SEPARATOR).append(item.getAppId() + SEPARATOR)
                .append(item.getPackageName() + SEPARATOR).append(SOURCE_CODE + SEPARATOR);
        sb.append(position_str + SEPARATOR).append(item.getVersionCode() + SEPARATOR)
                .append(item.getChannelId() + SEPARATOR).append(CODE_ZERO + SEPARATOR)
                .append(item.getApkId() + SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR_TWO + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR).append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(item.getSource() + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR);
        sb.append(item.getTagInfo() + SEPARATOR).append(item.getDataAnalysisId() + SEPARATOR);
        return sb.toString();
    }

    /**
     * 上报应用开始下载
     */
    public static void reportAppDownload(ListItemInfo item) {
        DebugLog.d(TAG, "jdoe statistic app donwload begin ");
        int position = SurpriseAppManager.indexOfApp(item);
        if (position == -1) {
            DebugLog.d(TAG, "jdoe statistic app download end, do not find item " + item);
            return;
        } else {
            // The item is saved with the 0-based index, before the index is made 1-based. The
            // later reports add 1 to getListPosition, so all of them write the same position that
            // this report sends.
            StatisticDao dao = DatabaseManager.getInstance();
            // These setters change the caller's item object itself before it is saved.
            item.setItemType(ListItemInfo.TYPE_FEATURED);
            item.setListPosition(position);
            dao.saveListItemDetail(item);
        }
        position += 1;
        String downloadString = buildAppDownloadString(item, position);
        DebugLog.d(TAG, "jdoe statistic app download string " + downloadString);
        APISDK.getInstance().getStManager().report(REPORT_DOWNLOAD, downloadString);
        DebugLog.d(TAG, "jdoe statistic app download  end ");
    }

    /**
     * Download-success layout of 30 fields: 2 in field 12, elapsed time in 13, size in 14, apk url
     * in 15, source in 26, tag info in 29 and data analysis id in 30.
     */
    public static String buildDownloadSuccessString(ListItemInfo item, int position) {
        StringBuilder sb = new StringBuilder();
        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        String position_str = String.format(CODE_FORMAT, CODE_ZERO, position);
        // Uses the local clock, not server time; for example, a stored download time of 1000 and a
        // current time of 61000 give 60000.
        long downloadTime = System.currentTimeMillis() - item.getDownloadTime();
        sb.append(item.getRecommendId() + SEPARATOR).append(serverTime + SEPARATOR).append(item.getAppId() + SEPARATOR)
                .append(item.getPackageName() + SEPARATOR).append(SOURCE_CODE + SEPARATOR);
        sb.append(position_str + SEPARATOR).append(item.getVersionCode() + SEPARATOR)
                .append(item.getChannelId() + SEPARATOR).append(CODE_ZERO + SEPARATOR)
                .append(item.getApkId() + SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR_TWO + SEPARATOR)
                .append(downloadTime + SEPARATOR).append(item.getSize() + SEPARATOR)
                .append(item.getApkUrl() + SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(SEPARATOR);
        sb.append(item.getSource() + SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(item.getTagInfo() + SEPARATOR);
        sb.append(item.getDataAnalysisId() + SEPARATOR);
        return sb.toString();
    }

    /**
     * Same 27 fields as the download-start record, except that field 12 holds 0 instead of 2.
     */
    public static String buildInstallStartString(ListItemInfo item, int position) {
        StringBuilder sb = new StringBuilder();
        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        String position_str = String.format(CODE_FORMAT, CODE_ZERO, position);
        sb.append(item.getRecommendId() + SEPARATOR).append(serverTime + SEPARATOR).append(item.getAppId() + SEPARATOR)
                .append(item.getPackageName() + SEPARATOR).append(SOURCE_CODE + SEPARATOR);
        sb.append(position_str + SEPARATOR).append(item.getVersionCode() + SEPARATOR)
                .append(item.getChannelId() + SEPARATOR).append(CODE_ZERO + SEPARATOR)
                .append(item.getApkId() + SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR_ZERO + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR).append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(item.getSource() + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR);
        sb.append(item.getTagInfo() + SEPARATOR).append(item.getDataAnalysisId() + SEPARATOR);
        return sb.toString();
    }

    /**
     * Reads the featured record saved by reportAppDownload; if it is missing, logs an error and
     * sends nothing.
     */
    public static void reportInstallSuccess(String packageName) {
        DebugLog.d(TAG, "jdoe statistic app install success  begin ");
        ListItemInfo item = findItem(packageName);
        if (item == null) {
            DebugLog.e(TAG, "jdoe statistic app install success error, item info not found");
        } else {
            String downloadString = buildInstallSuccessString(item,  item.getListPosition() + 1);
            DebugLog.d(TAG, "jdoe statistic app install success,  statistic string " + downloadString);
            APISDK.getInstance().getStManager().report(REPORT_INSTALL_SUCC, downloadString);
            // The record is deleted only after the report is sent; afterwards, download-success
            // and install reports for this package find nothing until reportAppDownload saves it
            // again.
            removeItem(packageName);
            DebugLog.d(TAG, "jdoe statistic app install success   end ");
        }
    }

    /**
     * Only records saved with TYPE_FEATURED match, and in this class reportAppDownload is the only
     * method that saves them.
     */
    private static ListItemInfo findItem(String packageName) {
        return DatabaseManager.getInstance().getListItemInfo(packageName, ListItemInfo.TYPE_FEATURED);
    }

    private static void removeItem(String packageName) {
        DatabaseManager.getInstance().deleteListItemInfo(packageName, ListItemInfo.TYPE_FEATURED);
    }

    /**
     * Unlike install success, this keeps the stored record, so later install reports for the
     * package can still read it.
     */
    public static void reportDownloadSuccess(String packageName) {
        DebugLog.d(TAG, "jdoe statistic app download  success begin ");
        ListItemInfo item = findItem(packageName);
        if (item == null) {
            DebugLog.e(TAG, "jdoe statistic app download  success  error, item info not found");
        } else {
            String downloadString = buildDownloadSuccessString(item,  item.getListPosition() + 1);
            DebugLog.d(TAG, "jdoe statistic app download  success,  statistic string " + downloadString);
            APISDK.getInstance().getStManager().report(REPORT_DOWNLOAD_SUCC, downloadString);
            DebugLog.d(TAG, "jdoe statistic app download  success  end ");
        }
    }

    /**
     * Also keeps the stored record, which the install-success report reads and then removes.
     */
    public static void reportInstallStart(String packageName) {
        DebugLog.d(TAG, "jdoe statistic app install start begin ");
        ListItemInfo item = findItem(packageName);
        if (item == null) {
            DebugLog.e(TAG, "jdoe statistic app install start  error, item info not found");
        } else {
            String downloadString = buildInstallStartString(item, item.getListPosition() + 1);
            DebugLog.d(TAG, "jdoe statistic app install start ,  statistic string " + downloadString);
            APISDK.getInstance().getStManager().report(REPORT_INSTALL_START, downloadString);
            DebugLog.d(TAG, "jdoe statistic app install start   end ");
        }
    }

    /**
     * Produces the same layout and values as buildInstallStartString; the two events differ only
     * by report type, 4 versus 8.
     */
    public static String buildInstallSuccessString(ListItemInfo item, int position) {
        StringBuilder sb = new StringBuilder();

        long serverTime = APISDK.getInstance().getServerTime(System.currentTimeMillis());
        String position_str = String.format(CODE_FORMAT, CODE_ZERO, position);
        sb.append(item.getRecommendId() + SEPARATOR).append(serverTime + SEPARATOR).append(item.getAppId() + SEPARATOR)
                .append(item.getPackageName() + SEPARATOR).append(SOURCE_CODE + SEPARATOR);
        sb.append(position_str + SEPARATOR).append(item.getVersionCode() + SEPARATOR)
                .append(item.getChannelId() + SEPARATOR).append(CODE_ZERO + SEPARATOR)
                .append(item.getApkId() + SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR_ZERO + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR).append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(SEPARATOR).append(SEPARATOR)
                .append(SEPARATOR);
        sb.append(SEPARATOR).append(SEPARATOR).append(item.getSource() + SEPARATOR)
                .append(SEPARATOR).append(SEPARATOR);
        sb.append(item.getTagInfo() + SEPARATOR).append(item.getDataAnalysisId() + SEPARATOR);
        return sb.toString();
    }

    /**
     * Event types passed as the first argument of report(); exposure's 0 is also written into the
     * list exposure record.
     */
    private static final int REPORT_DOWNLOAD = 2;
    private static final int REPORT_EXPOSURE = 0;
    private static final int REPORT_CLICK = 1;
    private static final int REPORT_DOWNLOAD_SUCC = 3;
    private static final int REPORT_INSTALL_SUCC = 4;
    private static final int REPORT_INSTALL_START = 8;

    /**
     * Written as field values: 1 into field 14 of item exposure records, 2 into field 12 of
     * download-start and download-success records, and 0 into field 12 of both install records.
     */
    private static final int SEPARATOR_ZERO = 0;
    private static final int SEPARATOR_ONE = 1;
    private static final int SEPARATOR_TWO = 2;
    private static final int SEPARATOR_THREE = 3;

    /**
     * Fills field 9 of item records and the first number of the position code.
     */
    private static final int CODE_ZERO = 0;
    private static final int CODE_ONE = 1;

    /**
     * Written into field 11 of click records only.
     */
    private static final int CATEGORY_FIELD = 900;
    private static String CODE_FORMAT = "%02d_%03d_00";

}
