/*
 * Runs a fixed pool of ten obstacles: each update moves them, scores each one the gecko has
 * passed, and reuses a scrolled-out obstacle when FieldGenerator supplies a new x. The scored
 * flags sit beside the obstacles by index, so each obstacle scores only once per pass.
 */
package de.weltenia.sgecko.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.weltenia.sgecko.GameWorld.GameWorld;
import de.weltenia.sgecko.SGHelpers.FieldGenerator;

public class ScrollHandler {

    private GameWorld myWorld;
    private static final int obstacle_count = 10;
    private Obstacle[] obstacles = new Obstacle[obstacle_count];
    private boolean[] scored = new boolean[obstacle_count];
    private Gecko myGecko;

    @SuppressWarnings({"FieldCanBeLocal"})
    public ScrollHandler(GameWorld world) {
        myWorld = world;
        myGecko = myWorld.getGecko();
        fillObstacles();
    }

    //Fills all arrays with default values
    private void fillObstacles() {
        for (int i = 0; i < obstacle_count; i++) {
            // Each starts deactivated, so nothing shows until FieldGenerator places it.
            obstacles[i] = new Obstacle(0, 0, 60);
            obstacles[i].deaktivate();
            scored[i] = false;
        }
    }

    public void update(float delta) {
        int o = -1;
        for (int i = 0; i < obstacle_count; i++) {
            obstacles[i].update(delta);
            // Passed means the obstacle's y is beyond the gecko's y plus its height; 0.6 is added
            // once until the slot is reused.
            if (obstacles[i].getY() > myGecko.getY() + Gecko.height && !scored[i]) {
                myWorld.addScore(0.6f);
                scored[i] = true;
            }

            // Ends holding the highest-index free slot, or -1 if none.
            if (obstacles[i].isScrolledOut()) {
                o = i;
            }
        }
        // Asked every frame even with no free slot, so an x returned then goes unused; -1 means no
        // new obstacle now.
        int newX = FieldGenerator.nextObstX(delta);
        if (newX != -1 && o != -1) {
            obstacles[o].reset(newX);
            scored[o] = false;
        }
    }


    public void render(SpriteBatch batcher) {
        for (Obstacle obst : obstacles) {
            obst.draw(batcher);
        }
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public void drawBoxes(ShapeRenderer shapeRenderer) {
        for (Obstacle obst : obstacles) {
            shapeRenderer.polygon(obst.getBox().getTransformedVertices());
        }
    }

    /**
     * Builds fresh obstacles, each with a new random sprite, and clears scored.
     */
    public void onRestart() {
        fillObstacles();
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public void stop() {
        for (Obstacle obst : obstacles) {
            obst.stop();
        }
    }

    public boolean collides(Gecko gecko) {
        boolean res=false;
        for (Obstacle obst : obstacles) {
            // Once res is true, || skips the remaining obstacles, so their collides, and any tail
            // drop there, does not run this frame.
            if(res||obst.collides(gecko)) {
                res=true;
            }
            else res=false;
        }
        return res;
    }

}
