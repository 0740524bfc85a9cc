/*
 * Runs the game: a loop thread, started when the surface appears, moves the ship, draws the level,
 * landing platform, ship and fuel bar, then checks for a landing or a crash, at most about 25
 * times a second. Touches on the two engine buttons switch the ship's engines on and off from the
 * UI thread while the loop thread reads the ship, so both threads share it. A slow, well-placed
 * landing shows a victory message, resets the ship and moves to the next of four levels. After the
 * fourth, the loop ends and the activity shows the credits.
 */
package com.example.dualthrust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback,Runnable, View.OnTouchListener{
    private Display display;
    /**
     * Written by stop() on the UI thread and read by the loop thread, so volatile makes the change
     * visible there; true ends run().
     */
    private volatile boolean sleeping;
    private Thread thread;
    /**
     * Level in play, from 1 to 4; checkCollides uses it to choose the next layout and to fill in
     * the victory text.
     */
    private int numberLevel;
    private LayerSprite platform;
    private Level level;
    private Ship ship;

    public GameSurface(Context context,Display d){
        super(context);
        display=d;
        ship = new Ship(new int[]{R.drawable.ship1,R.drawable.ship2,R.drawable.ship3,R.drawable.ship4},getResources());
        ship.setPosition(50, 15);
        // The collision box leaves out the bottom 10 pixels of the ship image.
        ship.defineCollisionRectangle(new Rect(0,0,ship.getWidth(),ship.getHeight()-10));
        level = new Level(getResources(),display);
        level.setLevel1();
        platform =new LayerSprite(R.drawable.platform,getResources());
        // The platform sits three quarters across and two platform heights above the bottom: on an
        // 800x480 display with a 20 px tall platform it is placed at (600, 440).
        platform.setPosition(d.getWidth()-d.getWidth()/4, d.getHeight()-platform.getHeight()*2);
        numberLevel=1;
        sleeping=false;
        // The surface callbacks start and stop the loop thread, so the game runs only while the
        // surface exists.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new loop thread starts each time the surface is created; surfaceDestroyed has ended the
        // one before.
        sleeping=false;
        thread=new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop must end before the surface goes, or lockCanvas returns null. The interrupt cuts
        // a victory pause short.
        stop();
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void run() {
        while (!sleeping) {
            ship.update();
            Canvas c = getHolder().lockCanvas();
            this.draw(c);
            getHolder().unlockCanvasAndPost(c);
            // Collisions are checked after the frame is posted, so the victory text replaces the
            // frame that shows the touchdown.
            checkCollides();
            try {
                // The 40 ms pause caps the loop near 25 ticks a second, and the ship moves by
                // whole pixels each tick, so game speed follows this rate.
                Thread.sleep(40);
            } catch (Exception e) {
            }
        }
    }

    public void stop(){
        sleeping=true;
    }

    @Override
    public void draw(Canvas c){
        c.drawColor(Color.BLACK);
        level.paint(c);
        platform.paint(c);
        ship.paint(c);
        Paint p =new Paint();
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.FILL);
        // The bar's width is the fuel divided by one hundredth of the display width, in integer
        // steps: at 800 px wide, 500 fuel gives 500/8 = 62 px.
        c.drawRect(5,3,5+ship.getFuel()/(display.getWidth()/100),15,p);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both engine buttons share this listener: ACTION_DOWN starts an engine, ACTION_UP stops
        // it, and other actions such as moves leave it as it is.
        switch (view.getId()){
            case R.id.left_engine:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ship.onLeftEngine();
                        break;
                    case MotionEvent.ACTION_UP:
                        ship.offLeftEngine();
                }
                break;
            case R.id.right_engine:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ship.onRightEngine();
                        break;
                    case MotionEvent.ACTION_UP:
                        ship.offRightEngine();
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, so the button goes on to receive the ACTION_UP of
        // the same touch.
        return true;
    }

    private void checkCollides() {
        // A landing needs contact, a downward speed under 5 (speedY grows downward), and the
        // ship's x strictly inside the platform's horizontal span.
        if (ship.collidesWith(platform) && ship.getSpeedY() < 5
                && ship.getX() > platform.getX()
                && ship.getX() < platform.getX() + platform.getWidth()) {
            Canvas c = getHolder().lockCanvas();
            drawVictory(c);
            getHolder().unlockCanvasAndPost(c);
            try {
                // This blocks the loop thread for 5 s with the victory text on screen; the
                // interrupt from surfaceDestroyed ends it early.
                Thread.sleep(5000);
            } catch (Exception e) {
            }
            ship.setPosition(50, 15);
            ship.resetParameters();
            ship.resetRotate();
            switch (numberLevel){
                case 1:
                    level.setLevel2();
                    numberLevel++;
                    break;
                case 2:
                    level.setLevel3();
                    numberLevel++;
                    break;
                case 3:
                    level.setLevel4();
                    numberLevel++;
                    break;
                case 4:
                    // After level 4 the loop stops at its next check, and the credits go through
                    // runOnUiThread because they change views.
                    sleeping=true;
                    MainActivity.link.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.link.startTitres();
                        }
                    });
            }
        }
        // This also runs after a landing, so it tests the reset ship against the newly placed
        // level.
        if (level.collidesWith(ship)){
            ship.setPosition(50, 15);
            ship.resetParameters();
            ship.resetRotate();
        }
    }

    private void drawVictory(Canvas c) {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(20.0f);
        p.setTextAlign(Paint.Align.CENTER);
        c.drawText("Вы прошли "
                + numberLevel
                + " уровень",
                display.getWidth() / 2,
                display.getHeight() / 2,
                p);
    }
}
