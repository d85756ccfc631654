package com.rennolix.efw.game;

import java.util.Hashtable;

/**
 * The current level (0, the level selection, at start) and one Level object per level number.
 */
public class LevelHolder {

	private static final LevelHolder INSTANCE = new LevelHolder();
	private int currentLevel;
	private Hashtable levels;

	private LevelHolder() {
		currentLevel = 0;
		levels = new Hashtable();
	}

	public static LevelHolder getInstance() {
		return INSTANCE;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public Level getLevel(int id) {
		Integer key = new Integer(id);
		Level level = (Level) levels.get(key);
		if (level == null) {
			level = new Level(id);
			levels.put(key, level);
		}
		return level;
	}
}
