/*
 * Sprite for a figure that patrols a tile grid, moving v pixels per call either back and forth
 * along one axis or around a square. Each moveType method finds the current leg from
 * step_counter_Box, sets that leg's frame sequence when the leg begins, moves and advances one
 * frame. No move happens unless flagMove is true; while it is false the counter stays frozen and
 * the sprite stands still. The remaining fields are flags and counters that other code keeps here
 * through the getters and setters. The grid helpers map the sprite's centre to a tile column or
 * row.
 */
package main;

import Manager.Constant;

import com.rennolix.efw.game.EFSprite;

/**
 * step_counter_Box counts the pixels walked in the current patrol loop. Each leg is cellW * steps
 * pixels long, with cellW set to Constant.tileW.
 */
public class Box extends EFSprite {

    int x;
    int y;
    int v;
    int cell_y;
    int radius;
    boolean flagMove;
    boolean flagStop;
    boolean flag_medved_fight;
    int number_el;
    int type;
    int button;
    int step_counter_Box;
    int cellW;
    boolean animTileDoor;
    int openDoorSEQ;
    int counter;
    /**
     * Ten-frame walk loops per direction; the fight loop shows each of frames 12 to 14 twice.
     */
    public int[] typeMedved_Sequence_Right = {6, 7, 7, 7, 7, 6, 8, 8, 8, 8};
    public int[] typeMedved_Sequence_Left = {11, 9, 9, 9, 9, 11, 10, 10, 10, 10};
    public int[] typeMedved_Sequence_Down = {0, 1, 1, 1, 1, 0, 2, 2, 2, 2};
    public int[] typeMedved_Sequence_Up = {3, 4, 4, 4, 4, 3, 5, 5, 5, 5};
    public int[] typeMedved_Sequence_Fight = {12, 12, 13, 13, 14, 14};

    public Box(String imagePath, int frameWidth, int frameHeight) {
        super(imagePath, frameWidth, frameHeight);
        // The same half-width offset is used for both column and row, so the centre point is taken
        // as radius pixels in on each axis.
        radius = frameWidth / 2;
        cellW = Constant.tileW;
        step_counter_Box = 0;
        openDoorSEQ = 0;
        counter = 0;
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

    public void setV(int v) {
        this.v = v;
    }

    /**
     * Leg boundaries and the reset are found by equality, so cellW * steps should be a multiple of
     * v: with cellW 16, steps 2 and v 4, counters 0 to 28 walk right, 32 to 60 walk left, and 64
     * resets to 0. If the counter steps past 2 * cellW * steps without landing on it, no branch
     * matches again and the sprite stays put.
     */
    public void moveType_Medved_Right_Left(int steps) {
        if ((step_counter_Box < cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == 0) {
                setFrameSequence(typeMedved_Sequence_Right);
            }
            moveRight();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 2)) && (step_counter_Box >= cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps) {
                setFrameSequence(typeMedved_Sequence_Left);
            }
            moveLeft();
            step_counter_Box += v;
            nextFrame();
        }
        if (step_counter_Box == (cellW * steps * 2)) {
            step_counter_Box = 0;
        }
    }

    /**
     * Same two-leg loop as moveType_Medved_Right_Left, starting with the left leg.
     */
    public void moveType_Medved_Left_Right(int steps) {
        if ((step_counter_Box < cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == 0) {
                setFrameSequence(typeMedved_Sequence_Left);
            }
            moveLeft();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 2)) && (step_counter_Box >= cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps) {
                setFrameSequence(typeMedved_Sequence_Right);
            }
            moveRight();
            step_counter_Box += v;
            nextFrame();
        }
        if (step_counter_Box == (cellW * steps * 2)) {
            step_counter_Box = 0;
        }
    }

    /**
     * Vertical two-leg loop: down for cellW * steps pixels, then back up.
     */
    public void moveType_Medved_Down_Up(int steps) {
        if ((step_counter_Box < cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == 0) {
                setFrameSequence(typeMedved_Sequence_Down);
            }
            moveDown();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 2)) && (step_counter_Box >= cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps) {
                setFrameSequence(typeMedved_Sequence_Up);
            }
            moveUp();
            step_counter_Box += v;
            nextFrame();
        }
        if (step_counter_Box == (cellW * steps * 2)) {
            step_counter_Box = 0;
        }
    }

    /**
     * Vertical two-leg loop starting upward, then back down.
     */
    public void moveType_Medved_Up_Down(int steps) {
        if ((step_counter_Box < cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == 0) {
                setFrameSequence(typeMedved_Sequence_Up);
            }
            moveUp();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 2)) && (step_counter_Box >= cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps) {
                setFrameSequence(typeMedved_Sequence_Down);
            }
            moveDown();
            step_counter_Box += v;
            nextFrame();
        }
        if (step_counter_Box == (cellW * steps * 2)) {
            step_counter_Box = 0;
        }
    }

    /**
     * Four legs of cellW * steps pixels each, clockwise: right, down, left, up. With cellW 16,
     * steps 1 and v 4 each leg takes four calls, and the counter resets at 64.
     */
    public void moveType_Medved_Rectangle(int steps) {
        if ((step_counter_Box < cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == 0) {
                setFrameSequence(typeMedved_Sequence_Right);
            }
            moveRight();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 2)) && (step_counter_Box >= cellW * steps) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps) {
                setFrameSequence(typeMedved_Sequence_Down);
            }
            moveDown();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 3)) && (step_counter_Box >= cellW * steps * 2) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps * 2) {
                setFrameSequence(typeMedved_Sequence_Left);
            }
            moveLeft();
            step_counter_Box += v;
            nextFrame();
        } else if ((step_counter_Box < (cellW * steps * 4)) && (step_counter_Box >= cellW * steps * 3) && (flagMove == true)) {
            if (step_counter_Box == cellW * steps * 3) {
                setFrameSequence(typeMedved_Sequence_Up);
            }
            moveUp();
            step_counter_Box += v;
            nextFrame();
        }
        if (step_counter_Box == (cellW * steps * 4)) {
            step_counter_Box = 0;
        }
    }

    /**
     * Column of the point radius pixels right of the left edge, e.g. x 30, radius 8, tileW 16
     * gives 38 / 16 = 2.
     */
    public int getColumn(int tileW) {
        return (getX() + radius) / tileW;
    }

    public int getRow(int tileH) {
        return (getY() + radius) / tileH;
    }

    /**
     * Left pixel edge of the column the centre is in, e.g. column 2 with tileW 16 gives 32.
     */
    public int getCell_X(int tileW) {
        return getColumn(tileW) * tileW;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setFlag_Key_Moving_Box(boolean flag) {
        this.flagMove = flag;
    }

    public boolean getFlag_Key_Moving_Box() {
        return this.flagMove;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public int getButton() {
        return this.button;
    }

    /**
     * Setting 0 restarts the patrol at the beginning of its first leg.
     */
    public void setCounter_Box(int step_counter_Box) {
        this.step_counter_Box = step_counter_Box;
    }

    public int getCounter_Box() {
        return this.step_counter_Box;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getCounter() {
        return this.counter;
    }

    public void setFlag_collision_Box_Tile(boolean flag) {
        this.flagStop = flag;
    }

    public boolean getFlag_collision_Box_Tile() {
        return this.flagStop;
    }

    public int getCell_Y(int tileH) {
        return getRow(tileH) * tileH;
    }

    public void setCell_Y(int cell_y) {
        this.cell_y = cell_y;
    }

    public void setFlag_Medved_Fight(boolean flag) {
        this.flag_medved_fight = flag;
    }

    public boolean getFlag_Medved_Fight() {
        return this.flag_medved_fight;
    }

    public void setAnimTileDoor(boolean animTileDoor) {
        this.animTileDoor = animTileDoor;
    }

    public boolean getAnimTileDoor() {
        return this.animTileDoor;
    }

    public void setOpenDoorSEQ(int openDoorSEQ) {
        this.openDoorSEQ = openDoorSEQ;
    }

    public int getOpenDoorSEQ() {
        return this.openDoorSEQ;
    }
}
