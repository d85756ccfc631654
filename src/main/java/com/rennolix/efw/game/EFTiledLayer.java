package com.rennolix.efw.game;

import com.rennolix.efw.controller.ImageHandler;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * A TiledLayer whose tiles come from an image path, loaded through ImageHandler.
 */
public class EFTiledLayer extends TiledLayer {

	public EFTiledLayer(int columns, int rows, String imagePath, int tileWidth, int tileHeight) {
		super(columns, rows, ImageHandler.getInstance().getImage(imagePath), tileWidth, tileHeight);
	}
}
