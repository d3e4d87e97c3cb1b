package com.example.julian.endlessroll.entities.collision;

import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Geometry;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;

/**
 * Overlap tests between circles and rectangles. Shapes that only touch do not overlap, so a ball
 * resting exactly on a top is no collision.
 */
public class CollisionDetector {

    public boolean isCollision(Geometry a, Geometry b) {
        if (a instanceof Circle && b instanceof Circle)
            return isCollision((Circle) a, (Circle) b);
        if (a instanceof Circle && b instanceof Rectangle)
            return isCollision((Circle) a, (Rectangle) b);
        if (a instanceof Rectangle && b instanceof Circle)
            return isCollision((Circle) b, (Rectangle) a);
        if (a instanceof Rectangle && b instanceof Rectangle)
            return isCollision((Rectangle) a, (Rectangle) b);
        throw new IllegalArgumentException("No collision test for " + a + " and " + b);
    }

    public boolean isCollision(Circle a, Circle b) {
        float distance = a.getCentre().vectorTo(b.getCentre()).length();
        return distance < a.getRadius() + b.getRadius();
    }

    public boolean isCollision(Circle circle, Rectangle rectangle) {
        // The point of the rectangle nearest to the centre lies inside the circle.
        float x = circle.getCentre().x;
        float y = circle.getCentre().y;
        float dx = x - Math.max(rectangle.getLeftEdge(), Math.min(x, rectangle.getRightEdge()));
        float dy = y - Math.max(rectangle.getBottomEdge(), Math.min(y, rectangle.getTopEdge()));
        return dx * dx + dy * dy < circle.getRadius() * circle.getRadius();
    }

    public boolean isCollision(Rectangle a, Rectangle b) {
        return a.getLeftEdge() < b.getRightEdge() && b.getLeftEdge() < a.getRightEdge()
                && a.getBottomEdge() < b.getTopEdge() && b.getBottomEdge() < a.getTopEdge();
    }
}
