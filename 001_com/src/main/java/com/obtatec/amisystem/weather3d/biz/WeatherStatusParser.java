/*
 * Sorts a free-text weather description into one of the integer codes declared below and into a
 * display string, by matching it against regular expressions read from string resources. The
 * constructor compiles the patterns once through initPatterns, and later calls only read those
 * patterns and the stored Context. getWeatherCode and getWeatherDescription test the patterns in
 * the same fixed order and stop at the first hit. getWeatherDescriptionByCode maps each code to
 * the same resource string, so for non-null text that matches,
 * getWeatherDescriptionByCode(getWeatherCode(text)) equals getWeatherDescription(text).
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;

import com.obtatec.amisystem.weather3d.R;

import java.util.regex.Pattern;

/**
 * Every call builds its own Matcher from the compiled patterns, so no matching state carries over
 * from one description to the next.
 */
public class WeatherStatusParser {
	
	/**
	 * Returned only for a null description; getWeatherDescriptionByCode treats it the same as
	 * OTHER.
	 */
	public static final int OTHER_ERR = -1;
	/**
	 * Returned when a non-null description matches none of the patterns.
	 */
	public static final int OTHER     = 0;
	/**
	 * Codes 1 to 29 follow the order in which both matching methods test the patterns, so the
	 * lower code wins whenever a description matches several patterns.
	 */
	public static final int BAOXUE    = 1;
	public static final int BINGBAO   = 2;
	public static final int DABAOYU   = 3;
	public static final int DAXUE     = 4;
	public static final int DAYU      = 5;
	public static final int DONGYU    = 6;
	public static final int DUOYUN    = 7;
	public static final int FUCHENG   = 8;
	public static final int LEIZHENGYU = 9;
	public static final int MAI     = 10;
	public static final int NONGWU     = 11;
	public static final int QIANGSHACHENBAO = 12;
	public static final int QINGWU = 13;
	public static final int QIN = 14;
	public static final int SHACHENBAO = 15;
	public static final int SHANGDONG = 16;
	public static final int TEDABAOYU = 17;
	public static final int WU = 18;
	public static final int XIAOXUE = 19;
	public static final int XIAOYU = 20;
	public static final int YAN = 21;
	public static final int YANGSHA = 22;
	public static final int YIN = 23;
	public static final int YUJIAXUE = 24;
	public static final int ZHENGYU = 25;
	public static final int ZHONGXUE = 26;
	public static final int ZHONGYU = 27;
	/**
	 * BAOYU and ZHENXUE come after ZHONGYU numerically and are also tested last, so a description
	 * that also matches any earlier pattern is never given either of these two codes.
	 */
	public static final int BAOYU = 28;
	public static final int ZHENXUE = 29;
	
    /**
     * One pattern per code except OTHER and OTHER_ERR; each is compiled from the string resource
     * of the same name and is assigned only in initPatterns.
     */
    private Pattern yinPattern;
    private Pattern shangdongPattern;
    private Pattern yanPattern;
    private Pattern shachenbaoPattern;
    private Pattern dongyuPattern;
    private Pattern nongwuPattern;
    private Pattern wuPattern;
    private Pattern fuchengPattern;
    private Pattern yangshaPattern;
    private Pattern duoyunPattern;
    private Pattern yujiaxuePattern;
    private Pattern qingwuPattern;
    private Pattern qiangshachenbaoPattern;
    private Pattern dayuPattern;
    private Pattern maiPattern;
    private Pattern xiaoyuPattern;
    private Pattern zhongyuPattern;
    private Pattern zhengyuPattern;
    private Pattern leizhengyuPattern;
    private Pattern baoyuPattern;
    private Pattern dabaoyuPattern;
    private Pattern tedabaoyuPattern;
    private Pattern xiaoxuePattern;
    private Pattern zhenxuePattern;
    private Pattern bingbaoPattern;
    private Pattern zhongxuePattern;
    private Pattern daxuePattern;
    private Pattern baoxuePattern;
    private Pattern qinPattern;

    /**
     * Kept for the life of the parser because both description methods look up strings through it
     * on every call.
     */
    private Context mContext;
    
    public WeatherStatusParser(Context context) {
        mContext = context;
        // Must run before any getter, since the getters use the pattern fields without null
        // checks.
        initPatterns();
    }
    
    private void initPatterns() {
        // CASE_INSENSITIVE on its own folds only US-ASCII letters; without UNICODE_CASE, letters
        // outside ASCII must match exactly as written in the resource.
        int flag = Pattern.CASE_INSENSITIVE;
        // The resource text is compiled as a regular expression, not a literal, so characters such
        // as '.', '(' or '|' keep their regex meaning, and malformed syntax makes Pattern.compile
        // throw PatternSyntaxException out of the constructor.
        baoyuPattern = Pattern.compile(mContext.getResources().getString(R.string.baoyu), flag);
        baoxuePattern = Pattern.compile(mContext.getResources().getString(R.string.baoxue), flag);
        bingbaoPattern = Pattern.compile(mContext.getResources().getString(R.string.bingbao), flag);
        dabaoyuPattern = Pattern.compile(mContext.getResources().getString(R.string.dabaoyu), flag);
        daxuePattern = Pattern.compile(mContext.getResources().getString(R.string.daxue), flag);
        dayuPattern = Pattern.compile(mContext.getResources().getString(R.string.dayu), flag);
        dongyuPattern = Pattern.compile(mContext.getResources().getString(R.string.dongyu), flag);
        duoyunPattern = Pattern.compile(mContext.getResources().getString(R.string.duoyun), flag);
        fuchengPattern = Pattern.compile(mContext.getResources().getString(R.string.fucheng), flag);
        leizhengyuPattern = Pattern.compile(mContext.getResources().getString(R.string.leizhengyu), flag);
        maiPattern = Pattern.compile(mContext.getResources().getString(R.string.mai), flag);
        nongwuPattern = Pattern.compile(mContext.getResources().getString(R.string.nongwu), flag);
        qiangshachenbaoPattern = Pattern.compile(mContext.getResources().getString(R.string.qiangshachenbao), flag);
        qingwuPattern = Pattern.compile(mContext.getResources().getString(R.string.qingwu), flag);
        qinPattern = Pattern.compile(mContext.getResources().getString(R.string.qin), flag);
        shachenbaoPattern = Pattern.compile(mContext.getResources().getString(R.string.shachenbao), flag);
        shangdongPattern = Pattern.compile(mContext.getResources().getString(R.string.shangdong), flag);
        tedabaoyuPattern = Pattern.compile(mContext.getResources().getString(R.string.tedabaoyu), flag);
        wuPattern = Pattern.compile(mContext.getResources().getString(R.string.wu), flag);
        xiaoxuePattern = Pattern.compile(mContext.getResources().getString(R.string.xiaoxue), flag);
        xiaoyuPattern = Pattern.compile(mContext.getResources().getString(R.string.xiaoyu), flag);
        yanPattern = Pattern.compile(mContext.getResources().getString(R.string.yan), flag);
        yangshaPattern = Pattern.compile(mContext.getResources().getString(R.string.yangsha), flag);
        yinPattern = Pattern.compile(mContext.getResources().getString(R.string.yin), flag);
        yujiaxuePattern = Pattern.compile(mContext.getResources().getString(R.string.yujiaxue), flag);
        zhengyuPattern = Pattern.compile(mContext.getResources().getString(R.string.zhengyu), flag);
        zhongxuePattern = Pattern.compile(mContext.getResources().getString(R.string.zhongxue), flag);
        zhongyuPattern = Pattern.compile(mContext.getResources().getString(R.string.zhongyu), flag);
        zhenxuePattern = Pattern.compile(mContext.getResources().getString(R.string.zhenxue), flag);
    }
    
    /**
     * find() accepts a match anywhere in desc instead of requiring the whole string to match, so a
     * description that names several conditions gets the code of whichever pattern is tested
     * first.
     */
    public int getWeatherCode(String desc) {
    	// Null is turned away before any matcher is built, because Pattern.matcher throws
    	// NullPointerException on null input.
    	if(desc == null) {
    		return OTHER_ERR;
    	}
    	if(baoxuePattern.matcher(desc).find()) {
			return BAOXUE;
		} else if(bingbaoPattern.matcher(desc).find()) {
			return BINGBAO;
		} else if(dabaoyuPattern.matcher(desc).find()) {
			return DABAOYU;
		} else if(daxuePattern.matcher(desc).find()) {
			return DAXUE;
		} else if(dayuPattern.matcher(desc).find()) {
			return DAYU;
		} else if(dongyuPattern.matcher(desc).find()) {
			return DONGYU;
		} else if(duoyunPattern.matcher(desc).find()) {
			return DUOYUN;
		} else if(fuchengPattern.matcher(desc).find()) {
			return FUCHENG;
		} else if(leizhengyuPattern.matcher(desc).find()) {
			return LEIZHENGYU;
		} else if(maiPattern.matcher(desc).find()) {
			return MAI;
		} else if(nongwuPattern.matcher(desc).find()) {
			return NONGWU;
		} else if(qiangshachenbaoPattern.matcher(desc).find()) {
			return QIANGSHACHENBAO;
		} else if(qingwuPattern.matcher(desc).find()) {
			return QINGWU;
		} else if(qinPattern.matcher(desc).find()) {
			return QIN;
		} else if(shachenbaoPattern.matcher(desc).find()) {
			return SHACHENBAO;
		} else if(shangdongPattern.matcher(desc).find()) {
			return SHANGDONG;
		} else if(tedabaoyuPattern.matcher(desc).find()) {
			return TEDABAOYU;
		} else if(wuPattern.matcher(desc).find()) {
			return WU;
		} else if(xiaoxuePattern.matcher(desc).find()) {
			return XIAOXUE;
		} else if(xiaoyuPattern.matcher(desc).find()) {
			return XIAOYU;
		} else if(yanPattern.matcher(desc).find()) {
			return YAN;
		} else if(yangshaPattern.matcher(desc).find()) {
			return YANGSHA;
		} else if(yinPattern.matcher(desc).find()) {
			return YIN;
		} else if(yujiaxuePattern.matcher(desc).find()) {
			return YUJIAXUE;
		} else if(zhengyuPattern.matcher(desc).find()) {
			return ZHENGYU;
		} else if(zhongxuePattern.matcher(desc).find()) {
			return ZHONGXUE;
		} else if(zhongyuPattern.matcher(desc).find()) {
			return ZHONGYU;
		} else if(baoyuPattern.matcher(desc).find()) {
			return BAOYU;
		} else if(zhenxuePattern.matcher(desc).find()) {
			return ZHENXUE;
		}
    	
    	// Reached only for non-null text that matched none of the 29 patterns.
    	return OTHER;
    }
    
    /**
     * Uses the same test order as getWeatherCode but returns the display string directly;
     * reordering branches here without doing the same there would make the two methods disagree
     * for text that matches several patterns.
     */
    public String getWeatherDescription(String desc) {
        // Null input gives the R.string.other text here, whereas getWeatherCode gives OTHER_ERR
        // for null.
        if (desc == null) {
            return mContext.getString(R.string.other);
        } else if (baoxuePattern.matcher(desc).find()) {
            return mContext.getString(R.string.baoxue3d);
        } else if (bingbaoPattern.matcher(desc).find()) {
            return mContext.getString(R.string.bingbao3d);
        } else if (dabaoyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.dabaoyu3d);
        } else if (daxuePattern.matcher(desc).find()) {
            return mContext.getString(R.string.daxue3d);
        } else if (dayuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.dayu3d);
        } else if (dongyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.dongyu3d);
        } else if (duoyunPattern.matcher(desc).find()) {
            return mContext.getString(R.string.duoyun3d);
        } else if (fuchengPattern.matcher(desc).find()) {
            return mContext.getString(R.string.fucheng3d);
        } else if (leizhengyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.leizhengyu3d);
        } else if (maiPattern.matcher(desc).find()) {
            return mContext.getString(R.string.mai3d);
        } else if (nongwuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.nongwu3d);
        } else if (qiangshachenbaoPattern.matcher(desc).find()) {
            return mContext.getString(R.string.qiangshachenbao3d);
        } else if (qingwuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.qingwu3d);
        } else if (qinPattern.matcher(desc).find()) {
            return mContext.getString(R.string.qin3d);
        } else if (shachenbaoPattern.matcher(desc).find()) {
            return mContext.getString(R.string.shachenbao3d);
        } else if (shangdongPattern.matcher(desc).find()) {
            return mContext.getString(R.string.shangdong3d);
        } else if (tedabaoyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.tedabaoyu3d);
        } else if (wuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.wu3d);
        } else if (xiaoxuePattern.matcher(desc).find()) {
            return mContext.getString(R.string.xiaoxue3d);
        } else if (xiaoyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.xiaoyu3d);
        } else if (yanPattern.matcher(desc).find()) {
            return mContext.getString(R.string.yan3d);
        } else if (yangshaPattern.matcher(desc).find()) {
            return mContext.getString(R.string.yangsha3d);
        } else if (yinPattern.matcher(desc).find()) {
            return mContext.getString(R.string.yin3d);
        } else if (yujiaxuePattern.matcher(desc).find()) {
            return mContext.getString(R.string.yujiaxue3d);
        } else if (zhengyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.zhengyu3d);
        } else if (zhongxuePattern.matcher(desc).find()) {
            return mContext.getString(R.string.zhongxue3d);
        } else if (zhongyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.zhongyu3d);
        } else if (baoyuPattern.matcher(desc).find()) {
            return mContext.getString(R.string.baoyu3d);
        } else if (zhenxuePattern.matcher(desc).find()) {
            return mContext.getString(R.string.zhenxue3d);
        } else {
            // Unmatched non-null text gives null here, while getWeatherDescriptionByCode(OTHER)
            // gives the R.string.other text, so a caller showing this result can receive null.
            return null;
        }
    }
    
    /**
     * Turns a code from getWeatherCode back into its display string; OTHER and OTHER_ERR share the
     * R.string.other text and each code from 1 to 29 has its own resource. For example, code 7
     * (DUOYUN) fails the checks for 0, -1 and 1 through 6, then returns R.string.duoyun3d.
     */
    public String getWeatherDescriptionByCode(int code) {
        if (code == OTHER || code == OTHER_ERR) {
            return mContext.getString(R.string.other);
        } else if (code == BAOXUE) {
            return mContext.getString(R.string.baoxue3d);
        } else if (code == BINGBAO) {
            return mContext.getString(R.string.bingbao3d);
        } else if (code == DABAOYU) {
            return mContext.getString(R.string.dabaoyu3d);
        } else if (code == DAXUE) {
            return mContext.getString(R.string.daxue3d);
        } else if (code == DAYU) {
            return mContext.getString(R.string.dayu3d);
        } else if (code == DONGYU) {
            return mContext.getString(R.string.dongyu3d);
        } else if (code == DUOYUN) {
            return mContext.getString(R.string.duoyun3d);
        } else if (code == FUCHENG) {
            return mContext.getString(R.string.fucheng3d);
        } else if (code == LEIZHENGYU) {
            return mContext.getString(R.string.leizhengyu3d);
        } else if (code == MAI) {
            return mContext.getString(R.string.mai3d);
        } else if (code == NONGWU) {
            return mContext.getString(R.string.nongwu3d);
        } else if (code == QIANGSHACHENBAO) {
            return mContext.getString(R.string.qiangshachenbao3d);
        } else if (code == QINGWU) {
            return mContext.getString(R.string.qingwu3d);
        } else if (code == QIN) {
            return mContext.getString(R.string.qin3d);
        } else if (code == SHACHENBAO) {
            return mContext.getString(R.string.shachenbao3d);
        } else if (code == SHANGDONG) {
            return mContext.getString(R.string.shangdong3d);
        } else if (code == TEDABAOYU) {
            return mContext.getString(R.string.tedabaoyu3d);
        } else if (code == WU) {
            return mContext.getString(R.string.wu3d);
        } else if (code == XIAOXUE) {
            return mContext.getString(R.string.xiaoxue3d);
        } else if (code == XIAOYU) {
            return mContext.getString(R.string.xiaoyu3d);
        } else if (code == YAN) {
            return mContext.getString(R.string.yan3d);
        } else if (code == YANGSHA) {
            return mContext.getString(R.string.yangsha3d);
        } else if (code == YIN) {
            return mContext.getString(R.string.yin3d);
        } else if (code == YUJIAXUE) {
            return mContext.getString(R.string.yujiaxue3d);
        } else if (code == ZHENGYU) {
            return mContext.getString(R.string.zhengyu3d);
        } else if (code == ZHONGXUE) {
            return mContext.getString(R.string.zhongxue3d);
        } else if (code == ZHONGYU) {
            return mContext.getString(R.string.zhongyu3d);
        } else if (code == BAOYU) {
            return mContext.getString(R.string.baoyu3d);
        } else if (code == ZHENXUE) {
            return mContext.getString(R.string.zhenxue3d);
        } else {
            // Any int outside -1 to 29, such as 30 or -2, fails every test and gives null.
            return null;
        }
    }
}
