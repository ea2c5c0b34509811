/*
 * Turns a stream of input values into integer steps that lag behind movement away from an origin.
 * update() takes the part of the distance not yet returned, damps it by 0.7 and halves the running
 * position. With origin 100 and direction 0, update(110) gives 10*0.7*0.5 = 3.5, which truncates
 * to 3 and is returned as -3.
 */
package com.android.launcher2;

public class SpringPhysics {
    private float position;
    private float damping = 0.7f;
    private float springFactor = 1.5f;
    private float carry;
    private float origin;
    private float delta;
    private float scale = 0.5f;
    private int direction;

   
    /**
     * Direction -1 resists positive offsets, 1 resists negative ones and 2 resists any offset;
     * while resisting, 1.5 times the carried total is subtracted.
     */
    private boolean isOvershooting() {
        return (direction == -1 && delta > 0)
                || (direction == 1 && delta < 0) || (direction == 2 && delta != 0);
    }

    public float mapValue(float value) {
        return value;
    }

    public void setOrigin(float value) {
        origin = value;
        carry = 0f;
        delta = 0;
        position = 0;
    }

    public int update(float value) {
        delta = value - origin;
        float deltaCarry = delta - carry;
        float squash = isOvershooting() ? springFactor : 0f;
        position += deltaCarry * damping - squash * carry;
        position *= scale;
        int pos = (int) position;
        carry += pos;
        return pos * -1;
    }

    public void setDirection(int snapping) {
        direction = snapping;
    }

    /**
     * Keeps origin and carry; only setOrigin clears them.
     */
    public void reset() {
        direction = 0;
        position = 0;
    }

    public void stop() {
    }
}
