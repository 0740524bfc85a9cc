/*
 * Holds one or more decoded bitmaps, the index of the frame in use, a top-left position and an
 * angle that builds up over rotate calls. paint turns the canvas about the centre of the current
 * frame and draws that frame at x, y. collidesWith moves copies of both sprites' collision boxes
 * by their positions and tests them for overlap, so the angle never affects collision. Width and
 * height are read from the current frame.
 */
package com.example.dualthrust;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * An image, or several frames of one size, drawn at a position and turned about its centre. The
 * collision box is relative to the sprite and does not turn with it.
 */
public class LayerSprite {
    private Bitmap[] frames;
    private int frame;
    private int x, y;
    private float angle;
    private Rect collision;

    public LayerSprite(int id, Resources resources) {
        this(new int[]{id}, resources);
    }

    public LayerSprite(int[] id, Resources resources) {
        frames = new Bitmap[id.length];
        for (int i = 0; i < id.length; i++) {
            frames[i] = BitmapFactory.decodeResource(resources, id[i]);
        }
        // Must follow the loop, since getWidth reads frames[frame]; frame is still 0 here, so the
        // default box is the first frame's full size.
        collision = new Rect(0, 0, getWidth(), getHeight());
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return frames[frame].getWidth();
    }

    public int getHeight() {
        return frames[frame].getHeight();
    }

    /**
     * Not range-checked: an index outside frames makes getWidth, getHeight and paint throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void rotate(float degrees) {
        angle += degrees;
    }

    public void resetRotate() {
        angle = 0;
    }

    public void defineCollisionRectangle(Rect rect) {
        // The caller's Rect is kept by reference, so changing it later moves this sprite's box.
        collision = rect;
    }

    public boolean collidesWith(LayerSprite other) {
        // Copies keep the stored boxes relative. Rect.intersects is strict, so boxes sharing only
        // an edge miss: a box (0,0,30,30) at y 430 ends at 460 and misses a platform whose top is
        // 460, but overlaps it at y 431.
        Rect a = new Rect(collision);
        a.offset(x, y);
        Rect b = new Rect(other.collision);
        b.offset(other.x, other.y);
        return Rect.intersects(a, b);
    }

    public void paint(Canvas c) {
        // save and restore keep the rotation to this sprite, so whatever is drawn next on the
        // canvas is not turned.
        c.save();
        c.rotate(angle, x + getWidth() / 2f, y + getHeight() / 2f);
        c.drawBitmap(frames[frame], x, y, null);
        c.restore();
    }
}
