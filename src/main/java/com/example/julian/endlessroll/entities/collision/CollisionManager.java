package com.example.julian.endlessroll.entities.collision;

import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameScene;
import com.example.julian.endlessroll.main.game.Physics;

import java.util.ArrayList;

/**
 * Answers the contacts of a frame, after everything has moved: the ground holds the ball and the
 * tools that do not float, tools act on the ball inside their bounds, stars are collected and an
 * obstacle ends the game.
 */
public class CollisionManager {
    private Game game;
    private CollisionDetector detector = new CollisionDetector();

    public CollisionManager(Game game) {
        this.game = game;
    }

    public void update(Physics physics, GameScene scene) {
        Player player = scene.getPlayer();
        Circle ball = new Circle(player.getPosition(), Player.RADIUS);

        scene.lock.lock();
        for (TerrainTile tile : scene.getTerrain()) {
            Rectangle ground = new Rectangle(tile);
            if (detector.isCollision(ball, ground))
                physics.onTerrainCollision(player, tile);
            for (Tool tool : scene.getTools()) {
                if (!tool.isFloating() && detector.isCollision(new Rectangle(tool), ground))
                    physics.landOnTop(tool, tile);
            }
        }

        for (Tool tool : scene.getTools()) {
            if (detector.isCollision(ball, tool.getCollisionBounds()))
                tool.onPlayerCollision(player);
        }
        scene.lock.unlock();

        // A copy, as a collected star leaves the scene's list at once.
        for (Star star : new ArrayList<>(scene.getStars())) {
            if (detector.isCollision(ball, new Rectangle(star)))
                game.onStarCollision(star);
        }

        for (Obstacle obstacle : scene.getObstacles()) {
            // An obstacle a bomb destroyed this frame is gone already.
            if (!obstacle.isDestroyed() && detector.isCollision(ball, new Rectangle(obstacle))) {
                game.onGameOver(true);
                return;
            }
        }
    }
}
