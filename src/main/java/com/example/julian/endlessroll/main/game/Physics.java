package com.example.julian.endlessroll.main.game;

public class Physics {
    public void applyGravity(GameScene scene) {
    }
}
