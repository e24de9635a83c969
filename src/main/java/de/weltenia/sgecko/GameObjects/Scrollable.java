/*
 * Base for objects moving at a constant vertical speed: update adds velocity times delta until y
 * passes the game height, then flags the object as scrolled out and freezes it. reset brings it
 * back at a new x but leaves y to the subclass, and draw shows nothing while scrolled out.
 */
package de.weltenia.sgecko.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import de.weltenia.sgecko.SGeckoGame;

public class Scrollable {

    protected Vector2 position, velocity;
    protected int width, height;
    /**
     * Horizontal shift added to position wherever the sprite is drawn and in getX.
     */
    protected int xOffset=0;
    protected boolean isScrolledOut;
    protected TextureRegion sprite;


    @SuppressWarnings({"SameParameterValue"})
    public Scrollable(float x, float y, int width, int height, TextureRegion sprite, float scrollSpeed) {
        position = new Vector2(x, y);
        // Speed is in units per second; at 60 with a delta of 1/60 the object moves 1 unit per
        // frame.
        velocity = new Vector2(0, scrollSpeed);
        this.width = width;
        this.height = height;
        this.sprite = sprite;
        isScrolledOut = false;
    }

    public void update(float delta) {
        if (!isScrolledOut) {
            position.add(velocity.cpy().scl(delta));
            // If the Scrollable object is no longer visible:
            if (position.y > SGeckoGame.getGameHeight()) {
                isScrolledOut = true;
            }
        }
    }

    public void draw(SpriteBatch batcher) {
        if(!isScrolledOut)batcher.draw(sprite, xOffset+position.x, position.y, width, height);
    }

    public void reset(float newX) {
        position.x = xOffset + newX;
        isScrolledOut = false;
    }

    public void stop() {
        // Only halts vertical movement; update still runs and the object still draws.
        velocity.y = 0;
    }

    // Getters:
    public boolean isScrolledOut() {
        return isScrolledOut;
    }

    public float getX() {
        return position.x+xOffset;
    }

    public float getY() {
        return position.y;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public int getWidth() {
        return width;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public int getHeight() {
        return height;
    }
}
