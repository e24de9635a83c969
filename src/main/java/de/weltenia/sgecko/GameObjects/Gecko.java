/*
 * Models the player's gecko: TurnLeft, TurnRight and StopTurn set a horizontal speed that update
 * integrates, clamps to x between 0 and 121 and turns into a tilt of up to 45 degrees. draw
 * advances the animation clock that update then reads to pick one of four collision polygons
 * matching the shown frame, so getFrame has a polygon only after the first update. Once dropTail
 * has run, the gecko is shorter, the score is cut and the gecko trembles at random intervals. The
 * static height is shared with Obstacle and ScrollHandler for their proximity checks.
 */
package de.weltenia.sgecko.GameObjects;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.SGHelpers.AssetLoader;
import de.weltenia.sgecko.SGeckoGame;

import java.util.Random;

public class Gecko {

    /**
     * velocity holds the steered speed; v is a per-frame copy of its x that also carries the
     * tremble offset, so trembling moves the gecko without changing its steering.
     */
    private Vector2 position, velocity, v, acceleration;
    private float rotation;
    private Polygon collisionFrame;
    private Polygon p1, p2, p3, p4;

    public static final int width = 15;
    /**
     * Not final: 42 with a tail and 24 without; being static, every Gecko and the checks in
     * Obstacle and ScrollHandler see the same value.
     */
    public static int height = 42;
    private float runtime;

    private boolean isAlive = true;
    private boolean screenOnly;


    private boolean tremble = false;
    private float delta2 = 0, delta3 = 0;
    private Random r;

    public boolean lostTail = false;

    public Gecko(float x, float y) {
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        v=new Vector2(0,0);
        acceleration = new Vector2(0, 0);
        runtime = 0;
        rotation = 0;
        r = new Random();
        // One outline per animation frame, with vertices around the sprite's pivot (y from -21 to
        // about 21), so setPosition and setRotation in update line them up with the drawn sprite.
        p1 = new Polygon(new float[]{0.5f, -21, -3, -16, -7.25f, -14.5f, -3, -12, -3, -4.5f, -7, -1, -2, 0, -1.5f, 9, 3.25f, 17.5f, 2, 20, 4, 16, 0, 7, 2, 3, 3, 0, 8, -1, 4.5f, -4.5f, 4.5f, -12, 8, -14.5f, 3.5f, -16.5f});
        p2 = new Polygon(new float[]{-1.5f, -21, -3, -18, -7, -16.5f, -5, -13.5f, -4.5f, -1.5f, -5.5f, 2.5f, 0, 1.5f, 2, 6, -2, 17, 0.5f, 20.5f, -1, 17.5f, 4, 7.5f, 4, 5, 3, -2, 6.5f, -2.5f, 7, -4.5f, 1.5f, -5, 1.5f, -9, 6.5f, -10.5f, 3, -13, 2.5f, -19});
        p3 = new Polygon(new float[]{0.5f, -21, -3, -16, -7.25f, -14.5f, -3, -12, -3, -4.5f, -7, -1, -2, 0, 1, 6, -3, 17, -0.5f, 20.5f, -2, 17.5f, 3.5f, 7.5f, 3, 5, 2, 0, 8, -1, 4.5f, -4.5f, 4.5f, -12, 8, -14.5f, 3.5f, -16.5f});
        p4 = new Polygon(new float[]{3, -21, -1.25f, -20, -1.25f, -13, -6, -11, 0, -10, 0, -5, -7, -3.5f, -2, -2, -4, 6, 2, 17, 0, 21.5f, 3.5f, 17, -1.5f, 6, 1.5f, 1.5f, 6.5f, 2.5f, 4, -2.5f, 6, -3, 5.5f, -12, 8, -16.5f, 4, -18});
        // On anything but desktop, sideways movement lasts only while the screen is touched.
        screenOnly = (Gdx.app.getType() != Application.ApplicationType.Desktop);
        height = 42;
    }

    public void update(float delta) {
        velocity.add(acceleration.cpy().scl(delta));
        // Touch devices stop sideways movement as soon as the finger is lifted.
        if (!Gdx.input.isTouched() && screenOnly) {
            velocity.x = 0;
        }
        v.x=velocity.x;
        if(tremble) {
            // Adds an 8 Hz oscillation from cos(16π·runtime) with a peak of 2·2·8π, about 100.5
            // units per second.
            v.x+=(float)(2*Math.cos(16 * Math.PI * runtime) * 2 * 8 * Math.PI);
        }
        // At an edge the gecko is pinned and skips moving for that frame, so it never leaves the
        // range 0 to 121.
        if (position.x > 121) {
            position.x = 121;
            velocity.x = 0;
        } else if (position.x < 0) {
            position.x = 0;
            velocity.x = 0;
        } else {
            position.add(v.cpy().scl(delta));
        }


        // Tilts 600 degrees per second toward the direction of motion, capped at ±45; at 60 fps
        // that is 10 degrees per frame, so full tilt takes about 5 frames.
        if(velocity.x<0) {
            rotation -= 600 * delta;
            if (rotation < -45) {
                rotation = -45;
            }
        }
        else if(velocity.x>0) {
            rotation += 600 * delta;
            if (rotation > 45) {
                rotation = 45;
            }
        }
        else {
            // With no sideways speed the tilt eases back toward 0 by the same step and snaps to 0
            // once within one step, so it does not swing past zero.
            if(rotation<-600*delta) {
                rotation+=600*delta;
            }
            else if(rotation>600*delta) {
                rotation-=600*delta;
            }
            else {
                rotation=0;
            }
        }

        // The key frame depends on runtime, which only draw advances; if the frame matches none of
        // the four, the previous polygon is kept.
        TextureRegion frame = AssetLoader.geckoAnimation.getKeyFrame(runtime);

        if (frame == AssetLoader.gecko_gerade1) {
            collisionFrame = p1;
        } else if (frame == AssetLoader.gecko_links) {
            collisionFrame = p2;
        } else if (frame == AssetLoader.gecko_gerade2) {
            collisionFrame = p3;
        } else if (frame == AssetLoader.gecko_rechts) {
            collisionFrame = p4;
        }
        // Offsets 7 and 21 match the rotation origin used in draw, so polygon and sprite turn
        // about the same point.
        collisionFrame.setPosition(position.x+7,position.y+21);
        collisionFrame.setRotation(rotation);

        // Tailless cycle: wait a random time, then tremble for one second; delta2 counts elapsed
        // time and delta3 holds the wait, with 0 meaning none chosen yet.
        if(lostTail) {
            delta2+=delta;
            if(tremble&&delta2>=1) {
                tremble = false;
                delta2=0;
            }
            else if(!tremble){
                if(delta3==0) {
                    // Gaussian around 4.5 seconds with a standard deviation of 1; a draw of -0.3
                    // gives a 4.2 second wait.
                    delta3 = (float)r.nextGaussian()+4.5f;
                    delta2=0;
                }
                else if (delta2>=delta3){
                    delta2=0;
                    delta3=0;
                    tremble = true;
                    Gdx.input.vibrate(800);
                }
            }
        }
    }

    public void draw(SpriteBatch batcher, float delta) {
        runtime += delta;
        // The tailless animation is drawn while lostTail is set; (7.5, 21) is the pivot for
        // rotation.
        batcher.draw((lostTail) ? AssetLoader.taillessGecko.getKeyFrame(runtime) : AssetLoader.geckoAnimation.getKeyFrame(runtime), position.x, position.y, width / 2.0f, 21, width, height, 1, 1, rotation);
    }

    /**
     * Resets only x; y is kept from the constructor, and height returns to 42 along with the tail.
     */
    public void onRestart(int original_x) {
        position.x = original_x;
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, 0);
        rotation = 0;
        runtime = 0;
        isAlive = true;
        lostTail=false;
        tremble=false;
        height = 42;
    }

    public void dropTail() {
        lostTail=true;
        height = 24;
        // Keeps the fraction 1 − e^(−0.01·score), so low scores lose most: 100 becomes about 63.2,
        // while 10 becomes about 0.95.
        GameWorld.score *= 1-Math.exp(-0.01*GameWorld.score);
        Gdx.input.vibrate(500);
        SGeckoGame.ExternalHandler.incrementAchievementGPGS("CgkIxNLRosoHEAIQBA");
    }

    public void TurnRight() {
        // Speed is set only while away from that edge, so pushing into the wall does nothing.
        if (position.x < 121) {
            velocity.x=150;
        }
    }

    public void TurnLeft() {
        if (position.x > 0) {
            velocity.x=-150;
        }
    }

    public void StopTurn() {
        velocity.x = 0;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public Polygon getFrame() {
        return collisionFrame;
    }

    public boolean isAlive() {
        return isAlive;
    }

}
