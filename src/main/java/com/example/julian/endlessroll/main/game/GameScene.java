/*
 * Holds one loaded level. Alongside the entity list inherited from Scene, it keeps typed lists of
 * obstacles, stars and tools so that bombs and other code can reach each kind. loadLevel clears
 * everything, then adds terrain, goal and player under the scene lock, followed by obstacles and
 * the stars not yet collected. Each add method puts the entity into the base list and its typed
 * list under the lock, and removeEntityFromAllLists keeps the typed lists in step when Scene drops
 * an entity.
 */
package com.example.julian.endlessroll.main.game;

import android.content.Context;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Goal;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.Terrain;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.tools.Bomb;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.ObstacleData;
import com.example.julian.endlessroll.levels.StarData;
import com.example.julian.endlessroll.main.GameLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameScene extends Scene{
    private List<Obstacle> obstacles = new ArrayList<>();
    private List<Star> stars = new ArrayList<>();
    private List<Tool> tools = new ArrayList<>();
    private CollisionDetector collisionDetector = new CollisionDetector();

    /**
     * Copied from the level on load and read by Game to detect reaching the goal.
     */
    private float goalX;
    /**
     * textures is already set because field initializers run after the Scene constructor, which
     * calls recreateTextures.
     */
    private Goal goal = new Goal(textures.goal);
    private Terrain terrain = new Terrain(textures.terrain);

    public GameScene(Context context, ParticleSystem particleSystem) throws Exception{
        super(context, particleSystem);
    }

    public void loadLevel(Level level) throws Exception{
        reset();

        lock.lock();
        terrain.loadData(level.getTerrain());
        super.addAll(terrain);
        super.add(goal);
        // The player is initialised with the terrain height, so the terrain data must be loaded
        // first.
        player.init(terrain.getHeight());
        super.add(player);
        lock.unlock();

        // Obstacles and stars are added after unlocking because addObstacle and addStar take the
        // lock themselves.
        for(ObstacleData obstacleData : level.getObstacles())
            addObstacle(obstacleData);
        // A star is skipped when its index matches a star the level records as collected. For
        // example, index 2 is skipped if isSecondStarCollected is true.
        for(StarData starData : level.getStars())
            if(!(starData.getIndex() == 1 && level.isFirstStarCollected()
                    || starData.getIndex() == 2 && level.isSecondStarCollected()
                    || starData.getIndex() == 3 && level.isThirdStarCollected())
               )
                addStar(starData);

        goalX = level.getGoalX();
        goal.setGoalX(goalX);
        GameLog.d("Level " + level.getNumber() + " successfully loaded");
    }

    private void reset(){
        lock.lock();
        super.clear();
        lock.unlock();
        obstacles.clear();
        stars.clear();
        tools.clear();
        // The camera returns to the start so the new level begins at world x 0.
        this.cameraX = 0;
        background.resetPosition();
    }

    public void onStarCollision(Star collisionStar){
        // Destroys every matching star with a star explosion and drops it from the star list.
        // Scene.update later removes it from the base list once it reports itself destroyed.
        Iterator<Star> iter = stars.iterator();
        while(iter.hasNext()){
            Star star = iter.next();
            if(star.equals(collisionStar)) {
                star.destroy(DestroyEffect.STAR_EXPLOSION);
                iter.remove();
            }
        }
    }

    public void addObstacle(ObstacleData data){
        Obstacle obstacle = new Obstacle(textures.obstacle, data, terrain.getHeight());
        lock.lock();
        super.add(obstacle);
        obstacles.add(obstacle);
        lock.unlock();
    }

    public void addStar(StarData data){
        Star star = new Star(textures.star, data);
        lock.lock();
        super.add(star);
        stars.add(star);
        lock.unlock();
    }

    public void addTool(ToolType type, float screenX, float screenY) throws Exception{
        Vector position = calcWorldFromScreenCoords(screenX, screenY);
        // Converting screen coordinates throws if the screen size is unknown, and a null tool is
        // turned into an exception instead of being added.
        Tool tool = type.newInstance(position, particleSystem, textures);
        if (tool == null)
            throw new Exception("Current ToolType("+type+") returns null at method newInstance()");
        lock.lock();
        super.add(tool);
        tools.add(tool);
        lock.unlock();
    }

    @Override
    public void update(Timer timer){
        // The base update moves and culls entities first. Then, under the lock, each tool updates,
        // and any bomb that is exploding acts on the current obstacle list.
        super.update(timer);

        lock.lock();
        for(Tool tool : tools){
            tool.update(timer);
            if(tool instanceof Bomb){
                Bomb bomb = (Bomb) tool;
                if(bomb.isExploding())
                    bomb.explode(obstacles, collisionDetector);
            }
        }
        lock.unlock();
    }

    @Override
    protected void removeEntityFromAllLists(Entity entity){
        GameLog.i("REMOVE FROM ALL LISTS");
        if(!entity.isDestroyed())
            entity.destroy(null);
        if(entity instanceof Tool)
            tools.remove(entity);
        if(entity instanceof Obstacle)
            obstacles.remove(entity);
        if(entity instanceof TerrainTile)
            terrain.remove(entity);
    }

    public Terrain getTerrain() {
        return terrain;
    }
    public List<Tool> getTools() {
        return tools;
    }
    public List<Obstacle> getObstacles() {
        return obstacles;
    }
    public List<Star> getStars() {
        return stars;
    }
    public float getGoalX() {
        return goalX;
    }
}
