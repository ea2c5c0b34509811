/*
 * Widget view that shows the city, description, current temperature and unit, temperature range
 * and a condition icon. The constructor registers a StatusListener with the manager from
 * WeatherManagerProxy. onFinishInflate looks up the child views, shows placeholders and starts a
 * ForecastLoadTask, and every change the manager reports starts another one. Each task reads the
 * data off the main thread and calls updateView, which shows it, or the placeholders when it is
 * null. Touches on this view go through a GestureDetector to open the weather app, clicks on the
 * click area ask the manager to change city, and the owner must call onDestroy to unregister and
 * release the manager.
 */
package com.obtatec.amisystem.weather;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.weather3d.biz.WeatherListener;
import com.obtatec.amisystem.weather3d.biz.WeatherManager;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public class WeatherStatusView extends LinearLayout {
    private static final String TAG = "WeatherStatusView";

    private final static String UNIT_FAHRENHEIT = "℉";

    /**
     * Package-private so ForecastLoadTask can read the weather data through it from its background
     * thread.
     */
    WeatherManager mWeatherManager = null;

    private GestureDetector mGestureDetector;
    
    private Context mContext;

    private LinearLayout mClickArea;

    private ImageView mWeatherIcon;
    private TextView mTemperatureText;
    private TextView mCityText;
    private TextView mDescriptionText;
    private ImageView mTempIcon;
    private TextView mExtraText;

    private ForecastLoadTask mUpdateTask;

    private String mUnknownCityText;
    private String mDefaultDescription;
    private String mNoTemperatureText;

    /**
     * Kept in a field so onDestroy can remove the same listener instance that the constructor
     * added.
     */
    private WeatherListener mListener = new StatusListener(this);
    private View.OnClickListener mOnClickListener = new ClickListener(this);

    public WeatherStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mGestureDetector = new GestureDetector(context, new GestureListener(this));
        
        mWeatherManager = WeatherManagerProxy.getInstance(context);
        mWeatherManager.addListener(mListener);
        
        mUnknownCityText = mContext.getResources().getString(R.string.weathar_widget_empty_city);
        mDefaultDescription = mContext.getResources().getString(R.string.weathar_widget_default);
        mNoTemperatureText = mContext.getResources().getString(R.string.weathar_widget_no_temperature);
    }

    /**
     * Needs non-null data and the child views found in onFinishInflate. Under the legacy theme a
     * missing city shows the unknown-city text; otherwise a missing city leaves the text the city
     * view already had.
     */
    private void showWeather(WeatherData forecastData) {
        String cityName = forecastData.getCity();
        if(GnUtils.isLegacyThemeSupported()){
            cityName = ObjectHelper.isNull(cityName) ? mUnknownCityText : cityName;
            mCityText.setText(cityName);
        }else{
            if(!ObjectHelper.isNull(cityName)){
                mCityText.setText(cityName);
            }
        }

        String statusDescription = forecastData.getStatusDescription();
        statusDescription = ObjectHelper.isNull(statusDescription) ? "" : statusDescription;
        mDescriptionText.setText(statusDescription);

        String unit = forecastData.getDateStatus();
        // Only an exact Fahrenheit sign picks the F icon; any other value, null included, picks
        // the Celsius icon.
        if(null != unit && unit.equals(UNIT_FAHRENHEIT)){
            mTempIcon.setImageResource(R.drawable.weather_f);
        }else{
            mTempIcon.setImageResource(R.drawable.weather_c);
        }

        String temperature = forecastData.getCurrentTemperature();
        if (ObjectHelper.isNotNull(temperature)) {
            mTemperatureText.setText(temperature);
            // The unit icon shows only with a temperature; without one the placeholder text
            // appears and the icon is hidden.
            mTempIcon.setVisibility(View.VISIBLE);
        } else {
            mTemperatureText.setText(mNoTemperatureText);
            mTempIcon.setVisibility(View.GONE);
        }

        String temperatureRange = forecastData.getTemperatureRange();
        if (ObjectHelper.isNotNull(temperatureRange)) {
            mExtraText.setText(temperatureRange);
        } else {
            mExtraText.setText("");
        }
        
        mWeatherIcon.setImageResource(WeatherUtil.getWeatherIconRes(forecastData));
    }
    
    final void changeCity() {
        mWeatherManager.changeCity();
    }

    /**
     * Placeholders shown before the first load finishes and whenever a load returns null. The city
     * is reset only under the legacy theme, matching showWeather, which otherwise keeps the
     * previous city.
     */
    private void showDefaultState() {
        
        if(GnUtils.isLegacyThemeSupported()){
            mCityText.setText(mUnknownCityText);
        }
        mDescriptionText.setText(mDefaultDescription);
        mTemperatureText.setText(mNoTemperatureText);
        mExtraText.setText("");
        mTempIcon.setVisibility(View.GONE);
        mWeatherIcon.setImageResource(R.drawable.weather_no_bg);
    }
    
    final void openWeatherActivity() {
        WeatherUtil.launchWeatherApp(mContext, mWeatherManager, R.string.weather_widget);
    }

    /**
     * A task that is still pending is cancelled first. A cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so an older, slower load cannot overwrite newer data.
     * AsyncTask.execute is meant to be called on the main thread.
     */
    final void startUpdateTask(){
        if (mUpdateTask != null && !mUpdateTask.isCancelled()) {
            mUpdateTask.cancel(true);
            mUpdateTask = null;
        }
        mUpdateTask = new ForecastLoadTask(this);
        mUpdateTask.execute();
    }
    
    final void updateView(WeatherData data) {
        if (null != data) {
            showWeather(data);
        } else {
            showDefaultState();
        }
    }
    
    /**
     * Nothing in this class calls it; the owner must, or the listener stays registered with the
     * manager.
     */
    public void onDestroy() {
        mWeatherManager.removeListener(mListener);
        mWeatherManager.release();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The thin font is loaded from assets on each inflation and applied only to the
        // temperature text.
        final Typeface roboto_thin = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Thin.ttf");
        
        mWeatherIcon = (ImageView)findViewById(R.id.icon);
        mTempIcon = (ImageView)findViewById(R.id.temp_icon);
        mTemperatureText = (TextView) findViewById(R.id.temperature);
        mTemperatureText.setTypeface(roboto_thin);
        mCityText = (TextView)findViewById(R.id.city);
        mDescriptionText = (TextView)findViewById(R.id.description);
        mExtraText = (TextView)findViewById(R.id.extra);
        mClickArea = (LinearLayout)findViewById(R.id.click_area);
        mClickArea.setOnClickListener(mOnClickListener);
        
        DebugLog.d(TAG, "onFinishInflate");
        
        // Placeholders are shown first, so the views have text until the first load completes;
        // both calls need the views looked up above.
        showDefaultState();
        startUpdateTask();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Always returns true so the view keeps getting the rest of the gesture after the down
        // event, which the detector needs to recognise a single tap.
        return true;
    }
}
