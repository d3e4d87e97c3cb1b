/*
 * Turns a drawable resource into an OpenGL ES 2.0 texture and returns the GL texture name. The
 * resource is decoded to a bitmap, a new texture name is generated and bound, its filters are set,
 * and the bitmap is uploaded to it. Every GLES20 call acts on the GL context current on the
 * calling thread, so this must run where that context is current.
 */
package com.example.julian.endlessroll.entities.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.example.julian.endlessroll.main.GameLog;

public class TextureLoader {
    private Context context;

    public TextureLoader(Context context) {
        this.context = context;
    }

    /**
     * Leaves the new texture bound to GL_TEXTURE_2D, and the filter settings apply to that bound
     * texture only.
     */
    public int loadTextureId(int textureResourceID, boolean textureAtlas){

        Bitmap img = BitmapFactory.decodeResource(context.getResources(),
                textureResourceID);

        int textureID = genTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);
        // Either branch sets nearest-neighbour minification and linear magnification.
        if(!textureAtlas){
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
        } else {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);

        }


        // Uploads the bitmap as mipmap level 0 of the bound texture, copying its pixels into GL.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);

        // The bitmap's pixels are freed once GL holds its copy, so img must not be used after
        // this.
        img.recycle();
        GameLog.d("Texture " + textureResourceID + " successfully loaded");
        return textureID;

    }

    /**
     * Asks GL for one unused texture name through a one-element array.
     */
    private int genTexture() {
        int textureID[] = new int[1];
        GLES20.glGenTextures(1, textureID, 0);
        return textureID[0];
    }
}
