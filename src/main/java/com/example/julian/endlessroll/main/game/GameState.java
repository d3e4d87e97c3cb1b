/*
 * Names the four states that a game can be in.
 */
package com.example.julian.endlessroll.main.game;

public enum GameState {
    PAUSED, RUNNING, GAME_OVER, LEVEL_FINISHED
}
