package com.rennolix.efw.game;

import javax.microedition.lcdui.game.LayerManager;

/**
 * The framework's LayerManager.
 */
public class EFLayerManager extends LayerManager {
}
