/*
 * Sprite for the player figure: it moves v pixels in four directions and finds its tile from a
 * point radius pixels in from its top-left corner. setPosition2 moves the sprite and also records
 * the position in the x and y fields.
 */
package main;

import com.rennolix.efw.game.EFSprite;

public class Hero extends EFSprite {

    int v;
    int radius;
    int x;
    int y;
    double vx;
    double vy;
    private double angle;
    int l;
    boolean flagLine;
    int tileW;
    int cell_y;
    int x1;
    int y1;

    public Hero(String imagePath, int frameWidth, int frameHeight) {
        super(imagePath, frameWidth, frameHeight);
        radius = frameWidth / 2;

    }

    /**
     * Records the coordinates as well, so x and y match the sprite only until a later move.
     */
    public void setPosition2(int x, int y) {
        super.setPosition(x, y);
        this.x = x;
        this.y = y;

    }

    public void moveUp() {
        move(0, -v);
    }

    public void moveDown() {
        move(0, v);
    }

    public void moveRight() {
        move(v, 0);
    }

    public void moveLeft() {
        move(-v, 0);
    }

    public int getRadius() {
        return radius;
    }

    public double getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    /**
     * E.g. getX 10, radius 12, tileW 24 gives (10 + 12) / 24 = 0.
     */
    public int getColumn(int tileW) {
        return (getX() + radius) / tileW;
    }

    public int getRow(int tileH) {
        return (getY() + radius) / tileH;
    }

    public int getCell_X(int tileW) {
        return getColumn(tileW) * tileW;
    }

    public int getCell_Y(int tileH) {
        return getRow(tileH) * tileH;
    }

    public void setCell_Y(int cell_y) {
        this.cell_y = cell_y;

    }
}
