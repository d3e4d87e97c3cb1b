/*
 * Keeps one square's corner positions and texture coordinates in buffers and draws it as a
 * four-vertex triangle strip, feeding vertex attributes 0 and 1, so the shader in use must read
 * positions at 0 and texture coordinates at 1.
 */
package com.example.julian.endlessroll.rendering;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A unit square centred on the origin, drawn as a triangle strip with texture coordinates.
 */
public class Quad
{
	private static final float[] POSITIONS = {-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, -0.5f};
	/**
	 * Each pair belongs to the position pair in the same place, so the top-left corner (-0.5, 0.5)
	 * gets (0, 0).
	 */
	private static final float[] TEX_COORDS = {0, 0, 0, 1, 1, 0, 1, 1};

	private FloatBuffer positions = toBuffer(POSITIONS);
	private FloatBuffer texCoords = toBuffer(TEX_COORDS);

	private static FloatBuffer toBuffer(float[] data)
	{
		// Four bytes per float, in native byte order, in a direct buffer that GL can read outside
		// the Java heap.
		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data).position(0);
		return buffer;
	}

	public void draw()
	{
		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, positions);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, texCoords);
		GLES20.glEnableVertexAttribArray(1);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(0);
		GLES20.glDisableVertexAttribArray(1);
	}
}
