/*
 * Hosts an AnimCube view and wires four image buttons and a switch to it: close the screen, step
 * backward, reset to the initial state, step forward, and toggle the back-face distance. The
 * activity registers itself as the cube's model and animation listener. Every model update is
 * logged as a face-by-face dump, while the end of an animation triggers nothing. Cube state
 * survives recreation: the view's own state bundle is nested under one fixed key in
 * onSaveInstanceState and handed back in onRestoreInstanceState. onDestroy releases the cube's
 * resources.
 */
package com.wellano.RubikCube.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.interstitial.api.ATInterstitial;
import com.catalinjurjiu.animcubeandroid.AnimCube;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.suke.widget.SwitchButton;

public class GameActivity extends AppCompatActivity implements AnimCube.OnCubeModelUpdatedListener,
        AnimCube.OnCubeAnimationFinishedListener {

    private static final String TAG = "AnimCubeActivity";
    /**
     * Both onSaveInstanceState and onRestoreInstanceState use this one key, so the bundle written
     * on save is the one read back on restore.
     */
    public static final String ANIM_CUBE_SAVE_STATE_BUNDLE_ID = "animCube";

    private AnimCube animCube;
    private Bundle state;
    private Context context;
    private Activity activity;
    private ImageView game_return;
    private ImageView game_back_off;
    private ImageView game_restore;
    private ImageView game_forward;
    private SwitchButton switch_button;
    private ATInterstitial mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        animCube = findViewById(R.id.animcube);
        // Registering here, right after the view is found, means model updates reach
        // onCubeModelUpdate before the user can press any button.
        animCube.setOnCubeModelUpdatedListener(this);
        animCube.setOnAnimationFinishedListener(this);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        context = this;
        activity = this;
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        //返回事件
        game_return = findViewById(R.id.game_return);
        game_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity and runs a shared-element return transition if one was set
                // up; otherwise it behaves like a plain finish.
                supportFinishAfterTransition();
            }
        });
        game_back_off = findViewById(R.id.game_back_off);
        game_back_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上一步
                animCube.animateMoveReversed();
            }
        });
        game_restore = findViewById(R.id.game_restore);
        game_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //恢复初始状态
                animCube.resetToInitialState();
            }
        });
        game_forward = findViewById(R.id.game_forward);
        game_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一步
                animCube.animateMove();
            }
        });
        switch_button = findViewById(R.id.switch_button);
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    // The switch maps to only two distances: 4 when on and 0 when off. No other
                    // value is ever passed.
                    animCube.setBackFacesDistance(4);
                }else {
                    animCube.setBackFacesDistance(0);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nesting the cube's bundle under its own key keeps its entries apart from those the
        // framework writes into outState.
        outState.putBundle(ANIM_CUBE_SAVE_STATE_BUNDLE_ID, animCube.saveState());
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // The framework calls this only when saved state exists, and only after onCreate. So
        // animCube is already bound when restoreState runs.
        animCube.restoreState(state.getBundle(ANIM_CUBE_SAVE_STATE_BUNDLE_ID));
    }

    @Override
    public void onCubeModelUpdate(int[][] model) {
        // Every model change is dumped to the debug log, and nothing else consumes the model here.
        printCubeModel(model);
    }

    @Override
    public void onAnimationFinished() {
    }

    /**
     * Builds a single string with a header line for each outer index, then prints that face's
     * values in rows of three. For example, {1,1,1,2,2,2,3,3,3} at index 0 becomes "\n0:\n 1,  1,
     * 1\n 2,  2,  2\n 3,  3,  3\n".
     */
    void printCubeModel(int[][] model) {
        Log.d(TAG, "Cube model:");
        StringBuilder modelBuilder = new StringBuilder();
        for(int i = 0; i < model.length; i ++) {
            modelBuilder.append("\n");
            modelBuilder.append(i);
            modelBuilder.append(":\n");
            for(int j = 0; j < model[i].length; j++) {
                modelBuilder.append(" ");
                modelBuilder.append(model[i][j]);
                // A newline goes after every third value. If a face's length is not a multiple of
                // three, its last row ends with ", " and has no newline.
                if((j + 1)%3 == 0) {
                    modelBuilder.append("\n");
                } else {
                    modelBuilder.append(", ");
                }
            }
        }
        // The dump is logged as one message, so the rows of a face stay together in the log.
        Log.d(TAG, modelBuilder.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cube view's resources after the framework's own teardown has run.
        animCube.cleanUpResources();
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
        }
    }
}
