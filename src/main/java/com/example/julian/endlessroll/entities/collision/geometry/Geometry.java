package com.example.julian.endlessroll.entities.collision.geometry;

/**
 * A shape for collision tests.
 */
public abstract class Geometry {
}
