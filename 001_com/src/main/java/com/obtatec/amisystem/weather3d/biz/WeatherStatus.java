/*
 * Sorts a free-text weather description into one of the integer category codes declared here, or
 * into a localized display string. It does this by testing the text against case-insensitive
 * regular expressions that are read from string resources. The constructor compiles every pattern
 * through initPattern, and getWeatherInt and getWeatherString then share those Pattern fields and
 * test them in the same fixed order, so the first pattern found anywhere in the text decides the
 * result. getWeatherStringBySort turns a code that getWeatherInt already computed back into a
 * display string, without matching the text again.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.Context;

import com.renrilin.launcher.R;

import java.util.regex.Pattern;

/**
 * Each instance keeps the Context it was built with and uses it twice: once in the constructor to
 * read pattern sources, and again on every string lookup to fetch display text.
 */
public class WeatherStatus {
	/**
	 * Category codes run from 1 to 29 with no two alike; the declaration order does not follow the
	 * numbers, for example QIN is 14 while QINGWU is 13.
	 */
	public static final int BAOXUE = 1;
	public static final int BINGBAO = 2;
	public static final int DABAOYU = 3;
	public static final int DAXUE = 4;
	public static final int DAYU = 5;
	public static final int DONGYU = 6;
	public static final int DUOYUN = 7;
	public static final int FUCHENG = 8;
	public static final int LEIZHENGYU = 9;
	public static final int MAI = 10;
	public static final int NONGWU = 11;
	/**
	 * Returned by getWeatherInt for non-null text that no pattern matches.
	 */
	public static final int OTHER = 0;
	/**
	 * Returned only for null input; getWeatherStringBySort gives OTHER and OTHER_ERR the same
	 * unknown-weather message.
	 */
	public static final int OTHER_ERR = -1;
	public static final int QIANGSHACHENBAO = 12;
	public static final int QIN = 14;
	public static final int QINGWU = 13;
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
	public static final int BAOYU = 28;
	public static final int ZHENXUE = 29;
	/**
	 * Held for the object's lifetime because getWeatherString and getWeatherStringBySort call
	 * getString on it for every lookup, not only during construction.
	 */
	private Context mContext;
	/**
	 * Each field below holds a compiled Pattern and is filled once in initPattern; the order of
	 * these declarations has no effect, since the matching priority comes only from the if-else
	 * chains.
	 */
	private Pattern mBaoXue;
	private Pattern mBaoyu;
	private Pattern mBingBao;
	private Pattern mDaBaoYu;
	private Pattern mDaXue;
	private Pattern mDaYu;
	private Pattern mDongYu;
	private Pattern mDuoYun;
	private Pattern mFuCheng;
	private Pattern mLeiZhenYu;
	private Pattern mMai;
	private Pattern mNongWu;
	private Pattern mQiangShaChenBao;
	private Pattern mQin;
	private Pattern mQingWu;
	private Pattern mShaChenBao;
	private Pattern mShuangDong;
	private Pattern mTeDaBaoYu;
	private Pattern mWu;
	private Pattern mXiaoXue;
	private Pattern mXiaoYu;
	private Pattern mYan;
	private Pattern mYangSha;
	private Pattern mYin;
	private Pattern mYuJiaXue;
	private Pattern mZhenXue;
	private Pattern mZhengYu;
	private Pattern mZhongXue;
	private Pattern mZhongyu;

	/**
	 * The context must be non-null and able to supply resources, because initPattern dereferences
	 * it right away; once construction returns, no Pattern field is null.
	 */
	public WeatherStatus(Context context) {
		this.mContext = context;
		initPattern();
	}

	/**
	 * Every pattern is compiled once here, so a malformed resource string throws
	 * PatternSyntaxException from the constructor.
	 */
	private void initPattern() {
		// mBaoyu is compiled first but tested second to last in both matching chains, so any
		// pattern checked earlier that also occurs in the text takes precedence over it.
		mBaoyu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_baoyu), Pattern.CASE_INSENSITIVE);
		this.mBaoXue = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_baoxue), Pattern.CASE_INSENSITIVE);
		this.mBingBao = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_bingbao), Pattern.CASE_INSENSITIVE);
		this.mDaBaoYu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_dabaoyu), Pattern.CASE_INSENSITIVE);
		this.mDaXue = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_daxue), Pattern.CASE_INSENSITIVE);
		this.mDaYu = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_dayu),
				Pattern.CASE_INSENSITIVE);
		this.mDongYu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_dongyu), Pattern.CASE_INSENSITIVE);
		this.mDuoYun = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_duoyun), Pattern.CASE_INSENSITIVE);
		this.mFuCheng = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_fucheng), Pattern.CASE_INSENSITIVE);
		this.mLeiZhenYu = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_leizhenyu), Pattern.CASE_INSENSITIVE);
		this.mMai = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_mai),
				Pattern.CASE_INSENSITIVE);
		this.mNongWu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_nongwu), Pattern.CASE_INSENSITIVE);
		this.mQiangShaChenBao = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_qiangshachenbao), Pattern.CASE_INSENSITIVE);
		this.mQingWu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_qingwu), Pattern.CASE_INSENSITIVE);
		this.mQin = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_qin),
				Pattern.CASE_INSENSITIVE);
		this.mShaChenBao = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_shachenbao), Pattern.CASE_INSENSITIVE);
		this.mShuangDong = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_shuangdong), Pattern.CASE_INSENSITIVE);
		this.mTeDaBaoYu = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_tedabaoyu), Pattern.CASE_INSENSITIVE);
		this.mWu = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_wu), Pattern.CASE_INSENSITIVE);
		this.mXiaoXue = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_xiaoxue), Pattern.CASE_INSENSITIVE);
		this.mXiaoYu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_xiaoyu), Pattern.CASE_INSENSITIVE);
		this.mYan = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_yan),
				Pattern.CASE_INSENSITIVE);
		this.mYangSha = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_yangsha),
				Pattern.CASE_INSENSITIVE);
		this.mYin = Pattern.compile(
				this.mContext.getResources().getString(R.string.paterent_yin), Pattern.CASE_INSENSITIVE);
		this.mYuJiaXue = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_yujiaxue), Pattern.CASE_INSENSITIVE);
		this.mZhengYu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_zhenyu), Pattern.CASE_INSENSITIVE);
		this.mZhongXue = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_zhongxue), Pattern.CASE_INSENSITIVE);
		this.mZhongyu = Pattern.compile(this.mContext.getResources().getString(
				R.string.paterent_zhongyu), Pattern.CASE_INSENSITIVE);
		this.mZhenXue = Pattern.compile(this.mContext.getResources()
				.getString(R.string.paterent_zhenxue), Pattern.CASE_INSENSITIVE);
	}

	/**
	 * Walks one if-else chain and returns the code of the first pattern whose find() succeeds.
	 * find() matches a substring anywhere, so order decides overlaps: text matched by both mDaXue
	 * and mZhongXue yields DAXUE (4), because mDaXue is tested fourth and mZhongXue near the end.
	 * When adding or reordering a category, keep this chain and the one in getWeatherString in the
	 * same order, or the code and the display string will disagree for the same text.
	 */
	public int getWeatherInt(String status) {
		// Starts at 0, the value of OTHER; every branch below overwrites it, so the starting value
		// never escapes on its own.
		int statusint = 0;
		// Null is tested before any matcher call because Pattern.matcher(null) throws
		// NullPointerException. An empty string is not special-cased: it falls through to OTHER
		// unless some resource pattern can match empty input.
		if (status == null)
			statusint = OTHER_ERR;
		else if (this.mBaoXue.matcher(status).find())
			statusint = BAOXUE;
		else if (this.mBingBao.matcher(status).find())
			statusint = BINGBAO;
		else if (this.mDaBaoYu.matcher(status).find())
			statusint = DABAOYU;
		else if (this.mDaXue.matcher(status).find())
			statusint = DAXUE;
		else if (this.mDaYu.matcher(status).find())
			statusint = DAYU;
		else if (this.mDongYu.matcher(status).find())
			statusint = DONGYU;
		else if (this.mDuoYun.matcher(status).find())
			statusint = DUOYUN;
		else if (this.mFuCheng.matcher(status).find())
			statusint = FUCHENG;
		else if (this.mLeiZhenYu.matcher(status).find())
			statusint = LEIZHENGYU;
		else if (this.mMai.matcher(status).find())
			statusint = MAI;
		else if (this.mNongWu.matcher(status).find())
			statusint = NONGWU;
		else if (this.mQiangShaChenBao.matcher(status).find())
			statusint = QIANGSHACHENBAO;
		else if (this.mQingWu.matcher(status).find())
			statusint = QINGWU;
		else if (this.mQin.matcher(status).find())
			statusint = QIN;
		else if (this.mShaChenBao.matcher(status).find())
			statusint = SHACHENBAO;
		else if (this.mShuangDong.matcher(status).find())
			statusint = SHANGDONG;
		else if (this.mTeDaBaoYu.matcher(status).find())
			statusint = TEDABAOYU;
		else if (this.mWu.matcher(status).find())
			statusint = WU;
		else if (this.mXiaoXue.matcher(status).find())
			statusint = XIAOXUE;
		else if (this.mXiaoYu.matcher(status).find())
			statusint = XIAOYU;
		else if (this.mYan.matcher(status).find())
			statusint = YAN;
		else if (this.mYangSha.matcher(status).find())
			statusint = YANGSHA;
		else if (this.mYin.matcher(status).find())
			statusint = YIN;
		else if (this.mYuJiaXue.matcher(status).find())
			statusint = YUJIAXUE;
		else if (this.mZhengYu.matcher(status).find())
			statusint = ZHENGYU;
		else if (this.mZhongXue.matcher(status).find())
			statusint = ZHONGXUE;
		else if (this.mZhongyu.matcher(status).find())
			statusint = ZHONGYU;
		else if (this.mBaoyu.matcher(status).find())
			statusint = BAOYU;
		else if (this.mZhenXue.matcher(status).find())
			statusint = ZHENXUE;
		else {
			// Reached only when all the patterns fail on non-null text.
			statusint = OTHER;
		}
		return statusint;
	}

	/**
	 * Uses the same pattern order as getWeatherInt and maps each match to the matching display
	 * resource, so for text that matches something, the result equals
	 * getWeatherStringBySort(getWeatherInt(status)). The two paths differ when nothing matches:
	 * this method returns null, while the int path gives OTHER, which getWeatherStringBySort turns
	 * into the unknown-weather message. Null input gives that message here as well.
	 */
	public String getWeatherString(String status) {
		// Stays null when no branch below matches, because the chain has no final else.
		String statusStr = null;
		if (status == null)
			statusStr = this.mContext.getString(R.string.message_unknow);
		else if (this.mBaoXue.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_baoxue);
		else if (this.mBingBao.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_bingbao);
		else if (this.mDaBaoYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_dabaoyu);
		else if (this.mDaXue.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_daxue);
		else if (this.mDaYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_dayu);
		else if (this.mDongYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_dongyu);
		else if (this.mDuoYun.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_duoyun);
		else if (this.mFuCheng.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_fucheng);
		else if (this.mLeiZhenYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_leizhenyu);
		else if (this.mMai.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_mai);
		else if (this.mNongWu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_nongwu);
		else if (this.mQiangShaChenBao.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_qiangshachenbao);
		else if (this.mQingWu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_qingwu);
		else if (this.mQin.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_qin);
		else if (this.mShaChenBao.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_shachenbao);
		else if (this.mShuangDong.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_shuangdong);
		else if (this.mTeDaBaoYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_tedabaoyu);
		else if (this.mWu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_wu);
		else if (this.mXiaoXue.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_xiaoxue);
		else if (this.mXiaoYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_xiaoyu);
		else if (this.mYan.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_yan);
		else if (this.mYangSha.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_yangsha);
		else if (this.mYin.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_yin);
		else if (this.mYuJiaXue.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_yujiaxue);
		else if (this.mZhengYu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_zhenyu);
		else if (this.mZhongXue.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_zhongxue);
		else if (this.mZhongyu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_zhongyu);
		else if (this.mBaoyu.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_baoyu);
		else if (this.mZhenXue.matcher(status).find())
			statusStr = this.mContext.getString(R.string.string_zhenxue);
		// Callers must handle null here for non-null text that no pattern recognizes.
		return statusStr;
	}

	/**
	 * Converts a stored or already computed category code into its display string with no regex
	 * work, which makes it cheaper than getWeatherString when the code is already known. Any value
	 * outside -1 to 29, such as 30, matches no case and returns null.
	 */
	public String getWeatherStringBySort(int status) {
		String statusStr = null;
		switch (status) {
		// OTHER_ERR (-1) falls through into OTHER (0), so both a null description and an
		// unrecognized one show the same unknown message.
		case OTHER_ERR:
		case OTHER:
			statusStr = this.mContext.getString(R.string.message_unknow);
			break;
		case BAOXUE:
			statusStr = this.mContext.getString(R.string.string_baoxue);
			break;
		case BINGBAO:
			statusStr = this.mContext.getString(R.string.string_bingbao);
			break;
		case DABAOYU:
			statusStr = this.mContext.getString(R.string.string_dabaoyu);
			break;
		case DAXUE:
			statusStr = this.mContext.getString(R.string.string_daxue);
			break;
		case DAYU:
			statusStr = this.mContext.getString(R.string.string_dayu);
			break;
		case DONGYU:
			statusStr = this.mContext.getString(R.string.string_dongyu);
			break;
		case DUOYUN:
			statusStr = this.mContext.getString(R.string.string_duoyun);
			break;
		case FUCHENG:
			statusStr = this.mContext.getString(R.string.string_fucheng);
			break;
		case LEIZHENGYU:
			statusStr = this.mContext.getString(R.string.string_leizhenyu);
			break;
		case MAI:
			statusStr = this.mContext.getString(R.string.string_mai);
			break;
		case NONGWU:
			statusStr = this.mContext.getString(R.string.string_nongwu);
			break;
		case QIANGSHACHENBAO:
			statusStr = this.mContext.getString(R.string.string_qiangshachenbao);
			break;
		case QINGWU:
			statusStr = this.mContext.getString(R.string.string_qingwu);
			break;
		case QIN:
			statusStr = this.mContext.getString(R.string.string_qin);
			break;
		case SHACHENBAO:
			statusStr = this.mContext.getString(R.string.string_shachenbao);
			break;
		// The constant is spelled SHANGDONG but maps to the shuangdong resource, the same one
		// getWeatherString uses when mShuangDong matches.
		case SHANGDONG:
			statusStr = this.mContext.getString(R.string.string_shuangdong);
			break;
		case TEDABAOYU:
			statusStr = this.mContext.getString(R.string.string_tedabaoyu);
			break;
		case WU:
			statusStr = this.mContext.getString(R.string.string_wu);
			break;
		case XIAOXUE:
			statusStr = this.mContext.getString(R.string.string_xiaoxue);
			break;
		case XIAOYU:
			statusStr = this.mContext.getString(R.string.string_xiaoyu);
			break;
		case YAN:
			statusStr = this.mContext.getString(R.string.string_yan);
			break;
		case YANGSHA:
			statusStr = this.mContext.getString(R.string.string_yangsha);
			break;
		case YIN:
			statusStr = this.mContext.getString(R.string.string_yin);
			break;
		case YUJIAXUE:
			statusStr = this.mContext.getString(R.string.string_yujiaxue);
			break;
		// ZHENGYU maps to the resource spelled zhenyu, matching the branch in getWeatherString
		// that fires when mZhengYu matches, so both paths give the same text.
		case ZHENGYU:
			statusStr = this.mContext.getString(R.string.string_zhenyu);
			break;
		case ZHONGXUE:
			statusStr = this.mContext.getString(R.string.string_zhongxue);
			break;
		case ZHONGYU:
			statusStr = this.mContext.getString(R.string.string_zhongyu);
			break;
		case BAOYU:
			statusStr = this.mContext.getString(R.string.string_baoyu);
			break;
		// As the last case, this one needs no break; adding a case after it would require one, or
		// control would fall through and overwrite statusStr.
		case ZHENXUE:
			statusStr = this.mContext.getString(R.string.string_zhenxue);
		}
		// Holds null only when status is not a declared code, since every declared code, including
		// OTHER and OTHER_ERR, assigns a string.
		return statusStr;
	}
}
