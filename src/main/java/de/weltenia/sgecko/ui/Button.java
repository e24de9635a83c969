/*
 * Holds the press state of one rectangular button and draws its up or down image from it. Input
 * code passes each touch event to isTouchDown, isMovedPressed or isTouchUp, and subclasses may
 * react through onTouchDown and onTouchUp.
 */
package de.weltenia.sgecko.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A pressable area in game units. A touch down inside presses it, a drag presses it only while
 * inside, and a touch up inside releases it; a touch up elsewhere leaves it as it is, so two
 * fields held by two fingers keep their own state. A blocked button takes no press.
 */
public class Button {

	protected float x, y, width, height;
	protected Rectangle bounds;
	protected boolean isPressed = false;
	private boolean blocked = false;

	private TextureRegion buttonUp;
	private TextureRegion buttonDown;

	public Button(float x, float y, float width, float height, TextureRegion buttonUp, TextureRegion buttonDown) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
		// The hit area is taken once from the constructor values, so later changes to x or y move
		// the image but not the area that takes touches.
		bounds = new Rectangle(x, y, width, height);
	}

	public void draw(SpriteBatch batcher) {
		batcher.draw(isPressed ? buttonDown : buttonUp, x, y, width, height);
	}

	/**
	 * Returns whether the button is pressed after this touch.
	 */
	public boolean isTouchDown(float screenX, float screenY) {
		// A touch outside changes nothing, so the return value still reports a press held by
		// another finger.
		if (!blocked && bounds.contains(screenX, screenY)) {
			isPressed = true;
			onTouchDown();
		}
		return isPressed;
	}

	/**
	 * Returns true for a completed press: the touch went up inside a pressed button.
	 */
	public boolean isTouchUp(float screenX, float screenY) {
		// No blocked check is needed here: block clears the press and a blocked button never takes
		// one, so onTouchUp reports false.
		if (bounds.contains(screenX, screenY)) {
			return onTouchUp();
		}
		return false;
	}

	public boolean isMovedPressed(float screenX, float screenY) {
		// Sliding off clears the press, so lifting the finger outside afterwards completes
		// nothing.
		isPressed = !blocked && bounds.contains(screenX, screenY);
		return isPressed;
	}

	public boolean IsPressed() {
		return isPressed;
	}

	public void block() {
		blocked = true;
		isPressed = false;
	}

	public void unblock() {
		blocked = false;
	}

	protected void onTouchDown() {
	}

	/**
	 * The state is read before it is cleared, so one press completes at most once and a second
	 * touch up returns false.
	 */
	protected boolean onTouchUp() {
		boolean completed = isPressed;
		isPressed = false;
		return completed;
	}
}
