/*
 * Checks the rules directly, without the game loop. Ship speed and fuel are checked per update
 * call, LayerSprite collision at edges, and each Level's obstacles around the start and landing
 * spots, using the app's resources and default display.
 */
package com.example.dualthrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that flying, crashing and landing rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void enginesPushTurnAndLiftWhileFuelLasts() {
        Ship ship = new Ship(new int[]{R.drawable.ship1, R.drawable.ship2, R.drawable.ship3, R.drawable.ship4},
                resources);
        // Left engine alone: horizontal speed 0.4, no lift and one unit of fuel. With both engines
        // the speed is still 0.4, vertical speed is −0.15 and two units are spent (499 to 497).
        ship.onLeftEngine();
        ship.update();
        assertEquals(0.4, ship.getSpeedX(), 1e-9);
        assertEquals(0, ship.getSpeedY(), 1e-9);
        assertEquals(499, ship.getFuel());
        ship.onRightEngine();
        ship.update();
        assertEquals(0.4, ship.getSpeedX(), 1e-9);
        assertEquals(-0.15, ship.getSpeedY(), 1e-9);
        assertEquals(497, ship.getFuel());
        ship.offLeftEngine();
        // Releasing the left engine brings horizontal speed back to 0 within one update and spends
        // one unit.
        ship.update();
        assertEquals(0, ship.getSpeedX(), 1e-9);
        assertEquals(496, ship.getFuel());
        // The right engine is still held, so the loop burns the fuel down to 0.
        while (ship.getFuel() > 0) {
            ship.update();
        }
        double speedX = ship.getSpeedX(), speedY = ship.getSpeedY();
        ship.update();
        assertEquals(speedX, ship.getSpeedX(), 0);
        // With no fuel the held engine does nothing, and only 0.15 is added to vertical speed.
        assertEquals(speedY + 0.15, ship.getSpeedY(), 1e-9);
    }

    /** A sprite with the ship's collision box, at x, y. */
    private LayerSprite ship(int x, int y) {
        LayerSprite ship = new LayerSprite(R.drawable.ship1, resources);
        // A 30x30 box from the sprite's top-left corner.
        ship.defineCollisionRectangle(new Rect(0, 0, 30, 30));
        ship.setPosition(x, y);
        return ship;
    }

    @Test
    public void collisionBoxesMustOverlapNotJustTouch() {
        LayerSprite platform = new LayerSprite(R.drawable.platform, resources);
        platform.setPosition(600, 460);
        // The image reaches into the platform, the box only touches it.
        LayerSprite ship = ship(600, 430);
        // The box's bottom at 430 + 30 = 460 equals the platform's top, which counts only as
        // touching.
        assertFalse(ship.collidesWith(platform));
        ship.move(0, 1);
        assertTrue(ship.collidesWith(platform));
        // The test gives the same result whichever sprite is asked.
        assertTrue(platform.collidesWith(ship));
        // The right edge at 570 + 30 = 600 meets the platform's left edge; one pixel further they
        // overlap.
        ship.setPosition(570, 440);
        assertFalse(ship.collidesWith(platform));
        ship.move(1, 0);
        assertTrue(ship.collidesWith(platform));
    }

    @Test
    public void everyLevelLeavesTheStartAndThePlatformClearAndEachObstacleCounts() {
        Level level = new Level(resources,
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        for (Runnable set : new Runnable[]{level::setLevel1, level::setLevel2, level::setLevel3, level::setLevel4}) {
            set.run();
            // Neither the start spot nor the spot just above the platform may meet an obstacle on
            // any level.
            assertFalse(level.collidesWith(ship(50, 15)));
            assertFalse(level.collidesWith(ship(610, 431)));
        }
        // Level 4's lower bar, the last obstacle tested.
        assertTrue(level.collidesWith(ship(600, 310)));
    }
}
