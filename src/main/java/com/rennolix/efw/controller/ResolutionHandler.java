/*
 * Reports the width and height of the canvas given to setCanvas, read from that canvas on each
 * call, so setCanvas must come before either getter.
 */
package com.rennolix.efw.controller;

import javax.microedition.lcdui.Canvas;

/**
 * The size of the game canvas as it is shown.
 */
public class ResolutionHandler {

	private static final ResolutionHandler INSTANCE = new ResolutionHandler();
	private Canvas canvas;

	private ResolutionHandler() {
	}

	public static ResolutionHandler getInstance() {
		return INSTANCE;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public int getCurrentWidth() {
		return canvas.getWidth();
	}

	public int getCurrentHeight() {
		return canvas.getHeight();
	}
}
