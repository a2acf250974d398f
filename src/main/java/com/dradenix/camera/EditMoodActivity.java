/*
 * Lets the user edit one free text kept in Gl, either the holiday text or the mood text, chosen by
 * the show_list extra (1 or 2). The current text is loaded in onCreate and written back, trimmed,
 * when the finish button is tapped; the back button reopens MoodListActivity for the same type
 * instead of saving.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

public class EditMoodActivity extends Activity implements View.OnClickListener {
    private EditText contentEdit;
    private ImageView backButton;
    private ImageView finishButton;
    private ImageView clearButton;
    private TextView titleText;
    /**
     * 1 selects the holiday text and 2 the mood text; any other value, including the default 0,
     * leaves the title and content as laid out and saves nothing.
     */
    private int showListType = 0;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_moodedit_back:
                Intent intent = new Intent();
                intent.setClass(this, MoodListActivity.class);
                // Passes the type back so the list shows the same set; for other types no extra is
                // set and the list reads its default 0.
                if (2 == this.showListType) {
                    intent.putExtra("show_list", 2);
                } else if (1 == this.showListType) {
                    intent.putExtra("show_list", 1);
                }
                startActivity(intent);
                finish();
                return;
            case R.id.iv_moodedit_finish:
                // Only the finish button writes to Gl; back and clear leave the stored text
                // unchanged.
                if (this.showListType == 1) {
                    Gl.setHolidayText(this.contentEdit.getText().toString().trim());
                } else if (this.showListType == 2) {
                    Gl.setMoodText(this.contentEdit.getText().toString().trim());
                }
                finish();
                return;
            case R.id.iv_mood_edit_clear:
                // Clears only the field; Gl keeps its old value until finish is tapped.
                this.contentEdit.setText("");
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mood_edit);
        this.backButton = (ImageView) findViewById(R.id.iv_moodedit_back);
        this.finishButton = (ImageView) findViewById(R.id.iv_moodedit_finish);
        this.clearButton = (ImageView) findViewById(R.id.iv_mood_edit_clear);
        this.titleText = (TextView) findViewById(R.id.tv_mood_title);
        this.contentEdit = (EditText) findViewById(R.id.et_moodedit_content);
        this.showListType = getIntent().getIntExtra("show_list", 0);
        this.backButton.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        if (this.showListType == 1) {
            this.titleText.setText("节日文字");
            this.contentEdit.setText(Gl.getHolidayText());
        } else if (this.showListType == 2) {
            this.titleText.setText("心情文字");
            this.contentEdit.setText(Gl.getMoodText());
        }
    }
}
