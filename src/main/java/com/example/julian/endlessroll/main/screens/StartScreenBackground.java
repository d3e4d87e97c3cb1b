/*
 * Drives the start screen's animated backdrop as a Rendering: a scene with an endless terrain and
 * the player entity, advanced each frame by a Timer together with a particle system. init must run
 * before setScreenSize or update, because the timer and the scene are created there rather than in
 * the constructor. Touches are ignored, and errors are passed to the activity.
 */
package com.example.julian.endlessroll.main.screens;

import android.view.MotionEvent;
import android.view.View;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Terrain;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.Scene;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.rendering.Rendering;

public class StartScreenBackground implements Rendering{
    private StartScene scene;
    private Timer timer;
    private ParticleSystem particleSystem;
    private GameActivity gameActivity;

    public StartScreenBackground(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
        particleSystem = new ParticleSystem();
    }
    @Override
    public void init() {
        timer = new Timer();
        scene = new StartScene(particleSystem);
    }
    @Override
    public void setScreenSize(int width, int height) {
        scene.setScreenSize(new Vector(width, height));
    }
    @Override
    public void update() {
        timer.update();
        particleSystem.update(timer);
        scene.update(timer);

        // The terrain's entities are removed, updated against the camera position, and then
        // re-added, so the scene's lists hold the terrain's current pieces after each frame.
        scene.removeAll(scene.terrain);
        scene.terrain.update(scene.cameraX);
        scene.addAll(scene.terrain);
    }

    @Override
    public void onException(Exception e) {
        gameActivity.onException(e);
    }

    @Override
    public Scene getScene() {
        return scene;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private class StartScene extends Scene{
        private Terrain terrain;

        public StartScene(ParticleSystem particleSystem){
            super(StartScreenBackground.this.gameActivity, particleSystem);
            // The terrain is built before the player is initialised, because the player takes the
            // terrain's height.
            this.terrain = new Terrain(textures.terrain);
            terrain.createEndless(-0.80f);
            player.init(terrain.getHeight());
            super.add(player);
            super.addAll(terrain);
        }

        @Override
        protected void removeEntityFromAllLists(Entity entity) {

        }
    }
}
