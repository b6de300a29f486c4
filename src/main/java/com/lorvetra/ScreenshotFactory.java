/*
 * Reads the current frame from OpenGL into a Pixmap and writes it out as PNG. saveScreenshot
 * writes the whole screen to the first free numbered file and returns its absolute path, or null
 * on any exception. The two fixed-name methods capture part of the screen immediately, then write
 * the file one second later on the Timer, replacing the previous file. Every capture reads the
 * framebuffer, so callers must be on the render thread.
 */
package com.lorvetra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.Timer;
import com.lorvetra.utils.ExceptionUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenshotFactory {

	/**
	 * Shared by all calls and only ever increases, so numbering continues within a run and
	 * restarts at 1 on the next launch.
	 */
	private static int counter = 1;

	public static String saveScreenshot() {
		FileHandle fh = null;
		try {
			while (true) {
				// The post-increment means the first call tries screenshot1.png and leaves counter
				// at 2; existing names are skipped until a free one is found.
				fh = new FileHandle("screenshot" + counter++ + ".png");
				if (fh.exists()) {
					// skip file names that are already taken
					continue;
				}
				Pixmap pixmap = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
				PixmapIO.writePNG(fh, pixmap);
				pixmap.dispose();
				return fh.file().getAbsolutePath();
			}
		} catch (Exception e) {
			ExceptionUtils.sendException("Exception while generating screenshot: " + fh + " counter: " + counter, e);
		}
		// Failure is reported to callers as null.
		return null;
	}

	private static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {

		// Alignment 1 packs rows with no padding, so each row is exactly w*4 bytes, which the copy
		// below assumes.
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

		final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

		final int numBytes = w * h * 4;
		byte[] lines = new byte[numBytes];
		if (yDown) {
			// Flips the y-axis.
			final int numBytesPerLine = w * 4;
			for (int i = 0; i < h; i++) {
				((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
				pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
			}
			((Buffer) pixels).clear();
			pixels.put(lines);
		} else {
			// no flipping
			((Buffer) pixels).clear();
			pixels.get(lines);
		}

		return pixmap;
	}

	public static void saveScreenshotOnWordFound() {
		try {
			final FileHandle fh = Gdx.files.local("/data/screenshot_gameplay.png");
			// Skips the bottom 28% of the screen, since the GL origin is bottom-left; for a 1000
			// pixel high screen y is 280 and the height is 720, reaching the top edge.
			final Pixmap pixmap = getScreenshot(0, (int) (Gdx.graphics.getHeight() * 0.280),
					Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight() - (int) (Gdx.graphics.getHeight() * 0.280), true);
			// Only the PNG encode and write are delayed by one second; the pixels already hold
			// this frame, and the Pixmap is disposed once the file is written.
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					PixmapIO.writePNG(fh, pixmap);
					pixmap.dispose();
				}
			}, 1);
		} catch (Exception e) {
			ExceptionUtils.sendException("Exception in saveScreenshotOnWordFound: ", e);
		}
	}

	public static void saveScreenshotOnHighScore() {
		try {
			final FileHandle fh = Gdx.files.local("/data/screenshot_gameplay_highscore.png");
			// Insets 4% from each side, 22.2% from the bottom and 21.6% from the top; on a
			// 1000x1000 screen this gives x 40, width 920, y 222, height 562.
			final Pixmap pixmap = getScreenshot((int) (Gdx.graphics.getWidth() * 0.04),
					(int) (Gdx.graphics.getHeight() * 0.222),
					Gdx.graphics.getWidth() - (int) (Gdx.graphics.getWidth() * 0.04) * 2,
					Gdx.graphics.getHeight() - (int) (Gdx.graphics.getHeight() * 0.438), true);
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					PixmapIO.writePNG(fh, pixmap);
					pixmap.dispose();
				}
			}, 1);
		} catch (Exception e) {
			ExceptionUtils.sendException("Exception in saveScreenshotOnHighScore: ", e);
		}
	}

}
