package com.example.dualthrust;

import android.content.res.Resources;

public class Ship extends LayerSprite {
    private double speedX = 0;
    private double speedY = 0;
    private boolean leftEngine = false;
    private boolean rightEngine = false;
    private int fuel;

    public Ship(int[] id, Resources resources) {
        super(id, resources);
        // 500 fuel lasts 500 ticks of one engine, about 20 s at 40 ms ticks.
        fuel=500;
    }

    /**
     * Gravity adds 0.15 a tick. One engine cancels it exactly, and both give a net 0.15 upward.
     * Both together also cancel each other's rotation and sideways push, while burning 2 fuel a
     * tick, so they fire only while 2 are left.
     */
    public void update() {
        speedY += 0.15;
        setFrame(0);
        if (fuel>(leftEngine && rightEngine ? 1 : 0)) {
            if (leftEngine) {
                setFrame(1);
                rotate(2);
                speedX += 0.4;
                speedY -= 0.15;
                fuel--;
            }
            if (rightEngine) {
                setFrame(2);
                rotate(-2);
                speedX-=0.4;
                speedY-=0.15;
                fuel--;
            }
            if (leftEngine && rightEngine){
                // Frames are 0 off, 1 left, 2 right, 3 both.
                setFrame(3);
            }
        }
        // The cast truncates, so speeds between -1 and 1 move nothing while speed keeps building
        // up.
        move((int)speedX, (int) speedY);
    }

    public void resetParameters(){
        speedY=0;
        speedX=0;
        rightEngine=false;
        leftEngine=false;
        fuel=500;
    }

    public void onLeftEngine() {
        leftEngine = true;
    }

    public void onRightEngine() {
        rightEngine = true;
    }

    public void offLeftEngine() {
        leftEngine = false;
    }

    public void offRightEngine() {
        rightEngine = false;
    }

    public int getFuel() {
        return fuel;
    }

    public double getSpeedX() {
        return speedX;
    }

    public double getSpeedY() {
        return speedY;
    }
}
