package com.rennolix.efw.manager;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import main.GameDriver;

import org.junit.Test;

/**
 * The key hand-over: a device code reaches the game's keyPressed again as the framework's code.
 */
public class EGameCanvasTest {

    /**
     * Calls the framework first, as the game's canvas does, then records the code it was given.
     */
    private static class Recorder extends EGameCanvas {

        Vector codes = new Vector();

        public void keyPressed(int keyCode) {
            super.keyPressed(keyCode);
            codes.addElement(new Integer(keyCode));
        }

        public void levelChanged(int currentLevel) {
        }

        public void tick() {
        }
    }

    private static String handOver(int keyCode) throws Exception {
        Recorder canvas = new Recorder();
        canvas.keyPressed(keyCode);
        return canvas.codes.toString();
    }

    @Test
    public void deviceCodesComeBackAsFrameworkCodesOnce() throws Exception {
        GameDriver.launch();
        assertEquals("[202, 50]", handOver(Canvas.KEY_NUM2));
        assertEquals("[208, 56]", handOver(Canvas.KEY_NUM8));
        assertEquals("[221, -1]", handOver(-1));
        assertEquals("[222, -2]", handOver(-2));
        assertEquals("[223, -3]", handOver(-3));
        assertEquals("[224, -4]", handOver(-4));
        assertEquals("[225, -5]", handOver(-5));
        // A framework code, and a key with no framework code, are not handed on.
        assertEquals("[225]", handOver(225));
        assertEquals("[42]", handOver(Canvas.KEY_STAR));
    }
}
