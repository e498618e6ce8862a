/*
 * Holds one mutable float pair; set overwrites both coordinates in one call, and the getters read
 * them back.
 */
package com.obrevia.binmanager.data;

/**
 * One touch point of DrawView; (0,0), the value of a new point, separates strokes.
 */
public class DrawPoint {
    private float x;
    private float y;

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
