/*
 * Fetches weather for the current location in the background and updates a loading/result UI and
 * the watermark views. doInBackground builds a location path from Gl and calls
 * SnsApi.fetchWeather. For a 200 response, onPostExecute writes the body to a file through
 * WeatherUtils, parses it back, stores it in Gl and tells each WaterMarkView to reload. Every
 * failure path ends with a toast and the result text shown.
 */
package com.dradenix.camera.net;

import com.baidu.location.WeatherUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.camera.cache.HttpResult;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.camera.watermark.WaterMarkContext;
import com.dradenix.camera.watermark.WaterMarkView;
import com.dradenix.kn.R;

import java.io.FileInputStream;
import java.util.ArrayList;

public final class WeatherTask extends AsyncTask {
    private WeatherInfo weatherInfo;
    private HttpResult response;
    private Context context;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private TextView resultText;

    public WeatherTask(Context context, LinearLayout loadingLayout,
                       TextView loadingText, TextView resultText) {
        weatherInfo = null;
        this.context = context;
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
        this.resultText = resultText;
    }

    /**
     * Parses by round-tripping through the saved file. Returns null if saving fails, the file
     * cannot be opened or parsing yields nothing; the stream is closed after parsing either way.
     */
    private static WeatherInfo parseWeather(String xml) {
        FileInputStream stream = null;
        WeatherInfo info = null;
        if (WeatherUtils.saveWeatherXml(xml)) {
            try {
                stream = WeatherUtils.openWeatherXmlFile();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (stream != null) {
                info = WeatherUtils.parseWeatherXml(stream);
                try {
                    stream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (info != null)
                    Logger.info("WeatherDataTask", (new StringBuilder("city+")).append(info.cityName).append(",des+").append(info.description).toString());
            }
        }
        return info;
    }

    /**
     * Exceptions are printed and swallowed, so the returned response stays null on failure. It is
     * also kept in a field that onPostExecute reads.
     */
    private HttpResult requestWeather() {
        try {
            String url = WeatherUtils.buildLocationWeatherPath(Gl.getLocationQuery());
            Logger.info("WeatherDataTask", (new StringBuilder("getWeatherByLocation:")).append(url).toString());
            response = SnsApi.getInstance().fetchWeather(url);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return requestWeather();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        HttpResult result = (HttpResult) obj;
        super.onPostExecute(result);
        if (result != null && result.statusCode == 200) {
            // response and result are the same object, so this reads the body just checked for
            // status 200.
            weatherInfo = parseWeather(response.body);
            // Stored even when null, replacing any weather info Gl held before.
            Gl.setWeatherInfo(weatherInfo);
            if (weatherInfo != null) {
                loadingLayout.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
                // The context must be a WaterMarkContext or this cast throws ClassCastException.
                for (WaterMarkView view : (ArrayList<WaterMarkView>) ((WaterMarkContext) context).getMarkList())
                    view.onLoad();
            }
        }
        // Covers a null result, any non-200 status and a parse failure alike.
        if (weatherInfo == null) {
            Toast.makeText(context, R.string.errrGettingWeather, Toast.LENGTH_SHORT).show();
            loadingLayout.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Each view is made visible only if it is not already shown.
        if (!loadingLayout.isShown())
            loadingLayout.setVisibility(View.VISIBLE);
        if (!loadingText.isShown())
            loadingText.setVisibility(View.VISIBLE);
    }
}
