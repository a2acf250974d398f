/*
 * Lets the user pick or type a place name while nearby points of interest come from the Baidu
 * location client. onCreate either starts a location request or, when Gl already holds a POI
 * string, hands it to a LocationPoiTask; poiList is shown through a LocationAdapter that
 * refreshPoiList creates on first use. A LocationHandler receives delayed messages (what 1 after
 * 60 s, what 4 after 8 or 10 s), and onDestroy drops all pending ones. The list, handler, poiJson
 * and selectedPoi fields are package-private, so the helper classes constructed with this activity
 * can use them.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationCallback;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationOptions;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.NameValueItem;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView updateButton;
    ListView listView;
    LocationAdapter poiAdapter;
    private ImageView clearButton;
    private LinearLayout messageLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView emptyText;
    LinearLayout progressLayout;
    EditText searchEdit;
    double longitude;
    double latitude;
    /**
     * Raw list shown through the adapter; it is cleared on every manual refresh, and null or empty
     * means the not-found message is shown.
     */
    List poiList = new ArrayList();
    Handler handler = new LocationHandler(this);
    private LocationClient locationClient = null;
    String poiJson = null;
    private LocationCallback locationListener = new LocationActivityListener(this);
    NameValueItem selectedPoi;

    public LocationActivity() {
        LocationActivity.class.getSimpleName();
    }

    /**
     * Static and package-private, taking the activity explicitly; a zero cache hint and a
     * transparent selector give no painted background while scrolling or pressing, and a null
     * divider removes row separators.
     */
    static void setupListAdapter(LocationActivity activity) {
        activity.poiAdapter = new LocationAdapter(activity);
        activity.listView.setAdapter(activity.poiAdapter);
        activity.listView.setCacheColorHint(0);
        activity.listView.setSelector(R.color.transparent);
        activity.listView.setDivider(null);
    }

    /**
     * Fills the field only while it is empty, so a name the user has already typed is never
     * overwritten.
     */
    final void showAddress(String address) {
        if (this.searchEdit.getText().length() == 0) {
            this.searchEdit.setText(address);
        }
    }

    /**
     * The first call builds the adapter and later calls only notify it; afterwards the not-found
     * message appears only if poiList is null or empty.
     */
    final void refreshPoiList() {
        if (this.poiAdapter == null) {
            setupListAdapter(this);
        } else {
            this.poiAdapter.notifyDataSetChanged();
        }
        showEmptyState();
    }

    /**
     * Online, shows the spinner with loading text and removes any click handler from it; offline,
     * falls to the empty state, which shows only when poiList has nothing.
     */
    private void showLoadingState() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            this.progressLayout.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.messageLayout.setVisibility(View.GONE);
            this.progressText.setText(R.string.skin_loading);
            this.progressText.setOnClickListener(null);
            return;
        }
        showEmptyState();
    }

    final void showEmptyState() {
        if (this.poiList == null || this.poiList.size() == 0) {
            this.progressLayout.setVisibility(View.GONE);
            this.emptyText.setText(getResources().getString(R.string.sns_location_poi_not_found));
            this.messageLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startLocating() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Message what=1 is posted 60 s ahead before the request and stays queued until
            // something removes it, such as onDestroy.
            Message message = this.handler.obtainMessage();
            message.what = 1;
            this.handler.sendMessageDelayed(message, 60000);
            if (!getLocationClient().isStarted()) {
                getLocationClient().start();
            }
            getLocationClient().requestLocation();
            return;
        }
        Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
    }

    private LocationClient getLocationClient() {
        // Lazy setup: the field is assigned before the nested getLocationClient calls below, so
        // those calls return this same instance instead of building and configuring another.
        if (this.locationClient == null) {
            this.locationClient = new LocationClient(this);
            this.locationClient.setKey(Gl.getSignKey());
            this.locationClient.registerLocationListener(this.locationListener);
            LocationOptions option = new LocationOptions();
            option.setOpenGps();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress();
            option.setServiceName("com.baidu.location.service_v2.9");
            option.setAddrType("all");
            option.setScanSpan(100);
            option.setIgnoreKillProcess();
            option.setIsNeedLocationDescribe();
            option.setIsNeedLocationPoiList();
            option.setIgnoreCacheException();
            // Options are set only here, when the client is first created; later calls reuse the
            // configured client.
            option.applyDefaults();
            this.locationClient.setLocOption(option);
            // Creating the client also starts it when the network is up, so the first caller may
            // find it already started.
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (!getLocationClient().isStarted()) {
                    getLocationClient().start();
                }
            } else {
                Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
            }
        }
        return this.locationClient;
    }

    /**
     * Same network guard and start check as startLocating, but it calls requestLocationUpdate and
     * posts no what=1 message.
     */
    public final void refreshLocation() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!getLocationClient().isStarted()) {
                getLocationClient().start();
            }
            getLocationClient().requestLocationUpdate();
            return;
        }
        Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Enter acts, so its key-up does not save a second time; the event
        // still goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The typed name is saved and an analytics event logged only when weather info exists;
            // the screen closes either way.
            if (Gl.getWeatherInfo() != null) {
                Gl.setPlaceName(this.searchEdit.getText().toString().trim());
                MobclickAgent.onEvent(this, "locationChanged", "write");
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                if (this.searchEdit.getText() != null) {
                    this.searchEdit.setText("");
                    return;
                }
                return;
            case R.id.location_back:
                finish();
                return;
            case R.id.location_update:
                // A refresh shows loading, empties poiList before locating again and queues
                // message 4 after 10 s; offline taps only show a toast.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    showLoadingState();
                    this.poiList.clear();
                    startLocating();
                    this.handler.sendEmptyMessageDelayed(4, 10000);
                    return;
                }
                Toast.makeText(this, R.string.please_check_net, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_location);
        this.backButton = (ImageView) findViewById(R.id.location_back);
        this.updateButton = (ImageView) findViewById(R.id.location_update);
        this.listView = (ListView) findViewById(R.id.location_list);
        this.clearButton = (ImageView) findViewById(R.id.iv_del);
        this.searchEdit = (EditText) findViewById(R.id.et_location);
        this.messageLayout = (LinearLayout) findViewById(R.id.layout_location_msg);
        this.progressBar = (ProgressBar) findViewById(R.id.location_progressbar);
        this.progressText = (TextView) findViewById(R.id.location_progress_tv);
        this.progressLayout = (LinearLayout) findViewById(R.id.layout_location_progressbar);
        this.emptyText = (TextView) findViewById(R.id.location_textView_content);
        // A stored place name is shown in the field; otherwise the weather address is copied into
        // Gl only, and the field stays empty.
        if (Gl.getPlaceName() != null) {
            this.searchEdit.setText(Gl.getPlaceName());
        } else if (Gl.getWeatherInfo() != null) {
            Gl.setPlaceName(Gl.getWeatherInfo().address);
        }
        this.backButton.setOnClickListener(this);
        this.updateButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(new LocationItemClickListener(this));
        showLoadingState();
        // Locates only when Gl holds no POI string or an empty one; otherwise the stored string is
        // handed to LocationPoiTask instead.
        if (Gl.getPoi() == null || "".equals(Gl.getPoi())) {
            startLocating();
        } else {
            new LocationPoiTask(this).execute(new Void[0]);
        }
        // Message 4 is queued 8 s ahead on every creation, whichever branch ran above.
        this.handler.sendEmptyMessageDelayed(4, 8000);
    }

    public void onDestroy() {
        // Drops every pending message, including the delayed what 1 and what 4, so none reaches a
        // destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void onPause() {
        // Stops only a client that already exists; calling getLocationClient here would create and
        // start one.
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        super.onPause();
    }
}
