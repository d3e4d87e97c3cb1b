package com.example.julian.endlessroll.entities.textures;

/**
 * A GL texture split into atlasWidth x atlasHeight cells; atlasIndex is the cell shown.
 */
public class Texture {
    private int id;
    private int atlasWidth, atlasHeight;
    private int atlasIndex;

    public Texture(int id, int atlasWidth, int atlasHeight) {
        this.id = id;
        this.atlasWidth = atlasWidth;
        this.atlasHeight = atlasHeight;
    }

    /**
     * A texture of the same image whose shown cell is its own.
     */
    public Texture(Texture other) {
        this(other.id, other.atlasWidth, other.atlasHeight);
    }

    public int getId() {
        return id;
    }

    public int getAtlasWidth() {
        return atlasWidth;
    }

    public int getAtlasHeight() {
        return atlasHeight;
    }

    public int getAtlasIndex() {
        return atlasIndex;
    }

    public void setAtlasIndex(int atlasIndex) {
        this.atlasIndex = atlasIndex;
    }
}
