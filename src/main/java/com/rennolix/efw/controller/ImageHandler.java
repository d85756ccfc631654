/*
 * Caches images by resource path in one shared instance: getImage loads a path on its first
 * request, and clear drops an entry so that the next request loads it again.
 */
package com.rennolix.efw.controller;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images from the resources, loaded on first use and kept until cleared.
 */
public class ImageHandler {

	private static final ImageHandler INSTANCE = new ImageHandler();
	private Hashtable images;

	private ImageHandler() {
		images = new Hashtable();
	}

	public static ImageHandler getInstance() {
		return INSTANCE;
	}

	public Image getImage(String path) {
		if (!images.containsKey(path)) {
			load(path);
		}
		return (Image) images.get(path);
	}

	public void load(String path) {
		try {
			images.put(path, Image.createImage(path));
		} catch (IOException ex) {
			// On failure no entry is stored, so getImage returns null and the next request tries
			// the load again.
			ex.printStackTrace();
		}
	}

	public void clear(String path) {
		images.remove(path);
	}
}
