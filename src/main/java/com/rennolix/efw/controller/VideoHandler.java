/*
 * Singleton that loads video clips from classpath resources into MMAPI players, stored by resource
 * path, and shows them one at a time on a canvas. load(String[]) fills the players and videos
 * tables on a background thread and then calls the listener, while load(String) does one path on
 * the caller's thread. initializeVideosOn must supply a canvas before play, or play throws
 * IllegalStateException. totalVideoCount counts requested clips minus failures, so isLoaded can
 * compare it with the stored player count. The handler is itself the listener on every player,
 * passing on end of media and stopping or restarting on device loss.
 */
package com.rennolix.efw.controller;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * Works for 3gp and mpeg4 files
 */
public class VideoHandler implements PlayerListener {

	/**
	 * load registers this one instance as the PlayerListener on every player it creates.
	 */
	private static final VideoHandler INSTANCE = new VideoHandler();
	/**
	 * Guards totalVideoCount; in the batch loader it also covers each create-and-store step, so
	 * isLoaded never sees half a load.
	 */
	private static final Object LOCK = new Object();
	/**
	 * Path to Player; videos holds the VideoControl of the same player under the same path, so
	 * both tables keep the same key set.
	 */
	private Hashtable players;
	private Hashtable videos;
	/**
	 * Maps a file extension to the content type passed to Manager.createPlayer.
	 */
	private Hashtable types;
	/**
	 * Counts clips requested and not yet failed or cleared; it exceeds players.size() while a
	 * batch is still loading.
	 */
	private int totalVideoCount;
	private int displayX;
	private int displayY;
	/**
	 * Zero width or height means play sizes the video to its source dimensions.
	 */
	private int displayWidth;
	private int displayHeight;
	private boolean fullScreen;
	private IVideoListener listener;
	private Canvas canvas;

	public static VideoHandler getInstance() {
		return INSTANCE;
	}

	private VideoHandler() {
		players = new Hashtable();
		videos = new Hashtable();
		totalVideoCount = 0;
		displayX = displayY = 0;
		displayWidth = displayHeight = 0;
		fullScreen = false;

		types = new Hashtable();
		// Lookup is case-sensitive, so an extension such as "MP4" finds no entry and a null
		// content type is passed on.
		types.put("3gp", "video/3gpp");
		types.put("mp4", "video/mpeg4");
	}

	/**
	 * @return the listener
	 */
	public IVideoListener getListener() {
		return listener;
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(IVideoListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes the text after the last dot, e.g. "/v/intro.3gp" gives "3gp"; with no dot, lastIndexOf
	 * returns -1 and the whole path comes back.
	 */
	private String extractFileExtension(String path) {
		return path.substring(path.lastIndexOf('.') + 1, path.length());
	}

	private String getFileType(String extension) {
		return (String) types.get(extension);
	}

	public void load(final String[] paths) {
		// The count is raised for the whole batch before the thread starts, so isLoaded stays
		// false until every player is stored. Each failure lowers the count again. Every change
		// of the count holds LOCK, since the loader thread and the caller both change it.
		synchronized (LOCK) {
			totalVideoCount += paths.length;
		}
		Thread thread = new Thread(new Runnable() {

			public void run() {
				// Works through the paths from last to first, holding LOCK for each clip so a
				// player and its VideoControl are stored together.
				for (int i = paths.length - 1; i >= 0; --i) {
					synchronized (LOCK) {
						Player player = null;
						try {
							player = Manager.createPlayer(getClass().
									getResourceAsStream(paths[i]),
									getFileType(extractFileExtension(paths[i])));
							// The batch path prefetches each player, whereas load(String) only
							// realizes it.
							player.prefetch();
							player.addPlayerListener(INSTANCE);
							players.put(paths[i], player);
							VideoControl video = (VideoControl) player.getControl("VideoControl");
							videos.put(paths[i], video);
						} catch (IOException ex) {
							--totalVideoCount;
							ex.printStackTrace();
						} catch (MediaException ex) {
							--totalVideoCount;
							if (player != null) {
								player.close();
							}
							ex.printStackTrace();
						}
					}

					try {
						// The short sleep between clips gives other threads a chance to take LOCK.
						Thread.sleep(1);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}

				// Called once the loop ends, even if some clips failed; callers can tell by
				// comparing getLoadedCount with getTotalCount.
				if (listener != null) {
					listener.onHandlerLoaded();
				}
			}
		});
		thread.start();
	}

	/**
	 * Loads on the caller's thread and blocks until the player is realized.
	 */
	public void load(String path) {
		synchronized (LOCK) {
			++totalVideoCount;
		}

		Player player = null;
		try {
			player = Manager.createPlayer(this.getClass().getResourceAsStream(path),
					getFileType(extractFileExtension(path)));
			player.realize();
			player.addPlayerListener(INSTANCE);
			players.put(path, player);
			VideoControl video = (VideoControl) player.getControl("VideoControl");
			videos.put(path, video);
		} catch (IOException ex) {
			synchronized (LOCK) {
				--totalVideoCount;
			}
			ex.printStackTrace();
		} catch (MediaException ex) {
			synchronized (LOCK) {
				--totalVideoCount;
			}
			if (player != null) {
				player.close();
			}
			ex.printStackTrace();
		}
	}

	/**
	 * Must run before play, and again after clear or after the last clip is cleared, since both
	 * reset the canvas to null.
	 */
	public void initializeVideosOn(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Closes every player and sets the count to zero, so isLoaded is true again and play throws
	 * until a new canvas is given.
	 */
	public void clear() {
		Enumeration playerEnum = players.elements();
		while (playerEnum.hasMoreElements()) {
			Player player = (Player) playerEnum.nextElement();
			player.close();
		}

		players.clear();
		videos.clear();
		synchronized (LOCK) {
			totalVideoCount = 0;
		}
		canvas = null;
	}

	/**
	 * An unknown path does nothing; removing the last player also drops the canvas.
	 */
	public void clear(String path) {
		if (!players.containsKey(path)) {
			return;
		}

		Player player = (Player) players.get(path);
		player.close();
		players.remove(path);
		videos.remove(path);
		synchronized (LOCK) {
			--totalVideoCount;
		}

		if (players.isEmpty()) {
			canvas = null;
		}
	}

	public boolean isEmpty() {
		return players.isEmpty();
	}

	/**
	 * With nothing requested both sides are 0, so this returns true.
	 */
	public boolean isLoaded() {
		synchronized (LOCK) {
			return players.size() == totalVideoCount;
		}
	}

	public int getTotalCount() {
		return totalVideoCount;
	}

	public int getLoadedCount() {
		return players.size();
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * Only players in STARTED state switch now; the others pick up the stored flag at their next
	 * play.
	 */
	public void setFullScreen(boolean fullScreenMode) {
		fullScreen = fullScreenMode;

		Enumeration playerEnum = players.keys();
		while (playerEnum.hasMoreElements()) {
			String id = (String) playerEnum.nextElement();
			Player player = (Player) players.get(id);
			if (player.getState() == Player.STARTED) {
				try {
					VideoControl video = (VideoControl) videos.get(id);
					video.setDisplayFullScreen(fullScreenMode);
				} catch (MediaException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setDisplaySize(int width, int height) {
		displayWidth = width;
		displayHeight = height;
	}

	public int getDisplayX() {
		return displayX;
	}

	public int getDisplayY() {
		return displayY;
	}

	public void setDisplayLocation(int x, int y) {
		displayX = x;
		displayY = y;
	}

	/**
	 * Returns 0 for a path that was never loaded or has been cleared.
	 */
	public int getVideoWidth(String path) {
		if (!videos.containsKey(path)) {
			return 0;
		}

		VideoControl video = (VideoControl) videos.get(path);
		return video.getSourceWidth();
	}

	public int getVideoHeight(String path) {
		if (!videos.containsKey(path)) {
			return 0;
		}

		VideoControl video = (VideoControl) videos.get(path);
		return video.getSourceHeight();
	}

	public void play(String path) {
		// reset currently playing videos first
		Enumeration idEnum = players.keys();
		while (idEnum.hasMoreElements()) {
			String videoId = (String) idEnum.nextElement();
			Player player = (Player) players.get(videoId);
			VideoControl video = (VideoControl) videos.get(videoId);

			if (player.getState() == Player.STARTED) {
				try {
					player.stop();
					player.setMediaTime(0);
				} catch (MediaException ex) {
					ex.printStackTrace();
				}
				video.setVisible(false);
			}
		}

		if (canvas == null) {
			throw new IllegalStateException("Videos are not initialized yet.");
		}

		if (!players.containsKey(path)) {
			return;
		}

		VideoControl video = (VideoControl) videos.get(path);
		try {
			// initDisplayMode may only be called once per VideoControl, so a second play of the
			// same clip throws here; the empty catch lets it go on.
			video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, canvas);
		} catch (Exception ex) {
		}

		try {
			video.setDisplayFullScreen(fullScreen);
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
		video.setDisplayLocation(displayX, displayY);

		try {
			// For example a stored size of 0 by 240 fails this test, and the clip is shown at its
			// source size.
			if (displayWidth > 0 && displayHeight > 0) {
				video.setDisplaySize(displayWidth, displayHeight);
			} else {
				video.setDisplaySize(video.getSourceWidth(), video.getSourceHeight());
			}
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
		video.setVisible(true);
		Player player = (Player) players.get(path);
		try {
			// A clip stopped by pause is not STARTED, so the reset loop above leaves it, and start
			// resumes from where it stopped.
			player.start();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Keeps the media time and the visible video; stop rewinds and hides instead.
	 */
	public void pause(String path) {
		if (!players.containsKey(path)) {
			return;
		}

		Player player = (Player) players.get(path);
		try {
			player.stop();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	public void stop(String path) {
		if (!players.containsKey(path)) {
			return;
		}

		Player player = (Player) players.get(path);
		try {
			player.stop();
			player.setMediaTime(0);
		} catch (MediaException ex) {
			ex.printStackTrace();
		}

		VideoControl video = (VideoControl) videos.get(path);
		video.setVisible(false);
	}

	/**
	 * Runs on the player's event thread; a MediaException from stop or start is only printed.
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
		try {
			if (event.equals(PlayerListener.END_OF_MEDIA)) {
				if (listener != null) {
					listener.onVideoFinished();
				}
			} else if (event.equals(PlayerListener.DEVICE_UNAVAILABLE)) {
				player.stop();
			} else if (event.equals(PlayerListener.DEVICE_AVAILABLE)) {
				player.start();
			}
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}
}
