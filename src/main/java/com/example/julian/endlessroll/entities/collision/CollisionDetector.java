package com.example.julian.endlessroll.entities.collision;

public class CollisionDetector {
}
