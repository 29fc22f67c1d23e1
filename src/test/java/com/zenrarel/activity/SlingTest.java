package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import com.soltetia.scene.GameScene;

import org.junit.Test;

public class SlingTest extends GameRun {

    @Test
    public void theBallIsPulledOnlyFromTheBaseAndAtMostEightyPixels() {
        start();
        final GameScene game = openLevel(1, 1);
        final float x = game.mBase.getX(), y = game.mBase.getY();

        // A press away from the base starts no drag.
        touch(MotionEvent.ACTION_DOWN, x + 100, y + 100);
        touch(MotionEvent.ACTION_MOVE, x + 60, y);
        idle(0.3f);
        touch(MotionEvent.ACTION_UP, x + 60, y);
        assertNull(game.mBall);
        assertEquals(x, game.mStaticBall.getX(), 0.01f);

        // Within reach the ball follows the finger; past 80 px it stops on the same line.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x - 30, y - 40);
        idle(0.3f);
        assertEquals(x - 30, game.mStaticBall.getX(), 0.01f);
        assertEquals(y - 40, game.mStaticBall.getY(), 0.01f);
        // This pull of (120, -160) is 200 px long. Clamped to 80 px along the same line it scales
        // by 0.4, to (48, -64).
        touch(MotionEvent.ACTION_MOVE, x + 120, y - 160);
        idle(0.3f);
        assertEquals(x + 48, game.mStaticBall.getX(), 0.01f);
        assertEquals(y - 64, game.mStaticBall.getY(), 0.01f);

        // Let go: the ball flies back past the base, 0.22 m/s for each pixel of pull.
        touch(MotionEvent.ACTION_UP, x + 120, y - 160);
        // The velocity is the clamped pull reversed on both axes, (-48, 64), times SCALE_FACTOR.
        assertEquals(-48 * GameScene.SCALE_FACTOR, game.mBallBody.getLinearVelocity().x, 0.01f);
        assertEquals(64 * GameScene.SCALE_FACTOR, game.mBallBody.getLinearVelocity().y, 0.01f);
    }
}
