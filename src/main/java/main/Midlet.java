package main;

import com.rennolix.efw.manager.EMidlet;

public class Midlet extends EMidlet {

	int lastLevelValue = 1;

	public void start() {
		String lastLevel = getSettings().get("lastlevel");
		try {
			// A missing or non-numeric stored level keeps the default of 1.
			lastLevelValue = Integer.parseInt(lastLevel);
		} catch (Exception ex) {
		}
		// Start from the stored highest level, so replaying a lower level never lowers it.
		MIDPCanvas.lvl = lastLevelValue;

		MIDPCanvas canvas = new MIDPCanvas();
		// 33 ms gives about 30 ticks per second.
		canvas.setTickDuration(33);
		canvas.setPaintDuration(33);
		setUserCanvas(canvas);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
