/*
 * Column names and MIME types for the weather table exposed through the provider. Of these,
 * DefaultWeatherManager reads only CITY, TEMPERATURE and STATUS.
 */
package com.obtatec.amisystem.weather3d.data;

public final class WeatherColumns {
    /**
     * Follows the Android convention: the dir type describes a set of rows and the item type a
     * single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/weather";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/weather";
    public static final String TABLE_NAME = "weather";
    /**
     * Android's CursorAdapter requires a column named _id, so this name must stay as it is.
     */
    public static final String ID = "_id";
    /**
     * The cursor looks up the string values, not the constant names, so each value must match its
     * table column exactly.
     */
    public static final String CITY = "city";
    public static final String UPDATE_TIME = "updatetime";
    public static final String NEXT_TIME = "next_time";
    /**
     * DefaultWeatherManager reads this column and WeatherStatusParser turns it into a numeric
     * code.
     */
    public static final String STATUS = "status";
    /**
     * Each numbered variant is its own column, separate from the unnumbered one with the same base
     * name.
     */
    public static final String STATUS1 = "status1";
    public static final String STATUS2 = "status2";
    public static final String STATUS3 = "status3";
    public static final String DIRECTION1 = "direction1";
    public static final String DIRECTION2 = "direction2";
    public static final String DESCRIPTION1 = "description1";
    public static final String DESCRIPTION2 = "description2";
    public static final String POWER1 = "power1";
    public static final String POWER2 = "power2";
    public static final String TEMPERATURE = "temperature";
    public static final String TEMPERATURE1 = "temperature1";
    public static final String TEMPERATURE2 = "temperature2";
    public static final String WEEK = "week";
    public static final String DATE = "date";
    public static final String TGD1 = "tgd1";
    public static final String TGD2 = "tgd2";
    public static final String WASHCAR_MORE_URL = "washcar_more_url";
    /**
     * The index groups repeat one pattern: grade, type, advise, url and more_url columns under a
     * shared prefix. Umbrella, humidity, tour, wind power, body feel and wash car all follow it.
     */
    public static final String UMBRELLA_GRADE = "umbrella_grade";
    public static final String UMBRELLA_TYPE = "umbrella_type";
    public static final String UMBRELLA_ADVISE = "umbrella_advise";
    public static final String UMBRELLA_URL = "umbrella_url";
    public static final String UMBRELLA_MORE_URL = "umbrella_more_url";
    public static final String HUMIDITY_GRADE = "humidity_grade";
    public static final String HUMIDITY_TYPE = "humidity_type";
    public static final String HUMIDITY_ADVISE = "humidity_advise";
    public static final String HUMIDITY_URL = "humidity_url";
    public static final String HUMIDITY_MORE_URL = "humidity_more_url";
    public static final String TOUR_GRADE = "tour_grade";
    public static final String TOUR_TYPE = "tour_type";
    public static final String TOUR_ADVISE = "tour_advise";
    public static final String TOUR_URL = "tour_url";
    public static final String TOUR_MORE_URL = "tour_more_url";
    public static final String WINDPOWER_GRADE = "windpower_grade";
    public static final String WINDPOWER_TYPE = "windpower_type";
    public static final String WINDPOWER_ADVISE = "windpower_advise";
    public static final String WINDPOWER_URL = "windpower_url";
    public static final String WINDPOWER_MORE_URL = "windpower_more_url";
    public static final String BODYFEEL_GRADE = "bodyfeel_grade";
    public static final String BODYFEEL_TYPE = "bodyfeel_type";
    public static final String BODYFEEL_ADVISE = "bodyfeel_advise";
    public static final String BODYFEEL_URL = "bodyfeel_url";
    public static final String BODYFEEL_MORE_URL = "bodyfeel_more_url";
    /**
     * These short names are used as they stand, and their suffixed variants follow the same style.
     */
    public static final String ZWX = "zwx";
    public static final String ZWX_SHORT = "zwx_s";
    public static final String ZWX_LONG = "zwx_l";
    public static final String ZWX_URL= "zwx_url";
    public static final String CHY = "chy";
    public static final String CHY_LONG = "chy_l";
    public static final String CHY_DESCRIPTION = "chy_shuoming";
    public static final String CHY_URL = "chy_url";
    public static final String LAST_UPDATE = "last_update";
    public static final String MAX_DELAY = "max_delay";
    /**
     * The stored value differs from the constant name, so callers should use the constant rather
     * than retyping the name.
     */
    public static final String HUMIDITY = "shidu";
    public static final String ERROR = "error";
    /**
     * The six warning columns share the warning_ prefix.
     */
    public static final String WARNING_TITLE = "warning_title";
    public static final String WARNING_DATE = "warning_date";
    public static final String WARNING_LEVEL = "warning_level";
    public static final String WARNING_UPDATE = "warning_update";
    public static final String WARNING_SORT = "warning_sort";
    public static final String WARNING_MSG = "warning_msg";
    /**
     * These values use camelCase rather than the snake_case used elsewhere, so lookups must keep
     * this exact casing.
     */
    public static final String AQI_VALUE = "aqiVal";
    public static final String AQI_DESCRIPTION = "aqiDec";
    public static final String PM25_VALUE = "pm25Val";
    public static final String PM10_VALUE = "pm10Val";
    public static final String PM25_ADVISE = "pm25Advise";
    public static final String WASHCAR_GRADE = "washcar_grade";
    public static final String WASHCAR_TYPE = "washcar_type";
    public static final String WASHCAR_ADVISE = "washcar_advise";
    public static final String WASHCAR_URL = "washcar_url";
    public static final String BODYFEEL_TEMPERATURE = "bodyfell_temperature";
    public static final String REQUEST_TIME = "request_time";
    public static final String POWER = "power";
}
