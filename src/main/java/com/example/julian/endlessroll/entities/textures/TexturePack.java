/*
 * Loads every texture the game draws when it is constructed and keeps each as a public final
 * field. Each one goes through a single TextureLoader, which returns a GL texture name that is
 * wrapped in a Texture with a column and row count. The tool textures are loaded by handing this
 * pack to ToolType, which calls back into loadAtlas. Construction needs a current GL context,
 * because every load issues GL calls.
 */
package com.example.julian.endlessroll.entities.textures;

import android.content.Context;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;

/**
 * Holds Textures
 */
public class TexturePack {
    private TextureLoader loader;

    public final Texture background;
    public final Texture terrain;
    public final Texture goal;

    public final Texture player;
    public final Texture playerArrow;
    public final Texture obstacle;
    public final Texture star;
    public final Texture blueParticle;
    public final Texture yellowParticle;
    public final Texture redParticle;

    public TexturePack(Context context) {
        loader = new TextureLoader(context);

        background = loadTexture(R.drawable.background);
        goal = loadTexture(R.drawable.goal);
        // Loaded as an atlas with a 1 by 1 grid, so it holds a single image.
        terrain = loadAtlas(R.drawable.terrain, 1, 1);

        player = loadTexture(R.drawable.ball);
        playerArrow = loadTexture(R.drawable.playerarrow);
        obstacle = loadTexture(R.drawable.obstacle);
        star = loadTexture(R.drawable.star);
        blueParticle = loadTexture(R.drawable.blueparticle);
        yellowParticle = loadTexture(R.drawable.yellowparticle);
        redParticle = loadTexture(R.drawable.redparticle);

        // loadAllToolTextures walks over every ToolType value whatever constant it is called on,
        // so NONE only serves as the receiver. It must run after loader is set, because it calls
        // back into loadAtlas.
        ToolType.NONE.loadAllToolTextures(this);
    }

    /**
     * Plain textures are wrapped as a 1 by 1 grid.
     */
    private Texture loadTexture(int resourceId){
        int id = loader.loadTextureId(resourceId, false);
        return new Texture(id, 1, 1);
    }

    /**
     * Public so that ToolType can load its 2 by 2 tool atlases through this pack's loader.
     */
    public Texture loadAtlas(int resourceId, int horizontalNumber, int verticalNumber){
        int id = loader.loadTextureId(resourceId, true);
        return new Texture(id, horizontalNumber, verticalNumber);
    }
}
