/*
 * Base for weather views that are not Android views. The constructor gets a manager from
 * WeatherManagerProxy and registers a BaseViewListener, so every reported change calls update,
 * which runs an UpdateDataTask that hands the data to the subclass's updateView. Subclasses call
 * changeCity and gotoActivity for user actions, and onDestroy to unregister and release the
 * manager.
 */
package com.obtatec.amisystem.weather3d;

import android.content.Context;

import com.obtatec.amisystem.weather3d.biz.WeatherManager;
import com.obtatec.amisystem.weather3d.biz.WeatherListener;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public abstract class BaseWeatherView {
    private static final String TAG = "BaseView";

    WeatherManager mWeatherManager = null;

    private UpdateDataTask mUpdateDataTask;

    private Context mContext;

    private WeatherListener mListener = new BaseViewListener(this);

    public BaseWeatherView(Context context) {
        if (mWeatherManager == null) {
            initData(context);
        }
    }

    /**
     * Called on the main thread from UpdateDataTask, with null when the manager returned no data.
     */
    protected abstract void updateView(WeatherData data);

    private void initData(Context context) {
        mContext = context;
        mWeatherManager = WeatherManagerProxy.getInstance(context);
        mWeatherManager.addListener(mListener);
    }

    protected void changeCity() {
        mWeatherManager.changeCity();
    }

    protected void gotoActivity() {
        WeatherUtil.launchWeatherApp(mContext, mWeatherManager, R.string.weather_widget);
    }

    protected void onDestroy() {
        mWeatherManager.removeListener(mListener);
        mWeatherManager.release();
    }

    /**
     * Cancels a still-pending load first; the cancelled task delivers onCancelled instead of
     * onPostExecute, so only the newest load reaches updateView.
     */
    protected void update() {
        if (mUpdateDataTask != null && !mUpdateDataTask.isCancelled()) {
            mUpdateDataTask.cancel(true);
            mUpdateDataTask = null;
        }
        mUpdateDataTask = new UpdateDataTask(this);
            mUpdateDataTask.execute();
    }

}
