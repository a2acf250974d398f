/*
 * Shows a list of preset texts for either holidays (show_list 1) or moods (show_list 2), with a
 * row above it that shows the current text stored in Gl. The edit icon stores the row's text into
 * Gl and opens EditMoodActivity for the same type, while tapping the text stores it trimmed and
 * closes. List item taps go to a MoodListItemClickListener built with this activity, and onResume
 * refreshes the row from Gl.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

public class MoodListActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private ListView moodList;
    private LinearLayout editLayout;
    private TextView editText;
    private ImageView editButton;
    /**
     * 1 for holidays and 2 for moods; the default 0 sets no adapter, keeps the laid-out title and
     * saves nothing on taps.
     */
    private int showListType = 0;
    TextView titleText;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mood_back:
                finish();
                return;
            case R.id.iv_mood_list_edit:
                Intent intent = new Intent();
                if (this.showListType == 1) {
                    // Stores the label's text as displayed, untrimmed, before the editor opens and
                    // loads its content from Gl.
                    Gl.setHolidayText(this.editText.getText().toString());
                    intent.putExtra("show_list", 1);
                } else if (this.showListType == 2) {
                    Gl.setMoodText(this.editText.getText().toString());
                    intent.putExtra("show_list", 2);
                }
                intent.setClass(this, EditMoodActivity.class);
                // CLEAR_TOP clears any activities above an EditMoodActivity already in the task
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            case R.id.tv_mood_list_edit:
                if (this.showListType == 1) {
                    // Tapping the text saves it trimmed and closes without opening the editor.
                    Gl.setHolidayText(this.editText.getText().toString().trim());
                } else if (this.showListType == 2) {
                    Gl.setMoodText(this.editText.getText().toString().trim());
                }
                finish();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mood_list);
        this.titleText = (TextView) findViewById(R.id.tv_mood_title);
        this.backButton = (ImageView) findViewById(R.id.mood_back);
        this.moodList = (ListView) findViewById(R.id.mood_list);
        findViewById(R.id.tv_mood_item);
        this.editLayout = (LinearLayout) findViewById(R.id.ll_mood_list_edit);
        this.editText = (TextView) findViewById(R.id.tv_mood_list_edit);
        this.editButton = (ImageView) findViewById(R.id.iv_mood_list_edit);
        this.showListType = getIntent().getIntExtra("show_list", 0);
        this.backButton.setOnClickListener(this);
        this.editLayout.setOnClickListener(this);
        this.editText.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.moodList.setOnItemClickListener(new MoodListItemClickListener(this));
        switch (this.showListType) {
            case 1:
                this.moodList.setAdapter(new FestivalAdapter(this));
                this.titleText.setText("节日文字");
                String text;
                // With no stored text the edit row is hidden; a text of 60 or more characters
                // shows its first 57 plus three dots, so a 75-character text shows as 60.
                if (Gl.getHolidayText() == null) {
                    this.editLayout.setVisibility(View.GONE);
                    return;
                } else if (Gl.getHolidayText().length() >= 60) {
                    this.editLayout.setVisibility(View.VISIBLE);
                    text = Gl.getHolidayText().substring(0, 57) + "...";
                    this.editText.setText(text);
                    return;
                } else {
                    this.editLayout.setVisibility(View.VISIBLE);
                    this.editText.setText(Gl.getHolidayText());
                    return;
                }
            case 2:
                this.moodList.setAdapter(new MoodAdapter(this));
                this.titleText.setText("心情文字");
                // Same rules as the holiday branch, applied to the mood text.
                if (Gl.getMoodText() == null) {
                    this.editLayout.setVisibility(View.GONE);
                    return;
                } else if (Gl.getMoodText().length() >= 60) {
                    this.editLayout.setVisibility(View.VISIBLE);
                    text = Gl.getMoodText().substring(0, 57) + "...";
                    this.editText.setText(text);
                    return;
                } else {
                    this.editLayout.setVisibility(View.VISIBLE);
                    this.editText.setText(Gl.getMoodText());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Runs after onCreate, so a non-empty stored text replaces the 57-character preview with the
     * full text; the edit row's visibility is not changed here.
     */
    protected void onResume() {
        super.onResume();
        if (this.showListType == 2) {
            if (!(Gl.getMoodText() == null || "".equals(Gl.getMoodText()))) {
                this.editText.setText(Gl.getMoodText());
            }
        } else if (this.showListType == 1 && Gl.getHolidayText() != null && !"".equals(Gl.getHolidayText())) {
            this.editText.setText(Gl.getHolidayText());
        }
    }
}
