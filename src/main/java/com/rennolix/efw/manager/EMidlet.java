package com.rennolix.efw.manager;

import com.rennolix.efw.controller.ResolutionHandler;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the game's MIDlet: keeps the running instance and its settings, and turns the MIDlet
 * life cycle into start (first run only), resume, pause and destroy.
 */
public abstract class EMidlet extends MIDlet {

	private static EMidlet instance;
	private Settings settings;
	private EGameCanvas canvas;
	private boolean started;

	public EMidlet() {
		instance = this;
	}

	public static EMidlet getInstance() {
		return instance;
	}

	public Settings getSettings() {
		if (settings == null) {
			settings = new Settings();
		}
		return settings;
	}

	/**
	 * Shows the canvas on level 0, the level selection, and starts its loop.
	 */
	public void setUserCanvas(EGameCanvas canvas) {
		this.canvas = canvas;
		ResolutionHandler.getInstance().setCanvas(canvas);
		new Action(canvas, "SETCURRENTLEVEL", "0").doAction();
		canvas.startLoop();
	}

	protected void startApp() {
		if (started) {
			resume();
		} else {
			started = true;
			start();
		}
	}

	protected void pauseApp() {
		pause();
	}

	/**
	 * Stops the canvas's loop, then lets the game clean up.
	 */
	protected void destroyApp(boolean unconditional) {
		if (canvas != null) {
			canvas.stopLoop();
		}
		destroy();
	}

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	public abstract void destroy();
}
