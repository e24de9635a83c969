/*
 * Menu button built from a left cap, a stretched middle and a right cap, with a cached label
 * centred on it. A completed touch plays a sound and runs the supplied Callable.
 */
package de.weltenia.sgecko.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import de.weltenia.sgecko.SGHelpers.AssetLoader;

import java.util.concurrent.Callable;

public class MenuButton extends Button {

	private Callable<?> calback;

	private BitmapFontCache cache;

	public MenuButton(float x, float y, String Text, int offset, Callable<?> callback) {
		super(0, 0, 0, 0, null, null);

		// Font settings here
		AssetLoader.font.setScale(.35f, -.35f);
		cache = new BitmapFontCache(AssetLoader.font);
		cache.setText(Text, 0, 0);
		// Example: a 30-unit label with offset 54 gives width 84, or 106 with the two 11-unit
		// caps, so a button centred at x 68 gets a left edge of 68 - 53 = 15.
		width = cache.getBounds().width + offset;
		if (width < 13) {
			// Keeps the stretched middle at least 13 units wide.
			width = 13;
		}
		height = 14;
		this.x = x-(width+22) / 2;
		this.y = y;
		// calculate text position and the three parts of the button
		this.calback = callback;
		cache.setText(Text, this.x + (width+22) / 2 - cache.getBounds().width / 2, height / 2 + y + cache.getBounds().height / 2 - 2);
		this.bounds = new Rectangle(this.x,y,width+22,height);
	}

	@Override
	public void draw(SpriteBatch batcher) {
		// 11 breite des sprites
		if (isPressed)
		{
			batcher.draw(AssetLoader.MenuButtonDownL, x, y, 11, 14);
			batcher.draw(AssetLoader.MenuButtonDownM, x + 11, y, width, 14);
			// The right cap starts after the 11-unit left cap and the stretched middle.
			batcher.draw(AssetLoader.MenuButtonDownR, width + (x + 11), y, 11, 14);
		}else{
			batcher.draw(AssetLoader.MenuButtonUpL, x, y, 11, 14);
			batcher.draw(AssetLoader.MenuButtonUpM, x + 11, y, width, 14);
			batcher.draw(AssetLoader.MenuButtonUpR, width + (x + 11), y, 11, 14);
		}
		cache.draw(batcher);


	}

	@Override
	protected void onTouchDown() {
		super.onTouchDown();
	}

	@Override
	protected boolean onTouchUp() {
		if(super.onTouchUp()) {
			AssetLoader.flap.play();
			try {
				// An exception from the callback is printed and swallowed, and the method still
				// returns true.
				calback.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  true;
		}else
			return false;
	}
}
