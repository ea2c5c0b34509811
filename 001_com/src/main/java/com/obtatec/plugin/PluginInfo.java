/*
 * Supplies fixed data for a set number of built-in plugins through parallel arrays, where one
 * index picks the same plugin in every array and each getter returns that plugin's entry.
 */
package com.obtatec.plugin;

public class PluginInfo {
	// 添加插件的时候，只需在下面数组中添加上插件的信息就可以了
	private static final int PLUG_ROW_ARRAY[] = { 3, 1, 3, 1, 2, 1 , 3};

	/**
	 * Index i pairs PLUG_ROW_ARRAY[i] with this column count, e.g. index 0 gives 3 rows by 4
	 * columns and index 5 gives 1 by 1.
	 */
	private static final int PLUG_COLUMN_ARRAY[] = { 4, 4, 4, 4, 4, 1 , 4 };

	/**
	 * Entries are dimension resource ids, not sizes.
	 */
	private static final int PLUG_MIN_WIDTH_ARRAY[] = { R.dimen.plugin_datetime_clock_Width,//钟表
			R.dimen.plugin_datetime_Width,//日期时间
			R.dimen.plugin_weather_clock_Width,//天气
			R.dimen.plugin_weather_Width,//天气
			R.dimen.plugin_personality_suite_Width, //个性套件
			R.dimen.plugin_applications_update_Width, //应用升级
			R.dimen.plugin_news_Width}; //新闻

	private static final int PLUG_MIN_HEIGHT_ARRAY[] = {
			R.dimen.plugin_datetime_clock_Height, //钟表
			R.dimen.plugin_datetime_Height,//日期时间
			R.dimen.plugin_weather_clock_Height,//天气
			R.dimen.plugin_weather_Height,//天气
			R.dimen.plugin_personality_suite_Height, //个性套件
			R.dimen.plugin_applications_update_Height,//应用升级
			R.dimen.plugin_news_Height }; //新闻

	private static final String PLUG_CLASS_NAME_ARRAY[] = {
			"com.obtatec.amisystem.clock3d.PluginView",//钟表
			"com.obtatec.amisystem.datetime.PluginView",//日期时间
			"com.obtatec.amisystem.weather3d.PluginView",//天气
			"com.obtatec.amisystem.weather.PluginView",//天气
			"com.renrilin.launcher.diverseplugin.PluginView", //个性套件
			"com.obtatec.amisystem.acceleration.PluginView", // 应用更新，appmanage
			"com.obtatec.amisystem.news.PluginView", };// 新闻

	private static final int PLUG_TITLE_ARRAY[] = { R.string.plug_clock_name,
			R.string.calendar, R.string.weather_activity_weather,
			R.string.unicom_weather_title, R.string.plugin_diverse,
			R.string.plug_applicationsupdate_name,
			R.string.plug_tuwen_name

	};
	private static final int PLUG_ICO_ARRAY[] = { R.drawable.ico_clock,
			R.drawable.ico_calendar, R.drawable.ico_weather,
			R.drawable.ico_unicom_weather, R.drawable.ico_diverse,
			R.drawable.ico_acceleration, R.drawable.ico_tuwen};


	/**
	 * The getters do no range check: an index outside 0 to PLUG_COUNT - 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getPluginColumn(int index) {
		return PLUG_COLUMN_ARRAY[index];
	}

	public int getPluginCount() {
		return PLUG_COUNT;
	}

	public int getPluginIco(int index) {
		return PLUG_ICO_ARRAY[index];
	}

	public int getPluginMinHeight(int index) {
		return PLUG_MIN_HEIGHT_ARRAY[index];
	}

	public int getPluginMinWidth(int index) {
		return PLUG_MIN_WIDTH_ARRAY[index];
	}

	public String getPluginName(int index) {
		return PLUG_CLASS_NAME_ARRAY[index];
	}

	public int getPluginRow(int index) {
		return PLUG_ROW_ARRAY[index];
	}

	public int getPluginTitle(int index) {
		return PLUG_TITLE_ARRAY[index];
	}


	/**
	 * getPluginCount returns this constant rather than an array length, so adding an entry means
	 * growing all six arrays and this value together; every array now holds 7 entries.
	 */
	private static final int PLUG_COUNT = 7;// 这个地方必须和你具体的插件数目保持一直，不然会发生问题

}
