package com.rennolix.efw.game;

import com.rennolix.efw.controller.ImageHandler;

import javax.microedition.lcdui.game.Sprite;

/**
 * A Sprite whose frames come from an image path, loaded through ImageHandler.
 */
public class EFSprite extends Sprite {

	public EFSprite(String imagePath, int frameWidth, int frameHeight) {
		super(ImageHandler.getInstance().getImage(imagePath), frameWidth, frameHeight);
	}

	public void setImage(String imagePath, int frameWidth, int frameHeight) {
		setImage(ImageHandler.getInstance().getImage(imagePath), frameWidth, frameHeight);
	}
}
