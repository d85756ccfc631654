package com.rennolix.efw.manager;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * A game canvas with its own loop: while the canvas is shown it calls tick() and paints into the
 * canvas's graphics at the set rates. Device key codes are handed on to keyPressed as the
 * framework's codes: 200 + digit for the number keys, and 221 up, 222 down, 223 left, 224 right,
 * 225 fire for the game actions. Ticks, paints and that hand-over hold the same lock, so they run
 * one at a time; a subclass's own threads take it too.
 */
public abstract class EGameCanvas extends GameCanvas {

	private static final int KEY_NUMBER_BASE = 200;
	private static final int KEY_ACTION_BASE = 221;
	/**
	 * Game actions in the order of their framework codes, from 221 on.
	 */
	private static final int[] ACTIONS = {UP, DOWN, LEFT, RIGHT, FIRE};
	protected final Object lock = new Object();
	private int tickDuration = 33;
	private int paintDuration = 33;
	private volatile Thread loop;

	protected EGameCanvas() {
		super(false);
	}

	public void setTickDuration(int tickDuration) {
		this.tickDuration = tickDuration;
	}

	public void setPaintDuration(int paintDuration) {
		this.paintDuration = paintDuration;
	}

	/**
	 * Called after the current level was set; level 0 is the level selection.
	 */
	public abstract void levelChanged(int currentLevel);

	public abstract void tick();

	/**
	 * A device code is turned into the framework's code and handed to keyPressed again; a code
	 * that is already the framework's, or that has no framework code, does nothing here.
	 */
	public void keyPressed(int keyCode) {
		int code = 0;
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			code = KEY_NUMBER_BASE + keyCode - KEY_NUM0;
		} else if (keyCode < KEY_NUMBER_BASE) {
			int action = getGameAction(keyCode);
			for (int i = 0; i < ACTIONS.length; i++) {
				if (action == ACTIONS[i]) {
					code = KEY_ACTION_BASE + i;
				}
			}
		}
		if (code != 0) {
			synchronized (lock) {
				keyPressed(code);
			}
		}
	}

	void stopLoop() {
		loop = null;
	}

	void startLoop() {
		if (loop != null) {
			return;
		}
		loop = new Thread(new Runnable() {

			public void run() {
				long nextTick = System.currentTimeMillis();
				long nextPaint = nextTick;
				while (loop == Thread.currentThread()) {
					long now = System.currentTimeMillis();
					boolean painted = false;
					long wait = tickDuration;
					if (isShown()) {
						synchronized (lock) {
							if (now >= nextTick) {
								tick();
								nextTick = now + tickDuration;
							}
							if (now >= nextPaint) {
								paint(getGraphics());
								painted = true;
								nextPaint = now + paintDuration;
							}
						}
						wait = Math.max(1, Math.min(nextTick, nextPaint) - System.currentTimeMillis());
					}
					if (painted) {
						flushGraphics();
					}
					try {
						Thread.sleep(wait);
					} catch (InterruptedException ex) {
						return;
					}
				}
			}
		});
		loop.start();
	}
}
