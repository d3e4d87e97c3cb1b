package com.example.julian.endlessroll.sounds;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;

/**
 * Plays the background music and the short sounds of the game. With the sound off, the music is
 * paused and no sound plays.
 */
public class SoundManager {

    /**
     * The looping music behind every screen.
     */
    public class BackgroundMusic {
        private MediaPlayer player;

        private BackgroundMusic(MediaPlayer player) {
            this.player = player;
        }

        public MediaPlayer getPlayer() {
            return player;
        }

        /**
         * Starts the music, unless the sound is off.
         */
        public void start() {
            if (soundOn && !player.isPlaying())
                player.start();
        }

        private void pause() {
            if (player.isPlaying())
                player.pause();
        }
    }

    public final BackgroundMusic backgroundMusic;
    private Context context;
    private SoundPool soundPool;
    private boolean soundOn = true;

    public SoundManager(Context context) {
        this.context = context;
        backgroundMusic = new BackgroundMusic(MediaPlayer.create(context, R.raw.music));
        soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        // Sounds need a context and a pool, so they are loaded here, as TexturePack loads the
        // tool textures.
        ToolType.NONE.loadAllPlacingSounds(this);
    }

    public int loadSound(int rawId) {
        return soundPool.load(context, rawId, 1);
    }

    public void playSound(int soundId) {
        if (soundOn && soundId != -1)
            soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        if (soundOn)
            backgroundMusic.start();
        else
            backgroundMusic.pause();
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void pause() {
        backgroundMusic.pause();
        soundPool.autoPause();
    }

    public void resume() {
        backgroundMusic.start();
        soundPool.autoResume();
    }

    public void destroy() {
        backgroundMusic.player.release();
        soundPool.release();
    }
}
