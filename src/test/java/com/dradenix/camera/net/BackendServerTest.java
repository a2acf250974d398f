package com.dradenix.camera.net;

import static org.junit.Assert.*;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.HttpResult;
import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.camera.server.BackendServer;
import java.io.ByteArrayInputStream;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own network code against the backend stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {
    private final ServerApi api = SnsApi.getInstance();

    /**
     * Started once for the class, before the ServerApi calls in every test reach it.
     */
    @BeforeClass public static void server() throws Exception { BackendServer.start(); }

    private Map login(String account, String pwd) {
        UserInfo user = new UserInfo();
        user.account = account; user.loginType = "0"; user.password = pwd;
        return XmlParser.parseLoginInfo(api.login(user));
    }

    @Test public void weatherOfTheNearestPlace() throws Exception {
        // The position goes in as a query fragment; the server is expected to place it in 上海 with
        // a PM value of 48.
        HttpResult r = api.fetchWeather(WeatherUtils.buildLocationWeatherPath("&cdma_lat=31.25&cdma_lng=121.45&lbsFrom=1"));
        assertEquals(200, r.statusCode);
        WeatherInfo w = WeatherUtils.parseWeatherXml(new ByteArrayInputStream(r.body.getBytes("UTF-8")));
        assertEquals("上海", w.cityName);
        assertEquals("24", w.temperature);
        assertEquals("1", w.weatherType);
        assertEquals("27", w.temperatureRange.getName());
        assertEquals(48, w.pm.value);
        assertEquals(5, w.forecasts.size());
    }

    @Test public void accounts() {
        // nanoTime keeps the account new to the server on each run, so verifyAccount answers 0
        // before registering and 2 after.
        String account = "u" + System.nanoTime() + "@mail.example";
        assertEquals("0", api.verifyAccount(account).trim());
        assertEquals("success", XmlParser.parseLoginInfo(api.registerAccount(account, "n" + System.nanoTime(), "secret1")).get("loginstatus"));
        assertEquals("2", api.verifyAccount(account).trim());
        Map ok = login(account, "secret1");
        assertEquals("success", ok.get("loginstatus"));
        assertFalse(((String) ok.get("id")).isEmpty());
        Map bad = login(account, "wrong1");
        assertEquals("failed", bad.get("loginstatus"));
        assertEquals("密码错误", bad.get("message"));
        // An account that was never registered is expected to give 8.
        assertEquals("8", api.retrievePassword("nobody" + System.nanoTime() + "@mail.example").trim());
    }

    @Test public void deviceFeedbackAndStats() throws Exception {
        // The id is the second CRLF-separated line of the answer and must be all digits.
        String id = api.registerDevice().split("\r\n")[1];
        assertTrue(id.matches("\\d+"));
        Gl.setUserRegisterCode(id);
        assertEquals(id, Gl.getUserRegisterCode());
        assertEquals("0", api.submitSuggestion("好用", "me@mail.example").trim());
        assertEquals("0", api.reportUserStat("20240101").split("\r\n")[0]);
    }
}
