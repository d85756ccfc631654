package com.rennolix.efw.game;

import java.util.Timer;
import java.util.Vector;

/**
 * Keeps the game's timers so that they can all be stopped at once.
 */
public class TimerHolder {

	private static final TimerHolder INSTANCE = new TimerHolder();
	private Vector timers;

	private TimerHolder() {
		timers = new Vector();
	}

	public static TimerHolder getInstance() {
		return INSTANCE;
	}

	public void addTimer(Timer timer) {
		timers.addElement(timer);
	}

	/**
	 * Cancels every timer and forgets them.
	 */
	public void clearAll() {
		for (int i = 0; i < timers.size(); i++) {
			((Timer) timers.elementAt(i)).cancel();
		}
		timers.removeAllElements();
	}
}
