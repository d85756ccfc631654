package com.rennolix.efw.manager;

import com.rennolix.efw.game.LevelHolder;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * A named step of the game's flow. SETCURRENTLEVEL, with a level number or "next", makes that
 * level current, shows the canvas and tells it the level changed. OPENMENU shows the
 * "gameoverscreen" or "youwinscreen" menu, whose one command goes back to the level selection.
 */
public class Action {

	private EGameCanvas canvas;
	private String name;
	private String param;

	public Action(EGameCanvas canvas, String name, String param) {
		this.canvas = canvas;
		this.name = name;
		this.param = param;
	}

	public void doAction() {
		Display display = Display.getDisplay(EMidlet.getInstance());
		if ("SETCURRENTLEVEL".equals(name)) {
			synchronized (canvas.lock) {
				LevelHolder holder = LevelHolder.getInstance();
				int level;
				if ("next".equals(param)) {
					level = holder.getCurrentLevel() + 1;
				} else {
					level = Integer.parseInt(param);
				}
				holder.setCurrentLevel(level);
				if (display.getCurrent() != canvas) {
					display.setCurrent(canvas);
				}
				canvas.levelChanged(level);
			}
		} else if ("OPENMENU".equals(name)) {
			String text = null;
			if ("gameoverscreen".equals(param)) {
				text = "Game over";
			} else if ("youwinscreen".equals(param)) {
				text = "You win!";
			}
			if (text != null) {
				Form menu = new Form(text);
				menu.append(text);
				menu.addCommand(new Command("Levels", Command.BACK, 1));
				menu.setCommandListener(new CommandListener() {

					public void commandAction(Command command, Displayable displayable) {
						new Action(canvas, "SETCURRENTLEVEL", "0").doAction();
					}
				});
				display.setCurrent(menu);
			}
		}
	}
}
