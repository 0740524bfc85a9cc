/*
 * Each launch registers both raw tracks with ShadowMediaPlayer and records every player created,
 * with its shadow, in a static map. This lets player() find a track's player by resource id, here
 * and in GameSurfaceTest. The tests check the font on the menu views, the menu track's playback,
 * the options menu title, the return from the instructions, and that the game view handles touches
 * for both engine buttons.
 */
package com.example.dualthrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The menu, its options menu, the instructions and the game screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Map<MediaPlayer, ShadowMediaPlayer> players = new HashMap<>();

    /** Tells Robolectric's MediaPlayer about the two raw tracks, as a device's decoder knows them. */
    static MainActivity launch() {
        // Cleared on every launch so player() finds only players from this launch.
        players.clear();
        for (int track : new int[]{R.raw.game, R.raw.titres}) {
            // MediaInfo(1000, 0) gives each track a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://com.example.dualthrust/" + track),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Matches the create listener's (MediaPlayer, ShadowMediaPlayer) arguments, so each new
        // player is stored under itself with its shadow.
        ShadowMediaPlayer.setCreateListener(players::put);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The player that MediaPlayer.create made for a raw track. */
    static MediaPlayer player(int track) {
        for (Map.Entry<MediaPlayer, ShadowMediaPlayer> entry : players.entrySet()) {
            // The first player whose source is the given raw resource; null when none was created
            // for it.
            if (entry.getValue().getSourceResId() == track) {
                return entry.getKey();
            }
        }
        return null;
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = launch();
    }

    private void assertMenuInFont() {
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "masterforcesolid.ttf");
        // Each menu text view must carry the typeface loaded from the asset font.
        for (int id : new int[]{R.id.title_menu, R.id.menu_button1, R.id.menu_button2}) {
            TextView view = activity.findViewById(id);
            assertEquals(font, view.getTypeface());
        }
    }

    @Test
    public void launchShowsTheMenuInItsFontWithTheMenuTrackLooping() {
        assertMenuInFont();
        assertTrue(player(R.raw.game).isPlaying());
        assertTrue(player(R.raw.game).isLooping());
    }

    @Test
    public void optionsMenuHoldsSettings() {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Настройки", menu.findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void instructionsAndBackToTheMenu() {
        activity.findViewById(R.id.menu_button2).performClick();
        // Returning from the instructions is checked by the menu views being shown again in their
        // font.
        activity.findViewById(R.id.menu_instructions).performClick();
        assertMenuInFont();
    }

    @Test
    public void playShowsTheGameUnderTheEngineButtons() {
        activity.findViewById(R.id.menu_button1).performClick();
        RelativeLayout game = activity.findViewById(R.id.game_layout);
        assertTrue(game.getChildAt(0) instanceof GameSurface);
        // The same GameSurface object must be the touch listener of each engine button.
        assertSame(game.getChildAt(0), shadowOf((View) activity.findViewById(R.id.left_engine)).getOnTouchListener());
        assertSame(game.getChildAt(0), shadowOf((View) activity.findViewById(R.id.right_engine)).getOnTouchListener());
    }
}
