/*
 * A debris piece that falls under gravity: setImpulse turns an impulse and an angle in degrees
 * into a velocity halved by RESIZE_KOEF, and moving applies it once per tick. At bottomBound the
 * vertical speed reverses and both speeds are damped, and the piece is flagged for removal once
 * both round to zero; its owner does the removal.
 */
package main;

import com.rennolix.efw.game.EFSprite;

public class Particle extends EFSprite {

    private final int RESIZE_KOEF;
    private final double GRAVITY, FRICTION;
    private double vx, vy;
    private boolean isRemove;
    private int bottomBound;

    public Particle(String imagePath, int frameWidth, int frameHeight) {
        super(imagePath, frameWidth, frameHeight);
        RESIZE_KOEF = 2;
        GRAVITY = 0.35;
        FRICTION = 0.35;
        isRemove = false;
        bottomBound = 300;
    }

    public void setImpulse(int impulse, int angle) {
        vx = impulse * Math.cos(Math.toRadians(angle)) / RESIZE_KOEF;
        vy = impulse * Math.sin(Math.toRadians(angle)) / RESIZE_KOEF;
    }

    public void moving() {
        vy += GRAVITY;
        if (getY() >= bottomBound) {
            vy = -vy;
            vy *= FRICTION;
            vx *= FRICTION;
            // E.g. vy 2.2 becomes -0.77 and vx 1.5 becomes 0.525; both cast to 0, so the piece is
            // flagged.
            if ((int) vx == 0 && (int) vy == 0) {
                isRemove = true;
            }
        }
        move((int) vx, (int) vy);
    }

    public boolean getIsRemove() {
        return isRemove;
    }

    public void setBottomBound(int bottomBound) {
        this.bottomBound = bottomBound;
    }
}
