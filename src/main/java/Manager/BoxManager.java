/*
 * Creates and moves the pushable and enemy sprites of a tile level, keeping them in vecBox next to
 * the layer manager lm that draws them. createBox loads one sprite per type from a location folder
 * and adds it to both vecBox and lm. movingBox is called with a box whose direction and moving
 * flag are already set; it advances the box by SPEED pixels and runs the neighbour checks at each
 * full tile. Barriers are read from arrCloneLayer2 and water from arrCloneLayer1. A box that ends
 * a tile on water is removed from vecBox and lm, and the matching drown tile is written into
 * arrCloneLayer1 and fon1 together.
 */
package Manager;

import com.rennolix.efw.game.EFLayerManager;
import com.rennolix.efw.game.EFTiledLayer;

import java.util.Vector;

import main.Box;

public class BoxManager {
	/**
	 * Holds every Box created here, of any type. The box-to-box checks scan it but count only
	 * LIDINKA and SNEJOK boxes as obstacles, and a drowned box is taken out of it.
	 */
	public Vector vecBox;
	public EFLayerManager lm;
	public EFTiledLayer fon1;
	public EFTiledLayer fon2;
	/**
	 * Cell grids indexed [row][column]. Layer 1 is read for water and rewritten when a box drowns;
	 * layer 2 is only read, for barriers.
	 */
	public int[][] arrCloneLayer1;
	public int[][] arrCloneLayer2;
	
	/**
	 * Location number placed in each image path, e.g. 2 gives /res/game/images/location2/box.png.
	 */
	int numPackage;
	
	
	public static final int TYPE_LIDINKA = 1;
	public static final int TYPE_SNEJOK = 2;
	/**
	 * Values 3 to 7 all build the same enemy sprite with the moving flag set; they differ only in
	 * the type stored on the Box.
	 */
	public static final int TYPE_MEDVED_MOVE_RIGHT_LEFT = 3;
	public static final int TYPE_MEDVED_MOVE_RECTANGLE = 5;
	public static final int TYPE_MEDVED_MOVE_DOWN_UP = 4;
	public static final int TYPE_MEDVED_MOVE_UP_DOWN = 6;
	public static final int TYPE_MEDVED_MOVE_LEFT_RIGHT = 7;
	
	public static final int[] snejok_Sequence_Left = {2, 2, 2, 0, 0, 0, 1, 1, 1};
	public static final int[] snejok_Sequence_Right = {5, 5, 5, 3, 3, 3, 4, 4, 4};
	public static final int[] snejok_Sequence_Up = {6, 6, 6, 7, 7, 7, 8, 8, 8};
	public static final int[] snejok_Sequence_Down = {11, 11, 11, 9, 9, 9, 10, 10, 10};
	public static final int[] box_Sequence = {0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
	/**
	 * Tiles written in place of water when a LIDINKA or SNEJOK box drowns, chosen by the box's
	 * type.
	 */
	public static final int TILE_BOX_DROWN = 41;
	public static final int TILE_SNEJOK_DROWN = 23;
	
	public BoxManager(EFLayerManager lm, EFTiledLayer fon1, EFTiledLayer fon2, int[][] arrCloneLayer1, int[][] arrCloneLayer2, int numPackage){
		this.lm = lm;
		this.fon1 = fon1;
		this.fon2 = fon2;
		this.arrCloneLayer1 = arrCloneLayer1;
		this.arrCloneLayer2 = arrCloneLayer2;
		vecBox = new Vector();
		this.numPackage = numPackage;
		
	}
	
	/**
	 * Reads the layer-2 cell one row below the box and reports a barrier when its value lies in
	 * the inclusive range TILE_FIRST_BARRIER to TILE_LAST_BARRIER, 14 to 37. The other three
	 * barrier checks differ only in which neighbour they read, and none of them clamps the index,
	 * so the neighbour must lie inside the grid.
	 */
	public boolean collision_Box_Down_Barrier(Box currBox){
		int cell;
		cell = arrCloneLayer2[currBox.getRow(Constant.tileH) + 1][currBox.getColumn(Constant.tileW)];
		for(int i = Constant.TILE_FIRST_BARRIER;i <= Constant.TILE_LAST_BARRIER;i++){
			if(cell == i)
				return true;
		}
		return false;
	}
	public boolean collision_Box_Up_Barrier(Box currBox){
		int cell;
		cell = arrCloneLayer2[currBox.getRow(Constant.tileH) - 1][currBox.getColumn(Constant.tileW)];
		for(int i = Constant.TILE_FIRST_BARRIER;i <= Constant.TILE_LAST_BARRIER;i++){
			if(cell == i)
				return true;
		}
		return false;
	}

	public boolean collision_Box_Right_Barrier(Box currBox){
		int cell;
		cell = arrCloneLayer2[currBox.getRow(Constant.tileH)][currBox.getColumn(Constant.tileW) + 1];
		for(int i = Constant.TILE_FIRST_BARRIER;i <= Constant.TILE_LAST_BARRIER;i++){
			if(cell == i)
				return true;
		}
		return false;
	}
	public boolean collision_Box_Left_Barrier(Box currBox){
		int cell;
		cell = arrCloneLayer2[currBox.getRow(Constant.tileH)][currBox.getColumn(Constant.tileW) - 1];
		for(int i = Constant.TILE_FIRST_BARRIER;i <= Constant.TILE_LAST_BARRIER;i++){
			if(cell == i)
				return true;
		}
		return false;
	}

	
	/**
	 * Builds one Box for the given type at pixel position (x, y); a type matching no branch
	 * creates nothing. Every branch sets the speed, centres the reference pixel and appends the
	 * sprite to lm so it is drawn. Only LIDINKA gets an animation sequence, and only the enemy
	 * types start with the moving flag set.
	 */
	public void createBox(int x, int y, int type){
		if(type == TYPE_LIDINKA){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/box.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_LIDINKA);
			
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
			
			currBox.setFrameSequence(box_Sequence);
		}
		
		if(type == TYPE_SNEJOK){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/Snejok.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_SNEJOK);
			
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
		}
		//TYPE MEDVED
		if(type == TYPE_MEDVED_MOVE_RIGHT_LEFT){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/enemy.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_MEDVED_MOVE_RIGHT_LEFT);
			currBox.setFlag_Key_Moving_Box(true);
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
		}
		if(type == TYPE_MEDVED_MOVE_RECTANGLE){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/enemy.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_MEDVED_MOVE_RECTANGLE);
			currBox.setFlag_Key_Moving_Box(true);
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
		}
		
		if(type == TYPE_MEDVED_MOVE_LEFT_RIGHT){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/enemy.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_MEDVED_MOVE_LEFT_RIGHT);
			currBox.setFlag_Key_Moving_Box(true);
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
		}
		
		if(type == TYPE_MEDVED_MOVE_DOWN_UP){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/enemy.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_MEDVED_MOVE_DOWN_UP);
			currBox.setFlag_Key_Moving_Box(true);
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
		}
		if(type == TYPE_MEDVED_MOVE_UP_DOWN){
			Box currBox = new Box("/res/game/images/location" + numPackage + "/enemy.png", Constant.tileW, Constant.tileH);
			currBox.setPosition(x, y);
			vecBox.addElement(currBox);
			currBox.setV(Constant.SPEED);
			currBox.setType(TYPE_MEDVED_MOVE_UP_DOWN);
			currBox.setFlag_Key_Moving_Box(true);
			currBox.defineReferencePixel(currBox.getWidth() / 2, currBox.getHeight() / 2);
			lm.append(currBox);
		}
	}
	/**
	 * True when some LIDINKA or SNEJOK box in vecBox sits in the same row exactly one column to
	 * the left. currBox itself never matches, since its column differs from its own by zero.
	 */
	public boolean collision_Box_Left_Box(Box currBox){
		for(int i = 0; i < vecBox.size(); i++) {
			Box box = (Box)vecBox.elementAt(i);
			if ((box.getType() == TYPE_LIDINKA || box.getType() == TYPE_SNEJOK)  
					&& currBox.getRow(Constant.tileH) == box.getRow(Constant.tileH)
					&& currBox.getColumn(Constant.tileW) == box.getColumn(Constant.tileW) + 1)
				return true;
		}
		return false;
	}
	
	public boolean collision_Box_Right_Box(Box currBox){
		for(int i = 0; i < vecBox.size(); i++) {
			Box box = (Box)vecBox.elementAt(i);
			if ((box.getType() == TYPE_LIDINKA || box.getType() == TYPE_SNEJOK)  
					&& currBox.getRow(Constant.tileH) == box.getRow(Constant.tileH)
					&& currBox.getColumn(Constant.tileW) == box.getColumn(Constant.tileW) - 1)
				return true;
		}
		return false;
	}
	
	/**
	 * Same scan done vertically: a match is a LIDINKA or SNEJOK box in the same column one row
	 * further down.
	 */
	public boolean collision_Box_Down_Box(Box currBox){
		for (int i = 0; i < vecBox.size(); i++){
			Box box = (Box)vecBox.elementAt(i);
			if((box.getType() == TYPE_LIDINKA || box.getType() == TYPE_SNEJOK)
					&& currBox.getColumn(Constant.tileW) == box.getColumn(Constant.tileW)
					&& currBox.getRow(Constant.tileH) == box.getRow(Constant.tileH) - 1)
				return true;
		}
		return false;
	}
	public boolean collision_Box_Up_Box(Box currBox){
		for (int i = 0; i < vecBox.size(); i++){
			Box box = (Box)vecBox.elementAt(i);
			if((box.getType() == TYPE_LIDINKA || box.getType() == TYPE_SNEJOK)
					&& currBox.getColumn(Constant.tileW) == box.getColumn(Constant.tileW)
					&& currBox.getRow(Constant.tileH) == box.getRow(Constant.tileH) + 1){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True only for exactly TILE_WATER in layer 1, so a cell already holding a drown tile does not
	 * count.
	 */
	public boolean collision_Box_Tile(Box currBox){
		int cell; 
		cell = arrCloneLayer1[currBox.getRow(Constant.tileH)][currBox.getColumn(Constant.tileW)];
		if(cell == Constant.TILE_WATER)
			return true;
		return false;
		
	}
	/**
	 * A LIDINKA box moves one step per call and stops after a single tile, clearing its moving
	 * flag. A SNEJOK box keeps sliding tile after tile for as long as its flag stays set.
	 */
	private void movingBox_Up(Box box){
		if(box.getType() == TYPE_LIDINKA){
			if(box.getCounter_Box() < Constant.tileH){
				box.moveUp();
				// With tileH 30 and SPEED 2, the counter reaches 30 after 15 calls, and that ends
				// the step.
				box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			}
			if(box.getCounter_Box() >= Constant.tileH){
				// Drowning removes the box from vecBox and lm and writes the drown tile into
				// arrCloneLayer1 and fon1 together, so later water checks and the display agree.
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_BOX_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_BOX_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				// Resetting the counter and clearing the flag end this push; movingBox then skips
				// the box until its flag is set again.
				box.setCounter_Box(0);
				box.setFlag_Key_Moving_Box(false);
			}
		}
		if(box.getType() == TYPE_SNEJOK && box.getFlag_Key_Moving_Box()){
			box.moveUp();
			box.nextFrame();
			box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			// Exact equality: after 15 steps of 2 pixels the counter hits 30. Only then do the
			// stop and water checks run, so a SNEJOK box is tested once per tile.
			if(box.getCounter_Box() == Constant.tileH){
				// The top-edge test comes before the barrier check, so short-circuiting skips
				// reading row - 1 when the box is already at y 0. Clearing the flag stops the
				// slide, but the box still gets this tile's water check.
				if(collision_Box_Up_Box(box) || box.getY() <= 0 || collision_Box_Up_Barrier(box)){
					box.setFlag_Key_Moving_Box(false);
				}
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_SNEJOK_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_SNEJOK_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				// The flag is left set, so the next call starts another tile in the same
				// direction.
				box.setCounter_Box(0);
			}
		}
	}
	private void movingBox_Down(Box box){
		if(box.getType() == TYPE_LIDINKA && box.getFlag_Key_Moving_Box()){
			if(box.getCounter_Box() < Constant.tileH){
				box.moveDown();
				box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			}
			if(box.getCounter_Box() >= Constant.tileH){
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_BOX_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_BOX_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				box.setCounter_Box(0);
				box.setFlag_Key_Moving_Box(false);
			}
		}
		if(box.getType() == TYPE_SNEJOK && box.getFlag_Key_Moving_Box()){
			box.moveDown();
			box.nextFrame();
			box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			if(box.getCounter_Box() == Constant.tileH){
				// Stops at the bottom once the box's y reaches the layer height minus its own
				// height, e.g. a 30-pixel box in a 300-pixel layer stops at y 270.
				if(collision_Box_Down_Box(box) || box.getY() >= fon1.getHeight() -box.getHeight() 
						||collision_Box_Down_Barrier(box)){
					box.setFlag_Key_Moving_Box(false);
				}
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_SNEJOK_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_SNEJOK_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				box.setCounter_Box(0);
			}
		}
		
	}
	private void movingBox_Right(Box box){
		if(box.getType() == TYPE_LIDINKA){
			if(box.getCounter_Box() < Constant.tileW){
				box.moveRight();
				box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			}
			if(box.getCounter_Box() >= Constant.tileW){
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_BOX_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_BOX_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				box.setCounter_Box(0);
				box.setFlag_Key_Moving_Box(false);
			}
		}
		if(box.getType() == TYPE_SNEJOK && box.getFlag_Key_Moving_Box()){
			box.moveRight();
			box.nextFrame();
			box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			if(box.getCounter_Box() == Constant.tileW){
				// The right edge works the same way: an x at or beyond the layer width minus the
				// box width ends the slide.
				if(collision_Box_Right_Box(box) || box.getX() >= fon1.getWidth() - box.getWidth() 
						|| collision_Box_Right_Barrier(box)){
					box.setFlag_Key_Moving_Box(false);
				}
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_SNEJOK_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_SNEJOK_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				box.setCounter_Box(0);
			}
		}
		
	}
	private void movingBox_Left(Box box){
		if(box.getType() == TYPE_LIDINKA){
			if(box.getCounter_Box() < Constant.tileW){
				box.moveLeft();
				box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			}
			if(box.getCounter_Box() >= Constant.tileW){
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_BOX_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_BOX_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				box.setCounter_Box(0);
				box.setFlag_Key_Moving_Box(false);
			}
		}
		if(box.getType() == TYPE_SNEJOK && box.getFlag_Key_Moving_Box()){
			box.moveLeft();
			box.nextFrame();
			box.setCounter_Box(box.getCounter_Box() + Constant.SPEED);
			if(box.getCounter_Box() == Constant.tileW){
				// The left-edge test sits before the barrier check, so column - 1 is not read when
				// x is already 0 or less.
				if(collision_Box_Left_Box(box) || box.getX() <= 0
						|| collision_Box_Left_Barrier(box)){
					box.setFlag_Key_Moving_Box(false);
				}
				if (collision_Box_Tile(box)){
					box.setVisible(false);
					arrCloneLayer1[box.getRow(Constant.tileH)][box.getColumn(Constant.tileW)] = TILE_SNEJOK_DROWN;
					fon1.setCell(box.getColumn(Constant.tileW), box.getRow(Constant.tileH), TILE_SNEJOK_DROWN);
					vecBox.removeElement(box);
					lm.remove(box);
				}
				box.setCounter_Box(0);
			}
		}
	}
	
	
	/**
	 * Entry point for one movement step. It does nothing for a null box, a box without the moving
	 * flag, or a counter already at tileW; tileW is the limit for vertical moves too. The
	 * direction comes from getButton and is matched against Constant.DIRECTION_TO_*. Other values,
	 * and the enemy types, which none of the step methods handle, leave the box unmoved.
	 */
	public void movingBox(Box box){
		if((box != null) && (box.getCounter_Box() < Constant.tileW) && (box.getFlag_Key_Moving_Box())){
			if(box.getButton() == Constant.DIRECTION_TO_UP){
				movingBox_Up(box);
			}	
			else if(box.getButton() == Constant.DIRECTION_TO_DOWN){
				movingBox_Down(box);
			}
			else if(box.getButton() == Constant.DIRECTION_TO_RIGHT){
				movingBox_Right(box);
			}
			else if(box.getButton() == Constant.DIRECTION_TO_LEFT){
				movingBox_Left(box);
			}
		}
	}
}
