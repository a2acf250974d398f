package com.dradenix.camera.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.kn.R;

/** The weather document as the watermarks read it (WeatherUtils.parseWeatherXml). */
@RunWith(RobolectricTestRunner.class)
public class WeatherXmlParserTest {

    /**
     * pm becomes the air lv value; the five dt days get dow day+1, hwid day and htmp 10+day, so
     * day 2 has dow 3 and htmp 12.
     */
    private static WeatherInfo parse(int pm) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><wr><cts>"
                + "<ct id=\"101010100\" nm=\"北京\"/>"
                + "<cc gdt=\"2014-01-20\" upt=\"08:00\" tmp=\"-3\" htmp=\"5\" ltmp=\"-6\" wid=\"1\" sr=\"07:30\" ss=\"17:20\" wd=\"多云\"/>");
        for (int day = 0; day < 5; day++) {
            xml.append("<dt id=\"").append(day).append("\" dow=\"").append(day + 1).append("\" hwid=\"").append(day)
                    .append("\" htmp=\"").append(10 + day).append("\" ltmp=\"0\"/>");
        }
        xml.append("<air lv=\"").append(pm).append("\" aqigrade=\"light\" content=\"wear a mask\" pmtwo=\"88.5\"/>")
                .append("<day id=\"1\" htmp=\"6\" ltmp=\"-7\"/><hour id=\"1\" wid=\"2\" htmp=\"1\"/></cts></wr>");
        return WeatherUtils.parseWeatherXml(new ByteArrayInputStream(xml.toString().getBytes("UTF-8")));
    }

    /**
     * Reads the band text from the app's resources, so the test follows whatever the strings say.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void readsTheValuesTheWatermarksShow() throws Exception {
        WeatherInfo info = parse(120);
        assertEquals("北京", info.cityName);
        assertEquals("101010100", info.cityId);
        assertEquals("-3", info.temperature);
        assertEquals("5", info.highTemperature);
        assertEquals("-6", info.lowTemperature);
        assertEquals(1, Integer.parseInt(info.weatherType));
        assertEquals("多云", info.weather);
        // Only the gdt date is checked, as a prefix, since the parser may put more after it.
        assertTrue(info.updateTime.startsWith("2014-01-20"));
        assertEquals("07:30", info.sunrise);
        assertEquals("17:20", info.sunset);
        // The range comes from the day element (6 and -7), not from the htmp and ltmp of cc.
        assertEquals("6", info.temperatureRange.getName());
        assertEquals("-7", info.temperatureRange.getValue());
    }

    @Test
    public void readsTheFiveDayForecast() throws Exception {
        WeatherInfo info = parse(120);
        assertEquals(5, info.forecasts.size());
        assertEquals(3, info.forecasts.get(2).dayOfWeek);
        assertEquals(12, info.forecasts.get(2).highTemp);
        assertEquals(4, info.forecasts.get(4).highWeatherId);
    }

    @Test
    public void putsThePmValueAndItsBandDescription() throws Exception {
        WeatherInfo info = parse(120);
        assertEquals(120, info.pm.value);
        assertEquals(text(R.string.pm_describe_3), info.pm.description);
        assertEquals("wear a mask", info.pm.content);
        // Bands end inclusively: 50 is still band 1, 51 starts band 2, and anything above 500
        // falls in band 7.
        assertEquals(text(R.string.pm_describe_1), parse(50).pm.description);
        assertEquals(text(R.string.pm_describe_2), parse(51).pm.description);
        assertEquals(text(R.string.pm_describe_6), parse(500).pm.description);
        assertEquals(text(R.string.pm_describe_7), parse(501).pm.description);
    }
}
