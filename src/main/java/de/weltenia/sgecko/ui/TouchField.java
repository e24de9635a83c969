/*
 * Touch area drawn as a frame stretched over its bounds, with an info text near its centre; input
 * handling comes from Button.
 */
package de.weltenia.sgecko.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.weltenia.sgecko.SGHelpers.AssetLoader;

public class TouchField extends Button {

	private String Info;

	public TouchField(float x, float y, float width, float height, String Info) {
		super(x, y, width, height, null, null);
		this.Info = Info;
	}

	@Override
	public void draw(SpriteBatch batcher) {
		batcher.draw(AssetLoader.touch_frame, x, y, width, height);
		AssetLoader.font.setScale(.35f, -.35f);
		// The scale is set first because the font is shared; the -27 and -7 move the text start
		// left and up from the centre.
		AssetLoader.font.drawMultiLine(batcher, Info, x - 27 + width / 2, y - 7 + height / 2);
	}
}
