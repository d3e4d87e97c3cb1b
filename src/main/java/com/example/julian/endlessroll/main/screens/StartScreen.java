/*
 * Builds the title screen: a rotating play button, a sound toggle, a comingSoon button that raises
 * the user's level and stars and calls unlockAllLevels, and an animated OpenGL background drawn by
 * a GameRenderer around StartScreenBackground. Play flips to the worlds screen and then pauses the
 * background's rendering. prepareToBeShown resumes rendering and syncs the toggle with the sound
 * manager again. rendererSet guards the surface calls, so when ES 2.0 is absent the screen still
 * works, just without a background.
 */
package com.example.julian.endlessroll.main.screens;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.rendering.GameRenderer;
import com.example.julian.endlessroll.sounds.SoundManager;

public class StartScreen extends Screen<RelativeLayout> implements View.OnClickListener {
    private GLSurfaceView surfaceView;
    private boolean rendererSet = false;
    private Button play, comingSoon;
    private ToggleButton soundToggle;
    private GameActivity activity;
    private SoundManager soundManager;
    private LevelManager levelManager;
    private User user;
    public StartScreen(GameActivity activity, SoundManager soundManager, LevelManager levelManager, User user, Typeface typeface) {
        super(ScreenType.START, activity, R.layout.start_screen);
        this.activity = activity;
        this.soundManager = soundManager;
        this.levelManager = levelManager;
        this.user = user;

        play = (Button) layout.findViewById(R.id.startscreen_play);
        play.setTypeface(typeface);
        play.setOnClickListener(this);
        Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        play.startAnimation(rotate);

        comingSoon = (Button) layout.findViewById(R.id.startscreen_comingsoon);
        comingSoon.setTypeface(typeface);
        comingSoon.setOnClickListener(this);

        soundToggle = (ToggleButton) layout.findViewById(R.id.startscreen_sound);
        soundToggle.setTypeface(typeface);
        soundToggle.setOnClickListener(this);
        // The toggle starts from the stored sound setting, and onClick later writes its new state
        // back.
        soundToggle.setChecked(soundManager.isSoundOn());

        try {
            // The background gets its own renderer and scene, separate from the game screen's.
            surfaceView = createSurfaceView(new GameRenderer(activity, new StartScreenBackground(activity)));
            layout.addView(surfaceView, 0);
        } catch (Exception e) {
            activity.onException(e);
        }
    }

    public void onResume() {
        if(rendererSet) {
            surfaceView.onResume();
        }
    }

    public void onPause() {
        if(rendererSet) {
            surfaceView.onPause();
        }
    }
    @Override
    public void prepareToBeShown() {
        if(soundToggle != null) soundToggle.setChecked(soundManager.isSoundOn());
        // Resuming here restarts the background that the play click paused.
        onResume();
    }
    @Override
    public void onBackKeyDown() {
        // Back on the title screen finishes the activity.
        activity.finish();
    }
    @Override
    public void onClick(View v) {
        if(v.equals(play)) {
            activity.flipToScreen(ScreenType.WORLDS);
            // Rendering pauses after the flip because this screen is no longer shown.
            onPause();
        }
        else if(v.equals(soundToggle)) {
            // A ToggleButton has already flipped its checked state when the click arrives, so
            // isChecked is the new value.
            soundManager.setSoundOn(soundToggle.isChecked());
        }
        else if(v.equals(comingSoon)) {
            user.setLevel(100);
            user.setStarCount(100);
            levelManager.unlockAllLevels();
        }
    }

    private GLSurfaceView createSurfaceView(GameRenderer gameRenderer) throws Exception{
        if (!hasGLES20()) {
            throw new Exception("OpenGL ES 2.0 not supported");
        }
        GLSurfaceView surfaceView = new GLSurfaceView(activity);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(gameRenderer);
        // Set before returning, so the caller's onResume and onPause can rely on the surface
        // existing.
        rendererSet = true;
        return surfaceView;
    }
    private boolean hasGLES20() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // As in the game screen, the packed version must be at least 2.0 (0x20000).
        return info.reqGlEsVersion >= 0x20000;
    }
}
