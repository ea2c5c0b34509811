/*
 * Gets current weather for one city over HTTP and turns the JSON reply into an AnimSystemDataInfo.
 * fetchWeather POSTs a form-encoded body built from the CityRecord to the server's weather page,
 * tries up to three times with growing pauses, then parses the bytes. It returns null when every
 * attempt fails or the reply does not parse. parseWeather copies the fields of the "sk" object,
 * along with the city name and pinyin from the request, into the result.
 */
package com.obtatec.amisystem.weather3d;

import com.obtatec.amisystem.weather3d.data.AnimSystemDataInfo;
import com.obtatec.amisystem.weather3d.data.CityRecord;
import com.obtatec.amisystem.weather3d.utils.WeatherUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge of using weather data.
 */
public class WeatherDataFetcher {
    private static final String TAG = "WeatherSource";
    protected static final int FORECAST_SOURCE_ID = 4;

    /**
     * Limits for each attempt: 15 s to connect and 20 s per read.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 20000;
    private static final int MAX_RETRIES = 3;
    private static final int RETRY_STEP_MS = 5000;

    /**
     * Throws for a null record. Returns the whole body on HTTP 200; any other status, or any
     * exception, which is only printed, moves on to the next attempt, and null comes back after
     * three misses.
     */
    private byte[] requestWeatherData(CityRecord info) {
        if (info == null) {
            throw new IllegalArgumentException("The weather data address is null");
        }

        for (int i = 0; i < MAX_RETRIES; ++i) {
            try {
                // Attempt 0 starts at once, attempt 1 waits 5000 ms and attempt 2 waits 10000 ms,
                // so the pauses add up to 15 s on top of the network timeouts.
                if (i != 0) {
                    TimeUnit.MILLISECONDS.sleep(getRetryDelay(i));
                }
                // The weather server: system property weather.server (this machine by default).
                String server = System.getProperty("weather.server", "http://localhost:8089");
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/weather/skdata.htm").openConnection();
                if (connection == null) {
                    return null;
                }
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

                String postBody = buildRequestBody(info);
                // The header counts UTF-8 bytes, while writeBytes writes only the low byte of each
                // char; the two agree as long as every character of the body is ASCII.
                int length = postBody.getBytes("utf-8").length;
                connection.setRequestProperty("Content-Length", String.valueOf(length));

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(postBody);

                wr.flush();
                wr.close();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inStream = null;
                    // The finally block closes the stream and disconnects whether or not reading
                    // throws; an exception here is caught below and uses up the attempt.
                    try {
                        inStream = connection.getInputStream();
                        return WeatherUtil.readStreamToBytes(inStream);
                    } finally {
                        if (inStream != null) {
                            inStream.close();
                        }
                        connection.disconnect();
                    }
                }
            }catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Pinyin and name are URL-encoded and code and sort order are appended as they are, e.g.
     * pinyin "shanghai", name "Shang Hai", sort 1 give "p=shanghai&c=Shang+Hai&ch=<code>&sk=1".
     */
    private String buildRequestBody(final CityRecord info) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append("p=").append(URLEncoder.encode(info.cityPinyin, "utf-8"))
                .append("&c=").append(URLEncoder.encode(info.cityName, "utf-8"))
                .append("&ch=").append(info.cityCode)
                .append("&sk=").append(info.sortOrder);
        return builder.toString();
    }

    /**
     * Linear backoff: attempt count times 5000 ms.
     */
    private int getRetryDelay(int count) {
        return count * RETRY_STEP_MS;
    }

    /**
     * Null when no response arrived or the body did not parse.
     */
    public final AnimSystemDataInfo fetchWeather(CityRecord info) {
        byte[] data = requestWeatherData(info);
        if (data != null) {
            return parseWeather(info, data);
        }

        return null;
    }

    /**
     * Any missing "sk" object or key throws JSONException, which is printed, and null is returned.
     * The province field gets the request's pinyin, not a value from the reply.
     */
    public AnimSystemDataInfo parseWeather(CityRecord info, byte[] data) {
    	AnimSystemDataInfo result = new AnimSystemDataInfo();
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "utf-8"));
            JSONObject skObj = jsonObject.getJSONObject("sk");
            result.setCityName(info.cityName);
            result.setProvinceName(info.cityPinyin);
            result.setTemperature(skObj.getString("tp"));
            result.setStatus(skObj.getString("wt"));
            result.setDirection(skObj.getString("w"));
            result.setUpdateTime(skObj.getString("t"));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
