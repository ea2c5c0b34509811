/*
 * Clock and weather widget. onFinishInflate binds the child views, applies asset fonts and starts
 * a first forecast load and time update. onResume registers a receiver for time, tick and
 * time-zone broadcasts plus a weather listener, and onPause or onDestroy undo that. ForecastTask
 * loads weather data off the UI thread and hands it to updateView, which shows the data or
 * fallback text. On touch release, position decides whether the clock app or the weather app
 * opens.
 */
package com.renrilin.launcher.diverseplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.renrilin.launcher.R;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.weather3d.biz.WeatherListener;
import com.obtatec.amisystem.weather3d.biz.WeatherManager;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;
import com.obtatec.plugin.PluginPackageHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示天气和数字时钟的组件
 */
public class DiverseView extends RelativeLayout {

	private static final String fahrenheitSign = "℉";// 华氏温度符号
	private static final String TAG = "DiverseView";
	private static final String languageCode = "en";
	private Context mContext;
	/**
	 * Guards the receiver and listener so they are added and removed once each; unregisterReceiver
	 * throws IllegalArgumentException for a receiver that is not registered.
	 */
	private boolean registered;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	private TextView dateView;
	private TextView weekdayView;
	private TextView ampmView;
	private ImageView weatherIcon;
	private TextView temperatureView;
	private TextView unitView;
	private TextView cityView;
	private TextView statusView;
	private TextView extraView;
	private ForecastTask forecastTask;
	/**
	 * Created on the constructing thread and passed to registerReceiver, so broadcasts are
	 * delivered on that thread's looper.
	 */
	private final Handler mHandler = new Handler();
	Time time;
	private RelativeLayout clockContainer;

	private AssetManager assets;

	WeatherManager mWeatherManager = null;

	/**
	 * Reused on every touch release to avoid allocating new rectangles.
	 */
	private Rect clockRect = new Rect();
	private Rect weatherRect = new Rect();

	public DiverseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		time = new Time();
		assets = mContext.getAssets();
		mWeatherManager = WeatherManagerProxy.getInstance(mContext);
		defaultCity = mContext.getResources().getString(R.string.unknow_city);
		defaultStatus = mContext.getResources().getString(
				R.string.no_data);
		defaultTemperature = mContext.getResources().getString(
				R.string.no_temperatrue);
	}

	/**
	 * Field initializers run before the constructor body, so these helpers already hold this view
	 * when the constructor starts.
	 */
	private final BroadcastReceiver mIntentReceiver = new TimeChangedReceiver(this);

	private WeatherListener mListener = new WeatherRefreshListener(this);

	private String defaultCity;
	private String defaultStatus;
	private String defaultTemperature;

	private OnClickListener mOnClickListener = new CityClickListener(this);


	/**
	 * On legacy themes a missing city shows the default text; otherwise a missing city leaves the
	 * previous text in place. The unit comes from getDateStatus: exactly "℉" shows Fahrenheit, and
	 * any other value shows the Celsius resource.
	 */
	private void bindWeather(WeatherData data) {
		String city = data.getCity();
		if (GnUtils.isLegacyThemeSupported()) {
			cityView.setText(ObjectHelper.isNull(city) ? defaultCity : city);
		} else {
			if (!ObjectHelper.isNull(city)) {
				cityView.setText(city);
			}
		}
		String status = data.getStatusDescription();
		statusView
				.setText(ObjectHelper.isNull(status) ? defaultStatus : status);
		String temperture = data.getCurrentTemperature();
		if (ObjectHelper.isNotNull(temperture)) {
			String unit = data.getDateStatus();
			if (unit != null && unit.equals(fahrenheitSign)) {
				unitView.setText(fahrenheitSign);// 华氏度(℉)
			} else {
				unitView.setText(R.string.temperature_unit);// 摄氏度(℃)
			}
			unitView.setVisibility(View.VISIBLE);
			temperatureView.setText(temperture);
		} else {
			temperatureView.setText(defaultTemperature);
			unitView.setVisibility(View.GONE);
		}
		String todayTemperture = data.getDateTemperature();
		// The extra line, the pm25 label plus getDateTemperature, is hidden when that value is
		// null or empty.
		if (todayTemperture == null || "".equals(todayTemperture)) {
			extraView.setVisibility(View.GONE);
		} else {
			String tempertureDesc = mContext.getResources().getString(
					R.string.pm25_lable)
					+ " " + todayTemperture;
			extraView.setVisibility(View.VISIBLE);
			extraView.setText(tempertureDesc);
		}
		int imgId = WeatherUtil.getWeatherIconRes(data);
		weatherIcon.setImageResource(imgId);
	}

	final void changeCity() {
		mWeatherManager.changeCity();
	}

	/**
	 * In 12-hour mode the hour is reformatted from the current time with "hh", so 13:05 shows "01"
	 * and the AM/PM view appears; in 24-hour mode the hour from PluginPackageHelper is used and
	 * AM/PM is hidden.
	 */
	final void updateTime() {
		time.setToNow();
		boolean is24 = DateFormat.is24HourFormat(getContext());
		String hour = PluginPackageHelper.getHour().toString();
		if (!is24) {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("hh");
			hour = sdf.format(date);
            ampmView.setVisibility(View.VISIBLE);
            ampmView.setText(PluginPackageHelper.getAMPM());
		} else {
			ampmView.setVisibility(View.GONE);
		}
		hourView.setText(hour);
		minuteView.setText(PluginPackageHelper.getMinute().toString());
		dateView.setText(PluginPackageHelper.getDate());
		StringBuffer bufWeek = new StringBuffer();
		String given = PluginPackageHelper.getWeekdayText(getContext(), R.array.weekday);
		bufWeek.append(given);
		weekdayView.setText(bufWeek.toString());
	}

	/**
	 * Used when no weather data arrives; extraView gets the no-data text, but its visibility is
	 * left as bindWeather last set it.
	 */
	private void showDefaultValues() {
		if (GnUtils.isLegacyThemeSupported()) {
			cityView.setText(defaultCity);
		}
		statusView.setText(defaultStatus);
		temperatureView.setText(defaultTemperature);
		extraView.setText(defaultStatus);
		weatherIcon.setImageResource(R.drawable.widget41_icon_nodata);
		unitView.setVisibility(View.GONE);
	}

	private void openWeatherSettings() {
		WeatherUtil.launchWeatherApp(mContext, mWeatherManager, R.string.none_weather_manager_no_data);
	}

	/**
	 * Cancelling the running task first means a cancelled AsyncTask skips onPostExecute, so an
	 * older load cannot overwrite newer data.
	 */
	final void refreshForecast() {
		if (forecastTask != null && !forecastTask.isCancelled()) {
			forecastTask.cancel(true);
			forecastTask = null;
		}
		forecastTask = new ForecastTask(this);
		forecastTask.execute(new Void[0]);
	}

	/**
	 * Registration runs once, but time and forecast are refreshed on every resume.
	 */
	private void register() {
		if (!registered) {
			DebugLog.d(TAG, "register");
			registered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			getContext().registerReceiver(mIntentReceiver, filter, null,
					mHandler);
			mWeatherManager.addListener(mListener);
		}
		time = new Time();
		refreshForecast();
		updateTime();
	}

	/**
	 * Removes the listener before releasing the weather manager; register adds the listener again
	 * on the next resume.
	 */
	private void unRegister() {
		if (registered) {
			DebugLog.d(TAG, "unRegister");
			getContext().unregisterReceiver(mIntentReceiver);
			mWeatherManager.removeListener(mListener);
			mWeatherManager.release();
			registered = false;
		}
	}

	final void updateView(WeatherData data) {
		if (data != null) {
			bindWeather(data);
		} else {
			showDefaultValues();
		}
	}

	/**
	 * Always returns true without calling super, so child views receive no touch events; taps are
	 * routed here on ACTION_UP only.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// The clock area is the container's local visible rect. The weather area runs from
				// the icon's left and top to its right edge and the city view's bottom. The clock
				// is tested first, so an overlap goes to the clock.
				clockContainer.getLocalVisibleRect(clockRect);
				weatherRect.set(weatherIcon.getLeft(),
						weatherIcon.getTop(), weatherIcon.getRight(), cityView.getBottom());
				float x = ev.getX();
				float y = ev.getY();
				if (clockRect.contains((int) x, (int) y)) {
					PluginPackageHelper.startupClock(mContext);
				} else if (weatherRect.contains((int) x, (int) y)) {
					openWeatherSettings();
				}
				break;
		}
		return true;
	}

	/**
	 * Teardown is the same as pausing: the receiver, listener and weather manager are released.
	 */
	public void onDestroy() {
		onPause();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// createFromAsset throws if a font file is missing from assets, so these files must ship
		// with the app.
		Typeface typefaceThin = Typeface.createFromAsset(assets,
				"clock_thin.ttf");
		Typeface typefaceThick = Typeface.createFromAsset(assets,
				"clock_thick.ttf");
		Typeface typefaceRoboto = Typeface.createFromAsset(assets,
				"Roboto-Thin.ttf");

		clockContainer = (RelativeLayout) findViewById(R.id.clock_container);

		hourView = (TextView) findViewById(R.id.hour_view);
		minuteView = (TextView) findViewById(R.id.minute_view);
		secondView = (TextView) findViewById(R.id.second_view);

		hourView.setTypeface(typefaceThick);
		minuteView.setTypeface(typefaceThin);
		secondView.setTypeface(typefaceRoboto);
		secondView.getPaint().setFakeBoldText(true);

		dateView = (TextView) findViewById(R.id.date_view);
		weekdayView = (TextView) findViewById(R.id.weekday_view);
		dateView.setTypeface(typefaceThick);
		ampmView = (TextView) findViewById(R.id.ampm_view);
		ampmView.setTypeface(typefaceThick);

		weatherIcon = (ImageView) findViewById(R.id.weather_icon_view);
		temperatureView = (TextView) findViewById(R.id.temperature_view);
		temperatureView.setTypeface(typefaceThick);
		unitView = (TextView) findViewById(R.id.unit_view);
		unitView.setTypeface(typefaceRoboto);
		unitView.getPaint().setFakeBoldText(true);
		cityView = (TextView) findViewById(R.id.city_view);
		statusView = (TextView) findViewById(R.id.status_view);
		// Tapping the weather icon switches the city through CityClickListener.
		weatherIcon.setOnClickListener(mOnClickListener);
		extraView = (TextView) findViewById(R.id.extra_view);

		// Shows initial content right after inflation, before any onResume registers for updates.
		refreshForecast();
		updateTime();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * The host must call onPause and onResume for broadcasts and weather updates to start and
	 * stop.
	 */
	public void onPause() {
		unRegister();
	}

	public void onResume() {
		register();
	}
}
