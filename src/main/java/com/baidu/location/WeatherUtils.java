/*
 * Static helpers for an Android camera and weather app. They decode, compress, merge and capture
 * bitmaps, and they parse a weather XML feed into a WeatherInfo. They also return fixed text and
 * layout-id tables chosen by weather code or PM value, and they send HTTP GET, POST and multipart
 * uploads, routing through the default proxy when WapNetworkUtils reports a WAP network. Other
 * helpers build query strings from identifiers in Gl and the device, fingerprint the app's signing
 * certificate, and save or reopen one cached weather XML file. The network methods share
 * readStreamToString and sneakyThrow, so a failure reaches the caller as the original exception,
 * thrown unchecked. A document written by saveWeatherXml can be reopened with openWeatherXmlFile
 * and handed to parseWeatherXml, which reads it back as UTF-8.
 */
package com.baidu.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradenix.camera.cache.HttpResult;
import com.dradenix.camera.cache.LastModifiedHelper;
import com.dradenix.camera.cache.LruBitmapCache;
import com.dradenix.camera.cache.WapNetworkUtils;
import com.dradenix.camera.cache.ProgressHttpEntity;
import com.dradenix.camera.cache.SoftBitmapCache;
import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.Forecast;
import com.dradenix.camera.model.PmInfo;
import com.dradenix.camera.model.NameValueInfo;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.kn.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Final, and every method is static, so callers use the class directly. The public String fields
 * below are separate per instance and start as null.
 */
public final class WeatherUtils {

    public String cityId = null;
    public String currentTemp = null;
    public String cityName = null;
    public String windDirection = null;
    public String updateTime = null;
    public String windPower = null;
    public String lowTemp = null;

    /**
     * Pins x into the range 0..high. Negative input gives 0, and anything above high gives high,
     * so clamp(-3, 10) is 0, clamp(7, 10) is 7 and clamp(15, 10) is 10. The caller must pass high
     * >= 0. With high = -2, x = 5 returns -2 and x = -1 returns 0.
     */
    public static int clamp(int x, int high) {
        if (x < 0)
            return 0;
        if (x <= high)
            return x;
        return high;
    }

    /**
     * Encodes at JPEG quality 100 into an in-memory buffer and returns the whole array. The image
     * is held twice while this runs, once as the bitmap and once as the bytes. JPEG has no alpha,
     * so transparent pixels lose their transparency.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Divides by the display density and adds 0.5 before the int cast, which rounds positive
     * values half up. At density 2.0, 75 px gives 37.5 + 0.5 = 38. The cast truncates toward zero,
     * so -75 px gives -37.5 + 0.5 = -37 rather than -38.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Decodes at full resolution with no sampling. BitmapFactory returns null when the path is
     * missing or is not a decodable image.
     */
    public static Bitmap decodeBitmapFile(String filename) {
        return BitmapFactory.decodeFile(filename);
    }

    /**
     * Picks a sample size that brings the decoded image near 51,200 pixels. n is the ceiling of
     * the square root of width*height/51200. An n of 8 or less is rounded up to a power of two,
     * and a larger n is rounded up to a multiple of 8. For 1600x1200, 1,920,000/51200 = 37.5, its
     * root is about 6.12, so n = 7 and the loop returns 8. For 4000x3000, the root of 234.4 is
     * about 15.3, so n = 16 and ((16+7)/8)<<3 = 16. For 200x200, n = 1 and the result is 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        // The product is taken in double, so large dimensions cannot overflow int before the
        // division.
        int n = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / 51200.0));
        if (n <= 8) {
            int b;
            // Starts at 1 and doubles until b >= n, giving the smallest power of two not below n.
            // With n = 0 or 1 the loop body never runs and b stays 1.
            for (b = 1; b < n; b <<= 1)
                ;
            return b;
        } else {
            return ((n + 7) / 8) << 3;
        }
    }

    /**
     * Returns the rounded ratio of options.outHeight to reqHeight, never less than 1. The local
     * width holds outHeight and the local height holds outWidth. With outHeight 3000 and reqHeight
     * 800, 3000/800 = 3.75 rounds to 4.
     */
    public static int computeSampleSize(BitmapFactory.Options options,

    int reqWidth, int reqHeight) {
        int width = options.outHeight;
        int height = options.outWidth;
        int inSampleSize = 1;
        // The ratio is only computed when outHeight is above reqHeight or outWidth is positive.
        // Otherwise the method keeps the default of 1.
        if (width > reqHeight || height > 0) {

            // A reqHeight of 0 would divide by zero, so that case returns 1.
            if (reqHeight != 0)
                inSampleSize = Math.round((float) width / (float) reqHeight);
            else
                inSampleSize = 1;

            // A small ratio such as 300/800 = 0.375 rounds to 0, and this raises it back to 1.
            // BitmapFactory treats sample sizes below 1 as 1 anyway.
            if (inSampleSize < 1)
                inSampleSize = 1;

        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes pixels at
     * the sample size from calculateInSampleSize. It returns null when the bytes are not an image
     * or when the decode runs out of memory. A null array throws NullPointerException at
     * data.length, because only OutOfMemoryError is caught.
     */
    public static Bitmap decodeSampledBitmap(byte[] data) {
        Bitmap decodedBitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // In bounds-only mode the decoder fills outWidth and outHeight without allocating
            // pixels, so even a huge image costs almost nothing at this stage.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // outWidth and outHeight stay at -1 when the bytes could not be parsed as an image. In
            // that case the second decode is skipped and the method returns null.
            if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {

                options.inSampleSize = calculateInSampleSize(options);

                // This must be switched back before the second call. Left true, the second decode
                // would also skip the pixels and return null.
                options.inJustDecodeBounds = false;

                options.inDither = false;
                // ARGB_8888 keeps full colour and alpha at 4 bytes per pixel. The sample size is
                // what keeps the allocation near 51,200 pixels, about 200 KB.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        } catch (OutOfMemoryError ex) {
            // The error is logged and swallowed, so an out-of-memory decode reaches the caller
            // only as a null result.
            Log.e("BitmapUtil", "Got oom exception ", ex);
        }

        return decodedBitmap;
    }

    /**
     * Re-encodes the bitmap as JPEG at falling quality and decodes the final bytes back into a new
     * Bitmap. The pixel dimensions stay the same, but compression artifacts are baked in. The
     * result can be null if the final bytes fail to decode.
     */
    public static Bitmap compressBitmap(Bitmap sourceBitmap) {

        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int options = 100;

        // lower the JPEG quality in steps of 10 until the result is at most 150 KB
        while (true) {
            // The stream is emptied before each attempt. Otherwise every pass would append to the
            // previous output, and the size test would keep growing.
            bytestream.reset();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, bytestream);
            options -= 10;
            // Quality is lowered after encoding, so the passes run at 100, 90, ... 0. The loop
            // stops once the KB count is at most 150, or after the quality 0 pass, when options
            // becomes -10. Integer division means up to 153,599 bytes still counts as 150 KB.
            if (options < 0 || bytestream.toByteArray().length / 1024 <= 150)
                break;
        }

        return BitmapFactory.decodeStream(
                new ByteArrayInputStream(bytestream.toByteArray()), null, null);
    }

    /**
     * Draws bitmap2 over bitmap1 on a new ARGB_8888 canvas the size of bitmap1. A null bitmap1
     * returns null, while a null bitmap2 throws at getWidth. A size mismatch is only logged: a
     * larger bitmap2 is clipped at the right and bottom, and a smaller one covers only the
     * top-left area.
     */
    public static Bitmap combineBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 == null)
            return null;

        int width1 = bitmap1.getWidth();
        int height1 = bitmap1.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();

        if (width1 != width2 || height1 != height2)
            com.dradenix.camera.cache.log.Logger.e("BitmapUtil", "combined two not matched image ,may error.");

        Bitmap mergedBitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        // The second bitmap is drawn last with a null Paint, so its opaque pixels replace bitmap1
        // and its translucent pixels blend over it.
        canvas.drawBitmap(bitmap2, 0, 0, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();

        return mergedBitmap;
    }

    /**
     * Captures a view's current appearance through its drawing cache. It temporarily changes the
     * view's caching flag and cache background, then puts both back after copying. It returns null
     * when the framework produces no cache, for example for a view that has not been laid out.
     */
    public static Bitmap viewToBitmap(View view) {
        int screenWidth = view.getWidth();
        int screenHeight = view.getHeight();
        // Focus and pressed state are cleared so focus or press highlights are not drawn into the
        // capture.
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        // Caching must be allowed, or buildDrawingCache would not keep a bitmap to read. The
        // earlier flag is saved in willNotCache and restored at the end.
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();

        view.setDrawingCacheBackgroundColor(0);
        // An existing cache built with a non-zero background colour would be reused, so it is
        // discarded. The new capture is then taken on the transparent background set just above.
        if (color != 0)
            view.destroyDrawingCache();

        // Passing true asks for an auto-scaled cache, and the same flag is passed to
        // getDrawingCache so both refer to that cache.
        view.buildDrawingCache(true);

        Bitmap bitmap = view.getDrawingCache(true);

        if (bitmap == null) {
            Log.e("TTTTTTTTActivity", "failed getViewBitmap(" + view + ")", new RuntimeException());
            return null;
        } else {
            // The cache bitmap belongs to the view and is destroyed a few lines below. Copying it
            // into a new bitmap of the view's width and height gives the caller pixels that
            // outlive that call.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight);
        }
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Streams the XML with a pull parser and fills one new WeatherInfo from tag attributes. ct
     * supplies the city, cc the current conditions, air the pollution fields, and day with id 1
     * the temperature range. Each dt and hour element becomes a Forecast, appended when its end
     * tag arrives. Only the attributes assigned to a field are kept, but any parseInt or
     * parseFloat on an unstored attribute still throws on bad text. Outside an hour tag, such an
     * error ends the parse and the method returns null.
     */
    public static WeatherInfo parseWeatherXml(InputStream inputStream) {
        WeatherInfo weatherInfo = new WeatherInfo();
        // These are the WeatherInfo's own pm object and lists, taken by reference. Filling them
        // through these locals fills the returned object.
        PmInfo pm25Info = weatherInfo.pm;
        List<Forecast> dayWeathers = weatherInfo.forecasts;
        List<Forecast> hourWeathers = weatherInfo.hourForecasts;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            // The stream is decoded as UTF-8, which matches the encoding saveWeatherXml writes.
            pullParser.setInput(inputStream, "utf-8");
            int eventType = pullParser.getEventType();
            // Holds the Forecast being built between a dt or hour start tag and its end tag. It is
            // set back to null once the item is added to a list.
            Forecast weatherItem = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // At document start the hourly list is emptied and the PM value and grade
                        // reset to 0 and empty. A feed without an air tag therefore still leaves
                        // known values. The daily list is not cleared here.
                        hourWeathers.clear();
                        pm25Info.value = 0;
                        pm25Info.aqiGrade = "";
                        break;
                    case XmlPullParser.START_TAG:
                        // wr, cts and voice are recognised and deliberately do nothing, which
                        // keeps them out of the branches below.
                        if ("wr".equals(pullParser.getName()) || "cts".equals(pullParser.getName())) {

                        } else if ("ct".equals(pullParser.getName())) {
                            weatherInfo.cityId = pullParser.getAttributeValue(null, "id");
                            weatherInfo.cityName = pullParser.getAttributeValue(null, "nm");
                        } else if ("voice".equals(pullParser.getName())) {

                        } else if ("cc".equals(pullParser.getName())) {
                            // The two attributes are joined with three spaces. When one is
                            // missing, Java string concatenation inserts the text null in its
                            // place.
                            weatherInfo.updateTime = pullParser.getAttributeValue(null, "gdt") + "   "
                                    + pullParser.getAttributeValue(null, "upt");
                            // For tmp, htmp, ltmp and wid only a present, non-empty value
                            // overwrites the field, so an empty attribute keeps the WeatherInfo
                            // default. sr, ss and wd are only null-checked, so an empty string is
                            // stored as is.
                            if (pullParser.getAttributeValue(null, "tmp") != null
                                    && pullParser.getAttributeValue(null, "tmp").length() > 0) {
                                weatherInfo.temperature = pullParser.getAttributeValue(null, "tmp");
                            }
                            if (pullParser.getAttributeValue(null, "htmp") != null
                                    && pullParser.getAttributeValue(null, "htmp").length() > 0) {
                                weatherInfo.highTemperature = pullParser.getAttributeValue(null, "htmp");
                            }

                            if (pullParser.getAttributeValue(null, "ltmp") != null
                                    && pullParser.getAttributeValue(null, "ltmp").length() > 0) {
                                weatherInfo.lowTemperature = pullParser.getAttributeValue(null, "ltmp");
                            }
                            if (pullParser.getAttributeValue(null, "wid") != null
                                    && pullParser.getAttributeValue(null, "wid").length() > 0) {
                                weatherInfo.weatherType = pullParser.getAttributeValue(null, "wid");
                            }
                            if (pullParser.getAttributeValue(null, "sr") != null) {
                                weatherInfo.sunrise = pullParser.getAttributeValue(null, "sr");
                            }
                            if (pullParser.getAttributeValue(null, "ss") != null) {
                                weatherInfo.sunset = pullParser.getAttributeValue(null, "ss");

                            }
                            if (pullParser.getAttributeValue(null, "wd") != null) {
                                weatherInfo.weather = pullParser.getAttributeValue(null, "wd");
                            }

                        } else if ("dt".equals(pullParser.getName())) {
                            // Each dt start tag replaces weatherItem with a fresh Forecast. If a
                            // dt were still open, the earlier item would be dropped before its end
                            // tag added it.
                            weatherItem = new Forecast();
                            if (pullParser.getAttributeValue(null, "id") != null
                                    && pullParser.getAttributeValue(null, "id").length() > 0) {
                                // The id is not stored, but a non-numeric id throws
                                // NumberFormatException, and the catch at the end then returns
                                // null for the whole document.
                                Integer.parseInt(pullParser.getAttributeValue(null, "id"));
                            }

                            if (pullParser.getAttributeValue(null, "dow") != null
                                    && pullParser.getAttributeValue(null, "dow").length() > 0) {
                                // dow must be an integer string. Some dow values such as 3 are
                                // stored, while a value like Mon aborts the parse.
                                weatherItem.dayOfWeek = Integer.parseInt(pullParser.getAttributeValue(null,
                                        "dow"));
                            }

                            pullParser.getAttributeValue(null, "date");
                            pullParser.getAttributeValue(null, "kn");
                            pullParser.getAttributeValue(null, "wl");
                            pullParser.getAttributeValue(null, "wdir");
                            if (pullParser.getAttributeValue(null, "hwid") != null && pullParser.getAttributeValue(null, "hwid").length() > 0) {
                                // hwid and htmp are the only numeric dt attributes kept on the
                                // Forecast, as highWeatherId and highTemp. The ltmp, lwid and
                                // isholiday parses below only check the format.
                                weatherItem.highWeatherId = Integer.parseInt(pullParser.getAttributeValue(null, "hwid"));
                            }

                            if (pullParser.getAttributeValue(null, "lwid") != null && pullParser.getAttributeValue(null, "lwid").length() > 0) {
                                Integer.parseInt(pullParser.getAttributeValue(null, "lwid"));
                            }

                            if (pullParser.getAttributeValue(null, "htmp") != null
                                    && pullParser.getAttributeValue(null, "htmp").length() > 0) {
                                weatherItem.highTemp = Integer.parseInt(pullParser.getAttributeValue(null,
                                        "htmp"));
                            }
                            if (pullParser.getAttributeValue(null, "ltmp") != null
                                    && pullParser.getAttributeValue(null, "ltmp").length() > 0) {
                                Integer.parseInt(pullParser.getAttributeValue(null, "ltmp"));
                            }
                            if (pullParser.getAttributeValue(null, "isholiday") != null
                                    && pullParser.getAttributeValue(null, "isholiday").length() > 0) {
                                Integer.parseInt(pullParser.getAttributeValue(null, "isholiday"));
                            }
                            pullParser.getAttributeValue(null, "hwd");
                            pullParser.getAttributeValue(null, "lwd");

                            if ("1".equals(pullParser.getAttributeValue(null, "id")))
                                pullParser.getAttributeValue(null, "lwd");
                            pullParser.getAttributeValue(null, "ftv");
                            pullParser.getAttributeValue(null, "sr");
                            pullParser.getAttributeValue(null, "ss");
                            if (pullParser.getAttributeValue(null, "tn") != null) {
                                pullParser.getAttributeValue(null, "tn");
                            }

                        } else if ("air".equals(pullParser.getName())) {
                            if (pullParser.getAttributeValue(null, "cityid") != null && pullParser.getAttributeValue(null, "cityid").length() > 0) {
                                Integer.parseInt(pullParser.getAttributeValue(null, "cityid"));
                            }
                            pullParser.getAttributeValue(null, "cityName");
                            if (pullParser.getAttributeValue(null, "lv") != null
                                    && pullParser.getAttributeValue(null, "lv").length() > 0) {
                                // The AQI level is stored as an int, and the description text is
                                // chosen by range: 1-50, 51-100, 101-150, 151-200, 201-300,
                                // 301-500, then above 500. For lv=120, the third test (100 < 120
                                // <= 150) selects the third description. A value of 0 or below
                                // matches no branch, so description keeps whatever it held.
                                pm25Info.value = Integer.parseInt(pullParser.getAttributeValue(null,
                                        "lv"));
                                if (0 < pm25Info.value && pm25Info.value <= 50) {
                                    // Each branch looks up a level string and discards it; only
                                    // the description lookup in the same branch is stored. Both
                                    // lookups go through Gl.getAppContext().
                                    Gl.getAppContext().getString(R.string.pm_leavel_1);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_1);
                                } else if (pm25Info.value > 50 && pm25Info.value <= 100) {
                                    Gl.getAppContext().getString(R.string.pm_leavel_2);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_2);
                                } else if (pm25Info.value > 100 && pm25Info.value <= 150) {
                                    Gl.getAppContext().getString(R.string.pm_leavel_3);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_3);
                                } else if (pm25Info.value > 150 && pm25Info.value <= 200) {
                                    Gl.getAppContext().getString(R.string.pm_leavel_4);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_4);
                                } else if (pm25Info.value > 200 && pm25Info.value <= 300) {
                                    Gl.getAppContext().getString(R.string.pm_leavel_5);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_5);
                                } else if (pm25Info.value > 300 && pm25Info.value <= 500) {
                                    Gl.getAppContext().getString(R.string.pm_leavel_6);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_6);
                                } else if (pm25Info.value > 500) {
                                    Gl.getAppContext().getString(R.string.pm_leavel_7);
                                    pm25Info.description = Gl.getAppContext().getString(R.string.pm_describe_7);
                                }
                            }
                            if (pullParser.getAttributeValue(null, "pmtwo") != null
                                    && pullParser.getAttributeValue(null, "pmtwo").length() > 0) {
                                // The pollutant readings from pmtwo through o3 are parsed only to
                                // check their format. A non-numeric value aborts the whole parse
                                // just as a bad integer does.
                                Float.parseFloat(pullParser.getAttributeValue(null, "pmtwo"));
                            }
                            if (pullParser.getAttributeValue(null, "pmten") != null
                                    && pullParser.getAttributeValue(null, "pmten").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "pmten"));
                            }

                            if (pullParser.getAttributeValue(null, "pmtwoaqi") != null
                                    && pullParser.getAttributeValue(null, "pmtwoaqi").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "pmtwoaqi"));
                            }

                            if (pullParser.getAttributeValue(null, "pmtenaqi") != null
                                    && pullParser.getAttributeValue(null, "pmtenaqi").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "pmtenaqi"));
                            }

                            if (pullParser.getAttributeValue(null, "so2") != null
                                    && pullParser.getAttributeValue(null, "so2").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "so2"));
                            }

                            if (pullParser.getAttributeValue(null, "co") != null
                                    && pullParser.getAttributeValue(null, "co").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "co"));
                            }

                            if (pullParser.getAttributeValue(null, "no2") != null
                                    && pullParser.getAttributeValue(null, "no2").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "no2"));
                            }

                            if (pullParser.getAttributeValue(null, "o3") != null
                                    && pullParser.getAttributeValue(null, "o3").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "o3"));
                            }

                            pullParser.getAttributeValue(null, "primarypollutant");
                            pullParser.getAttributeValue(null, "ptime");
                            pullParser.getAttributeValue(null, "title");
                            pullParser.getAttributeValue(null, "cityaveragename");
                            pullParser.getAttributeValue(null, "desc");
                            // The grade and content are assigned even when absent. A missing
                            // attribute makes XmlPullParser return null, which overwrites the
                            // empty grade set at document start.
                            pm25Info.aqiGrade = pullParser.getAttributeValue(null, "aqigrade");
                            pm25Info.content = pullParser.getAttributeValue(null, "content");

                        } else if ("position".equals(pullParser.getName())) {
                            pullParser.getAttributeValue(null, "hname");
                            pullParser.getAttributeValue(null, "lname");
                            if (pullParser.getAttributeValue(null, "hiaqi") != null
                                    && pullParser.getAttributeValue(null, "hiaqi").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "hiaqi"));
                            }
                            if (pullParser.getAttributeValue(null, "liaqi") != null
                                    && pullParser.getAttributeValue(null, "liaqi").length() > 0) {
                                Float.parseFloat(pullParser.getAttributeValue(null, "liaqi"));
                            }

                        } else if ("history".equals(pullParser.getName())) {
                            // This advances one event inside the loop, and the loop's own next()
                            // then advances again. The event right after the history start tag is
                            // consumed without passing through the switch, so a tag there is never
                            // handled.
                            pullParser.next();

                        } else if ("day".equals(pullParser.getName())) {
                            // Only the day with id 1 is used. Note the mapping: setValue receives
                            // the low temperature (ltmp) and setName receives the high temperature
                            // (htmp).
                            if ("1".equals(pullParser.getAttributeValue(null, "id"))) {
                                NameValueInfo nameValueItem = weatherInfo.temperatureRange;
                                pullParser.getAttributeValue(null, "id");
                                nameValueItem.setValue(pullParser.getAttributeValue(null, "ltmp"));
                                nameValueItem.setName(pullParser.getAttributeValue(null, "htmp"));
                            }

                        } else if ("hour".equals(pullParser.getName())) {
                            // This inner try swallows any parse error in an hour element, so a bad
                            // hourly entry does not abort the document. The Forecast created first
                            // is still added at the hour end tag, with default fields.
                            try {
                                weatherItem = new Forecast();
                                if (pullParser.getAttributeValue(null, "id") != null
                                        && pullParser.getAttributeValue(null, "id").length() > 0) {
                                    Integer.parseInt(pullParser.getAttributeValue(null, "id"));
                                }
                                pullParser.getAttributeValue(null, "timeinterval");
                                pullParser.getAttributeValue(null, "wd");
                                // A wid of the literal text null is skipped along with missing or
                                // empty values, so only other values reach parseInt.
                                if (pullParser.getAttributeValue(null, "wid") != null
                                        && pullParser.getAttributeValue(null, "wid").length() > 0
                                        && !pullParser.getAttributeValue(null, "wid").equals("null")) {
                                    Integer.parseInt(pullParser.getAttributeValue(null, "wid"));
                                }
                                pullParser.getAttributeValue(null, "wl");
                                pullParser.getAttributeValue(null, "wdir");
                                pullParser.getAttributeValue(null, "htmp");
                                pullParser.getAttributeValue(null, "ltmp");
                            } catch (Exception e) {
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("dt".equals(pullParser.getName())) {
                            // Appends the Forecast finished for this dt element. A dt end tag with
                            // no item in progress would add null.
                            dayWeathers.add(weatherItem);
                            weatherItem = null;

                        } else if ("hour".equals(pullParser.getName())) {
                            // The same hand-off as dt, but into the hourly list.
                            hourWeathers.add(weatherItem);
                            weatherItem = null;

                        }
                        break;
                }
                // The parser advances at the bottom of the loop. A case that consumes events
                // itself, like history, therefore skips the event it pulled.
                eventType = pullParser.next();
            }
            com.dradenix.camera.cache.log.Logger.info("OOO", weatherInfo.cityName);
        } catch (Exception e) {
            com.dradenix.camera.cache.log.Logger.info("AutoWeatherDataParser", "weathar parser exception ", e);
            weatherInfo = null;

        }

        return weatherInfo;

    }

    /**
     * Returns a fixed set of display lines for a group of weather codes: 3-10, 19 and 33 share ten
     * lines; 13-18 and 34 share ten; 20, 29, 35 and 36 share six; 0 and 30 share ten; 2 has five;
     * 1 and 31 have five; 32 has seven. Any other code returns null. A new array is built on each
     * call, so callers may change it. The grouping differs from getWeatherDescription: 18 sits
     * with 13-17 here, and 21-25 give null here.
     */
    public static String[] getWeatherPoems(int weatherType) {
        String[] weatherPoems;
        switch (weatherType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 19:
            case 33:
                weatherPoems = new String[]{
                        "\u9ed1\u4e91\u7ffb\u58a8\u672a\u906e\u5c71\uff0c\u767d\u96e8\u8df3\u73e0\u4e71\u5165\u8239\u3002",
                        "\u9ec4\u6885\u65f6\u8282\u5bb6\u5bb6\u96e8\uff0c\u9752\u8349\u6c60\u5858\u5904\u5904\u82b1\u3002",
                        "\u7ec6\u96e8\u9c7c\u513f\u51fa\uff0c\u5fae\u98ce\u71d5\u5b50\u659c\u3002",
                        "\u6e38\u4eba\u811a\u5e95\u4e00\u58f0\u96f7\uff0c\u6ee1\u5ea7\u987d\u4e91\u62e8\u4e0d\u5f00\u3002",
                        "\u5929\u8857\u5c0f\u96e8\u6da6\u5982\u9165\uff0c\u8349\u8272\u9065\u770b\u8fd1\u5374\u65e0\u3002",
                        "\u6cbe\u8863\u6b32\u6e7f\u674f\u82b1\u96e8\uff0c\u5439\u9762\u4e0d\u5bd2\u6768\u67f3\u98ce\u3002",
                        "\u9ec4\u6885\u65f6\u8282\u5bb6\u5bb6\u96e8\uff0c\u9752\u8349\u6c60\u5858\u5904\u5904\u86d9\u3002",
                        "\u4e4d\u6696\u8fd8\u8f7b\u51b7\uff0c\u98ce\u96e8\u665a\u6765\u65b9\u5b9a\u3002",
                        "\u597d\u96e8\u77e5\u65f6\u8282\uff0c\u5f53\u6625\u4e43\u53d1\u751f\u3002",
                        "\u4e1c\u8fb9\u65e5\u51fa\u897f\u8fb9\u96e8\uff0c\u9053\u662f\u65e0\u775b\u5374\u6709\u775b\u3002",
                };
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 34:
                weatherPoems = new String[]{
                        "\u6885\u987b\u900a\u96ea\u4e09\u5206\u767d\uff0c\u96ea\u5374\u8f93\u6885\u4e00\u6bb5\u9999\u3002",
                        "\u5b64\u821f\u84d1\u7b20\u7fc1\uff0c\u72ec\u9493\u5bd2\u6c5f\u96ea\u3002",
                        "\u67f4\u95e8\u95fb\u72ac\u5420\uff0c\u98ce\u96ea\u591c\u5f52\u4eba\u3002",
                        "\u767d\u96ea\u5374\u5acc\u6625\u8272\u665a\uff0c\u6545\u7a7f\u5ead\u6811\u4f5c\u98de\u82b1\u3002",
                        "\u5343\u91cc\u9ec4\u4e91\u767d\u65e5\u66db\uff0c\u5317\u98ce\u5439\u96c1\u96ea\u7eb7\u7eb7\u3002",
                        "\u7a97\u542b\u897f\u5cad\u5343\u79cb\u96ea\uff0c\u95e8\u6cca\u4e1c\u5434\u4e07\u91cc\u8239\u3002",
                        "\u5ffd\u5982\u4e00\u591c\u6625\u98ce\u6765\uff0c\u5343\u6811\u4e07\u6811\u68a8\u82b1\u5f00\u3002",
                        "\u591c\u6df1\u77e5\u96ea\u91cd\uff0c\u65f6\u95fb\u6298\u7af9\u58f0\u3002",
                        "\u665a\u6765\u5929\u6b32\u96ea\uff0c\u80fd\u996e\u4e00\u676f\u65e0\u3002",
                        "\u8349\u67af\u9e70\u773c\u75be\uff0c\u96ea\u5c3d\u9a6c\u8e44\u8f7b\u3002",
                };
                break;
            case 20:
            case 29:
            case 35:
            case 36:
                weatherPoems = new String[]{
                        "\u773c\u89c1\u98ce\u6765\u6c99\u65cb\u79fb\uff0c\u7ecf\u5e74\u4e0d\u7701\u8349\u751f\u65f6\u3002",
                        "\u5982\u4f55\u5f97\u4e0e\u51c9\u98ce\u7ea6\uff0c\u4e0d\u5171\u6c99\u5c18\u4e00\u5e76\u6765\u3002",
                        "\u6c99\u5c18\u98ce\u8d77\u663c\u51a5\u51a5\uff0c\u4e8c\u6708\u9ec4\u6cb3\u5c1a\u5e26\u51b0\u3002",
                        "\u9694\u6c5f\u9ec4\u6885\u5c71\u5d99\u5ccb\uff0c\u83ab\u969c\u7586\u573a\u98ce\u6c99\u5c18\u3002",
                        "\u4f55\u5f02\u670d\u8f95\u9a6c\uff0c\u6c99\u5c18\u6ee1\u98ce\u9b03\u3002",
                        "\u6f5c\u9f99\u65e0\u58f0\u8001\u86df\u6012\uff0c\u56de\u98ce\u98d2\u98d2\u5439\u6c99\u5c18\u3002",

                };
                break;
            case 0:
            case 30:
                weatherPoems = new String[]{
                        "\u4e24\u5cb8\u9752\u5c71\u76f8\u5bf9\u51fa\uff0c\u5b64\u5e06\u4e00\u7247\u65e5\u8fb9\u6765\u3002",
                        "\u63a5\u5929\u83b2\u53f6\u65e0\u7a77\u78a7\uff0c\u6620\u65e5\u8377\u82b1\u522b\u6837\u7ea2\u3002",
                        "\u5343\u95e8\u4e07\u6237\u77b3\u77b3\u65e5\uff0c\u603b\u628a\u65b0\u6843\u6362\u65e7\u7b26\u3002",
                        "\u65e5\u51fa\u6c5f\u82b1\u7ea2\u80dc\u706b\uff0c\u6625\u6765\u6c5f\u6c34\u7eff\u5982\u84dd\u3002",
                        "\u6e05\u6668\u5165\u53e4\u5bfa\uff0c\u521d\u65e5\u7167\u9ad8\u6797\u3002",
                        "\u5927\u6f20\u5b64\u70df\u76f4\uff0c\u957f\u6cb3\u843d\u65e5\u5706\u3002",
                        "\u65e5\u66ae\u82cd\u5c71\u8fdc\uff0c\u5929\u5bd2\u767d\u5c4b\u8d2b\u3002",
                        "\u8fdf\u65e5\u6c5f\u5c71\u4e3d\uff0c\u6625\u98ce\u82b1\u8349\u9999\u3002",
                        "\u65e5\u51fa\u4e1c\u5357\u9685\uff0c\u7167\u6211\u79e6\u6c0f\u697c\u3002",
                        "\u767d\u65e5\u4f9d\u5c71\u5c3d\uff0c\u9ec4\u6cb3\u4eba\u6d77\u6d41\u3002",
                };
                break;
            case 2:
                weatherPoems = new String[]{
                        "\u6625\u9634\u5929\u6c14\u8349\u5982\u70df\uff0c\u65f6\u6709\u98de\u82b1\u821e\u9053\u8fb9\u3002",
                        "\u9634\u5929\u51e0\u5904\u770b\u4e91\u9635\uff0c\u591c\u96ea\u4f55\u65f6\u5316\u94c1\u8863\u3002",
                        "\u7ea2\u767d\u82b1\u679d\u4e89\u534a\u53d1\uff0c\u6674\u9634\u5929\u6c14\u534a\u76f8\u548c\u3002",
                        "\u6797\u5ce6\u5c11\u5e73\u5730\uff0c\u96fe\u96e8\u591a\u9634\u5929\u3002",
                        "\u4e71\u4e16\u65f6\u504f\u4fc3\uff0c\u9634\u5929\u65e5\u6613\u660f\u3002",
                };
                break;
            case 1:
            case 31:
                weatherPoems = new String[]{
                        "\u5999\u53e5\u6625\u4e91\u591a\u6001\uff0c\u4e30\u59ff\u79cb\u6c34\u4e3a\u795e\u3002",
                        "\u65e0\u5fc3\u51fa\u5cab\u4e91\u591a\u6001,\u6709\u610f\u8fd8\u5de2\u68a6\u6b63\u8d4a\u3002",
                        "\u591a\u5e78\u6625\u6765\u4e91\u96e8\u5c11\uff0c\u4e14\u6559\u6708\u4e0e\u82b1\u76f8\u7167\u3002",
                        "\u4e91\u89e3\u6709\u60c5\u82b1\u89e3\u8bed\uff0c\u7aa3\u5730\u7ee3\u7f57\u91d1\u7f15\u3002",
                        "\u9152\u8d31\u5e38\u6101\u5ba2\u5c11\uff0c\u6708\u660e\u591a\u88ab\u4e91\u59a8\u3002",
                };
                break;
            case 32:
                weatherPoems = new String[]{
                        "\u7c7b\u70df\u98de\u7a0d\u91cd\uff0c\u65b9\u96e8\u6563\u8fd8\u8f7b\u3002",
                        "\u5929\u5bd2\u6c14\u4e0d\u6b47\uff0c\u666f\u6666\u8272\u65b9\u6df1\u3002",
                        "\u6c24\u6c32\u8d77\u6d1e\u58d1\uff0c\u9065\u88d4\u531d\u5e73\u7574\u3002",
                        "\u6b8b\u4e91\u6536\u7fe0\u5cad\uff0c\u5915\u96fe\u7ed3\u957f\u7a7a\u3002",
                        "\u8272\u542b\u8f7b\u91cd\u96fe\uff0c\u9999\u5f15\u53bb\u6765\u98ce\u3002",
                        "\u6708\u843d\u5bd2\u96fe\u8d77\uff0c\u6c88\u601d\u6d69\u901a\u5ddd\u3002",
                        "\u624d\u770b\u542b\u9b13\u767d\uff0c\u7a0d\u89c6\u6cbe\u8863\u5bc6\u3002",
                };
                break;
            default:
                // Codes outside the listed groups, including negatives and 11, 12 and 21-28, end
                // here, so callers must handle null.
                weatherPoems = null;
                break;

        }
        return weatherPoems;
    }

    /**
     * Returns a newly built array of 15 fixed strings. Callers may change or index it freely, and
     * it does not depend on any input or state.
     */
    public static String[] getLoveQuotes() {
        String[] shuoshuos = new String[]{
                "\u6709\u4e00\u79cd\u601d\u5ff5\u53eb\u671b\u7a7f\u79cb\u6c34\uff0c\u6709\u4e00\u79cd\u5bd2\u51b7\u53eb\u5bd2\u98ce\u523a\u9aa8\uff0c\u6709\u4e00\u79cd\u7231\u53eb\u523b\u9aa8\u94ed\u5fc3\uff0c\u6709\u4e00\u79cd\u5173\u6000\u53eb\u6674\u6717\u52a9\u624b\u3002",
                "\u6211\u548c\u6211\u7684\u5f71\u5b50\u72ec\u5904\uff0c\u5b83\u8bf4\u5b83\u6709\u6084\u6084\u8bdd\u8ddf\u6211\u8bf4\uff0c\u5b83\u8bf4\u5b83\u5f88\u60f3\u5ff5\u4f60\u3002\u539f\u6765\uff0c\u6211\u548c\u6211\u7684\u5f71\u5b50\uff0c\u90fd\u5728\u60f3\u4f60\u3002",
                "\u4eb2\uff0c\u53ef\u8fd8\u8bb0\u5f97\u5927\u660e\u6e56\u7554\u7684\u590f\u96e8\u8377\uff1f",
                "\u6c89\u6dc0\u540e\uff0c\u53bb\u505a\u4e00\u4e2a\u61c2\u5f97\u611f\u6069\u7684\u4eba\u3002\u6709\u81ea\u5df1\u7684\u559c\u597d\uff0c\u6709\u81ea\u5df1\u7684\u539f\u5219\uff0c\u6709\u81ea\u5df1\u7684\u4fe1\u4ef0\uff0c\u4e0d\u6025\u529f\u8fd1\u5229\uff0c\u4e0d\u6d6e\u5938\u8f7b\u8584\uff0c\u5ba0\u8fb1\u4e0d\u60ca\uff0c\u6de1\u5b9a\u5b89\u9038\uff0c\u5fc3\u9759\u5982\u6c34\u3002",
                "\u4f46\u613f\u4eba\u957f\u4e45\uff0c\u5343\u91cc\u5171\u5a75\u5a1f\u3002",
                "\u4e00\u751f\u4e4b\u4e2d\u603b\u6709\u4e00\u4e9b\u670b\u53cb\u96be\u5fd8\u8bb0\uff01\u4e00\u5e74\u4e4b\u4e2d\u603b\u6709\u4e00\u4e9b\u65e5\u5b50\u6700\u73cd\u60dc\uff0c\u4ece\u6625\u5230\u590f\uff0c\u7531\u964c\u751f\u5230\u719f\u6089\uff0c\u867d\u4e0d\u80fd\u65f6\u65f6\u60f3\u8d77\uff0c\u5374\u4f1a\u5728\u7279\u522b\u7684\u65e5\u5b50\u8f7b\u8f7b\u95ee\u4e00\u58f0\uff1a\u5143\u65e6\u5feb\u4e50\uff01",
                "\u52aa\u529b\u5b66\u7740\u4e0d\u53bb\u60f3\u4f60\uff0c\u5374\u600e\u4e48\u4e5f\u5b66\u4e0d\u4f1a\u3002",
                "\u5728\u4e00\u5e74\u7684\u6bcf\u4e2a\u65e5\u5b50\uff0c\u5728\u4e00\u5929\u6bcf\u4e2a\u5c0f\u65f6\uff0c\u5728\u4e00\u5c0f\u65f6\u7684\u6bcf\u4e00\u5206\u949f\uff0c\u5728\u4e00\u5206\u949f\u7684\u6bcf\u4e00\u79d2\uff0c\u6211\u90fd\u5728\u60f3\u4f60\u3002",
                "\u6d77\u4e0a\u751f\u660e\u6708\uff0c\u5929\u6daf\u5171\u6b64\u65f6\u3002",
                "\u601d\u5ff5\u662f\u4e00\u9996\u8bd7\u5199\u5728\u6700\u6df1\u60c5\u7684\u5348\u591c\uff0c\u611f\u6fc0\u662f\u4e00\u9996\u6b4c\u5728\u6700\u601d\u5ff5\u7684\u65e5\u5b50\u5531\u54cd\uff0c\u4f60\u662f\u4e00\u8f88\u5b50\u65e0\u6cd5\u5fd8\u8bb0\u7684\u4eba\uff0c\u611f\u8c22\u4f60\u51fa\u73b0\u5728\u6211\u751f\u547d\u91cc\u3002",
                "\u601d\u5ff5\u5f80\u5f80\u5728\u591c\u6df1\u4eba\u9759\u65f6\u8f70\u7136\u6765\u88ad\uff0c\u523a\u75db\u5230\u5fc3\u5e95\u6700\u67d4\u8f6f\u7684\u5730\u65b9\uff0c\u65e0\u529b\u6323\u624e\u3002\u4e0d\u662f\u4e0d\u5e78\u798f\uff0c\u53ea\u662f\u4ecd\u65e7\u8d2a\u5fc3\u7737\u604b\u8fc7\u53bb\u7684\u67d0\u79cd\u611f\u53d7\u800c\u4e0d\u591f\u5e78\u798f\uff1b\u4e0d\u662f\u5f88\u60b2\u4f24\uff0c\u53ea\u662f\u5f53\u8111\u6d77\u91cc\u51fa\u73b0\u719f\u6089\u7684\u8138\u5e9e\u548c\u6e29\u67d4\u7684\u8bdd\u8bed\u65f6\u800c\u5931\u795e\u5f88\u4e45\u3002",
                "\u4e24\u60c5\u82e5\u662f\u4e45\u957f\u65f6\uff0c\u53c8\u5c82\u5728\u671d\u671d\u66ae\u66ae\u3002",
                "\u4e0d\u8054\u7cfb\u4e0d\u4ee3\u8868\u4e0d\u601d\u5ff5\uff0c\u73b0\u5728\u7684\u4f60\uff0c\u8fc7\u5f97\u597d\u5417\uff1f\u6709\u6ca1\u6709\u90a3\u4e48\u4e00\u77ac\u95f4\uff0c\u4f60\u4e5f\u66fe\u60f3\u8d77\u6211\uff1f\u3002",
                "\u4e00\u7247\u843d\u53f6\uff0c\u6253\u7834\u4e86\u4e00\u6e56\u5e73\u9759\uff0c\u6655\u5f00\u4e86\u6211\u5bf9\u4f60\u6d53\u6d53\u7684\u601d\u5ff5\u2026\u2026",
                "\u601d\u5ff5\uff0c\u5e38\u5e38\u4f1a\u5728\u4e0d\u7ecf\u610f\u95f4\u5c31\u5360\u636e\u7740\u67d4\u8f6f\u7684\u5fc3\u3002\u8f7b\u8f7b\u7684\uff0c\u6de1\u6de1\u7684\uff0c\u957f\u957f\u7684\uff0c\u4e45\u4e45\u7684\u2026\u2026",
        };
        return shuoshuos;
    }

    /**
     * Matches Build.BRAND against the prefix after lower-casing both with the default locale, so
     * matching ignores case. An empty prefix always returns true, and a null prefix throws
     * NullPointerException.
     */
    public static boolean isBrandPrefix(String prefix) {
        String brand = android.os.Build.BRAND;
        return brand.toLowerCase().startsWith(prefix.toLowerCase());
    }

    /**
     * Read from the application context held by Gl, so the value reflects the current display
     * configuration rather than any Activity.
     */
    public static float getScreenDensity() {
        return Gl.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int getPictureTextColor() {
        return Gl.getAppContext().getResources().getColor(R.color.sns_picture_list_text);
    }

    /**
     * Devices at API level 9 or higher get the _9 layout variant; older ones get the base layout.
     */
    public static int getNotificationLayoutId() {
        return android.os.Build.VERSION.SDK_INT >= 9 ? R.layout.recommend_notification_9 : R.layout.recommend_notification;
    }

    /**
     * Maps a weather code to a short label, or to the empty string for codes with no group. &&
     * binds tighter than ||, so the first test reads as 3..10, 21..25, 19 or 33. Code 22 takes the
     * first label, and 18 fails the earlier tests and reaches the last branch. Codes 11-17, 26-28
     * and 34 return an empty string.
     */
    public static String getWeatherDescription(int weatherCode) {
        String weatherDesc = "";
        if (weatherCode > 2 && weatherCode < 11 || weatherCode > 20 && weatherCode < 26 || weatherCode == 19 || weatherCode == 33)
            weatherDesc = "雨";
        else if (weatherCode == 0 || weatherCode == 30)
            weatherDesc = "晴";
        else if (weatherCode == 2)
            weatherDesc = "阴";
        else if (weatherCode == 1 || weatherCode == 31) {
            weatherDesc = "多云";
        } else if (weatherCode == 20 || weatherCode == 36 || weatherCode == 29 || weatherCode == 35) {
            weatherDesc = "沙尘";
        } else if (weatherCode == 18 || weatherCode == 32) {
            weatherDesc = "雾";
        }
        return weatherDesc;
    }

    /**
     * Returns a newly built array of 24 fixed texts, one per solar term. Callers pick an entry by
     * position, so the order of the entries is part of the contract.
     */
    public static String[] getSolarTermTexts() {
        return new String[]{
                "\u7acb\u6625\uff0c\u662f\u4e8c\u5341\u56db\u8282\u6c14\u4e2d\u7684\u7b2c\u4e00\u4e2a\u8282\u6c14\uff0c\u6307\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf315\u00b0\u65f6\uff0c\u4e3a\u516c\u5386\u6bcf\u5e742\u67083\u81f35\u65e5\u4e4b\u95f4\uff0c\u8868\u793a\u7740\u6625\u5929\u7684\u5f00\u59cb\u3002\u4ece\u8fd9\u4e00\u5929\u4e00\u76f4\u5230\u7acb\u590f\u8fd9\u6bb5\u671f\u95f4\uff0c\u90fd\u88ab\u79f0\u4e3a\u6625\u5929\u3002",
                "\u96e8\u6c34\uff0c\u662f\u4e8c\u5341\u56db\u8282\u6c14\u4e2d\u7684\u7b2c\u4e8c\u4e2a\u8282\u6c14\u3002\u6bcf\u5e74\u76842\u670819\u65e5\u524d\u540e\uff0c\u592a\u9633\u9ec4\u7ecf\u8fbe330\u5ea6\u65f6\uff0c\u4e3a\u96e8\u6c34\u3002\u6b64\u65f6\uff0c\u6c14\u6e29\u56de\u5347\u3001\u51b0\u96ea\u878d\u5316\u3001\u964d\u6c34\u589e\u591a\uff0c\u6545\u53d6\u540d\u4e3a\u96e8\u6c34\u3002\u96e8\u6c34\u8282\u6c14\u4e00\u822c\u4ece2\u670818\u65e5\u621619\u65e5\u5f00\u59cb\uff0c\u52303\u67084\u65e5\u62165\u65e5\u7ed3\u675f\u3002",
                "\u60ca\u86f0\uff0c\u53e4\u79f0\u201c\u542f\u86f0\u201d\uff0c\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e2d\u7684\u7b2c\u4e09\u4e2a\u8282\u6c14\u3002\u57283\u67086\u65e5\u524d\u540e\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf345\u00b0\u65f6\u5f00\u59cb\uff0c\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u5019\u96c6\u89e3\u300b\uff1a\u201c\u4e8c\u6708\u8282\u2026\u2026\u4e07\u7269\u51fa\u4e4e\u9707\uff0c\u9707\u4e3a\u96f7\uff0c\u6545\u66f0\u60ca\u86f0\uff0c\u662f\u86f0\u866b\u60ca\u800c\u51fa\u8d70\u77e3\u3002",
                "\u6625\u5206\uff0c\u6625\u5b63\u4e5d\u5341\u5929\u7684\u4e2d\u5206\u70b9\u3002\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e00\u3002\u592a\u9633\u4f4d\u4e8e\u9ec4\u7ecf0\u00b0\uff08\u6625\u5206\u70b9\uff09\u7684\u65e5\u5b50\u3002\u6625\u5206\u8fd9\u4e00\u5929\u592a\u9633\u76f4\u5c04\u5730\u7403\u8d64\u9053\uff0c\u5357\u5317\u534a\u7403\u5b63\u8282\u76f8\u53cd\uff0c\u5317\u534a\u7403\u662f\u6625\u5206\uff0c\u5728\u5357\u534a\u7403\u6765\u8bf4\u5c31\u662f\u79cb\u5206\u3002",
                "\u6e05\u660e\uff0c\u519c\u5386\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e00\u3002\u6bcf\u5e744\u67085\u65e5\u524d\u540e\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf15\u00b0\u65f6\u5f00\u59cb\uff1b\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u5019\u96c6\u89e3\u300b\uff1a\u201c\u4e09\u6708\u8282\u2026\u2026\u7269\u81f3\u6b64\u65f6\uff0c\u7686\u4ee5\u6d01\u9f50\u800c\u6e05\u660e\u77e3\u3002\u201d\u6545\u6e05\u660e\u8282\u603b\u662f\u5728\u516c\u53864\u67084\u65e5\u30014\u67085\u65e5\u30014\u67086\u65e5\u4e09\u5929\u4e2d\u7684\u4e00\u5929\u3002",
                "\u8c37\u96e8\uff0c\u6bcf\u5e744\u670819\u65e5\uff5e21\u65e5\u89c6\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf30\u00b0\u65f6\u4e3a\u8c37\u96e8\uff0c\u6e90\u81ea\u53e4\u4eba\u201c\u96e8\u751f\u767e\u8c37\u201d\u4e4b\u8bf4\u3002\u540c\u65f6\u4e5f\u662f\u64ad\u79cd\u79fb\u82d7\u3001\u57ef\u74dc\u70b9\u8c46\u7684\u6700\u4f73\u65f6\u8282\u3002\u8c37\u96e8\u662f\u6625\u5b63\u6700\u540e\u4e00\u4e2a\u8282\u6c14\uff0c\u8c37\u96e8\u8282\u6c14\u7684\u5230\u6765\u610f\u5473\u7740\u5bd2\u6f6e\u5929\u6c14\u57fa\u672c\u7ed3\u675f\uff0c\u6c14\u6e29\u56de\u5347\u52a0\u5feb\uff0c\u5927\u5927\u6709\u5229\u4e8e\u8c37\u7c7b\u519c\u4f5c\u7269\u7684\u751f\u957f\u3002",
                "\u7acb\u590f\uff0c\u6bcf\u5e745\u67085\u65e5\u62165\u67086\u65e5\u662f\u519c\u5386\u7684\u7acb\u590f\uff0c\u201c\u6597\u6307\u4e1c\u5357\uff0c\u7ef4\u4e3a\u7acb\u590f\uff0c\u4e07\u7269\u81f3\u6b64\u7686\u957f\u5927\uff0c\u6545\u540d\u7acb\u590f\u4e5f\u3002\u201d\u6b64\u65f6\uff0c\u592a\u9633\u9ec4\u7ecf\u4e3a45\u5ea6\uff0c\u5728\u5929\u6587\u5b66\u4e0a\uff0c\u7acb\u590f\u8868\u793a\u5373\u5c06\u544a\u522b\u6625\u5929\uff0c\u662f\u590f\u65e5\u5929\u7684\u5f00\u59cb\u3002",
                "\u5c0f\u6ee1\uff0c\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e00\uff0c\u590f\u5b63\u7684\u7b2c\u4e8c\u4e2a\u8282\u6c14\u3002\u5176\u542b\u4e49\u662f\u590f\u719f\u4f5c\u7269\u7684\u7c7d\u7c92\u5f00\u59cb\u704c\u6d46\u9971\u6ee1\uff0c\u4f46\u8fd8\u672a\u6210\u719f\uff0c\u53ea\u662f\u5c0f\u6ee1\uff0c\u8fd8\u672a\u5927\u6ee1\u3002\u6bcf\u5e745\u670820\u65e5\u523022\u65e5\u4e4b\u95f4\u89c6\u592a\u9633\u5230\u8fbe\u9ec4\u5f8460\u00b0\u65f6\u4e3a\u5c0f\u6ee1\u3002",
                "\u8292\u79cd\uff0c\u4e00\u822c\u57286\u67086\u65e5\u524d\u540e\uff0c\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf75\u00b0\u7684\u65f6\u5019\u3002\u8292\u79cd\u5b57\u9762\u7684\u610f\u601d\u662f\u201c\u6709\u8292\u7684\u9ea6\u5b50\u5feb\u6536\uff0c\u6709\u8292\u7684\u7a3b\u5b50\u53ef\u79cd\u201d\u3002\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u4faf\u96c6\u89e3\u300b\uff1a\u201c\u4e94\u6708\u8282\uff0c\u8c13\u6709\u8292\u4e4b\u79cd\u8c37\u53ef\u7a3c\u79cd\u77e3\u3002\u201d\u6b64\u65f6\u4e2d\u56fd\u957f\u6c5f\u4e2d\u4e0b\u6e38\u5730\u533a\u5c06\u8fdb\u5165\u591a\u96e8\u7684\u9ec4\u6885\u65f6\u8282\u3002",
                "\u590f\u81f3\uff0c\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e00\uff0c\u5728\u6bcf\u5e74\u516c\u53866\u670821\u65e5\u621622\u65e5\u3002\u590f\u81f3\u8fd9\u5929\uff0c\u592a\u9633\u76f4\u5c04\u5730\u9762\u7684\u4f4d\u7f6e\u5230\u8fbe\u4e00\u5e74\u7684\u6700\u5317\u7aef\uff0c\u51e0\u4e4e\u76f4\u5c04\u5317\u56de\u5f52\u7ebf\uff0c\u6b64\u65f6\uff0c\u5317\u534a\u7403\u7684\u767d\u663c\u8fbe\u6700\u957f\uff0c\u4e14\u8d8a\u5f80\u5317\u8d8a\u957f\u3002",
                "\u5c0f\u6691\uff0c\u6bcf\u5e747\u67087\u65e5\u62168\u65e5\u89c6\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf105\u00b0\u65f6\u4e3a\u5c0f\u6691\uff1b\u6691\uff0c\u8868\u793a\u708e\u70ed\u7684\u610f\u601d\uff0c\u5c0f\u6691\u4e3a\u5c0f\u70ed\uff0c\u8fd8\u4e0d\u5341\u5206\u70ed\u3002\u610f\u6307\u5929\u6c14\u5f00\u59cb\u708e\u70ed\uff0c\u4f46\u8fd8\u6ca1\u5230\u6700\u70ed\uff0c\u5168\u56fd\u5927\u90e8\u5206\u5730\u533a\u57fa\u672c\u7b26\u5408\u3002\u5168\u56fd\u7684\u519c\u4f5c\u7269\u90fd\u8fdb\u5165\u4e86\u8301\u58ee\u6210\u957f\u9636\u6bb5\uff0c\u9700\u52a0\u5f3a\u7530\u95f4\u7ba1\u7406\u3002",
                "\u5927\u6691\uff0c\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e00\u3002\u5728\u6bcf\u5e74\u76847\u670822\u65e5\u81f324\u65e5\u4e4b\u95f4\uff0c\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf120\u00b0\u3002\u8fd9\u65f6\u6b63\u503c\u201c\u4e2d\u4f0f\u201d\u524d\u540e\uff0c\u662f\u4e00\u5e74\u4e2d\u6700\u70ed\u7684\u65f6\u671f\uff0c\u6c14\u6e29\u6700\u9ad8\uff0c\u519c\u4f5c\u7269\u751f\u957f\u6700\u5feb\uff0c\u5927\u90e8\u5206\u5730\u533a\u7684\u65f1\u3001\u6d9d\u3001\u98ce\u707e\u4e5f\u6700\u4e3a\u9891\u7e41\uff0c\u62a2\u6536\u62a2\u79cd\uff0c\u6297\u65f1\u6392\u6d9d\u9632\u53f0\u548c\u7530\u95f4\u7ba1\u7406\u7b49\u4efb\u52a1\u5f88\u91cd\u3002",
                "\u7acb\u79cb\uff0c\u6bcf\u5e748\u67087\u65e5\u62168\u65e5\u7acb\u79cb\u3002\u201c\u79cb\u201d\u5c31\u662f\u6307\u6691\u53bb\u51c9\u6765\uff0c\u610f\u5473\u7740\u79cb\u5929\u7684\u5f00\u59cb\u3002\u5230\u4e86\u7acb\u79cb\uff0c\u68a7\u6850\u6811\u5f00\u59cb\u843d\u53f6\uff0c\u56e0\u6b64\u6709\u201c\u843d\u4e00\u53f6\u800c\u77e5\u79cb\u201d\u7684\u6210\u8bed\u3002\u79cb\u5b63\u662f\u5929\u6c14\u7531\u70ed\u8f6c\u51c9\uff0c\u518d\u7531\u51c9\u8f6c\u5bd2\u7684\u8fc7\u6e21\u6027\u5b63\u8282\uff0c\u7acb\u79cb\u662f\u79cb\u5b63\u7684\u7b2c\u4e00\u4e2a\u8282\u6c14\u3002",
                "\u5904\u6691\uff0c\u57288\u670823\u65e5\u524d\u540e\uff0c\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf150\u00b0\u3002\u5904\u6691\u7684\u201c\u5904\u201d\u662f\u6307\u201c\u7ec8\u6b62\u201d\uff0c\u5904\u6691\u7684\u610f\u4e49\u662f\u201c\u590f\u5929\u6691\u70ed\u6b63\u5f0f\u7ec8\u6b62\u201d\u3002\u6240\u4ee5\u6709\u4fd7\u8bed\u8bf4\uff1a\u4e89\u79cb\u593a\u6691\uff0c\u662f\u6307\u7acb\u79cb\u548c\u5904\u6691\u4e4b\u95f4\u7684\u65f6\u95f4\uff0c\u867d\u7136\u79cb\u5b63\u5728\u610f\u4e49\u4e0a\u5df2\u7ecf\u6765\u4e34\uff0c\u4f46\u590f\u5929\u7684\u6691\u6c14\u4ecd\u7136\u672a\u51cf\u3002",
                "\u767d\u9732\uff0c\u6bcf\u5e74\u516b\u6708\u4e2d\uff08\u897f\u53869\u67087\u65e5\u62168\u65e5\uff09\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf165\u5ea6\u65f6\u4e3a\u767d\u9732\u3002\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u5019\u96c6\u89e3\u300b\u4e2d\u8bf4\uff1a\u201c\u516b\u6708\u8282\u2026\u2026\u9634\u6c14\u6e10\u91cd\uff0c\u9732\u51dd\u800c\u767d\u4e5f\u3002\u201d \u5929\u6c14\u6e10\u8f6c\u51c9\uff0c\u4f1a\u5728\u6e05\u6668\u65f6\u5206\u53d1\u73b0\u5730\u9762\u548c\u53f6\u5b50\u4e0a\u6709\u8bb8\u591a\u9732\u73e0\uff0c\u8fd9\u662f\u56e0\u591c\u665a\u6c34\u6c7d\u51dd\u7ed3\u5728\u4e0a\u9762\uff0c\u6545\u540d\u3002",
                "\u79cb\u5206\uff0c\u65f6\u95f4\u4e00\u822c\u4e3a\u6bcf\u5e74\u76849\u670822\u621623\u65e5\u3002\u5357\u65b9\u7684\u6c14\u5019\u7531\u8fd9\u4e00\u8282\u6c14\u8d77\u624d\u59cb\u5165\u79cb\u3002\u4e00\u662f\u592a\u9633\u5728\u8fd9\u4e00\u5929\u5230\u8fbe\u9ec4\u7ecf180\u5ea6\uff0c\u76f4\u5c04\u5730\u7403\u8d64\u9053\uff0c\u56e0\u6b64\u8fd9\u4e00\u592924\u5c0f\u65f6\u663c\u591c\u5747\u5206\uff0c\u540412\u5c0f\u65f6\uff1b\u5168\u7403\u65e0\u6781\u663c\u6781\u591c\u73b0\u8c61\u3002\u79cb\u5206\u4e4b\u540e\uff0c\u5317\u6781\u9644\u8fd1\u6781\u591c\u8303\u56f4\u6e10\u5927\uff0c\u5357\u6781\u9644\u8fd1\u6781\u663c\u8303\u56f4\u6e10\u5927\u3002",
                "\u5bd2\u9732\uff0c\u6bcf\u5e7410\u67088\u65e5\u62169\u65e5\u89c6\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf195\u00b0\u65f6\u4e3a\u5bd2\u9732\u3002\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u5019\u96c6\u89e3\u300b\u8bf4\uff1a\u201c\u4e5d\u6708\u8282\uff0c\u9732\u6c14\u5bd2\u51b7\uff0c\u5c06\u51dd\u7ed3\u4e5f\u3002\u201d\u5bd2\u9732\u7684\u610f\u601d\u662f\u6c14\u6e29\u6bd4\u767d\u9732\u65f6\u66f4\u4f4e\uff0c\u5730\u9762\u7684\u9732\u6c34\u66f4\u51b7\uff0c\u5feb\u8981\u51dd\u7ed3\u6210\u971c\u4e86\u3002",
                "\u971c\u964d\uff0c\u8282\u6c14\u542b\u6709\u5929\u6c14\u6e10\u51b7\u3001\u521d\u971c\u51fa\u73b0\u7684\u610f\u601d\uff0c\u662f\u79cb\u5b63\u7684\u6700\u540e\u4e00\u4e2a\u8282\u6c14\uff0c\u4e5f\u610f\u5473\u7740\u51ac\u5929\u7684\u5f00\u59cb\uff0c\u971c\u964d\u65f6\u8282\uff0c\u517b\u751f\u4fdd\u5065\u5c24\u4e3a\u91cd\u8981\uff0c\u6c11\u95f4\u6709\u8c1a\u8bed\u201c\u4e00\u5e74\u8865\u900f\u900f\uff0c\u4e0d\u5982\u8865\u971c\u964d\u201d\uff0c\u8db3\u89c1\u8fd9\u4e2a\u8282\u6c14\u5bf9\u6211\u4eec\u7684\u5f71\u54cd\u3002",
                "\u7acb\u51ac\uff0c\u4e8c\u5341\u56db\u8282\u6c14\u4e4b\u4e00\uff0c\u6bcf\u5e74\u572811\u67087-8\u65e5\u4e4b\u95f4\uff0c\u5373\u592a\u9633\u4f4d\u4e8e\u9ec4\u7ecf225\u00b0\u3002\u7acb\uff0c\u5efa\u59cb\u4e5f\uff0c\u8868\u793a\u51ac\u5b63\u81ea\u6b64\u5f00\u59cb\u3002\u51ac\u662f\u7ec8\u4e86\u7684\u610f\u601d\uff0c\u6709\u519c\u4f5c\u7269\u6536\u5272\u540e\u8981\u6536\u85cf\u8d77\u6765\u7684\u542b\u610f\uff0c\u4e2d\u56fd\u53c8\u628a\u7acb\u51ac\u4f5c\u4e3a\u51ac\u5b63\u7684\u5f00\u59cb\u3002",
                "\u5c0f\u96ea\uff0c11\u670822\u621623\u65e5\u4e3a\u5c0f\u96ea\u8282\u6c14\u3002\u4e2d\u56fd\u5e7f\u5927\u5730\u533a\u4e1c\u5317\u98ce\u5f00\u59cb\u6210\u4e3a\u5e38\u5ba2\uff0c\u6c14\u6e29\u4e0b\u964d\uff0c\u9010\u6e10\u964d\u52300\u2103\u4ee5\u4e0b\uff0c\u4f46\u5927\u5730\u5c1a\u672a\u8fc7\u4e8e\u5bd2\u51b7\uff0c\u867d\u5f00\u59cb\u964d\u96ea\uff0c\u4f46\u96ea\u91cf\u4e0d\u5927\uff0c\u6545\u79f0\u5c0f\u96ea\u3002\u6b64\u65f6\u9633\u6c14\u4e0a\u5347\uff0c\u9634\u6c14\u4e0b\u964d\uff0c\u800c\u81f4\u5929\u5730\u4e0d\u901a\uff0c\u9634\u9633\u4e0d\u4ea4\uff0c\u4e07\u7269\u5931\u53bb\u751f\u673a\uff0c\u5929\u5730\u95ed\u585e\u800c\u8f6c\u5165\u4e25\u51ac\u3002",
                "\u5927\u96ea\uff0c\u901a\u5e38\u5728\u6bcf\u5e74\u768412\u67087\u62168\u65e5\uff0c\u5176\u65f6\u89c6\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf255\u5ea6\u3002\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u5019\u96c6\u89e3\u300b\u8bf4\uff1a\u201c\u81f3\u6b64\u800c\u96ea\u76db\u4e5f\u3002\u201d\u5927\u96ea\u7684\u610f\u601d\u662f\u5929\u6c14\u66f4\u51b7\uff0c\u964d\u96ea\u7684\u53ef\u80fd\u6027\u6bd4\u5c0f\u96ea\u65f6\u66f4\u5927\u4e86\uff0c\u5e76\u4e0d\u6307\u964d\u96ea\u91cf\u4e00\u5b9a\u5f88\u5927\u3002",
                "\u51ac\u81f3\uff0c\u4fd7\u79f0\u201c\u51ac\u8282\u201d\u3001\u201c\u957f\u81f3\u8282\u201d\u3001\u201c\u4e9a\u5c81\u201d\u7b49\u3002\u65f6\u95f4\u5728\u6bcf\u5e74\u7684\u9633\u538612\u670821\u65e5\u81f323\u65e5\u4e4b\u95f4\uff0c\u8fd9\u4e00\u5929\u662f\u5317\u534a\u7403\u5168\u5e74\u4e2d\u767d\u5929\u6700\u77ed\u3001\u591c\u665a\u6700\u957f\u7684\u4e00\u5929\uff1b\u4e2d\u56fd\u5317\u65b9\u5927\u90e8\u5206\u5730\u533a\u5728\u8fd9\u4e00\u5929\u8fd8\u6709\u5403\u997a\u5b50\u3001\u5357\u65b9\u5403\u6c64\u5706\u5403\u5357\u74dc\u7684\u4e60\u4fd7\uff0c\u8c1a\u8bed\uff1a\u201c\u51ac\u81f3\u5230\uff0c\u5403\u6c34\u997a\u3002",
                "\u5c0f\u5bd2\uff0c\u7b2c\u4e8c\u5341\u4e09\u4e2a\u8282\u6c14\uff0c\u5728\u516c\u53861\u67085-7\u65e5\u4e4b\u95f4\uff0c\u592a\u9633\u4f4d\u4e8e\u9ec4\u7ecf285\u00b0\u3002\u5bf9\u4e8e\u4e2d\u56fd\u800c\u8a00\uff0c\u5c0f\u5bd2\u6807\u5fd7\u7740\u5f00\u59cb\u8fdb\u5165\u4e00\u5e74\u4e2d\u6700\u5bd2\u51b7\u7684\u65e5\u5b50\u3002\u6839\u636e\u4e2d\u56fd\u7684\u6c14\u8c61\u8d44\u6599\uff0c\u5c0f\u5bd2\u662f\u6c14\u6e29\u6700\u4f4e\u7684\u8282\u6c14\uff0c\u53ea\u6709\u5c11\u6570\u5e74\u4efd\u7684\u5927\u5bd2\u6c14\u6e29\u4f4e\u4e8e\u5c0f\u5bd2\u7684\u3002",
                "\u5927\u5bd2\uff0c\u6bcf\u5e741\u670820\u65e5\u524d\u540e\u592a\u9633\u5230\u8fbe\u9ec4\u7ecf300\u00b0\u65f6\u4e3a\u5927\u5bd2\u3002\u300a\u6708\u4ee4\u4e03\u5341\u4e8c\u5019\u96c6\u89e3\u300b\uff1a\u201c\u5341\u4e8c\u6708\u4e2d\uff0c\u89e3\u89c1\u524d\uff08\u5c0f\u5bd2\uff09\u3002\u201d\u8fd9\u65f6\u5bd2\u6f6e\u5357\u4e0b\u9891\u7e41\uff0c\u662f\u4e2d\u56fd\u5927\u90e8\u5206\u5730\u533a\u4e00\u5e74\u4e2d\u7684\u6700\u51b7\u65f6\u671f\uff0c\u98ce\u5927\uff0c\u4f4e\u6e29\uff0c\u5730\u9762\u79ef\u96ea\u4e0d\u5316\uff0c\u5448\u73b0\u51fa\u51b0\u5929\u96ea\u5730\u3001\u5929\u5bd2\u5730\u51bb\u7684\u4e25\u5bd2\u666f\u8c61\u3002"};
    }

    /**
     * Returns a newly built array of 12 fixed greeting strings. Nothing here depends on input or
     * state.
     */
    public static String[] getNewYearWishes() {
        return new String[]{
                "\u4e00\u4e2a\u707f\u70c2\u7684\u5fae\u7b11\uff0c\u4e00\u58f0\u4eb2\u5207\u7684\u95ee\u5019\uff0c\u4e00\u4e2a\u8877\u5fc3\u7684\u795d\u798f\uff0c\u90fd\u5728\u8fd9\u4e2a\u6b22\u4e50\u7684\u5143\u65e6\u6765\u5230\u4f60\u8eab\u8fb9\u3002\u613f\u4f60\u767e\u4e8b\u53ef\u4e50\uff0c\u5929\u5929\u5feb\u4e50\uff0c\u5fc3\u60c5\u4f3c\u96ea\u78a7\uff0c\u6c38\u8fdc\u90fd\u9192\u76ee\uff0c\u5143\u65e6\u5feb\u4e50\u3002",
                "\u5143\u65e6\uff0c\u610f\u5473\u7740\u4f60\u53bb\u5e74\u7684\u70e6\u607c\u7edf\u7edf\u8981\u5b8c\u65e6\uff1b\u5143\u65e6\uff0c\u610f\u5473\u7740\u4f60\u4eca\u5e74\u7684\u613f\u671b\u5168\u90e8\u8981\u5706\u6ee1\uff0c\u4e00\u53e5\u5143\u65e6\u5feb\u4e50\uff0c\u4e0d\u80fd\u4ee3\u8868\u6211\u7684\u5fc3\uff0c\u90a3\u6211\u5c31\u591a\u8bf4\u4e00\u53e5\uff0c\u5143\u65e6\u5feb\u4e50\uff0c\u5feb\u4e50\u5143\u65e6\uff01",
                "\u4e00\u751f\u4e4b\u4e2d\u603b\u6709\u4e00\u4e9b\u670b\u53cb\u96be\u5fd8\u8bb0\uff01\u4e00\u5e74\u4e4b\u4e2d\u603b\u6709\u4e00\u4e9b\u65e5\u5b50\u6700\u73cd\u60dc\uff0c\u4ece\u6625\u5230\u590f\uff0c\u7531\u964c\u751f\u5230\u719f\u6089\uff0c\u867d\u4e0d\u80fd\u65f6\u65f6\u60f3\u8d77\uff0c\u5374\u4f1a\u5728\u7279\u522b\u7684\u65e5\u5b50\u8f7b\u8f7b\u95ee\u4e00\u58f0\uff1a\u5143\u65e6\u5feb\u4e50\uff01",
                "\u9a6c\u5e74\u65b0\u5e74\u5373\u5c06\u5230\uff0c\u6211\u9001\u795d\u613f\u5230\u8eab\u8fb9\u3002\u5e73\u65e5\u5fd9\u91cc\u53c8\u5fd9\u5916\uff0c\u4e3a\u6211\u5206\u5fe7\u89e3\u5fc3\u70e6\u3002\u6625\u8282\u5047\u671f\u53d1\u8a93\u613f\uff0c\u8ba9\u4f60\u4f11\u606f\u5fc3\u5f00\u6000\u3002\u9001\u4f60\u4e00\u5f20\u7f8e\u5bb9\u5361\uff0c\u613f\u4f60\u6c38\u8fdc\u9752\u6625\u5728\u3002\u795d\u65b0\u5e74\u5feb\u4e50\uff01",
                "\u4eca\u5929\u607c\u4e86\u4e0d\u8bb8\u751f\u6c14\uff1b\u70e6\u4e86\u4e0d\u8bb8\u76b1\u7709\uff1b\u75db\u4e86\u4e0d\u8bb8\u54ed\uff1b\u4f24\u5fc3\u4e0d\u8bb8\u96be\u8fc7\uff1b\u5b64\u72ec\u8981\u627e\u670b\u53cb\uff0c\u70e6\u607c\u8981\u627e\u5feb\u4e50\uff1b\u4e0d\u8981\u95ee\u6211\u4e3a\u4ec0\u4e48\uff0c\u5143\u65e6\u5c31\u662f\u8981\u5feb\u4e50\u3002\u795d\u65b0\u5e74\u5feb\u4e50\uff01",
                "\u5143\u65e6\u6765\u4e34\u95ee\u5019\u4f60\uff0c\u96ea\u82b1\u98d8\u98de\u5317\u98ce\u88ad\uff0c\u6c14\u6e29\u4f9d\u7136\u8fd8\u5f88\u4f4e\uff0c\u77ed\u4fe1\u63d0\u9192\u60a8\u6ce8\u610f\uff0c\u5916\u51fa\u8fd8\u8981\u591a\u7a7f\u8863\uff0c\u83ab\u8ba9\u611f\u5192\u6765\u5077\u88ad\uff0c\u6089\u5fc3\u7167\u987e\u597d\u81ea\u5df1\uff0c\u575a\u6301\u953b\u70bc\u597d\u8eab\u4f53\uff0c\u670b\u53cb\u4e4b\u95f4\u591a\u8054\u7cfb\uff0c\u65b0\u5e74\u53d1\u8fbe\u53c8\u6b22\u559c\uff0c\u4e8b\u4e8b\u5982\u610f\u6709\u798f\u6c14\uff01",
                "\u4e00\u4efd\u548c\u8c10\uff0c\u5e73\u5e73\u5b89\u5b89\uff1b\u4e00\u4efd\u6df1\u60c5\uff0c\u5409\u7965\u5982\u610f\uff1b\u4e00\u4efd\u795d\u798f\uff0c\u5168\u5bb6\u5e78\u798f\u3002\u503c\u6b64\u5143\u65e6\u4f73\u8282\u6765\u4e34\u4e4b\u9645\uff0c\u6674\u6717\u79d1\u6280\u613f\u643a\u624b\u5e7f\u5927\u65b0\u8001\u5ba2\u6237\u5171\u521b\u7f8e\u597d\u672a\u6765\u3002",
                "\u5143\u65e6\u6084\u6084\u5230\uff0c\u795d\u798f\u5fd9\u62a5\u9053\uff0c\u8bb8\u4e0b\u5c0f\u5fc3\u613f\uff0c\u613f\u4f60\u68a6\u60f3\u90fd\u5b9e\u73b0\uff0c\u5e78\u798f\u5c55\u7b11\u989c\uff0c\u795d\u4f60\u5143\u65e6\u5feb\u4e50\uff0c\u597d\u8fd0\u8fde\u8fde\uff0c\u4e07\u4e8b\u5982\u610f\u5fc3\u4e5f\u751c\u3002",
                "\u201c\u5143\u201d\u662f\u91d1\u5143\u94f6\u5143\u7684\u5143\uff0c\u201c\u65e6\u201d\u662f\u65e6\u5915\u5e78\u798f\u7684\u65e6\uff0c\u201c\u5feb\u201d\u662f\u5feb\u610f\u4eba\u751f\u7684\u5feb\uff0c\u201c\u4e50\u201d\u662f\u4e50\u89c2\u8c41\u8fbe\u7684\u4e50\uff0c\u5143\u65e6\u5feb\u4e50\uff0c\u613f\u4f6010\u5e74\u91d1\u94f6\u6ee1\u8f66\uff0c\u5feb\u4e50\u4eba\u751f\uff0c\u5e78\u798f\u5b89\u5eb7\u3002",
                "\u5411\u4e1c\u65b9\u91c7\u4e86\u4e00\u4e9b\u5409\u7965\uff0c\u95ee\u897f\u65b9\u8981\u4e86\u4e00\u4e1d\u597d\u8fd0\uff0c\u671d\u5357\u65b9\u501f\u4e86\u4e00\u4efd\u5982\u610f\uff0c\u5728\u5317\u65b9\u626f\u4e86\u4e00\u628a\u5e73\u5b89\uff0c\u5c06\u8fd9\u4e9b\u5168\u90e8\u9001\u7ed9\u4f60\uff0c\u5143\u65e6\u5230\u4e86\uff0c\u613f\u56db\u9762\u516b\u65b9\u7684\u5e78\u798f\u5168\u90e8\u6d8c\u5411\u4f60\uff0c\u5143\u65e6\u5feb\u4e50\uff01",
                "\u5143\u65e6\u4e86\uff0c\u9001\u4f60\u4e00\u4ef6\u5916\u5957\uff1a\u53e3\u888b\u53eb\u6e29\u6696\uff1b\u9886\u5b50\u53eb\u5173\u6000\uff1b\u8896\u5b50\u53eb\u4f53\u8d34\uff1b\u6263\u5b50\u53eb\u601d\u5ff5\uff1b\u8ba9\u8fd9\u4ef6\u5916\u5957\u7d27\u7d27\u4f34\u8457\u4f60\u6e21\u8fc7\u6bcf\u4e00\u5206\u6bcf\u4e00\u79d2\uff0c\u4e00\u5b9a\u8981\u5e78\u798f\u5594\uff01",
                "\u4eca\u5929\u662f1\u67081\u65e5\uff0c\u613f\u5feb\u4e50\u6bcf1\u5206\u6bcf1\u79d2\u966a\u4f34\u4f60\uff0c\u5e78\u798f1\u751f1\u4e16\u8ffd\u968f\u4f60\uff0c\u597d\u8fd01\u70b91\u6ef4\u6d8c\u5411\u4f60\uff0c\u7231\u4eba1\u5fc31\u610f\u5fe0\u4e8e\u4f60\uff0c\u795d\u65b0\u5e74\u65b0\u6c14\u8c61\u4e07\u8170\u5305\u5929\u5929\u6da8\uff0c\u5143\u65e6\u5feb\u4e50\uff01",
        };
    }

    /**
     * Returns a new array of 13 layout ids. Some ids, such as wm_image16, wm_image17 and wm_mood3,
     * also appear in getMoodLayoutIds, and wm_image11 is also in getHolidayLayoutIds.
     */
    public static int[] getHotLayoutIds() {
        return new int[]{R.layout.wm_signature, R.layout.wm_image11, R.layout.wm_image16,
                R.layout.wm_image17, R.layout.wm_mood3, R.layout.wm_image1, R.layout.wm_image3,
                R.layout.wm_image4, R.layout.wm_image5, R.layout.wm_image7, R.layout.wm_image8,
                R.layout.wm_image9, R.layout.wm_image10,};
    }

    /**
     * Returns a new array of 9 layout ids, in the order callers receive them.
     */
    public static int[] getMoodLayoutIds() {
        return new int[]{R.layout.wm_mood1, R.layout.wm_image12, R.layout.wm_image13,
                R.layout.wm_image14, R.layout.wm_image15, R.layout.wm_image16,
                R.layout.wm_image17, R.layout.wm_mood3, R.layout.wm_mood2,};
    }

    /**
     * Builds a sharing text for a PM value. It uses the same bands as parseWeatherXml: above 500,
     * 301-500, 201-300, 151-200, 101-150, 51-100 and 1-50. For 120 the 101-150 text is returned
     * with 120 inserted. A value of 0 or below gets a fixed text that contains no number.
     */
    public static String getPm25Description(int pmValue) {
        String pmText;
        if (pmValue > 500)
            pmText = "\u5929\u5929\u5582\u4eba\u4eec\u670d\u96fe\uff0c\u7279\u6709\u6210\u5c31\u611f\uff0c\u6211\u8fd9\u91cc\u6709pm2.5 \u7279\u4f9b " + pmValue + ", \u4f60\u5462\uff1f";
        else if (pmValue > 300 && pmValue <= 500)
            pmText = "\u5929\u5929\u541e\u4e91\u5410\u96fe\uff0c\u751f\u6d3b\u5728\u4ed9\u5883\uff0c\u6211\u8fd9\u91ccpm2.5 " + pmValue + "\uff0c\u4e00\u7ea7\u4ed9\u5883\uff0c\u4f60\u5462\uff1f";
        else if (pmValue > 200 && pmValue <= 300)
            pmText = "\u4e91\u906e\u96fe\u7ed5\uff0c\u7f8e\u5982\u4ed9\u5883\uff0c\u6211\u8fd9\u91ccpm2.5 " + pmValue + ", \u60f3\u770b\u795e\u4ed9\u7684\uff0c\u6765\u53c2\u89c2\u4e0b\u5427\u3002";
        else if (pmValue > 150 && pmValue <= 200)
            pmText = "\u539a\u5fb7\u8f7d\u96fe\uff0c\u81ea\u5f3a\u4e0d\u5438\uff0c\u973e\u5934\u82e6\u5e72\uff0c\u518d\u521b\u7070\u9ec4\uff01\u6211\u8fd9\u91ccpm2.5 " + pmValue
                    + ", \u4f60\u6709\u6211\u575a\u5f3a\u4e48\uff1f";
        else if (pmValue > 100 && pmValue <= 150)
            pmText = "\u96fe\u91cc\u770b\u82b1\uff0c\u8499\u5a1c\u4e3d\u838e\uff0c\u6726\u80e7\u7f8e\u554a\uff0c\u6211\u8fd9\u91ccpm2.5 " + pmValue
                    + ", \u6b22\u8fce\u6b23\u8d4f\u6726\u80e7\u7f8e\u7684\u4eba\u6765\u53c2\u89c2\u3002";
        else if (pmValue > 50 && pmValue <= 100)
            pmText = "\u6c34\u5149\u6f4b\u6edf\u6674\u65b9\u597d\uff0c\u5c71\u8272\u7a7a\u8499\u96e8\u4ea6\u5947\u3002 \u597d\u5929\u597d\u6c34\u597d\u98ce\u666f\uff0c\u6211\u8fd9\u91ccpm2.5 " + pmValue
                    + ", \u559c\u6b22\u4e48\uff1f\u559c\u6b22\u5c31\u8d5e\u4e00\u4e2a\u5427\u3002";
        else if (pmValue > 0 && pmValue <= 50)
            pmText = "\u5929\u6717\u6c14\u6e05\uff0c\u60e0\u98ce\u548c\u7545\uff0c\u6211\u8fd9\u91ccpm2.5 "
                    + pmValue
                    + ",  "
                    + "\u767e\u5e74\u96be\u5f97\u4e00\u89c1\u7684\u597d\u5929\u6c14\uff0c\u5c0f\u4f19\u4f34\u4eec\uff0c\u4e00\u5757\u73a9\u513f\u5427\u3002";
        else
            pmText = "\u5929\u5bab\u6c14\u8c61\u5c40\u9057\u6f0f\u4e86\u6211\u4eec\uff0c\u6211\u8fd9\u91ccpm2.5\u65e0\u6570\u53ef\u67e5\uff0c\u8dea\u6c42\u771f\u76f8\u3002";
        return pmText;
    }

    /**
     * Returns a new array of 13 layout ids for weather layouts, in a fixed order.
     */
    public static int[] getWeatherLayoutIds() {
        return new int[]{R.layout.wm_easy1, R.layout.wm_easy2, R.layout.wm_layout_14,
                R.layout.wm_layout_15, R.layout.wm_layout_13, R.layout.wm_layout_11,
                R.layout.wm_layout_12, R.layout.wm_layout_9, R.layout.wm_layout_10,
                R.layout.wm_layout_48, R.layout.wm_layout_49, R.layout.wm_layout_50,
                R.layout.wm_layout_51};
    }

    /**
     * Returns a new array of 7 layout ids, starting with the solar-term layout.
     */
    public static int[] getHolidayLayoutIds() {
        return new int[]{R.layout.wm_image_solar, R.layout.wm_holiday01, R.layout.wm_image11,
                R.layout.wm_image18, R.layout.wm_image19, R.layout.wm_image20, R.layout.wm_image21,};
    }

    /**
     * Resolves through the Gl application context. An id that does not exist throws
     * Resources.NotFoundException.
     */
    public static String getStringResource(int id) {
        return Gl.getAppContext().getResources().getString(id);
    }

    public static Drawable getDrawableResource(int id) {
        return Gl.getAppContext().getResources().getDrawable(id);
    }

    /**
     * Reads versionName for this app's own package. A missing package, an exception, or a null or
     * empty name all give the empty string. Exceptions are logged, not thrown.
     */
    public static String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pi;
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            if (version == null || version.length() <= 0) {
                version = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }

    /**
     * Turns null or the exact text null into an empty string, and otherwise trims. The check runs
     * before trimming, so " null " comes back as null, while null and "null" both become "".
     */
    public static String trimOrEmpty(String src) {
        if (src == null || "null".equals(src))
            return "";

        return src.trim();
    }

    /**
     * Stricter than trimOrEmpty: any string that contains null anywhere, such as nullable, returns
     * an empty string. Null input does too; anything else is trimmed.
     */
    public static String trimNullSafe(String src) {
        if (src != null && !src.contains("null"))
            return src.trim();
        else
            return "";
    }

    /**
     * True only when both the opening and closing wml tags appear. The HTTP helpers treat such a
     * body as a WAP gateway page that points to the real URL.
     */
    private static boolean isWmlResponse(String str) {
        return str != null && str.contains("<wml>") && str.contains("</wml>");
    }

    /**
     * Reads the stream line by line and appends CRLF after each line, so line endings come out as
     * CRLF and a trailing CRLF is always added. For example, a followed by a newline and b gives
     * a, CRLF, b, CRLF. The stream is always closed in the finally block, and an IOException from
     * reading is rethrown unchanged through sneakyThrow.
     */
    private static String readStreamToString(InputStream responseStream) {
        // InputStreamReader without a charset decodes with the platform default charset, whatever
        // the server declares.
        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw WeatherUtils.<RuntimeException>sneakyThrow(e);
        } finally {
            try {
                responseStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * A GET that follows at most one WAP redirect page, because filterWml is true here.
     */
    public static HttpResult httpGet(String domain, String path) {
        return doGetRequest(domain, path, true);
    }

    /**
     * Sends a POST to domain and path with 30-second timeouts, through the WAP proxy when one is
     * active. A WML gateway page is always followed with a GET. Any failure, including checked
     * IOException or URISyntaxException, reaches the caller unchanged but undeclared. Callers
     * therefore need to catch Exception or Throwable, not only RuntimeException.
     */
    public static HttpResult httpPost(String domain, String path) {
        try {
            String target = domain.replaceAll("http://", "");
            String start = path.startsWith("/") ? "" : "/";
            String fullUrl = "http://" + target + start + path;
            System.out.println(fullUrl);

            com.dradenix.camera.cache.log.Logger.e("HttpUtil", "fullUrl = " + fullUrl);
            HttpResult result = new HttpResult();
            HttpPost request = new HttpPost();

            long lastModified = 0;
            if (lastModified > 0) {

                String lastModifiedValue = HttpResult.getIfModifiedSince();

                request.addHeader("If-Modified-Since", lastModifiedValue);
                request.addHeader("Accept-Encoding", "gzip,deflate");
                request.addHeader("Content-type", "application/x-www-form-urlencoded");
                com.dradenix.camera.cache.log.Logger.info("HttpUtil", "requestResults(), If-Modified-Since: "
                        + lastModifiedValue);
            }
            // A new client is built for each call, and its connection manager is shut down after
            // the body has been read.
            HttpClient httpClient = new DefaultHttpClient();

            ClientConnectionManager conMgr = httpClient.getConnectionManager();
            HttpParams params = httpClient.getParams();
            int ConnectionTimeOutInMs = 30000;
            // The same 30,000 ms limit applies to opening the connection and to waiting for data
            // on the socket.
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectionTimeOutInMs);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, ConnectionTimeOutInMs);

            HttpResponse response = null;

            // On a WAP network the request URI is only the relative path. The real host is passed
            // as an HttpHost on port 80, and the system's default WAP proxy is set as the route,
            // so the client asks the proxy for that host and path.
            if (WapNetworkUtils.isWapNetwork(Gl.getAppContext())) {
                com.dradenix.camera.cache.log.Logger.info("HttpUtil", "isUsingWap");
                request.setURI(new URI(path));
                request.addHeader("Content-type", "application/x-www-form-urlencoded");
                HttpHost proxy = new HttpHost(target, 80, "http");
                httpClient.getParams().setParameter(
                        org.apache.http.conn.params.ConnRoutePNames.DEFAULT_PROXY,
                        WapNetworkUtils.getDefaultProxyHost());
                response = httpClient.execute(proxy, request);

            } else {
                request.setURI(new URI(fullUrl));
                request.addHeader("Accept-Encoding", "gzip,deflate");
                request.addHeader("Content-type", "application/x-www-form-urlencoded");
                response = httpClient.execute(request);
            }

            // Any status code is stored in result. The body is read only for 200, so for other
            // codes body keeps its HttpResult default.
            int statusCode = response == null ? -1 : response.getStatusLine().getStatusCode();
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "statusCode: " + statusCode);
            result.statusCode = statusCode;
            switch (statusCode) {
                case 200:
                    HttpEntity httpEntity = response.getEntity();
                    // Because gzip was requested, the entity may be compressed.
                    // getUngzippedContent unwraps it when the Content-Encoding header says gzip,
                    // before the text is read.
                    InputStream responseStream = AndroidHttpClient.getUngzippedContent(httpEntity);
                    result.body = readStreamToString(responseStream);
                    com.dradenix.camera.cache.log.Logger.info("HttpUtil", "result.mEntity==" + result.body);

                    // A WML page here is a gateway interstitial. Its go href gives the real URL,
                    // which is split at the first slash into host and path and fetched with a GET.
                    // The POST becomes a GET at this point, and filterWml=false limits the chain
                    // to a single extra request.
                    if (isWmlResponse(result.body)) {

                        com.dradenix.camera.cache.log.Logger.d("HttpUtil", "使用wap跳转，重新请求");

                        String goUrl = XmlParser.newInstance().getGoHref(result.body).replaceAll("http://",
                                "");
                        // For a goUrl of host/p?q=1, split gives host and this replace leaves
                        // /p?q=1 as the path for the follow-up request.
                        String PQ = goUrl.replace(goUrl.split("/")[0], "");
                        result = doGetRequest(goUrl.split("/")[0], PQ, false);
                    } else {
                        Header contentLengthHeader = response.getFirstHeader("Content-Length");

                        if (contentLengthHeader != null) {
                            // A non-numeric Content-Length throws NumberFormatException. The outer
                            // catch then rethrows it, losing the response already read.
                            result.contentLength = Integer.parseInt(contentLengthHeader.getValue());
                            com.dradenix.camera.cache.log.Logger.info("HttpUtil",
                                    "requestResults(), Content-Length: " + result.contentLength);
                        }

                        Header lastModifiedHeader = response.getFirstHeader("Last-Modified");

                        if (lastModifiedHeader != null) {
                            com.dradenix.camera.cache.log.Logger.info("HttpUtil",
                                    "requestResults(), Last-Modified: "
                                            + lastModifiedHeader.getValue());
                            // The Last-Modified value is handed to LastModifiedHelper as received,
                            // only on a 200 response that was not a WML page.
                            LastModifiedHelper.saveLastModified(lastModifiedHeader.getValue());
                        }
                    }
                    break;
                case 304:
                    // A 304 keeps the status code but reads no body.
                    break;
                default:
                    com.dradenix.camera.cache.log.Logger.info("HttpUtil", "statusCode = " + statusCode);
            }
            // Shutdown runs only on the normal path, after the body has been fully read. Reading a
            // stream after its connection manager is closed would fail.
            conMgr.shutdown();
            return result;
        } catch (Throwable thrown) {
            throw WeatherUtils.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * The shared GET logic behind httpGet and the WAP follow-up requests. filterWml decides
     * whether a WML gateway page triggers one more request. The recursive call always passes
     * false, so there is at most one extra hop. The URL building, WAP routing, timeouts and error
     * propagation work as in httpPost.
     */
    private static HttpResult doGetRequest(String domain, String path, boolean filterWml) {
        try {
            String target = domain.replaceAll("http://", "");

            String start = path.startsWith("/") ? "" : "/";
            String fullUrl = "http://" + target + start + path;
            System.out.println(fullUrl);

            com.dradenix.camera.cache.log.Logger.e("HttpUtil", "fullUrl = " + fullUrl);

            HttpResult result = new HttpResult();
            HttpGet request = new HttpGet();

            long lastModified = 0;
            if (lastModified > 0) {

                String lastModifiedValue = HttpResult.getIfModifiedSince();

                request.addHeader("If-Modified-Since", lastModifiedValue);
                request.addHeader("Accept-Encoding", "gzip,deflate");
                com.dradenix.camera.cache.log.Logger.info("HttpUtil", "requestResults(), If-Modified-Since: "
                        + lastModifiedValue);
            }

            HttpClient httpClient = new DefaultHttpClient();

            ClientConnectionManager conMgr = httpClient.getConnectionManager();
            HttpParams params = httpClient.getParams();
            int ConnectionTimeOutInMs = 30000;
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, ConnectionTimeOutInMs);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, ConnectionTimeOutInMs);

            HttpResponse response = null;

            if (WapNetworkUtils.isWapNetwork(Gl.getAppContext())) {
                com.dradenix.camera.cache.log.Logger.info("HttpUtil", "isUsingWap");
                // As in httpPost, the URI is the bare path on a WAP network, and the target host
                // goes in the HttpHost passed to execute.
                request.setURI(new URI(path));

                HttpHost proxy = new HttpHost(target, 80, "http");
                httpClient.getParams().setParameter(
                        org.apache.http.conn.params.ConnRoutePNames.DEFAULT_PROXY,
                        WapNetworkUtils.getDefaultProxyHost());
                response = httpClient.execute(proxy, request);

            } else {
                request.setURI(new URI(fullUrl));
                // gzip is only requested on the direct route, but the read below unwraps gzip on
                // either route if the server sends it.
                request.addHeader("Accept-Encoding", "gzip,deflate");
                response = httpClient.execute(request);
            }

            int statusCode = response == null ? -1 : response.getStatusLine().getStatusCode();
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "statusCode: " + statusCode);
            result.statusCode = statusCode;
            switch (statusCode) {
                case 200:
                    HttpEntity httpEntity = response.getEntity();
                    InputStream responseStream = AndroidHttpClient.getUngzippedContent(httpEntity);
                    result.body = readStreamToString(responseStream);
                    com.dradenix.camera.cache.log.Logger.info("HttpUtil", "result.mEntity==" + result.body);

                    // With filterWml false, a WML body is returned as the result text rather than
                    // followed. This is what stops the recursion after one hop.
                    if (isWmlResponse(result.body) && filterWml) {

                        com.dradenix.camera.cache.log.Logger.d("HttpUtil", "使用wap跳转，重新请求");

                        String goUrl = XmlParser.newInstance().getGoHref(result.body).replaceAll("http://",
                                "");
                        String PQ = goUrl.replace(goUrl.split("/")[0], "");
                        result = doGetRequest(goUrl.split("/")[0], PQ, false);
                    } else {
                        Header contentLengthHeader = response.getFirstHeader("Content-Length");

                        if (contentLengthHeader != null) {
                            result.contentLength = Integer.parseInt(contentLengthHeader.getValue());
                            com.dradenix.camera.cache.log.Logger.info("HttpUtil",
                                    "requestResults(), Content-Length: " + result.contentLength);
                        }

                        Header lastModifiedHeader = response.getFirstHeader("Last-Modified");

                        if (lastModifiedHeader != null) {
                            com.dradenix.camera.cache.log.Logger.info("HttpUtil",
                                    "requestResults(), Last-Modified: "
                                            + lastModifiedHeader.getValue());
                            LastModifiedHelper.saveLastModified(lastModifiedHeader.getValue());
                        }
                    }
                    break;
                case 304:
                    break;
                default:
                    com.dradenix.camera.cache.log.Logger.info("HttpUtil", "statusCode = " + statusCode);
            }
            conMgr.shutdown();
            return result;
        } catch (Throwable thrown) {
            throw WeatherUtils.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public static HttpResult uploadFile(String wholeUrl, ProgressHttpEntity multiPart,
                                           File file) {
        try {
            HttpResult result = new HttpResult();
            org.apache.http.params.HttpParams parameters = new org.apache.http.params.BasicHttpParams();
            // Only the connect timeout is set, to 20 seconds, so slow uploads and responses are
            // limited only by the client's default socket timeout.
            org.apache.http.params.HttpConnectionParams.setConnectionTimeout(parameters, 20000);
            final org.apache.http.client.HttpClient client = new org.apache.http.impl.client.DefaultHttpClient(parameters);

            final org.apache.http.protocol.HttpContext context = new org.apache.http.protocol.BasicHttpContext();

            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "fullUrl = http://" + wholeUrl);

            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost("http://" + wholeUrl);

            multiPart.addPart("Image", new FileBody(file));

            httpPost.setEntity(multiPart);
            final org.apache.http.HttpResponse httpResponse = client.execute(httpPost, context);

            final HttpEntity httpEntity = httpResponse.getEntity();

            String responseString = EntityUtils.toString(httpEntity);

            result.statusCode = httpResponse.getStatusLine().getStatusCode();
            result.body = responseString;
            return result;
        } catch (Throwable thrown) {
            throw WeatherUtils.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * Writes a multipart/form-data body by hand over HttpURLConnection. Each entry of params
     * becomes a text part, followed by one file part named by boundaryBegin with filename as its
     * file name. When bytes is null the file part keeps its delimiter and Content-Type header but
     * has no disposition line and no data. The body is read only on HTTP 200. Exceptions are
     * logged and rethrown, and the stream and connection are closed in the finally block.
     */
    public static HttpResult sendMultipartPost(String url, Map<String, String> params,
                                                  String filename, String boundaryBegin, byte[] bytes) throws IOException {
        com.dradenix.camera.cache.log.Logger.verbose("HttpUtil", "sendStats");

        String realUrl = "http://" + url.replaceAll("http://", "");

        DataOutputStream dos = null;
        HttpURLConnection conn = null;
        HttpResult result = new HttpResult();

        try {
            String endline = "\r\n";
            String boundaryEnd = "--";

            // This value delimits the parts. The Content-Type header below names the same text,
            // and each part starts with two dashes plus this value, as multipart framing requires.
            String boundary = "--www.camera-app.example--";
            URL staturl = new URL(realUrl);
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "staturl = " + staturl.toString());
            if (WapNetworkUtils.isWapNetwork(Gl.getAppContext())) {

                // On a WAP network the connection is opened through an HTTP proxy built from the
                // platform's default proxy host and port.
                conn = (HttpURLConnection) staturl.openConnection(new java.net.Proxy(
                        java.net.Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy
                        .getDefaultHost(), android.net.Proxy.getDefaultPort())));

            } else {
                conn = (HttpURLConnection) staturl.openConnection();
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "Multipart/form-data;boundary=--"
                    + "www.camera-app.example--");

            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(boundaryEnd);
                sb.append(boundary);
                sb.append(endline);
                // Per entry this writes the delimiter line, a Content-Disposition line with the
                // key, a blank line, then the value and CRLF. Keys and values are written raw,
                // with no escaping of quotes or line breaks.
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
                        + endline);
                sb.append(endline);
                sb.append(entry.getValue());
                sb.append(endline);
            }

            StringBuilder imgsb = new StringBuilder();
            imgsb.append(boundaryEnd);
            imgsb.append(boundary);
            imgsb.append(endline);

            if (bytes != null) {
                imgsb.append("Content-Disposition: form-data;name=\"" + boundaryBegin
                        + "\";filename=\"" + filename + "\"" + endline);
            }

            // The file part is labelled application/xml whatever the bytes contain.
            imgsb.append("Content-Type: application/xml" + endline);
            imgsb.append(endline);

            dos = new DataOutputStream(conn.getOutputStream());

            // getBytes uses the platform default charset, so non-ASCII keys or values go out in
            // that encoding.
            dos.write(sb.toString().getBytes());
            dos.write(imgsb.toString().getBytes());

            if (bytes != null) {
                dos.write(bytes);
            }

            // The CRLF ends the file data. The next line is the closing delimiter: two dashes, the
            // boundary, then two more dashes.
            dos.write(endline.getBytes());
            dos.write("----www.camera-app.example----\r\n".getBytes());

            dos.flush();

            // The first getResponseCode call completes the request and reads the status line. The
            // later calls return the same cached code.
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "response code = " + conn.getResponseCode());
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "response url = " + conn.getURL().toString());

            result.statusCode = conn.getResponseCode();
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "conn.getResponseCode() == HttpStatus.SC_OK"
                    + (conn.getResponseCode() == HttpURLConnection.HTTP_OK));

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                result.body = readStreamToString(conn.getInputStream());
            }
        } catch (Exception e) {
            com.dradenix.camera.cache.log.Logger.info("HttpUtil", "Post Error: ", e);
            // Rethrowing the caught Exception compiles because only IOException and unchecked
            // exceptions can come out of the try block.
            throw e;
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {

                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Writes the bitmap as a quality 100 JPEG to the path, replacing any existing file. The File
     * is returned even when writing failed, because exceptions are only printed. Callers must
     * check exists() or length() to confirm success.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, String to) {

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        File f = new File(to);

        try {
            FileOutputStream os = new FileOutputStream(f);
            bitmap.compress(format, 100, os);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return f;
    }

    /**
     * Returns the certificate fingerprint and the package name joined by a semicolon, such as
     * AB:CD:...:EF;com.app. When the certificate cannot be read the fingerprint part is empty,
     * giving ;com.app.
     */
    public static String getPackageSignatureKey(Context context) {
        String pkgName = context.getPackageName();
        String sig_fp = getSignatureFingerprint(context, pkgName);
        return String.format("%s;%s", sig_fp, pkgName);
    }


    /**
     * Takes only the first signing certificate of the package, parses it as X.509 and formats its
     * SHA-1 digest as uppercase hex with colons. A missing package or a certificate parse error
     * leaves sig_key as the empty string, so the result is empty.
     */
    private static String getSignatureFingerprint(Context context, String packageName) {
        String sig_key = "";
        X509Certificate cert = null;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = pkgInfo.signatures;
            byte[] cert_bytes = signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert_bytes);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf.generateCertificate(input);
            sig_key = certificateSha1Hex(cert);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (CertificateException e) {
        }
        // format the hex digest as colon-separated byte pairs
        StringBuffer sig_key_f = new StringBuffer();
        for (int i = 0; i < sig_key.length(); i++) {
            char c = sig_key.charAt(i);
            sig_key_f.append(c);
            // A colon goes after every odd index except the last character, so each byte pair is
            // separated. ABCDEF becomes AB:CD:EF: colons after i=1 and i=3, none after i=5. A
            // 40-character SHA-1 hex string becomes 59 characters with 19 colons.
            if (i > 0 && i % 2 == 1 && i < sig_key.length() - 1) {
                sig_key_f.append(":");
            }
        }
        return sig_key_f.toString();
    }

    /**
     * Hashes the DER encoding of the certificate with SHA-1 and maps each byte to two uppercase
     * hex digits through the lookup table. A 20-byte digest gives 40 characters. It returns null
     * if the certificate cannot be encoded.
     */
    private static String certificateSha1Hex(X509Certificate cert) {
        try {
            final byte[] sha1cert = sha1Digest(cert.getEncoded());

            final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                    'C', 'D', 'E', 'F'};
            char[] hexChars = new char[sha1cert.length * 2];
            int v;
            for (int j = 0; j < sha1cert.length; j++) {
                // Masking with 0xFF removes sign extension, so byte -1 becomes 255 and prints as
                // FF rather than indexing with a negative value.
                v = sha1cert[j] & 0xFF;
                // The high nibble picks the first digit and the low nibble the second. Byte 0x3A
                // gives v=58, 58>>4=3 gives 3, and 58&15=10 gives A, so the output is 3A.
                hexChars[j * 2] = hexArray[v >> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }

            final StringBuilder result = new StringBuilder(hexChars.length);
            for (char b : hexChars) {
                result.append(b);
            }
            return result.toString();

        } catch (CertificateEncodingException e) {

        }
        return null;
    }

    /**
     * Uses the SHA1 algorithm name. It returns null only if the platform provides no SHA-1
     * implementation.
     */
    private static byte[] sha1Digest(byte[] b) {
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA1");
            return sha.digest(b);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Returns the MD5 digest as 32 uppercase hex characters. Each byte is zero-padded, so 0x0F
     * gives f, which is upper-cased to F and padded to 0F. A missing MD5 implementation becomes a
     * RuntimeException.
     */
    public static String md5Hex(byte[] b) {
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("MD5");
            sha.reset();
            byte[] res = sha.digest(b);
            StringBuilder buffer = new StringBuilder();
            for (byte bb : res) {
                String hex = Integer.toHexString(bb & 0xff).toUpperCase();
                if (hex.length() == 1)
                    buffer.append("0");
                buffer.append(hex).append("");
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns the recognised tokens into name=value pairs, in input order. Unrecognised tokens are
     * dropped without notice. The UserID token emits its pair with no leading ampersand, while
     * every other pair starts with one. For example, Platform followed by Device gives
     * &Platform=Android&Device=phone.
     */
    private static String buildQueryParams(String[] params) {
        StringBuffer queryUrl = new StringBuffer();
        for (String param : params) {
            if ("&UserID=".equals(param)) {
                queryUrl.append("UserID=" + Gl.getUserRegisterCode());

            } else if ("&Platform=Android".equals(param)) {
                queryUrl.append("&Platform=Android");

            } else if ("&Version=".equals(param)) {
                queryUrl.append("&Version=" + Gl.getPlatformCode());

            } else if ("&BaseOSVer=".equals(param)) {
                queryUrl.append("&BaseOSVer=" + android.os.Build.VERSION.SDK);

            } else if ("&PartnerKey=".equals(param)) {
                queryUrl.append("&PartnerKey=" + Gl.getProductId());

            } else if ("&Model=".equals(param)) {
                // The one-argument URLEncoder.encode uses the platform default charset. Spaces in
                // the model name become + signs.
                queryUrl.append("&Model=" + URLEncoder.encode(android.os.Build.MODEL));

            } else if ("&Device=phone".equals(param)) {
                queryUrl.append("&Device=phone");

            } else if ("&VersionType=".equals(param)) {
                queryUrl.append("&VersionType=" + Gl.getChannelType());

            } else if ("&DV=".equals(param)) {
                queryUrl.append("&DV=" + Gl.getAppSource());

            } else if ("&IMEI=".equals(param)) {
                // getDeviceId already URL-encodes its result, so it is appended without further
                // encoding.
                queryUrl.append("&IMEI=" + getDeviceId(Gl.getAppContext()));

            }
        }
        return queryUrl.toString();
    }

    /**
     * Puts the separator only between elements. a, b and c joined with a comma give a,b,c, and an
     * empty array gives an empty string. A null element is appended as the text null, and a null
     * array throws NullPointerException.
     */
    public static String joinStrings(String[] strings, String separator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            if (i == strings.length - 1) {
                sb.append(s);
            } else {
                sb.append(s).append(separator);
            }
        }

        return new String(sb);
    }

    public static void setViewAlpha(float alpha, View view) {
        // API 11 introduced View.setAlpha. Below that, the else branch emulates it.
        if (Build.VERSION.SDK_INT >= 11) {
            view.setAlpha(alpha);
        } else {
            // older platforms: emulate alpha with a zero-length animation that keeps its end state
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0L);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * AlarmManager.cancel removes every alarm whose intent matches this PendingIntent. An intent
     * with no scheduled alarm is a no-op.
     */
    public static void cancelAlarm(Context context, PendingIntent intent) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(intent);
    }

    /**
     * Starts with UserID=code and no ampersand, then the standard device and version pairs. The
     * string can follow a ? in a URL directly.
     */
    public static String buildUserQueryString() {
        String[] params = new String[]{"&Platform=Android", "&Version=", "&BaseOSVer=",
                "&PartnerKey=", "&Model=", "&Device=phone", "&VersionType="};
        String queryUrl = "UserID=" + Gl.getUserRegisterCode()
                + buildQueryParams(params);

        return queryUrl;
    }

    /**
     * Adds the DV pair to the same query and, when the stored user has a usable SNS id, an SnsID
     * pair. trimOrEmpty turns null or null text into an empty string before the check, so an id of
     * " null " also counts as absent. Gl.loadUserInfo may return null, which skips the SnsID pair.
     */
    public static String buildUserQueryWithSns() {
        String[] params = new String[]{"&Platform=Android", "&Version=", "&BaseOSVer=",
                "&PartnerKey=", "&Model=", "&Device=phone", "&VersionType=", "&DV="};
        String queryUrl = "UserID=" + Gl.getUserRegisterCode()
                + buildQueryParams(params);
        UserInfo userBundle = Gl.loadUserInfo();
        if (userBundle != null && !isNullOrEmpty(trimOrEmpty(userBundle.snsId)))
            queryUrl += "&SnsID=" + WeatherUtils.trimOrEmpty(userBundle.snsId);

        return queryUrl;
    }

    /**
     * A fixed device description query. The register code fills both ID and UserID, and the
     * platform code fills both Version and VerNo. The release and model are URL-encoded because
     * they may contain spaces.
     */
    public static String buildDeviceInfoQuery() {
        String query = "ID=" + Gl.getUserRegisterCode() + "&UserID="
                + Gl.getUserRegisterCode() + "&Platform=Android" + "&Device=phone"
                + "&Version=" + Gl.getPlatformCode() + "&VerNo="
                + Gl.getPlatformCode() + "&APILevel=" + android.os.Build.VERSION.SDK
                + "&SdkVer=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE)
                + "&IMEI=" + getDeviceId(Gl.getAppContext()) + "&Model="
                + URLEncoder.encode(android.os.Build.MODEL);
        return query;
    }

    /**
     * Returns the request path and query for the location weather call, with CityID fixed at 33.
     * extraParams is appended verbatim, so extra pairs must begin with an ampersand and be encoded
     * by the caller.
     */
    public static String buildLocationWeatherPath(String extraParams) {
        return "/weather/GetCDNWeatherByLocation?Platform=Android&BaseOSVer=" + android.os.Build.VERSION.SDK
                + "&UserID=" + Gl.getUserRegisterCode() + "&CityID=33&Version=" + Gl.getPlatformCode()
                + "&IMEI=" + getDeviceId(Gl.getAppContext()) + "&SdkVer="
                + URLEncoder.encode(android.os.Build.VERSION.RELEASE) + "&Device=phone&Model="
                + URLEncoder.encode(android.os.Build.MODEL) + "&PartnerKey=" + Gl.getProductId()
                + "&DV=" + Gl.getAppSource() + "&VersionType=" + Gl.getChannelType() + extraParams;
    }

    /**
     * True for null, the empty string and the literal text null. Whitespace-only strings count as
     * non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str) || "null".equals(str);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connetivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when nothing is connected, and that case falls through
        // to false.
        NetworkInfo info = connetivityManager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static boolean isCdmaPhone(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only the CDMA radio type returns true; GSM, SIP and no-phone devices return false.
        int type = telManager.getPhoneType();
        if (type == TelephonyManager.PHONE_TYPE_CDMA) {
            return true;
        }
        return false;
    }

    /**
     * Uses the device id, then the subscriber id when the device id is null or empty, then a fixed
     * constant when the subscriber id is null. The result is URL-encoded. An empty subscriber id
     * is kept as is, because only null triggers the constant.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();

        if (deviceId == null || deviceId.equals("")) {
            deviceId = tm.getSubscriberId();
            if (deviceId == null) {
                deviceId = "35278404110901160";
            }
        }

        return URLEncoder.encode(deviceId);
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // An empty string is returned only when there is no connection info. Otherwise the value
        // is whatever WifiInfo reports.
        return (info != null) ? info.getMacAddress() : "";
    }

    public static boolean isValidEmail(String email) {
        Pattern p = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * matches() must cover the whole input, so the unanchored first alternative still needs
     * exactly 11 digits. The other forms are 7-8 digits alone, a 3-4 digit area code and dash
     * before 7-8 digits, either of those with a dash and a 1-4 digit extension. A 3-digit code,
     * dash and 8 digits passes; 5 digits or a leading plus sign fails.
     */
    public static boolean isValidPhoneNumber(String mobile) {
        Pattern p = Pattern
                .compile("(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static boolean isCdmaLocationValid(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation location = tm.getCellLocation();
        if (location != null && location instanceof CdmaCellLocation) {
            CdmaCellLocation clb = (CdmaCellLocation) location;
            // For CdmaCellLocation, Integer.MAX_VALUE marks unknown base station coordinates. Both
            // must be known for true, and non-CDMA locations or null return false.
            if (clb.getBaseStationLatitude() != Integer.MAX_VALUE
                    && clb.getBaseStationLongitude() != Integer.MAX_VALUE)
                return true;
        }
        return false;
    }

    /**
     * Puts today's date from the default calendar in front of an HH:mm time and parses it, so
     * 07:30 gives today at 07:30 local time. The date is taken at call time, so a call just after
     * midnight uses the new day. A time that does not parse is logged and gives null.
     */
    public static Date parseTodayDateTime(String time) {
        Calendar c = Calendar.getInstance();

        String stringBuffer = "" + c.get(Calendar.YEAR) + "-"
                + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH)
                + "  " + time;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(stringBuffer);

        } catch (ParseException e) {
            com.dradenix.camera.cache.log.Logger.info("Util", " date parse", e);
        }
        return date;
    }

    /**
     * Accepts null and swallows every Throwable from close, including Errors. Use it only where a
     * failed close cannot matter.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Opens the private app file that saveWeatherXml writes. It throws FileNotFoundException until
     * a save has succeeded.
     */
    public static FileInputStream openWeatherXmlFile() throws FileNotFoundException {
        String fileName = "autoWeatherCityindex-99" + ".xml";
        return Gl.getAppContext().openFileInput(fileName);

    }

    /**
     * Replaces the cached weather XML with the given text, written as UTF-8 in private mode, and
     * returns whether the write succeeded. The old file is deleted first, so a failed write leaves
     * no previous cache to fall back on. Gl.recordWeatherXmlTime runs only when both the write and
     * the close succeed.
     */
    public static boolean saveWeatherXml(String xml) {
        OutputStreamWriter out = null;
        try {
            String fileName = "autoWeatherCityindex-99" + ".xml";
            File file = Gl.getAppContext().getFileStreamPath(fileName);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream outputStream = Gl.getAppContext().openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            out = new OutputStreamWriter(outputStream, "utf-8");
            out.write(xml);
        } catch (Exception e) {

            return false;
        } finally {

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // Buffered text reaches the file only when the writer closes. A close failure
                // therefore returns false and skips recording the save time, even though the write
                // call returned.
                return false;
            }
        }
        Gl.recordWeatherXmlTime();
        return true;
    }

    /**
     * Clears both the soft-reference and the LRU bitmap caches, in that order.
     */
    public static void clearCaches() {
        SoftBitmapCache.getInstance().clearCache();
        LruBitmapCache.getInstance().clearCache();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException. Generics are erased, so the cast is
        // never checked and the original exception propagates unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(e), so the compiler treats that path as
        // ending.
        throw (T) thrown;
    }

}
