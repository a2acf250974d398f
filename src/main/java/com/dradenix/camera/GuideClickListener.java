package com.dradenix.camera;

import android.content.Intent;
import android.view.View;

import com.dradenix.camera.constans.Gl;

final class GuideClickListener implements View.OnClickListener {

    private GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = this.activity.getIntent();
        boolean isNewcomer = intent.getBooleanExtra("is_newcomer", false);
        if (isNewcomer) {
            this.activity.finish();
        } else {
            Gl.markFirstRunDone();
            intent = new Intent(this.activity, CaptureImageActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
