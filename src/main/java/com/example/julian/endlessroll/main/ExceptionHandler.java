package com.example.julian.endlessroll.main;

/**
 * Receives the exceptions that a part of the game cannot handle itself.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
