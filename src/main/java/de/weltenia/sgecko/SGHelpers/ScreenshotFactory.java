/*
 * Saves the current frame as a PNG in external storage, then passes the file and a signature to
 * the platform handler. A static counter numbers the files, and the path is chosen again until no
 * file exists there. So with screenshot1 and screenshot2 present, screenshot3 is written. Any
 * exception is printed and goes no further.
 */
package de.weltenia.sgecko.SGHelpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import de.weltenia.sgecko.SGeckoGame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenshotFactory {

    private static int counter = 1;

    public static void saveScreenshot(String signature) {
	try {
	    FileHandle fh;
	    do {
		fh = Gdx.files.external(getPath());
	    } while(fh.exists());
	    Pixmap pixmap = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	    try {
		PixmapIO.writePNG(fh, pixmap);
	    } finally {
		pixmap.dispose();
	    }
	    SGeckoGame.ExternalHandler.designateScreenshot(fh.file(), signature);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private static String getPath(){

	String s;

	Application.ApplicationType os = Gdx.app.getType();
	switch (os){
	case Android:
	    // Android saves under Pictures; every other application type saves under Desktop.
	    s = "/Pictures/SuperGecko/screenshot"+(counter++)+".png";
	    break;
	default:
	    s = "/Desktop/SuperGecko/screenshot"+(counter++)+".png";
	    break;
	}

	return s;
    }

    private static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
	final Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);

	if (yDown) {
	    // flip the rows vertically
	    ByteBuffer pixels = pixmap.getPixels();
	    // Each pixel takes four bytes, and frame buffer rows come bottom row first, so row i
	    // copies source row h-i-1. With h 3, row 0 copies from byte 2*w*4.
	    int numBytes = w * h * 4;	
	    byte[] lines = new byte[numBytes];
	    int numBytesPerLine = w * 4;
	    for (int i = 0; i < h; i++) {
		((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
		pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
	    }
	    // The tiles leave alpha 0 in the frame buffer; the PNG is made opaque so they show in it.
	    for (int i = 3; i < numBytes; i += 4) lines[i] = (byte) 255;
	    ((Buffer) pixels).clear();
	    pixels.put(lines);
	    return pixmap;
	} else {
	    return pixmap;
	}
    }
}
