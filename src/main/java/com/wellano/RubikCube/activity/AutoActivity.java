/*
 * A static page that styles the system bars, pads its top bar below the status bar and closes when
 * the back icon is tapped.
 */
package com.wellano.RubikCube.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.RubikCube.R;
import com.wellano.RubikCube.base.system.StatusBarUtil;

/**
 * Shows the built-in auto-renewal agreement (used when the config holds no agreement address).
 */
public class AutoActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Called after setContentView so that the top bar exists; its top padding grows by the
        // status bar height.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Plays a shared-element return transition when one was set up; otherwise it
                // simply finishes.
                supportFinishAfterTransition();
                break;
        }
    }
}
