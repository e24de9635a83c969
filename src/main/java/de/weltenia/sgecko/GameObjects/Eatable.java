/*
 * A Scrollable with a fixed sprite and size that adds no behaviour of its own and only forwards
 * its constructor arguments.
 */
package de.weltenia.sgecko.GameObjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Eatable extends Scrollable {

    @SuppressWarnings({"SameParameterValue"})
    public Eatable(float x, float y, int width, int height, TextureRegion sprite, float scrollSpeed) {
        super(x, y, width, height, sprite, scrollSpeed);
    }

}
