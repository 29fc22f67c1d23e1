// Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d.util): a pool of Vector2.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public final class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<>();

    private Vector2Pool() {
    }

    public static synchronized Vector2 obtain() {
        final Vector2 vector = POOL.poll();
        return vector != null ? vector : new Vector2();
    }

    public static Vector2 obtain(final float pX, final float pY) {
        return obtain().set(pX, pY);
    }

    public static synchronized void recycle(final Vector2 pVector) {
        POOL.push(pVector);
    }
}
