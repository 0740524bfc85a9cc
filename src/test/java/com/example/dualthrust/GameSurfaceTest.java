/*
 * Each test launches the activity, presses Play, takes the game view and its ship by reflection
 * and places the ship. It then fires the holder's surfaceCreated callbacks to start the game on
 * its own thread. The shadow surface keeps a copy of each posted frame in a static bitmap. The
 * helpers poll that frame for up to 8 seconds, reading single pixels or the box around one colour.
 * Engine buttons are driven by dispatched touch events, and every game made is stopped after each
 * test so no thread outlives it.
 */
package com.example.dualthrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Flying, crashing, landing and the credits from the Play button, on the game's own thread, read
 * from the frames it posts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowDeviceSurfaceView.class)
public class GameSurfaceTest {
    /**
     * Frame colours the assertions look for; a pixel counts only on an exact match, so blended or
     * antialiased pixels are left out.
     */
    static final int GREY = Color.rgb(200, 200, 200), ORANGE = Color.rgb(255, 140, 0),
            CYAN = Color.rgb(0, 200, 255), YELLOW = Color.rgb(255, 255, 0),
            WALL = Color.rgb(90, 90, 255), PLATFORM = Color.rgb(0, 200, 0);
    /**
     * Every surface built by play, so stopGames can end each game thread.
     */
    private final List<GameSurface> games = new ArrayList<>();
    private MainActivity activity;
    private Ship ship;

    @After
    public void stopGames() {
        for (GameSurface game : games) {
            game.stop();
        }
    }

    /** Plays from the menu and puts the ship at x, y. */
    private GameSurface play(int x, int y) {
        activity = MainActivityTest.launch();
        activity.findViewById(R.id.menu_button1).performClick();
        GameSurface game = (GameSurface) ((ViewGroup) activity.findViewById(R.id.game_layout)).getChildAt(0);
        games.add(game);
        // Placing the ship before fly means the first frame already shows it there.
        ship = ReflectionHelpers.getField(game, "ship");
        ship.setPosition(x, y);
        return game;
    }

    /** Creates the surface, as the system does once the view is shown. */
    private static void fly(GameSurface game) {
        SurfaceHolder holder = game.getHolder();
        // Only the shadow's FakeSurfaceHolder keeps the registered callbacks; calling
        // surfaceCreated on each starts whatever the game does when its surface appears.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private void touch(int button, int action) {
        // A touch at (10, 10) inside the button, with down time and event time 0 and no meta
        // state.
        activity.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms; the assertTrue fails the test once 8000 ms have passed, so a stalled
        // loop fails instead of hanging.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static int pixel(int x, int y) {
        // Before any frame is posted this gives 0, so colour checks simply keep waiting.
        return ShadowDeviceSurfaceView.posted == null ? 0 : ShadowDeviceSurfaceView.posted.getPixel(x, y);
    }

    /** The box around the pixels of one colour in the frame last posted. */
    private static Rect find(int color) {
        Rect box = new Rect();
        Bitmap frame = ShadowDeviceSurfaceView.posted;
        if (frame != null) {
            // Assumes the posted frame is the shadow's 800x480; pixel i lies at x = i % 800 and y
            // = i / 800, so i = 1601 is (1, 2). union on an empty box just takes the pixel, and
            // the box stays empty if the colour never appears.
            int[] pixels = new int[800 * 480];
            frame.getPixels(pixels, 0, 800, 0, 0, 800, 480);
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == color) {
                    box.union(i % 800, i / 800, i % 800 + 1, i / 800 + 1);
                }
            }
        }
        return box;
    }

    @Test
    public void flyingDrawsTheFieldAndEachHeldEngineFiresUntilReleased() throws Exception {
        fly(play(50, 15));
        // The ship was placed at y 15, so a grey top below 15 shows it has started to fall.
        waitFor(() -> find(GREY).top > 15);
        // The wall colour's box spans the whole frame.
        assertEquals(new Rect(0, 0, 800, 480), find(WALL));
        assertEquals(new Rect(600, 460, 680, 470), find(PLATFORM));
        assertEquals(new Rect(5, 3, 67, 15), find(Color.RED));
        touch(R.id.left_engine, MotionEvent.ACTION_DOWN);
        waitFor(() -> !find(ORANGE).isEmpty());
        touch(R.id.right_engine, MotionEvent.ACTION_DOWN);
        waitFor(() -> !find(YELLOW).isEmpty());
        touch(R.id.left_engine, MotionEvent.ACTION_UP);
        waitFor(() -> !find(CYAN).isEmpty());
        touch(R.id.right_engine, MotionEvent.ACTION_UP);
        waitFor(() -> !find(GREY).isEmpty());
        // Fuel spent while the engines were held; after release, the 200 ms pause must burn none.
        int fuel = ship.getFuel();
        assertTrue(fuel < 500);
        Thread.sleep(200);
        assertEquals(fuel, ship.getFuel());
    }

    @Test
    public void crashPutsTheShipBackAtTheStartStillUnturnedAndFull() throws Exception {
        GameSurface game = play(50, 15);
        // Held from the start, the left engine turns the ship and drifts it into the right wall.
        touch(R.id.left_engine, MotionEvent.ACTION_DOWN);
        fly(game);
        // First the ship must drift past x 400; a later x of 50 can then only come from the reset
        // after the crash.
        waitFor(() -> ship.getX() > 400);
        waitFor(() -> ship.getX() == 50);
        // Zero horizontal speed, a vertical speed under 1 and the full 500 fuel show the ship
        // restarted fresh rather than kept its flight state.
        assertEquals(0, ship.getSpeedX(), 0);
        assertTrue(ship.getSpeedY() < 1);
        assertEquals(500, ship.getFuel());
        Thread.sleep(100);
        // The 100 ms wait lets the ship fall, so the box's top is taken from the frame; only x 50
        // and the 30x40 size are fixed.
        Rect drawn = find(GREY);
        assertEquals(new Rect(50, drawn.top, 80, drawn.top + 40), drawn);
    }

    @Test
    public void slowLandingOnThePlatformNamesTheLevelThenStartsTheNext() throws Exception {
        // Placed just above the platform's top at 460, so the first drop meets it slowly.
        fly(play(610, 431));
        waitFor(() -> !find(Color.WHITE).isEmpty());
        // Draws the expected text with the same paint settings on black, for a pixel-by-pixel
        // comparison with the posted frame.
        Bitmap expected = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        expected.eraseColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(expected).drawText("Вы прошли 1 уровень", 400, 240, paint);
        // Above the obstacles that start at mid-height, only the text is drawn between the walls.
        for (int y = 200; y < 240; y++) {
            for (int x = 10; x < 790; x++) {
                assertEquals(expected.getPixel(x, y), pixel(x, y));
            }
        }
        // Level 2 has an obstacle hanging from the top at a third of the width.
        waitFor(() -> pixel(270, 100) == WALL);
        // The new level starts the ship again at x 50.
        assertEquals(50, ship.getX());
    }

    @Test
    public void landingOnLevelFourEndsTheLoopWithTheCredits() throws Exception {
        GameSurface game = play(610, 431);
        // Marks the game as on level 4, so this landing is the last one.
        ReflectionHelpers.setField(game, "numberLevel", 4);
        fly(game);
        ViewGroup content = activity.findViewById(android.R.id.content);
        waitFor(() -> {
            // Runs work posted to the main thread, such as swapping the content for the credits,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            return content.getChildAt(0) instanceof TextView;
        });
        TextView credits = (TextView) content.getChildAt(0);
        assertTrue(credits.getText().toString().startsWith("Вы прошли игру"));
        // The game track has stopped and the credits track plays.
        assertFalse(MainActivityTest.player(R.raw.game).isPlaying());
        assertTrue(MainActivityTest.player(R.raw.titres).isPlaying());
        // The same Bitmap object 200 ms later shows no frame was posted, so the game loop has
        // ended.
        Bitmap last = ShadowDeviceSurfaceView.posted;
        Thread.sleep(200);
        assertSame(last, ShadowDeviceSurfaceView.posted);
    }

    @Test
    public void tooFastOrBesideThePlatformIsNoLanding() throws Exception {
        // Dropped from 300, the ship meets the platform faster than 5 and falls on into the floor;
        // from 580, its left edge is short of the platform's.
        for (int[] start : new int[][]{{610, 300}, {580, 431}}) {
            GameSurface game = play(start[0], start[1]);
            fly(game);
            waitFor(() -> ship.getX() == 50);
            Thread.sleep(100);
            // The check that the game went on drawing a level after the reset, rather than
            // counting a landing.
            assertEquals(WALL, pixel(405, 300));
            // Stopped before the next pass builds another game; stopGames calls stop on it again
            // at the end.
            game.stop();
        }
    }
}
