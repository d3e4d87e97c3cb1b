/*
 * Lists the placeable tools together with their static data and acts as a factory and resource
 * registry for them. Each constant carries a display name, texture, button drawable, placing
 * sound, regeneration time and cost. The texture, sound and bought flag are mutable per constant
 * and start empty. The loader methods loop over all constants to fill in the texture and sound
 * once the TexturePack and SoundManager exist. Because enum constants are single instances, that
 * state is shared across the whole app.
 */
package com.example.julian.endlessroll.entities.tools;

import android.support.annotation.Nullable;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.sounds.SoundManager;

/**
 * Enumeration of all available tools
 */
public enum ToolType {

    /**
     * Arguments in order are name, tool texture, button drawable, placing sound, regeneration time
     * and cost. Every tool here uses the same placing sound resource.
     */
    RAMP("Ramp", R.drawable.ramp, R.drawable.rampbutton, R.raw.ramp, 3f, 0),
    SPRING("Spring", R.drawable.spring, R.drawable.springbutton, R.raw.ramp, 4f, 5),
    MAGNET("Magnet", R.drawable.magnet, R.drawable.magnetbutton, R.raw.ramp, 6f, 10),
    BOMB("Bomb", R.drawable.bomb, R.drawable.bombbutton, R.raw.ramp, 6f, 12),

    /**
     * The -1 texture and sound ids make the loaders skip this constant, so its texture stays null
     * and its sound stays -1.
     */
    NONE("None", -1, R.drawable.emptybutton, -1, 0f, 0),
    ;


    private String name;
    private int toolTextureId;
    private int buttonDrawable;
    private int placingSoundId;
    private float regenerationTime;
    private int costs;

    /**
     * This stays null until loadAllToolTextures runs, and NONE never gets a texture.
     */
    private Texture toolTexture = null;
    private int placingSound = -1;
    /**
     * Kept only in memory on the constant. DataStorageHandler's bought-tool methods are what
     * persist it.
     */
    private boolean bought = false;

    ToolType(String name, int textureId, int buttonDrawable,  int soundId, float regenerationTime, int costs){
        this.name = name;
        this.toolTextureId = textureId;
        this.buttonDrawable = buttonDrawable;
        this.placingSoundId = soundId;
        this.regenerationTime = regenerationTime;
        this.costs = costs;
    }

    /**
     * Returns null for NONE, because no case in the switch matches it. The particle system and
     * textures are used only by MAGNET.
     */
    @Nullable
    public Tool newInstance(Vector position, ParticleSystem particleSystem, TexturePack textures){
        Tool tool = null;

        switch (this){
            case RAMP:
                tool = new Ramp(position);
                break;

            case SPRING:
                tool = new Spring(position);
                break;

            case MAGNET:
                tool = new Magnet(position, particleSystem, textures);
                break;

            case BOMB:
                tool = new Bomb(position);
                break;
        }

        // A tool placed by its right edge is shifted left by half its width. For a width of 0.4,
        // it moves by -0.2 on x.
        if(tool != null && tool.isPlacedByRightEdge()){
            tool.move(new Vector(-tool.getWidth() / 2f, 0f));
        }

        return tool;
    }

    /**
     * Loads sounds for all constants, whichever constant this is called on.
     */
    public void loadAllPlacingSounds(SoundManager soundManager) {
        for (ToolType tool : ToolType.values()) {
            tool.loadPlacingSound(soundManager);
        }
    }

    public void loadAllToolTextures(TexturePack textures) {
        for (ToolType tool : ToolType.values()) {
            tool.loadToolTexture(textures);
        }
    }

    private void loadPlacingSound(SoundManager soundManager) {
        if(placingSoundId != -1)
            placingSound = soundManager.loadSound(placingSoundId);
    }

    /**
     * Tool textures are 2 by 2 atlases, and the Magnet animation indexes frames from them.
     */
    private void loadToolTexture(TexturePack textures) {
        if(toolTextureId != -1)
            toolTexture = textures.loadAtlas(toolTextureId, 2, 2);
    }

    public Texture getToolTexture() {
        return toolTexture;
    }

    public int getButtonDrawable() {
        return buttonDrawable;
    }

    /**
     * This returns -1 until loadAllPlacingSounds has run, and it stays -1 for NONE.
     */
    public int getPlacingSound() {
        return placingSound;
    }

    public String getName() {
        return name;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isBought() {
        return bought;
    }

    public int getCosts() {
        return costs;
    }

    public float getRegenerationTime() {
        return regenerationTime;
    }
}
