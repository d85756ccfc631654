package com.rennolix.efw.text;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text with the handset's system fonts: "lao" is the small plain font, "title" the bold
 * medium one, and any other name the default font. The writer type picks the colour: 0 (the
 * default) light text for dark backgrounds, 1 dark text for light ones.
 */
public class TextWriter {

	private static final TextWriter INSTANCE = new TextWriter();
	private static final int[] COLORS = {0xffffff, 0x000000};
	private Font font;
	private int writerType;

	private TextWriter() {
		font = Font.getDefaultFont();
	}

	public static TextWriter getInstance() {
		return INSTANCE;
	}

	public Font getFont(String name) {
		if ("lao".equals(name)) {
			return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		if ("title".equals(name)) {
			return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		}
		return Font.getDefaultFont();
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setWriterType(int writerType) {
		this.writerType = writerType;
	}

	public void drawText(Graphics g, String text, int x, int y) {
		g.setFont(font);
		g.setColor(COLORS[writerType]);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public int getTextWidth(String text) {
		return font.stringWidth(text);
	}

	public int getTextHeight(String text) {
		return font.getHeight();
	}
}
