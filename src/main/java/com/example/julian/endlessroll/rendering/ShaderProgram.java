/*
 * Compiles the vertex and fragment shaders from assets, links them into one GL program and wraps
 * the uniform uploads that the renderer needs. Construction must run on a thread with a current GL
 * context; attribute slots are bound before linking and uniform locations are fetched after it. At
 * draw time start must come before any load method, since glUniform calls act on the program in
 * use, and cleanUp deletes both shaders and the program.
 */
package com.example.julian.endlessroll.rendering;

import android.content.Context;
import android.opengl.GLES20;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.GameLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderProgram
{
	private int vertexShader;
	private int fragmentShader;
	private int program;
	/**
	 * Uniform locations are cached once after linking; glGetUniformLocation returns -1 for a name
	 * the shaders lack, and GL ignores uploads to location -1.
	 */
	private int location_mvpMatrix;
	private int location_transformationMatrix;
	private int location_texAtlasSize;
	private int location_texAtlasIndex;
	private int location_alpha;
	private int location_isTerrain;

	private Context context;


	public ShaderProgram(Context context) throws Exception
	{
		this.context = context;

		vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, "vertexShader.glsl");
		fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, "fragmentShader.glsl");

		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		// Attribute bindings only take effect at link time, so this must come before
		// glLinkProgram; drawn vertex data must feed position at slot 0 and texture coordinates at
		// slot 1.
		bindAttribLocations();
		GLES20.glLinkProgram(program);
		final int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// A status of zero means linking failed; the info log is read before the program is
		// deleted and goes into the exception message.
		if (linkStatus[0] == 0)
		{
			String infoLog = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			throw new Exception("Could not link program: " + infoLog);
		}

		loadUniformLocations();

		GameLog.d("ShaderProgram successfully loaded");
	}


	private void loadUniformLocations()
	{
		location_mvpMatrix = GLES20.glGetUniformLocation(program, "mvpMatrix");
		location_transformationMatrix = GLES20.glGetUniformLocation(program, "transformationMatrix");
		location_alpha = GLES20.glGetUniformLocation(program, "alpha");
		location_texAtlasSize = GLES20.glGetUniformLocation(program, "texAtlasSize");
		location_texAtlasIndex = GLES20.glGetUniformLocation(program, "texAtlasIndex");
		location_isTerrain = GLES20.glGetUniformLocation(program, "isTerrain");
	}


	private void bindAttribLocations()
	{
		GLES20.glBindAttribLocation(program, 0, "position");
		GLES20.glBindAttribLocation(program, 1, "texCoords");
	}


	public void start()
	{
		GLES20.glUseProgram(program);
	}


	public void stop()
	{
		GLES20.glUseProgram(0);
	}


	/**
	 * @param cameraX the current scroll position, which corresponds to the ViewMatrix
	 */
	public void loadMVPMatrix(MatrixCreator matrixCreator, float cameraX)
	{
		float[] mvpMatrix = matrixCreator.createModelViewProjectionMatrix(cameraX);
		// One 4x4 matrix for the given camera offset is uploaded untransposed.
		GLES20.glUniformMatrix4fv(location_mvpMatrix, 1, false, mvpMatrix, 0);
	}


	public void loadTransformationMatrix(MatrixCreator matrixCreator, Entity entity)
	{
		float[] transformationMatrix = matrixCreator.createTransformationMatrix(entity);
		GLES20.glUniformMatrix4fv(location_transformationMatrix, 1, false, transformationMatrix, 0);
	}


	public void loadAlpha(float alpha)
	{
		GLES20.glUniform1f(location_alpha, alpha);
	}


	public void loadTextureAtlasInfos(Texture texture)
	{
		// Both atlas values come from the same texture, so they are loaded together for each
		// entity.
		GLES20.glUniform2f(location_texAtlasSize, texture.getAtlasWidth(), texture.getAtlasHeight());
		GLES20.glUniform1f(location_texAtlasIndex, texture.getAtlasIndex());
	}


	public void loadIsTerrain(boolean isTerrain)
	{
		// The flag is sent as a float, 1 for terrain tiles and 0 otherwise, because it is set with
		// glUniform1f.
		float value = isTerrain ? 1f : 0f;
		GLES20.glUniform1f(location_isTerrain, value);
	}


	public void cleanUp()
	{
		// A program still in use is only flagged for deletion, so it is unbound first.
		stop();

		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		GLES20.glDeleteProgram(program);

		GameLog.d("Shader cleaned");
	}


	private int loadShader(int type, String shaderName) throws Exception
	{
		// The try-with-resources block closes the asset stream on every path, and any failure
		// inside it, including a compile error, is rethrown wrapped with the shader name.
		try (InputStream is = context.getAssets().open(shaderName))
		{
			InputStreamReader isReader = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isReader);

			StringBuilder source = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
			{
				source.append(line);
			}


			int shader = GLES20.glCreateShader(type);
			GLES20.glShaderSource(shader, source.toString());
			GLES20.glCompileShader(shader);
			final int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			// A status of zero means compilation failed; the shader object is deleted and its info
			// log goes into the exception.
			if (compiled[0] == 0)
			{
				String infoLog = GLES20.glGetShaderInfoLog(shader);
				GLES20.glDeleteShader(shader);
				throw new Exception("Could not compile shader \"" + shaderName + "\": " + infoLog);
			}

			GameLog.d("Shader \"" + shaderName + "\" successfully loaded");
			return shader;
		}
		catch (Exception e)
		{
			throw new Exception("Could not load Shader \"" + shaderName + "\"", e);
		}
	}
}
