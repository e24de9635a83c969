/*
 * An obstacle that scrolls down the screen and randomly appears as one of four sprites, three
 * sharing a flat four-sided hitbox and one a hexagonal puddle hitbox. update keeps the chosen
 * polygon on the sprite, reset sends it back to the starting edge with a new random look, and
 * collides decides whether a hit takes the gecko's tail or counts as a collision.
 */
package de.weltenia.sgecko.GameObjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

import de.weltenia.sgecko.SGHelpers.AssetLoader;

import java.util.Random;

public class Obstacle extends Scrollable {

    private Polygon collisionBox;
    private Polygon scrub_box;
    private Polygon puddle_box;
    private Random r = new Random();

    @SuppressWarnings({"SameParameterValue"})
    public Obstacle(float x, float y, float scrollSpeed) {
        super(x, y, 0, 0, null, scrollSpeed);


        // width and height are briefly set to each sprite's size only to build its polygon;
        // chooseSprite sets the values actually used.
        width = 35;
        height = 14;

        scrub_box = new Polygon(new float[]{0, (height - 1), (width - 2), (height - 1), (width - 1), 4, 1, 4});

        width = 23;
        height = 27;

        float[] vert = new float[12];
        // Six vertices at 0°, 60° up to 300° (i steps by 2 over 12 slots), radius 11 around (11,
        // 13) after integer halving of 23 and 27.
        for(int i=0;i<12;i+=2) {
            vert[i] = (float)(width/2+11*Math.cos(i*2*Math.PI/12));
            vert[i+1] = (float)(height/2+11*Math.sin(i*2*Math.PI/12));
        }

        puddle_box=new Polygon(vert);
        chooseSprite();
    }

    private void chooseSprite() {
        // nextFloat lies in [0, 1), giving 50% plain, 30% dry, 15% berry and 5% puddle.
        float rand = r.nextFloat();
        if (rand <= 0.5f) {
            sprite = AssetLoader.oStd;
            width = 35;
            height = 14;
            collisionBox = scrub_box;
            xOffset = 0;
        } else if (rand > 0.5f && rand <= 0.8f) {
            sprite = AssetLoader.oDry;
            width = 35;
            height = 14;
            collisionBox = scrub_box;
            xOffset = 0;
        } else if (rand > 0.8f && rand <= 0.95f) {
            sprite = AssetLoader.oBerry;
            width = 35;
            height = 14;
            collisionBox = scrub_box;
            xOffset = 0;
        } else if (rand > 0.95f && rand <= 1.0f) {
            sprite = AssetLoader.oPuddle;
            width = 23;
            height = 27;
            collisionBox = puddle_box;
            xOffset = 6; //from sprite to polygon
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (!isScrolledOut) collisionBox.setPosition(position.x + xOffset, position.y);
    }

    @Override
    public void reset(float newX) {
        super.reset(newX);
        // -27 is the puddle's height, so even the tallest sprite starts fully off the edge it
        // scrolls in from.
        position.y = -27;
        chooseSprite();
    }

    /**
     * Marks it scrolled out so it neither moves, draws nor has its box moved until reset.
     */
    public void deaktivate() {
        isScrolledOut = true;
    }

    public boolean collides(Gecko gecko) {
        // We need to limit the amount of collision checking. If the Gecko and the Obstacle
        // aren't anywhere near each other, don't bother checking!

        boolean collision=false;

        float gecko_y=gecko.getY();
        // Cheap checks first: a vertical band from 20 above the gecko's y to its height below,
        // then bounding boxes, and only then exact polygon overlap.
        if (position.y < Gecko.height + gecko_y && position.y > gecko_y - 20) {
            if(Intersector.overlaps(collisionBox.getBoundingRectangle(),gecko.getFrame().getBoundingRectangle())) {
                if(Intersector.overlapConvexPolygons(collisionBox, gecko.getFrame())) {
                    // A hit 24 or more below the gecko's y, its tail part, costs the tail and
                    // returns false; any other hit, or any hit once the tail is gone, is a
                    // collision.
                    if(!gecko.lostTail && !(position.y < 24 + gecko_y)) {
                        gecko.dropTail();
                    }
                    else collision=true;
                }
            }
        }
        return collision;
    }

    public Polygon getBox() {
        return collisionBox;
    }

}
