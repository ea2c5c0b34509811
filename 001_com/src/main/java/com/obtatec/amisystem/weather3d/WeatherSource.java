/*
 * Fetches the current weather for a named city over HTTP in two blocking steps. A search request
 * turns the city name into a list of city entries, and the first entry's id is used in a
 * current-conditions request. Both XML responses are parsed with SAX handlers that read only
 * element attributes. The current-conditions response becomes an AnimSystemDataInfo. download
 * retries each request with a growing pause and unpacks gzip bodies itself. Because of the network
 * I/O and sleeps, getWeatherData should run off the UI thread. Every failure path ends in a null
 * result.
 */
package com.obtatec.amisystem.weather3d;

import android.text.TextUtils;

import com.android.launcher2.DebugLog;
import com.obtatec.amisystem.weather3d.bean.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.bean.ReactorCityInfo;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherSource {
    private static final String TAG = "WeatherSource";
    /**
     * URL-encoded into the client_password parameter of every request URL.
     */
    final static String CLIENT_PASSWORD = "YOUR_CLIENT_PASSWORD";
    private static final String CHARSET = "charset=";
    /**
     * Total attempts per URL, counting the first one.
     */
    private static final int TRY_TIME = 3;
    /**
     * Base step of the linear back-off: attempt n waits n times this value, giving 0 s, 5 s and 10
     * s for the three attempts.
     */
    private static final int INTERVAL_TIME_MILLIS = 5 * 1000;
    /**
     * Applied to each attempt separately; a timeout surfaces as an IOException and counts as one
     * failed attempt.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000;
    private static final int READ_TIMEOUT_MILLIS = 20 * 1000;
    /**
     * Format slots in order: the encoded password, then the encoded city name; filled by
     * getCityIdURL.
     */
    private static final String CUSTOM_CITYID_URL = "http://weather.vendor.example/weather/xml?"
            + "client=YOUR_CLIENT_ID"
            + "&client_password=%s"
            + "&product=search"
            + "&search=%s";
    /**
     * Format slots in order: the encoded password, then the encoded city id; filled by
     * getCurrentWeatherURL.
     */
    private static final String CUSTOM_CURRENT_URL = "http://weather.vendor.example/weather/xml?"
            + "client=YOUR_CLIENT_ID"
            + "&client_password=%s"
            + "&product=current_conditions"
            + "&id=%s";

    private static final String CUSTOM_FORECAST_URL = "http://weather.vendor.example/weather/xml?"
            + "client=YOUR_CLIENT_ID"
            + "&client_password=%s"
            + "&product=expanded_forecast"
            + "&id=%s";

    /**
     * Charset passed to URLEncoder for every query value.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * One-shot parser: each call builds a fresh AnimSystemDataInfo and returns it even when
     * parsing stops partway, so the caller may get an object holding only the fields set before
     * the error.
     */
    class CurrentWeatheParser {
        private AnimSystemDataInfo mAnimSystemDataInfo;

        public AnimSystemDataInfo getCurrentWeatheParseResult(InputStreamReader currentWeatheISR) {
            startCurrentWeatheparseParse(currentWeatheISR);
            return mAnimSystemDataInfo;
        }

        class CurrentWeatherXmlHandler
                extends
                DefaultHandler {
            /**
             * Holds the same object the outer parser created, so filling it here fills the value
             * getCurrentWeatheParseResult returns.
             */
            AnimSystemDataInfo mAnimSystemDataInfo = null;;
            private String mTemperature;
            private String mStatus;
            private String mCityName;
            private String mProviceName;
            private String mUpdateTime;
            private String mDirection;

            private CurrentWeatherXmlHandler(AnimSystemDataInfo animSystemDataInfo) {
                mAnimSystemDataInfo = animSystemDataInfo;
            }

            // External entities are never loaded.
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
                return new InputSource(new StringReader(""));
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                // Each report element overwrites city, state and update time, so the last one in
                // the document wins.
                if ("report".equals(localName)) {
                    mCityName = attributes.getValue("city_name");
                    mProviceName = attributes.getValue("state_name");
                    mUpdateTime = attributes.getValue("servertime");

                    mAnimSystemDataInfo.setCityName(mCityName);
                    mAnimSystemDataInfo.setProviceName(mProviceName);
                    mAnimSystemDataInfo.setUpdateTime(mUpdateTime);
                }

                if ("observation".equals(localName)) {
                    // The temperature is truncated to a whole-number string, and a missing or
                    // unreadable value becomes "0".
                    mTemperature = getTemperature(attributes.getValue("temperature"));
                    mStatus = attributes.getValue("sky");
                    String skyStr = attributes.getValue("sky");
                    String precipStr = attributes.getValue("precip");
                    String descriptionStr = attributes.getValue("description");
                    // Status priority is precip, then sky, then description. For example, precip
                    // "*" with sky "Cloudy" gives "Cloudy". Both precip and sky are passed raw to
                    // isWeatherInvalid, so both attributes must be present.
                    if (isWeatherInvalid(precipStr)) {
                        if (isWeatherInvalid(skyStr)) {
                            mStatus = descriptionStr;
                        } else {
                            mStatus = skyStr;
                        }
                    } else {
                        mStatus = precipStr;
                    }

                    mAnimSystemDataInfo.setTemperature(mTemperature);
                    mAnimSystemDataInfo.setStatus(mStatus);
                }
            }
        }

        /**
         * Parse exceptions are printed and swallowed here rather than passed to the caller.
         */
        private void startCurrentWeatheparseParse(InputStreamReader currentWeatheISR) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                mAnimSystemDataInfo = new AnimSystemDataInfo();
                factory.newSAXParser().parse(new InputSource(currentWeatheISR), new CurrentWeatherXmlHandler(mAnimSystemDataInfo));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Collects every city element in document order into a new list. A search with no matches
     * yields an empty list rather than null.
     */
    class CityParser {

        ArrayList<OverseaCityEntry> mCityDataResult;

        public ArrayList<OverseaCityEntry> getCityParseResult(InputStreamReader cityISR) {
            startCityParer(cityISR);
            return mCityDataResult;
        }

        class OverseaCityCountXmlHandler extends DefaultHandler {

            ArrayList<OverseaCityEntry> cityList;

            private OverseaCityCountXmlHandler(ArrayList<OverseaCityEntry> wrapper) {
                cityList = wrapper;
            }

            // External entities are never loaded.
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
                return new InputSource(new StringReader(""));
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                // Entries are appended in the order the server lists them, and getWeatherData
                // depends on that order because it takes index 0.
                if ("city".equals(localName)) {
                    OverseaCityEntry cityInfo = new OverseaCityEntry();
                    cityInfo.id = attributes.getValue("id");
                    cityInfo.name = attributes.getValue("name");
                    cityInfo.state_name = attributes.getValue("state_name");
                    cityInfo.country_name = attributes.getValue("country_name");
                    cityList.add(cityInfo);
                }
            }
        }

        /**
         * Replaces mCityDataResult on each call, so a reused parser never mixes results from two
         * responses.
         */
        public void startCityParer(InputStreamReader cityISR) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                mCityDataResult = new ArrayList<OverseaCityEntry>();
                factory.newSAXParser().parse(new InputSource(cityISR), new OverseaCityCountXmlHandler(mCityDataResult));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds one search hit. Its private fields are still read directly by the enclosing class, as
     * nested classes allow. Only id feeds the next request; the rest appear only in the toString
     * log output.
     */
    class OverseaCityEntry {
        private String id;
        private String name;
        private String state_name;
        private String country_name;

        @Override
        public String toString() {
            return "OverseaCityEntry [id=" + id + ", name=" + name + ", state_name=" + state_name + ", country_name=" + country_name + "]";
        }

    }

    /**
     * Returns null when the city name is empty, the search finds nothing, or any exception is
     * thrown. If download gives up it returns null, and wrapping null in ByteArrayInputStream
     * throws, which the catch below turns into null.
     */
    public final AnimSystemDataInfo getWeatherData(ReactorCityInfo info) {
        AnimSystemDataInfo animSystemDataInfo = null;
        try {
            String cityIdRequestURL = getCityIdURL(info);
            if (TextUtils.isEmpty(cityIdRequestURL)) {
                return animSystemDataInfo;
            }
            byte[] cityListBytes = download(cityIdRequestURL);
            List<OverseaCityEntry> cityLists = parseCityList(cityListBytes);
            DebugLog.d(TAG, "weatheroversea cityLists = " + cityLists);
            if (cityLists == null || cityLists.size() == 0) {
                return animSystemDataInfo;
            }
            // With several matching cities, whichever the server lists first is used.
            String city_id = cityLists.get(0).id;
            String currentWeatheRequestURL = getCurrentWeatherURL(city_id);
            byte[] currentWeatheBytes = download(currentWeatheRequestURL);
            animSystemDataInfo = parseCurrentWeather(currentWeatheBytes);
            DebugLog.d(TAG, "weatheroversea currentWeatheData = " + animSystemDataInfo);
        } catch (Exception e) {
            DebugLog.d(TAG, "weatheroversea getOverseaWeatherData  Exception= " + e.toString());
            animSystemDataInfo = null;
        }
        return animSystemDataInfo;
    }

    /**
     * Both values are URL-encoded as UTF-8 before formatting, so "New York" goes into the query as
     * "New+York". An empty or null name yields null, which stops getWeatherData early.
     */
    private String getCityIdURL(ReactorCityInfo cityInfo) {
        String cityName = cityInfo.mCityName;
        if (TextUtils.isEmpty(cityName)) {
            return null;
        } else {
            String url = null;
            try {
                url = String.format(CUSTOM_CITYID_URL, URLEncoder.encode(CLIENT_PASSWORD, ENCODING), URLEncoder.encode(cityName, ENCODING));
                DebugLog.d(TAG, "weatheroversea getCityIdURL  cityName= " + cityName);
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Same encoding as getCityIdURL, applied to the id from the search step. An empty id yields
     * null, and download returns null for a null URL.
     */
    private String getCurrentWeatherURL(String city_id) {
        if (TextUtils.isEmpty(city_id)) {
            return null;
        } else {
            String url = null;
            try {
                url = String.format(CUSTOM_CURRENT_URL, URLEncoder.encode(CLIENT_PASSWORD, ENCODING), URLEncoder.encode(city_id, ENCODING));
                DebugLog.d(TAG, "weatheroversea getCurrentWeatherURL  city_id= " + city_id);
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Makes up to TRY_TIME attempts and returns the body of the first HTTP 200 response. A non-200
     * status, an IOException or an interrupted pause counts as a failed attempt. When all attempts
     * fail, null is returned.
     */
    private byte[] download(String requestUrl) {
        byte[] bytes = null;
        if (requestUrl != null) {
            int requestCount = 0;
            while (requestCount < TRY_TIME) {
                try {
                    // No pause before the first attempt; with the defaults the pauses alone add up
                    // to 15 s before the last try.
                    if (0 != requestCount) {
                        TimeUnit.MILLISECONDS.sleep(getRetryDelay(requestCount));
                    }
                    URL url = new URL(requestUrl);
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    if (null != http) {
                        http.setRequestMethod("GET");
                        http.addRequestProperty("Content-Type", "application/json");
                        // The header is set by hand, so HttpURLConnection leaves the body
                        // compressed and it is unwrapped below when the response says gzip.
                        http.addRequestProperty("Accept-Encoding", "gzip");
                        http.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
                        http.setReadTimeout(READ_TIMEOUT_MILLIS);
                        http.connect();
                        // Any other status code skips the body and moves on to the next attempt.
                        if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = null;
                            try {
                                is = http.getInputStream();
                                if ("gzip".equalsIgnoreCase(http.getContentEncoding())) {
                                    is = new GZIPInputStream(is);
                                }
                                return WeatherUtil.readStreamToBytes(is);
                            } finally {
                                if (null != is) {
                                    is.close();
                                }
                                http.disconnect();
                            }
                        }
                    } else {
                        break;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                requestCount++;
            }
        }
        // Reached only after every attempt failed or the URL was null; bytes is never assigned, so
        // this returns null.
        return bytes;
    }

    /**
     * The bytes are always decoded as UTF-8, whatever charset the response declared. Parse errors
     * inside CityParser leave a partial or empty list rather than null.
     */
    private List<OverseaCityEntry> parseCityList(byte[] data) {
        ArrayList<OverseaCityEntry> cityDatalist = null;
        try {
            InputStream sbs = new ByteArrayInputStream(data);
            InputStreamReader cityISR = new InputStreamReader(sbs, "UTF-8");
            CityParser parser = new CityParser();
            cityDatalist = parser.getCityParseResult(cityISR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cityDatalist;
    }

    /**
     * Decodes as UTF-8 and returns whatever CurrentWeatheParser filled in, which may be an object
     * with only some fields set.
     */
    private AnimSystemDataInfo parseCurrentWeather(byte[] data) {
        AnimSystemDataInfo currentWeatheParseResult = null;
        try {
            InputStream sbs = new ByteArrayInputStream(data);
            InputStreamReader currentWeatheISR = new InputStreamReader(sbs, "UTF-8");
            CurrentWeatheParser parser = new CurrentWeatheParser();
            currentWeatheParseResult = parser.getCurrentWeatheParseResult(currentWeatheISR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentWeatheParseResult;
    }

    /**
     * The int cast truncates toward zero: "23.7" gives "23" and "-0.5" gives "0". Null or
     * non-numeric input throws inside the try, so the default "0" is returned.
     */
    private String getTemperature(String temperature) {
        String s = "0";
        try {
            int temp = (int) Float.parseFloat(temperature);
            s = String.valueOf(temp);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Linear back-off: attempt 1 waits 5000 ms and attempt 2 waits 10000 ms.
     */
    private int getRetryDelay(int requestTime) {
        return requestTime * INTERVAL_TIME_MILLIS;
    }

    /**
     * Only "", a single space and "*" count as no value; two spaces counts as valid. Null input
     * throws a NullPointerException.
     */
    private boolean isWeatherInvalid(String weatehrStr) {
        if (weatehrStr.equals("") || weatehrStr.equals(" ") || weatehrStr.equals("*")) {
            return true;
        } else {
            return false;
        }
    }
}
