/*
 * Hosts the whole app in one activity: it opens on a menu, swaps layouts with setContentView as
 * buttons are clicked, and puts a GameSurface into the game layout with the two engine buttons
 * wired to it. A looping music track starts right away, and whichever track is playing pauses and
 * resumes with the activity. Finishing the game swaps in a credits track and a scrolling credits
 * view built once in onCreate. A static reference to the running instance lets the game's loop
 * thread reach the activity.
 */
package com.example.dualthrust;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends Activity {
	private Display display;
	private GameSurface gs;
    private MediaPlayer mp, end, paused;
    /**
     * Set in onCreate; GameSurface uses it to run startTitres on the UI thread.
     */
    public static MainActivity link;
    private TextView titres;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		link=this;
        display = getWindowManager().getDefaultDisplay();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    // Window features must be requested before setContentView, so this call comes first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_menu);
        // The custom font goes on the menu title and both menu buttons; each setContentView of the
        // menu creates new views, so onMyClick applies the font again.
        Typeface tf = Typeface.createFromAsset(getAssets(), "masterforcesolid.ttf");
        TextView tv = (TextView) findViewById(R.id.title_menu);
        TextView tv2= (TextView)findViewById(R.id.menu_button1);
        TextView tv3 = (TextView)findViewById(R.id.menu_button2);
        tv.setTypeface(tf);
        tv2.setTypeface(tf);
        tv3.setTypeface(tf);
        // The credits view is built here but shown only by startTitres.
        titres =new TextView(this);
        titres.setTextColor(Color.BLACK);
        titres.setBackgroundResource(R.drawable.bgtitre);
        titres.setTextSize(30f);
        titres.setGravity(Gravity.CENTER_HORIZONTAL);
        titres.setMovementMethod(new ScrollingMovementMethod());
        titres.append("Вы прошли игру" + "\n\n\n");
        titres.append("Авторские права: Armor Games" + "\n\n\n");
        titres.append("Звук: Armor Games" + "\n\n\n");
        titres.append("Графика: Armor Games" + "\n\n\n");
        titres.append("Портирование на андроид: Иван Петров(porter.example)" + "\n\n\n");
        titres.append("Спасибо большое Павлу Орлову за помощь(helper.example)" + "\n\n\n");
        titres.append("2014 год");
        mp = MediaPlayer.create(this, R.raw.game);
        mp.setLooping(true);
        mp.start();
        // The credits track is prepared now and started only by startTitres.
        end = MediaPlayer.create(this, R.raw.titres);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

    /**
     * Sends clicks by view id to the game, the instructions screen or back to the menu.
     */
    public void onMyClick(View view){
        switch (view.getId()){
            case R.id.menu_button1:
                setContentView(R.layout.activity_main);
                RelativeLayout rm = (RelativeLayout) findViewById(R.id.game_layout);
                Button leftEngine = (Button) findViewById(R.id.left_engine);
                Button rightEngine = (Button) findViewById(R.id.right_engine);
                gs = new GameSurface(this,getWindowManager().getDefaultDisplay());
                // Index 0 puts the surface behind the layout's other children, so the engine
                // buttons draw over the game.
                rm.addView(gs, 0);
                leftEngine.setOnTouchListener(gs);
                rightEngine.setOnTouchListener(gs);
                break;
            case R.id.menu_button2:
                setContentView(R.layout.activity_menu_instructions);
                break;
            case R.id.menu_instructions:
                setContentView(R.layout.activity_menu);
                Typeface tf = Typeface.createFromAsset(getAssets(), "masterforcesolid.ttf");
                TextView tv = (TextView) findViewById(R.id.title_menu);
                TextView tv2 = (TextView) findViewById(R.id.menu_button1);
                TextView tv3 = (TextView) findViewById(R.id.menu_button2);
                tv.setTypeface(tf);
                tv2.setTypeface(tf);
                tv3.setTypeface(tf);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The track that plays stops while the app is away, and plays on in onResume.
        paused = mp.isPlaying() ? mp : end.isPlaying() ? end : null;
        if (paused != null) {
            paused.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused != null) {
            paused.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        end.release();
    }

    @Override
    public void onBackPressed(){
        // Playing tracks are stopped and released, and the game loop is told to stop before the
        // process exits.
        if (mp.isPlaying()){
            mp.stop();
            mp.release();
        }
        if (end.isPlaying()) {
            end.stop();
            end.release();
        }
        if (gs != null && gs.isShown()){
            gs.stop();
        }
        System.exit(0);
    }

    public void startTitres(){
        // This is reached through runOnUiThread from GameSurface; the game track is stopped, not
        // paused, so onPause afterwards finds only the credits track playing.
        mp.stop();
        end.start();
        // Replacing the content takes the game layout, with its surface, off the screen.
        setContentView(titres);
    }
}
