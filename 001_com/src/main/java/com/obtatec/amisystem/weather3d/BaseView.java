/*
 * Base for a weather view that registers a listener with the weather manager obtained from
 * WeatherManagerProxy when it is built. A data-change callback or a subclass call to update()
 * starts an AsyncTask that reads ForecastData off the UI thread and then hands it to the
 * subclass's updateView on the UI thread. Subclasses must call onDestroy to unregister the
 * listener and release the manager.
 */
package com.obtatec.amisystem.weather3d;

import android.content.Context;
import android.os.AsyncTask;

import com.renrilin.launcher.R;
import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.bean.ForecastData;
import com.obtatec.amisystem.weather3d.biz.IWeatherData;
import com.obtatec.amisystem.weather3d.biz.OnWeatherDataChangeListener;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

public abstract class BaseView {
    private static final String TAG = "BaseView";
    private Context mContext;
    private IWeatherData mWeatherManager = null;
    private UpdateDataTask mUpdateDataTask;
    /**
     * Registered in initData and removed in onDestroy; the same instance must be used for both so
     * the removal matches.
     */
    private OnWeatherDataChangeListener mListener = new OnWeatherDataChangeListener() {
        @Override
        public void onWeatherDataChange() {
            DebugLog.d(TAG, "onWeatherDataChange");
            update();
        }
    };

    public BaseView(Context context) {
        if (mWeatherManager == null) {
            initData(context);
        }
    }

    /**
     * Cancelling the pending task means its onPostExecute is not run, so only the newest fetch
     * reaches updateView.
     */
    protected void update() {
        if (mUpdateDataTask != null && !mUpdateDataTask.isCancelled()) {
            mUpdateDataTask.cancel(true);
            mUpdateDataTask = null;
        }

        mUpdateDataTask = new UpdateDataTask();
        mUpdateDataTask.execute();
    }

    private void initData(Context context) {
        mContext = context;
        mWeatherManager = WeatherManagerProxy.getInstance(context);
        mWeatherManager.addWeatherCityChangeListener(mListener);
    }

    protected void onDestroy() {
        mWeatherManager.removeWeatherCityChangeListener(mListener);
        mWeatherManager.release();
    }

    protected void changeCity() {
        mWeatherManager.changeCity();
    }

    protected void gotoActivity() {
        WeatherUtil.startAmiWeatherActivity(mContext, mWeatherManager, R.string.none_weather_manager_no_data);
    }

    protected abstract void updateView(ForecastData forcastData);
    

    /**
     * Inner (non-static) class so it can reach mWeatherManager and updateView of the enclosing
     * view.
     */
    class UpdateDataTask extends AsyncTask<Void, Void, ForecastData> {
        private static final String SUB_TAG = "BaseView.UpdateDataTask";

        @Override
        protected ForecastData doInBackground(Void... params) {
            ForecastData forcastData = mWeatherManager.getWeatherData();
            return forcastData;
        }

        @Override
        protected void onPostExecute(ForecastData forcastData) {
            DebugLog.d(SUB_TAG, "forcastData = " + forcastData);

            updateView(forcastData);
        }
    }
}
