package com.example.julian.endlessroll.entities.collision;

import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameScene;
import com.example.julian.endlessroll.main.game.Physics;

public class CollisionManager {
    private Game game;

    public CollisionManager(Game game) {
        this.game = game;
    }

    public void update(Physics physics, GameScene scene) {
    }
}
