package com.example.julian.endlessroll.rendering;

import android.opengl.Matrix;

import com.example.julian.endlessroll.entities.Entity;

/**
 * Builds the matrices of the shader: the view spans y = -1 to 1 and a width by the aspect ratio,
 * shifted by the camera.
 */
public class MatrixCreator
{
	private float halfWidth = 1;

	public void setMVPMSize(int width, int height)
	{
		halfWidth = (float) width / height;
	}

	public float[] createModelViewProjectionMatrix(float cameraX)
	{
		float[] projection = new float[16];
		Matrix.orthoM(projection, 0, -halfWidth, halfWidth, -1, 1, -1, 1);
		float[] view = new float[16];
		Matrix.setIdentityM(view, 0);
		Matrix.translateM(view, 0, -cameraX, 0, 0);
		float[] mvp = new float[16];
		Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
		return mvp;
	}

	public float[] createTransformationMatrix(Entity entity)
	{
		float[] matrix = new float[16];
		Matrix.setIdentityM(matrix, 0);
		Matrix.translateM(matrix, 0, entity.getPosition().x, entity.getPosition().y, 0);
		Matrix.rotateM(matrix, 0, entity.getRotation(), 0, 0, 1);
		Matrix.scaleM(matrix, 0, entity.getWidth(), entity.getHeight(), 1);
		return matrix;
	}
}
