/*
 * Draws the game on a GLSurfaceView's render thread. When the surface is created it sets blending,
 * builds the shader program and initializes the Rendering callback, and when the size changes it
 * updates the viewport and projection size. Each frame it lets Rendering advance the game, then
 * draws background, scene entities and active particles in that order as textured quads, so later
 * groups appear over earlier ones. Scene and particle lists are read under their own locks, which
 * they share with any code that changes them.
 */
package com.example.julian.endlessroll.rendering;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.main.GameLog;
import com.example.julian.endlessroll.main.game.Scene;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
	private Rendering rendering;
	private Quad quad;
	private Context context;
	private MatrixCreator matrixCreator;
	private ShaderProgram shaderProgram;


	public GameRenderer(Context context, Rendering rendering)
	{
		this.context = context;
		this.rendering = rendering;
		this.matrixCreator = new MatrixCreator();
		this.quad = new Quad();
	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GameLog.d("onSurfaceCreated");
		GLES20.glClearColor(1f, 0f, 0f, 1f);
		// This is standard alpha blending: the source is weighted by its alpha and the destination
		// by one minus it, so entities with alpha below 1 let earlier draws show through.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		try
		{
			shaderProgram = new ShaderProgram(context);
		}
		catch (Exception e)
		{
			// A shader failure is passed to the Rendering callback rather than thrown, and init
			// still runs afterwards.
			rendering.onException(e);
		}

		rendering.init();
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		GameLog.d("onSurfaceChanged: width=" + width + ", height=" + height);
		GLES20.glViewport(0, 0, width, height);
		// The same width and height go to the matrix creator and to Rendering, which keeps the
		// projection and the game's screen size in step.
		matrixCreator.setMVPMSize(width, height);
		rendering.setScreenSize(width, height);
	}


	@Override
	public void onDrawFrame(GL10 gl)
	{
		rendering.update();

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		Scene scene = rendering.getScene();
		ParticleSystem particleSystem = scene.getParticleSystem();

		// The program must be in use before uniforms are loaded, so start comes before the camera
		// matrix upload; that matrix is loaded once per frame and shared by all entities.
		shaderProgram.start();

		shaderProgram.loadMVPMatrix(matrixCreator, scene.cameraX);

		// Holding the scene lock across both loops keeps those lists from changing mid-iteration;
		// the particle list has a separate lock, taken afterwards.
		scene.lock.lock();
		for (Entity entity : scene.getBackground())
		{
			renderEntity(gl, entity);
		}
		for (Entity entity : scene)
		{
			renderEntity(gl, entity);
		}
		scene.lock.unlock();

		particleSystem.getActiveParticleLock().lock();
		for (Entity entity : particleSystem.getActiveParticles())
		{
			renderEntity(gl, entity);
		}
		particleSystem.getActiveParticleLock().unlock();

		shaderProgram.stop();
	}

	private void renderEntity(GL10 gl, Entity entity)
	{
		// Every entity uses texture unit 0, and its per-entity uniforms are set before the shared
		// quad is drawn.
		gl.glActiveTexture(GLES20.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, entity.getTexture().getId());


		shaderProgram.loadTransformationMatrix(matrixCreator, entity);
		shaderProgram.loadAlpha(entity.getAlpha());
		shaderProgram.loadTextureAtlasInfos(entity.getTexture());
		shaderProgram.loadIsTerrain(entity instanceof TerrainTile);

		quad.draw();
	}
}
