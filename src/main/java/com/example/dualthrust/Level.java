/*
 * Holds eight obstacle sprites and places them for each of four levels; GameSurface calls one
 * setLevelN, then paints the level every frame and asks whether the ship touches any obstacle.
 * Each setLevelN works out positions from the display size. Sprites that a level does not mention
 * keep the position an earlier call gave them.
 */
package com.example.dualthrust;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.Display;

public class Level {
    private LayerSprite b1,b2,b3,b4,ov1,ov2,oh1,oh2;
    /**
     * The display whose width and height the level layouts scale to.
     */
    private Display d;

    public Level(Resources r, Display display){
        d=display;
        b1 = new LayerSprite(R.drawable.ob3,r);
        b2= new LayerSprite(R.drawable.ob2,r);
        b3 = new LayerSprite(R.drawable.ob3,r);
        b4 = new LayerSprite(R.drawable.ob2,r);
        ov1 = new LayerSprite(R.drawable.ob2,r);
        ov2 = new LayerSprite(R.drawable.ob2,r);
        oh1 = new LayerSprite(R.drawable.ob3,r);
        oh2 = new LayerSprite(R.drawable.ob3,r);
    }

    public void setLevel1(){
        // b2's right edge meets the screen's right edge and b3's bottom meets the screen's bottom;
        // b1 and b4 both sit at the top-left in every level.
        b1.setPosition(0, 0);
        b2.setPosition(d.getWidth()-b2.getWidth(),0);
        b3.setPosition(0, d.getHeight()-b3.getHeight());
        b4.setPosition(0,0);
        // ov1 and ov2 share one spot, with their top-left corner at the screen centre.
        ov1.setPosition(d.getWidth() / 2, d.getHeight() / 2);
        ov2.setPosition(d.getWidth() / 2, d.getHeight() / 2);
    }

    public void setLevel2(){
        b1.setPosition(0, 0);
        b2.setPosition(d.getWidth()-b2.getWidth(),0);
        b3.setPosition(0, d.getHeight()-b3.getHeight());
        b4.setPosition(0,0);
        // ov1's bottom edge is at mid-height, one third across; ov2's top edge is at mid-height,
        // two thirds across.
        ov1.setPosition(d.getWidth() / 3, -ov1.getHeight() + d.getHeight() / 2);
        ov2.setPosition(d.getWidth() / 3 * 2, d.getHeight() / 2);
    }

    public void setLevel3(){
        b1.setPosition(0, 0);
        b2.setPosition(d.getWidth()-b2.getWidth(),0);
        b3.setPosition(0, d.getHeight()-b3.getHeight());
        b4.setPosition(0,0);
        // ov1 and ov2 move to the top-left corner with b1 and b4, out of the middle of the field.
        ov1.setPosition(0,0);
        ov2.setPosition(0, 0);
        oh1.setPosition(d.getWidth() / 2, d.getHeight() / 2);
    }

    public void setLevel4(){
        b1.setPosition(0, 0);
        b2.setPosition(d.getWidth()-b2.getWidth(),0);
        b3.setPosition(0, d.getHeight()-b3.getHeight());
        b4.setPosition(0,0);
        ov1.setPosition(0,0);
        ov2.setPosition(0, 0);
        // oh1's right edge sits at two thirds of the width, one third down; oh2's left edge sits
        // at one third of the width, two thirds down.
        oh1.setPosition(-oh1.getWidth() + d.getWidth() / 3 * 2,
                d.getHeight() / 3);
        oh2.setPosition(d.getWidth() / 3, d.getHeight() / 3 * 2);
    }

    public void paint(Canvas c){
        // Sprites are drawn in this order, so later ones cover earlier ones where they overlap.
        b1.paint(c);
        b2.paint(c);
        b3.paint(c);
        b4.paint(c);
        ov1.paint(c);
        ov2.paint(c);
        oh1.paint(c);
        oh2.paint(c);
    }

    public boolean collidesWith(LayerSprite ship){
        // Every obstacle is tested, with no early return; the result is true if any one of them is
        // hit.
        boolean b = false;
        if (ship.collidesWith(b1))b=true;
        if (ship.collidesWith(b2))b=true;
        if (ship.collidesWith(b3))b=true;
        if (ship.collidesWith(b4))b=true;
        if (ship.collidesWith(ov1))b=true;
        if (ship.collidesWith(ov2))b=true;
        if (ship.collidesWith(oh1))b=true;
        if (ship.collidesWith(oh2))b=true;
        return b;
    }
}
