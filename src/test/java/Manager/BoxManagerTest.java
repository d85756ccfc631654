/*
 * Tests BoxManager on a grid of plain ground 3 rows by 5 columns, placing boxes by tile and
 * running pushes through its movingBox step. Each test gets fresh ground and things arrays and two
 * fresh tiled layers. Blocking is checked against neighbouring boxes and barrier tile codes, and
 * movement and sinking through box positions, the box list, the ground array and the first layer.
 */
package Manager;

import static org.junit.Assert.*;

import com.rennolix.efw.game.EFLayerManager;
import com.rennolix.efw.game.EFTiledLayer;

import main.Box;
import main.GameDriver;

import org.junit.Before;
import org.junit.Test;

/**
 * Boxes and snowballs: what blocks them, how far a push takes them, and sinking in water.
 */
public class BoxManagerTest {

    private static final String TILES = "/res/game/images/location1/fon1.png";
    private int[][] ground;
    private int[][] things;
    private EFTiledLayer fon1;
    private BoxManager manager;

    @Before
    public void setUp() throws Exception {
        // The game is launched only when no canvas exists yet, so the tests of one run share one
        // emulator.
        if (GameDriver.canvas() == null) {
            GameDriver.launch();
        }
        ground = new int[3][5];
        things = new int[3][5];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                ground[i][j] = 1;
            }
        }
        fon1 = new EFTiledLayer(5, 3, TILES, Constant.tileW, Constant.tileH);
        manager = new BoxManager(new EFLayerManager(), fon1, new EFTiledLayer(5, 3, TILES, Constant.tileW, Constant.tileH), ground, things, 1);
    }

    private Box create(int row, int column, int type) {
        // createBox takes pixel coordinates, so the row and column are scaled by the tile size,
        // and the new box is read back as the last element of vecBox.
        manager.createBox(column * Constant.tileW, row * Constant.tileH, type);
        return (Box) manager.vecBox.lastElement();
    }

    /** Pushes the box one way and runs ticks until it rests. */
    private void push(Box box, int direction) {
        box.setButton(direction);
        box.setFlag_Key_Moving_Box(true);
        // The cap of 300 ticks ends a push whose box never comes to rest, and the loop also stops
        // once the box leaves the list, as it does when it sinks.
        for (int tick = 0; tick < 300 && box.getFlag_Key_Moving_Box() && manager.vecBox.contains(box); tick++) {
            manager.movingBox(box);
        }
    }

    @Test
    public void boxesAndBarriersBlockButBearsDoNot() {
        Box left = create(1, 1, BoxManager.TYPE_LIDINKA);
        Box right = create(1, 2, BoxManager.TYPE_SNEJOK);
        create(0, 1, BoxManager.TYPE_MEDVED_MOVE_RIGHT_LEFT);
        assertTrue(manager.collision_Box_Right_Box(left));
        assertTrue(manager.collision_Box_Left_Box(right));
        assertFalse(manager.collision_Box_Up_Box(left));
        things[1][0] = Constant.TILE_FIRST_BARRIER;
        things[2][1] = Constant.TILE_LAST_BARRIER;
        things[0][1] = Constant.TILE_DOOR;
        // This code is one below the first barrier code, so this tile does not block the right box
        // moving down.
        things[2][2] = Constant.TILE_FIRST_BARRIER - 1;
        assertTrue(manager.collision_Box_Left_Barrier(left));
        assertTrue(manager.collision_Box_Down_Barrier(left));
        assertFalse(manager.collision_Box_Up_Barrier(left));
        assertFalse(manager.collision_Box_Down_Barrier(right));
    }

    @Test
    public void aPushMovesABoxOneTileAndOnlyOpenWaterSinksIt() {
        ground[1][3] = Constant.TILE_WATER;
        Box first = create(1, 2, BoxManager.TYPE_LIDINKA);
        push(first, Constant.DIRECTION_TO_RIGHT);
        assertFalse(manager.vecBox.contains(first));
        assertEquals(BoxManager.TILE_BOX_DROWN, ground[1][3]);
        assertEquals(BoxManager.TILE_BOX_DROWN, fon1.getCell(3, 1));

        Box second = create(1, 2, BoxManager.TYPE_LIDINKA);
        push(second, Constant.DIRECTION_TO_RIGHT);
        // The sunk first box turned column 3 into drowned-box ground, so the second box stops on
        // it, one tile right of its start, and stays in the list.
        assertEquals(90, second.getX());
        assertTrue(manager.vecBox.contains(second));
        push(second, Constant.DIRECTION_TO_RIGHT);
        assertEquals(120, second.getX());
    }

    @Test
    public void aSnowballSlidesUntilABoxStopsItOrWaterSinksIt() {
        create(0, 4, BoxManager.TYPE_LIDINKA);
        Box stopped = create(0, 0, BoxManager.TYPE_SNEJOK);
        // The snowball slides from column 0 until the box at column 4 stops it, so it rests on
        // column 3.
        push(stopped, Constant.DIRECTION_TO_RIGHT);
        assertEquals(90, stopped.getX());

        ground[2][3] = Constant.TILE_WATER;
        Box sunk = create(2, 0, BoxManager.TYPE_SNEJOK);
        push(sunk, Constant.DIRECTION_TO_RIGHT);
        assertFalse(manager.vecBox.contains(sunk));
        assertEquals(BoxManager.TILE_SNEJOK_DROWN, ground[2][3]);
    }
}
