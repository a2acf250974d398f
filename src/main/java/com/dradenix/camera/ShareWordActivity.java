/*
 * Lets the user pick share text from a list chosen by the weather state in Gl. When weather info
 * is present, the weather code is mapped to a word type, and sunrise and sunset decide between the
 * day and night members of paired codes. Then either the weather poems for that type or the solar
 * term texts are loaded and an adapter is attached. Without weather info, a frame text is shown in
 * place of the list. Item clicks go to ShareWordItemClickListener, and the back image finishes the
 * activity.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.camera.cache.ScreenUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

public class ShareWordActivity extends Activity implements View.OnClickListener{
    private ImageView backButton;
    private ListView wordListView;
    private TextView frameText;

	/**
	 * Filled in onCreate before the matching adapter is created: weatherWords when the weather
	 * watermark is set, solarTermWords when it is not set and the solar term mark is.
	 */
	String[] weatherWords = null;
	String[] solarTermWords = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_share_word);
        
        backButton = (ImageView) findViewById(R.id.iv_shareword_back);
        frameText = (TextView) findViewById(R.id.tv_share_word_frame);
        wordListView = (ListView) findViewById(R.id.lv_shareword);
        
        backButton.setOnClickListener(this);
        wordListView.setOnItemClickListener(new ShareWordItemClickListener(this));
        
        if(Gl.getWeatherInfo() != null){
        	frameText.setVisibility(View.GONE);
        	wordListView.setVisibility(View.VISIBLE);

            WeatherInfo weatherResult = Gl.getWeatherInfo();
            // isDaytime decides which member of each day/night code pair becomes the word type.
            boolean isDaytime = ScreenUtil.isDaytime(weatherResult.sunrise, weatherResult.sunset);

            // Defaults to 0, so any code without a case, such as 12 or 21 to 28, uses group 0.
            // parseInt throws NumberFormatException for a null or non-numeric weatherType. Both
            // codes of a pair give the same result, e.g. 0 or 30 in daytime both give 0 and at
            // night both give 30.
            int wordType = 0;
            // 根据天气代码选择分享文字组，部分代码按isDaytime选择另一组
            switch (Integer.parseInt(weatherResult.weatherType)) {
            case 0:
            case 30:
                wordType = isDaytime ? 0 : 30;
                break;
            case 1:
            case 31:
                wordType = isDaytime ? 1 : 31;
                break;
            case 2:
                wordType = 2;
                break;
            case 3:
            case 33:
                wordType = isDaytime ? 3 : 33;
                break;
            case 4:
                wordType = 4;
                break;
            case 5:
                wordType = 5;
                break;
            case 6:
                wordType = 6;
                break;
            case 7:
                wordType = 7;
                break;
            case 8:
                wordType = 8;
                break;
            case 9:
                wordType = 9;
                break;
            case 10:
                wordType = 10;
                break;
            case 11:
                // Code 11 uses group 10; it has no group of its own.
                wordType = 10;
                break;
            case 13:
            case 34:
                wordType = isDaytime ? 13 : 34;
                break;
            case 14:
                wordType = 14;
                break;
            case 15:
                wordType = 15;
                break;
            case 16:
                wordType = 16;
                break;
            case 17:
                wordType = 17;
                break;
            case 18:
            case 32:
                wordType = isDaytime ? 18 : 32;
                break;
            case 19:
                wordType = 19;
                break;
            case 20:
            case 36:
                wordType = isDaytime ? 20 : 36;
                break;
            case 29:
                wordType = 29;
                break;
            case 35:
                wordType = 35;
                break;
            }
                    
            // The weather watermark is checked first, so when both marks are set only the weather
            // poems appear. With neither set, no adapter is attached and the visible list stays
            // empty.
            if(Gl.getViewState().isWeatherSet()){
            	weatherWords = WeatherUtils.getWeatherPoems(wordType);
            	ShareWordAdapter wordAdapter = new ShareWordAdapter(this);
            	wordListView.setAdapter(wordAdapter);
            }else if(Gl.getViewState().isSolarTermMark()){
            	solarTermWords = WeatherUtils.getSolarTermTexts();
            	ShareWordLongAdapter adapter = new ShareWordLongAdapter(this);
            	wordListView.setAdapter(adapter);
            }

        }else{
        	// Without weather info, the frame text is shown and the list hidden, and no words are
        	// loaded.
        	frameText.setVisibility(View.VISIBLE);
        	wordListView.setVisibility(View.GONE);
        }
        
    }
    
	@Override
	public void onClick(View v) {
		// Only the back image is handled; other views that call onClick do nothing.
		switch(v.getId()){
		case R.id.iv_shareword_back:
			finish();
			break;

		}
		
	}



}
