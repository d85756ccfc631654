package com.rennolix.efw.game;

import com.rennolix.efw.io.KeyValuePair;
import com.rennolix.efw.manager.EMidlet;

/**
 * One level's score, stored in the settings under "levelscore" and the level number.
 */
public class Level {

	private int id;
	private int currentScore;

	Level(int id) {
		this.id = id;
	}

	public void setCurrentScore(int currentScore) {
		this.currentScore = currentScore;
	}

	public void saveLevelInfo() {
		EMidlet.getInstance().getSettings().add(new KeyValuePair("levelscore" + id, Integer.toString(currentScore)));
	}
}
