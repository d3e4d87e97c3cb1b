/*
 * A list of all drawable entities, guarded by a shared Lock. Each update moves every entity by its
 * movement times the frame time, spawns destroy effects, makes the camera follow the player, and
 * drops entities that are destroyed or lie more than 3 units behind the camera. Subclasses keep
 * their own lists in step through removeEntityFromAllLists, which both culling and remove call.
 * Touch positions are turned into world coordinates once setScreenSize has been called.
 */
package com.example.julian.endlessroll.main.game;

import android.content.Context;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Background;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.rendering.Lock;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Scene extends ArrayList<Entity> {
    private Context context;
    protected TexturePack textures;
    public final Lock lock;
    protected ParticleSystem particleSystem;

    /**
     * World x of the camera, advanced by the player's horizontal movement in each update.
     */
    public float cameraX;
    private Vector screenSize;

    protected Background background;
    protected Player player;
    private Entity playerArrow;

    public Scene(Context context, ParticleSystem particleSystem) {
        this.context = context;
        this.particleSystem = particleSystem;
        this.lock = new Lock();
        // Textures must exist before the arrow, background and player below are built from them.
        this.recreateTextures();

        this.playerArrow = new Entity(textures.playerArrow, new Vector(0, 0.9f),
                0.2f, 0.2f);
        this.background = new Background(textures.background);
        this.player = new Player(textures.player);
    }

    public void recreateTextures(){
        this.textures = new TexturePack(context);
    }

    public void update(Timer timer){
        lock.lock();
        Iterator<Entity> iter = super.iterator();
        while (iter.hasNext()) {
            Entity entity = iter.next();
            Vector movement = entity.getMovement();
            // Scales a copy, so the entity's own movement stays unchanged. For example, movement
            // (2, 0) with a frame time of 0.5 moves the entity by (1, 0).
            Vector finalMovement = new Vector(movement).mul(timer.getFrameTime());
            entity.move(finalMovement);

            if(entity.isDestroyed() && entity.getDestroyEffect() != null)
                entity.getDestroyEffect().createEffect(particleSystem, textures, new Vector(entity.getPosition()));

            // The player is never culled here; its x movement shifts the camera and background
            // instead.
            if(entity.equals(player))
                moveEnviroment(finalMovement.x);
            else if(entity.getRightEdge() - cameraX < -3 || entity.isDestroyed()){
                // Removing through the iterator keeps the loop valid, and the subclass then drops
                // the entity from its own lists.
                iter.remove();
                removeEntityFromAllLists(entity);
            }
        }

        // show the arrow once the player is above the top of the screen
        if(player.getPosition().y >= 1 + Player.RADIUS) {
            // The arrow follows the player's x and is added only once, so it is never listed
            // twice.
            playerArrow.getPosition().x = player.getPosition().x;
            if (!super.contains(playerArrow))
                super.add(playerArrow);
        }else
            super.remove(playerArrow);
        lock.unlock();
    }

    @Override
    public boolean remove(Object object){
        removeEntityFromAllLists((Entity) object);
        return super.remove(object);
    }

    private void moveEnviroment(float playerSpeed) {
        cameraX += playerSpeed;
        // The background moves at 95 percent of the player's speed, so it slowly falls behind the
        // foreground.
        background.move(0.95f * playerSpeed, cameraX);
    }

    protected Vector calcWorldFromScreenCoords(float screenX, float screenY) throws Exception{
        if(screenSize == null)
            throw new Exception("ScreenSize not set");

        // World y spans -1 to 1 over the screen height, and the width scales with the aspect
        // ratio. For a 1920 by 1080 screen, glCoordWidth is about 3.556, so a touch at x 1920
        // gives about 1.778 plus cameraX, and y 0 gives 1.
        float glCoordWidth =  screenSize.x * 2f / screenSize.y;
        float xf = ((screenX / screenSize.x) * 2f - 1) * glCoordWidth / 2;
        xf = xf + cameraX;
        float yf = -((screenY / screenSize.y) * 2f - 1);
        return new Vector(xf, yf);
    }

    protected abstract void removeEntityFromAllLists(Entity entity);

    public void setScreenSize(Vector screenSize){
        this.screenSize = screenSize;
    }

    public Background getBackground(){return background;}
    public Player getPlayer(){return player;}
    public TexturePack getTextures(){return textures;}
    public ParticleSystem getParticleSystem(){return particleSystem;}
}
