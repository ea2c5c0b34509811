/*
 * Fans each statistics call out to four channel objects, created once inside a lazily built
 * singleton. init must run first: it reads a lock file on external storage, a legacy-theme check
 * and a traffic-authorization check into two flags, and until then both flags are true. Most calls
 * then go to YouJu whenever statistics are allowed, and to Umeng, Baidu and Flurry only when
 * third-party statistics are also allowed, with each channel further gated by its own
 * isModuleTurnedOn. Start and stop bypass both flags and reach Flurry alone, while resume and
 * pause skip Flurry.
 */
package com.obtatec.module.statistics;

import android.content.Context;
import android.os.Environment;

import com.android.launcher2.GnUtils;
import com.obtatec.deploy.Log;

import java.io.File;
import java.util.Map;

/**
 * 
 * 进行初始化判断，是否加载统计
 *
 */
public class StatisticsFactory implements IStatistics{
    /**
     * Created on the first getStatisticsServer call and kept in a static field, so every later
     * caller shares the same flags and channel objects.
     */
    private static StatisticsFactory sStatisticsFactory = null;
    /**
     * Despite the s prefix, these four channel fields are per-instance, filled once by the private
     * constructor and never replaced.
     */
    private YouJuStatistics sYouJuStatistics = null;
    private UmengStatistics sUmengStatistics = null;
    private BaiduStatistics sBaiduStatistics = null;
    private FlurryStatistics sFlurryStatistics = null;
    /**
     * Separate from StatisticsChannel's static field of the same name, which this class never
     * reads. This one starts true, only initIsSupportStatistic can turn it false, and nothing sets
     * it back.
     */
    private boolean sSupportStatistic = true;
    /**
     * Starts true and changes only inside initIsSupporthirdPartyStatistics, and only when the
     * legacy-theme check passes; otherwise third-party channels stay allowed.
     */
    private boolean sSupporthirdPartyStatistics = true;

    /**
     * Built when the singleton is constructed, so the external storage root is read once at that
     * point; the file at this path is the statistics lock checked in init.
     */
    private String STATISTIC_LOCK_PATH = Environment.getExternalStorageDirectory().toString() + "/youju1234567890";

    public static StatisticsFactory getStatisticsServer() {
        if (null == sStatisticsFactory) {
            sStatisticsFactory = new StatisticsFactory();
        }
        return sStatisticsFactory;
    }

    private StatisticsFactory() {
        sYouJuStatistics = new YouJuStatistics();
        sUmengStatistics = new UmengStatistics();
        sBaiduStatistics = new BaiduStatistics();
        sFlurryStatistics = new FlurryStatistics();
    }

    // The presence of the lock file on external storage disables all statistics.
    private void initIsSupportStatistic(Context context){
        File statisticLockFile = new File(STATISTIC_LOCK_PATH);
        // Only the file's existence counts, not its contents. An absent file leaves the flag as it
        // was, so removing the file later does not re-enable statistics in the same process.
        if (statisticLockFile.exists()) {
            sSupportStatistic = false;
            Log.i("StatisticsFactory", " sSupportStatistic = " + sSupportStatistic);
        }
    }

    private void initIsSupporthirdPartyStatistics(Context context) {
        // When the legacy-theme check fails, the flag is left unchanged and stays true by default;
        // when it passes, the traffic-tip authorization result alone decides it.
        if (GnUtils.isLegacyThemeSupported()) {
            sSupporthirdPartyStatistics = GnUtils.isTrafficTipAuthorized(context);
            Log.i("StatisticsFactory", " sSupporthirdPartyStatistics = " + sSupporthirdPartyStatistics);
        }
    }

    @Override
    public void init(Context context) {
        // Both flag checks run before any channel init so that the gates below see the current
        // state. For example, no lock file, legacy theme supported and traffic tip not authorized
        // give true and false, so only YouJu can be initialised.
        initIsSupportStatistic(context);
        initIsSupporthirdPartyStatistics(context);
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.init(context);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.init(context);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.init(context);
                }
                if (sFlurryStatistics.isModuleTurnedOn()) {
                    sFlurryStatistics.init(context);
                }
            }
        }
    }
    
    @Override
    public void onResumeForStatistics(Context context) {
        // Flurry is not forwarded resume or pause; it receives onStartForStatistics and
        // onStopStatistics instead.
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.onResumeForStatistics(context);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.onResumeForStatistics(context);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.onResumeForStatistics(context);
                }
            }
        }
    }

    @Override
    public void onPauseForStatistics(Context context) {
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.onPauseForStatistics(context);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.onPauseForStatistics(context);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.onPauseForStatistics(context);
                }
            }
        }
    }

    @Override
    public void onStartForStatistics(Context context) {
        // Gated only by Flurry's own switch, not by the lock-file or third-party flags, so this
        // still reaches Flurry when the lock file exists.
        if(sFlurryStatistics.isModuleTurnedOn()){
            sFlurryStatistics.onStartForStatistics(context);
        }
    }

    @Override
    public void onStopStatistics(Context context) {
        if(sFlurryStatistics.isModuleTurnedOn()){
            sFlurryStatistics.onStopStatistics(context);
        }
    }

    @Override
    public void setReportUncaughtExceptionsForStatistics() {
        // Reaches all four channels, gated the same way as init.
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.setReportUncaughtExceptionsForStatistics();
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.setReportUncaughtExceptionsForStatistics();
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.setReportUncaughtExceptionsForStatistics();
                }
                if (sFlurryStatistics.isModuleTurnedOn()) {
                    sFlurryStatistics.setReportUncaughtExceptionsForStatistics();
                }
            }
        }
    }

    @Override
    public void onErrorForStatistics(Context context, Throwable e) {
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.onErrorForStatistics(context, e);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.onErrorForStatistics(context, e);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.onErrorForStatistics(context, e);
                }
                if (sFlurryStatistics.isModuleTurnedOn()) {
                    sFlurryStatistics.onErrorForStatistics(context, e);
                }
            }
        }
    }

    @Override
    public void setAssociateUserImprovementPlanForStatistics(Context context) {
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.setAssociateUserImprovementPlanForStatistics(context);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.setAssociateUserImprovementPlanForStatistics(context);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.setAssociateUserImprovementPlanForStatistics(context);
                }
                if (sFlurryStatistics.isModuleTurnedOn()) {
                    sFlurryStatistics.setAssociateUserImprovementPlanForStatistics(context);
                }
            }
        }
    }

    @Override
    public void onEventForStatistics(Context context, String event, String label, long value) {
        // Channels are called in the order YouJu, Umeng, Baidu, Flurry; as shown, Umeng and Baidu
        // answer false from isModuleTurnedOn, so their branches never run.
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.onEventForStatistics(context, event, label, value);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.onEventForStatistics(context, event, label, value);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.onEventForStatistics(context, event, label, value);
                }
                if (sFlurryStatistics.isModuleTurnedOn()) {
                    sFlurryStatistics.onEventForStatistics(context, event, label, value);
                }
            }
        }
    }

    @Override
    public void onEventForStatistics(Context context, String event, String label,
            Map<String, Object> map) {
        // The same map reference is passed to every channel that is called, in the same order as
        // the long-valued overload.
        if (sSupportStatistic) {
            if (sYouJuStatistics.isModuleTurnedOn()) {
                sYouJuStatistics.onEventForStatistics(context, event, label, map);
            }
            if (sSupporthirdPartyStatistics) {
                if (sUmengStatistics.isModuleTurnedOn()) {
                    sUmengStatistics.onEventForStatistics(context, event, label, map);
                }
                if (sBaiduStatistics.isModuleTurnedOn()) {
                    sBaiduStatistics.onEventForStatistics(context, event, label, map);
                }
                if (sFlurryStatistics.isModuleTurnedOn()) {
                    sFlurryStatistics.onEventForStatistics(context, event, label, map);
                }
            }
        }
    }
}
