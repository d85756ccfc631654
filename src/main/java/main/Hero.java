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

    public Hero(String imgePath, int frameWidth, int frameHeight) {
        super(imgePath, frameWidth, frameHeight);
        radius = frameWidth / 2;

    }

    /**
     * Keeps the x and y fields in step with the sprite position. move and plain setPosition leave
     * those fields unchanged.
     */
    public void setPosition2(int x, int y) {
        super.setPosition(x, y);
        this.x = x;
        this.y = y;

    }

    public void moveUp() {
        move(0, y1 = (-v));
        y1 = 0;
    }

    public void moveDown() {
        move(0, y1 = v);
        y1 = 0;
    }

    public void moveRight() {
        move(x1 = v, 0);
        x1 = 0;
    }

    public void moveLeft() {
        move(x1 = (-v), 0);
        x1 = 0;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * The speed is stored as an int and widened to double here.
     */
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
     * Finds the cell from the sprite centre. The radius comes from the frame width and is used for
     * rows too.
     */
    public int getColumn(int tileW) {
        int col = (getX() + radius) / tileW;
        return col;
    }

    public int getRow(int tileH) {
        int row = (getY() + radius) / tileH;
        return row;
    }

    public int getCell_X(int tileW) {
        int cell_x = getColumn(tileW) * tileW;
        return cell_x;
    }

    public int getCell_Y(int tileH) {
        int cell_y = getRow(tileH) * tileH;
        return cell_y;
    }

    public void setCell_Y(int cell_y) {
        this.cell_y = cell_y;

    }
}
