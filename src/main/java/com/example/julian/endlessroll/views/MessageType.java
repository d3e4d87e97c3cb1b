/*
 * Names the two kinds of message: game over and win.
 */
package com.example.julian.endlessroll.views;

public enum MessageType {
    GAME_OVER, WIN
}
