/*
 * Builds and drives a rotating 3D weather card. A root container centred in the scene holds a
 * spinning weather container with a background, ring, icon, texts and goto button. The constructor
 * builds the actors, loads placeholder strings and starts a random spin. setScreenSize then
 * computes the scale ratio, scales and positions every actor, and passes the sizes to the rotary
 * controller. updateView fills the texts from weather data or placeholders. Touches call
 * changeCity, spin the card, or, on a tap, press the goto button; the gesture listener and goto
 * runnable work through the package-private fields here.
 */
package com.obtatec.amisystem.weather3d;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.helper.WindowHelper;
import com.obtatec.amisystem.plugin3d.IGioneePlugin3D;
import com.obtatec.amisystem.weather3d.biz.WeatherConstants;
import com.obtatec.amisystem.weather3d.data.WeatherData;
import com.obtatec.amisystem.weather3d.utils.ContainerRotaryBody;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;
import com.mediatek.ngin3d.Actor;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Image;
import com.mediatek.ngin3d.Point;
import com.mediatek.ngin3d.Scale;
import com.mediatek.ngin3d.Text;

import java.util.Random;

public class WeatherView extends BaseWeatherView implements IGioneePlugin3D  {
    private static final String FAHRENHEIT = "\u2109";
    private static final String TAG = "WeatherView";
    /**
     * In milliseconds; updateClickTime moves lastClickTime forward only after more than this has
     * passed since the stored time.
     */
    private static final int CLICK_INTERVAL = 1000;
    final Context mContext;
    private int mScreenHeight;
    int mScreenWidth;
    /**
     * Uniform scale for a 1080 by 768 design; it stays 1.0 until setScreenSize computes it, so
     * anything sized before then uses design units.
     */
    float mRatio = 1.0F;
    private Container rootContainer;
    private Container weatherContainer;
    private final Image backgroundImage = Image.createFromAsset("weather_backgroud.png");
    private final Image circleImage = Image.createFromAsset("circle.png");
    final Image gotoImage = Image.createFromAsset("weather3d_goto_weather1.png");
    private Text cityText;
    private Text temperatureText;
    private Text infoText;
    private Text statusText;
    private Image weatherIcon;
    private Image temperatureUnitImage = Image.createFromAsset("weather_temperature_unit.png");
    /**
     * Guards onResume and onPause so the rotary controller sees each transition once, even if the
     * host repeats a call.
     */
    private boolean resumed = false;
    private String cityPlaceholder = "";
    private String infoPlaceholder = "";
    private String temperaturePlaceholder = "";
    private ContainerRotaryBody rotaryController;
    Weather3dDragWidgetLayer dragLayer;
    /**
     * Set by the gesture listener once it claims a vertical drag, and cleared on each ACTION_DOWN.
     */
    boolean scrolling;
    /**
     * Start of the current one-second click window; updateClickTime is the only writer.
     */
    private long lastClickTime;

    public WeatherView(Context context, Weather3dDragWidgetLayer layer) {
        super(context);
        LogHelper.d(TAG, "WeatherView");
        DebugLog.d(TAG, "WeatherView");
        // Caches the window width and height, which getTextWidth reads later.
        WindowHelper.initWindowWH(context);
        mContext = context;
        rootContainer = new Container();
        dragLayer = layer;
        // Order matters: containers come before the views that are added to weatherContainer,
        // views come before loadStrings calls update, and rotaryController comes before
        // resumeRotationOnShow uses it.
        createContainers();
        createViews();
        loadStrings();
        rotaryController = new ContainerRotaryBody(weatherContainer, 250);
        resumeRotationOnShow();
    }

    private void resumeRotationOnShow() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        LogHelper.d(TAG, LogHelper.getThreadName() + "isActivity--" + true);
        onResumeWhenShown();
    }

    private void createViews() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        createBackground();
        createCircle();
        createGotoImage();
        createCityText();
        createTemperatureText();
        createUnitImage();
        createInfoText();
        createStatusText();
        createWeatherIcon();
    }

    private void createContainers() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        weatherContainer = new Container();
        weatherContainer.setPosition(new Point(0.0F, 0.0F, 0, true));
        // Relative coordinates put the root, and with it the card, at the centre of the scene;
        // weatherContainer sits at the root's origin.
        rootContainer.setPosition(new Point(0.5F, 0.5F, 0, true));
        rootContainer.add(weatherContainer);
    }

    private void loadStrings() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        cityPlaceholder = mContext.getResources().getString(R.string.location_undefined);
        infoPlaceholder = mContext.getResources().getString(R.string.temperature_range_undefined);
        temperaturePlaceholder = mContext.getResources().getString(R.string.temperature_undefined);
        update();
    }

    private void updateTemperatureUnitPosition() {
    	float textWidth = getTextWidth(temperatureText);
        // Puts the unit sign half the estimated text width to the right of the centred
        // temperature. Example: "25" at size 140 in a 1080 by 1920 window gives a width of 157.5,
        // so x is 78.75 times mRatio.
        this.temperatureUnitImage.setPosition(new Point((textWidth / 2) * mRatio, -20 * mRatio, -100, false));
        LogHelper.d(TAG, LogHelper.getThreadName() + "textWidth-" + textWidth + " mTemperatureUnitImage.point-" + temperatureUnitImage.getPosition().toString());
    }

    /**
     * Shrinks long city names. If the measured name is wider than a fixed reference string, the
     * scale is the reference width divided by the name width, times mRatio; otherwise it is just
     * mRatio. Example: a 300 px name against a 200 px reference scales to 0.667 times mRatio. An
     * empty name measures 0, which falls to the mRatio branch.
     */
    private void fitCityText() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        float textWidth = measureTextWidth(cityText.getText());
        float standardWidth = measureTextWidth("标准字体的宽度");
        float newScale = standardWidth / textWidth;
        LogHelper.d(TAG, LogHelper.getThreadName() + "newScale-" + newScale);
        // Resets the size to the creation value before the scale is chosen.
        cityText.setTextSize(45.0F);
        if (textWidth > standardWidth) {
            cityText.setScale(new Scale(mRatio * newScale, newScale * mRatio));
        } else {
            cityText.setScale(new Scale(mRatio, mRatio));
        }
        cityText.setSingleLine(true);
    }

    private void createCityText() {
        cityText = new Text();
        cityText.setTextSize(45.0F);
        cityText.setMaterial("mytext.mat");
        // Hit tests use a square collision area scaled by 2, which widens the touch target that
        // isCityTouched checks.
        cityText.getNode().useCollisionSquare();
        cityText.getNode().setCollisionScale(new Scale(2.0F));
        weatherContainer.add(cityText);
    }

    private void createTemperatureText() {
        temperatureText = new Text("N/A");
        temperatureText.setMaterial("mytext.mat");
        temperatureText.setPosition(new Point(0.0F, 0.0F, -100.0F, true));
        temperatureText.setTextSize(140.0F);
        temperatureText.setColor(WeatherConstants.THEME_COLOR);
        weatherContainer.add(temperatureText);
    }

    private void createUnitImage() {
        // Relative anchor at the left edge and vertical middle, so the position set in
        // updateTemperatureUnitPosition marks the image's left edge.
        temperatureUnitImage.setAnchorPoint(new Point(0.0F, 0.5f, true));
        weatherContainer.add(this.temperatureUnitImage);
    }

    private void createInfoText() {
        infoText = new Text();
        infoText.setMaterial("mytext.mat");
        infoText.setTextSize(40.0F);
        weatherContainer.add(infoText);
    }

    private void createStatusText() {
        statusText = new Text();
        statusText.setMaterial("mytext.mat");
        statusText.setTextSize(30.0F);
        weatherContainer.add(statusText);
    }

    private void createBackground() {
        backgroundImage.setPosition(new Point(0.0F, 0.0F, 0, true));
        weatherContainer.add(backgroundImage);
        backgroundImage.setMaterial("dstBlendAlpha.mat");
    }
    
    private void createCircle() {
        circleImage.setPosition(new Point(0.0F, 0.0F, -50, true));
        weatherContainer.add(circleImage);
        circleImage.setMaterial("dstBlendAlpha.mat");
    }
    
    private void createGotoImage() {
        weatherContainer.add(gotoImage);
        // Gives the goto button the square collision area used by the hit test in onGotoClicked.
        gotoImage.getNode().useCollisionSquare();
    }

    private void createWeatherIcon() {
        weatherIcon = Image.createFromAsset("weather3d_weather_00.png");
        weatherContainer.add(weatherIcon);
    }

    /**
     * Fits the 1080 by 768 design inside the screen by taking the smaller of the width and height
     * ratios. Example: a 720 by 1280 screen gives 0.667 and 1.667, so mRatio is 0.667. A zero
     * height with a positive width makes mRatio zero.
     */
    private void computeRatio() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        float viewWidth = 1080;
        float viewHeight = 768;
        if (((float) mScreenWidth / viewWidth) <= ((float) mScreenHeight / viewHeight)) {
            mRatio = (float) mScreenWidth / viewWidth;
        } else {
            mRatio = (float) mScreenHeight / viewHeight;
        }
        LogHelper.d(TAG, LogHelper.getThreadName() + "mRatio-" + mRatio);
    }

    /**
     * Must run after computeRatio. The ring is drawn 5% smaller than the background, and the city
     * text gets its own width-fitting scale.
     */
    private void applyScale() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        backgroundImage.setScale(new Scale(mRatio, mRatio));
        circleImage.setScale(new Scale(mRatio * 0.95F, mRatio * 0.95F));
        gotoImage.setScale(new Scale(mRatio, mRatio));
        weatherIcon.setScale(new Scale(mRatio, mRatio));
        gotoImage.setScale(new Scale(mRatio, mRatio));
        temperatureText.setScale(new Scale(mRatio, mRatio));
        temperatureUnitImage.setScale(new Scale(mRatio, mRatio));
        infoText.setScale(new Scale(mRatio, mRatio));
        statusText.setScale(new Scale(mRatio, mRatio));
        fitCityText();
    }

    /**
     * Offsets are design-unit values multiplied by mRatio and passed as absolute points from the
     * card centre. The unit image's spot depends on temperatureText's current text.
     */
    private void layoutViews() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        infoText.setPosition(new Point(90 * mRatio, -90 * mRatio, -100, false));
        cityText.setPosition(new Point(0.0F, 100 * mRatio, -5, false));
        statusText.setPosition(new Point(0.0F, 155 * mRatio, -5, false));
        gotoImage.setPosition(new Point(220 * mRatio, 220 * mRatio, -1, false));
        weatherIcon.setPosition(new Point(-150 * mRatio, -100 * mRatio, -100, false));
        updateTemperatureUnitPosition();
    }

    /**
     * Moves lastClickTime to now only when more than CLICK_INTERVAL has passed or the clock went
     * backwards. Example: taps at t, t+600 and t+1200 ms store t, keep t, then store t+1200.
     */
    final void updateClickTime() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        if (delta > CLICK_INTERVAL || delta < 0) {
            lastClickTime = now;
        }
    }

    private void updateWeather(WeatherData weatherData) {
        LogHelper.d(TAG, LogHelper.getThreadName());
        DebugLog.d(TAG, "weatherData.toString()--" + weatherData.toString());
        String city = weatherData.getCity();
        String currentTempreature;
        // With the legacy theme, a city that isNull reports as missing shows the placeholder;
        // otherwise a missing city leaves the previous name on screen.
        if (GnUtils.isLegacyThemeSupported()) {
        	cityText.setText(ObjectHelper.isNull(city) ? cityPlaceholder : city);
        } else {
            if (!ObjectHelper.isNull(city)) {
                cityText.setText(city);
            }
        }
        fitCityText();
        currentTempreature = weatherData.getCurrentTemperature();
        // A null or empty temperature shows the placeholder instead.
        if (TextUtils.isEmpty(currentTempreature)) {
            currentTempreature = temperaturePlaceholder;
        }
        temperatureText.setText(currentTempreature);
        // Must follow setText, since the unit position is derived from the new text's length.
        updateTemperatureUnitPosition();
        String temperatureRange = weatherData.getTemperatureRange();
        if (temperatureRange == null) {
            temperatureRange = "";
        }
        String statusDescription = weatherData.getStatusDescription();
        infoText.setText(temperatureRange);
        statusText.setText(statusDescription == null ? "" : statusDescription);
        weatherIcon.setImageFromAsset(WeatherUtil.getWeatherImageFile(weatherData));
        String isoUnitAbbr = weatherData.getDateStatus();
        // The English unit image is used only when getDateStatus returns exactly the Fahrenheit
        // sign; any other value, including null, uses the default image.
        if ((isoUnitAbbr != null) && isoUnitAbbr.equals(FAHRENHEIT)) {
            temperatureUnitImage.setImageFromAsset("weather_temperature_unit_en.png");
        } else {
            temperatureUnitImage.setImageFromAsset("weather_temperature_unit.png");
        }
        // Made visible again because showPlaceholder hides it.
        temperatureUnitImage.setVisible(true);
    }

    /**
     * Measures the tight bounding box with a fresh default Paint, so the width reflects Paint's
     * default text size rather than the actor's size. fitCityText uses only the ratio of two such
     * widths. An empty string measures 0.
     */
    private float measureTextWidth(String text) {
        int len = text.length();
        float width;
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, len, rect);
        width = rect.width();
        LogHelper.d(TAG, "text-" + text + "height:" + rect.height() + "width:" + width);
        return width;
    }

    private void showPlaceholder() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        // Without the legacy theme the city name is left as it was. The unit sign is hidden, and
        // the icon is reset to the default asset.
        if (GnUtils.isLegacyThemeSupported()) {
            cityText.setText(cityPlaceholder);
        }
        temperatureText.setText(temperaturePlaceholder);
        infoText.setText(infoPlaceholder);
        temperatureUnitImage.setVisible(false);
        statusText.setText("");
        weatherIcon.setImageFromAsset("weather3d_weather_00.png");
        fitCityText();
    }

    private void handleRotation(MotionEvent event) {
        rotaryController.onRotaryBody(event);
    }

    /**
     * Uses the raw event coordinates as the hit point and returns true when the hit test on
     * cityText yields an actor.
     */
    private boolean isCityTouched(MotionEvent event) {
        Point point = new Point(event.getX(), event.getY());
        Actor actor = cityText.hitTestFull(point).getActor();
        return null == actor ? false : true;
    }

    /**
     * A tap that misses the button does nothing. On a hit, the pressed image shows, and 200 ms
     * later a Handler on the calling thread's looper runs GotoWeatherRunnable, which restores the
     * normal image and opens the activity.
     */
    final void onGotoClicked(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        Point point = new Point(x, y);
        Actor actor = gotoImage.hitTestFull(point).getActor();
        if (null == actor) {
            return;
        } else {
            gotoImage.setImageFromAsset("weather3d_goto_weather2.png");
            new Handler().postDelayed(new GotoWeatherRunnable(this), 200);
        }
    }

    @Override
    public Container getContainer() {
        return rootContainer;
    }

    @Override
    public GestureDetector.SimpleOnGestureListener getGestureListenner() {
        // Returns a new listener on each call, and every listener shares this view's scrolling
        // flag.
        return new WeatherGestureListener(this);
    }

    /**
     * Estimates rather than measures: character count times the window aspect (width over height)
     * times text size. Example: 3 characters at size 140 in a 1080 by 1920 window give 3 × 0.5625
     * × 140 = 236.25.
     */
    public float getTextWidth(Text text) {
        int len = text.getText().length();
        float defaultTextSize = text.getTextSize();
        int windowWidth = WindowHelper.getWindowWidth();
        float windowHeight = WindowHelper.getWindowHeight();
        float scale = windowWidth / windowHeight;
        float textWidth = len * scale * defaultTextSize;
        LogHelper.d(TAG, LogHelper.getThreadName() + "text.getText()-" + text.getText() + " len-" + len + " textSize-" + defaultTextSize + " scale-" + scale
                + " width-" + textWidth);
        return textWidth;
    }

    @Override
    public void onDestroy() {
        // Pauses first so the rotary controller is stopped before the base teardown runs.
        onPause();
        LogHelper.d(TAG, LogHelper.getThreadName());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        if (resumed) {
            resumed = false;
            rotaryController.onPause();
        }
    }

    @Override
    public void onPauseWhenShown() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        // Resets the controller's count to zero rather than pausing it.
        rotaryController.setCount(0);
    }

    @Override
    public void onResume() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        if (!resumed) {
            resumed = true;
            rotaryController.onResume();
        }
    }

    @Override
    public void onResumeWhenShown() {
        LogHelper.d(TAG, LogHelper.getThreadName());
        // Starts a spin of speed 200 times mRatio in a random direction. The integer start, from 0
        // to 359, is the angle given to Math.sin and Math.cos. When called from the constructor,
        // mRatio is still 1.0.
        float r = 200 * mRatio;
        Random random = new Random(System.currentTimeMillis());
        float start = random.nextInt(360);
        float velocityX = (float) (r * Math.sin(start));
        float velocityY = (float) (r * Math.cos(start));
        rotaryController.onRotaryBody(velocityX, velocityY, true);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_DOWN is handled. It clears scrolling for the new gesture; then a touch on
        // the city calls changeCity, and any other touch goes to the rotary controller.
        if (action == MotionEvent.ACTION_DOWN) {
            scrolling = false;
            if (isCityTouched(event)) {
                changeCity();
            } else {
                handleRotation(event);
            }
        }
    }

    @Override
    public void setEditImgInfo(boolean isEditModeOn) {
    }

    @Override
    public void setScreenSize(int width, int height) {
        LogHelper.d(TAG, LogHelper.getThreadName());
        mScreenHeight = height;
        mScreenWidth = width;
        // Order matters: the ratio comes first, then the scales (including city fitting), then the
        // positions, and finally the controller gets the same ratio.
        computeRatio();
        applyScale();
        layoutViews();
        rotaryController.setScreenSize(width, height, mRatio);
    }

    @Override
    protected void updateView(WeatherData weatherData) {
        LogHelper.d(TAG, LogHelper.getThreadName());
        // Null data shows the placeholders instead.
        if (weatherData != null) {
            updateWeather(weatherData);
        } else {
            showPlaceholder();
        }
    }
}
