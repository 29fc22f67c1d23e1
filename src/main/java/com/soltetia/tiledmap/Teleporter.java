package com.soltetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.soltetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A teleport's sensor body; the ball that touches another teleport is sent here.
 */
public class Teleporter {

    private final Body mBody;

    public Teleporter(Body pBody) {
        mBody = pBody;
    }

    /**
     * The teleporter's position, in metres.
     */
    public Vector2 getVector() {
        // Box2D measures in metres; multiply by 32 for pixels.
        return mBody.getPosition();
    }

    /**
     * Marks the ball for the target teleporter. The world is locked during a contact, so the
     * ball's update handler in the game scene moves it on the next update.
     */
    public void teleport(GameScene pGame, String pTarget, AnimatedSprite pBall) {
        // The ball's user data must be a HashMap of strings. A second contact before the next
        // update replaces the target with the latest one.
        final HashMap<String, String> userData = (HashMap<String, String>) pBall.getUserData();
        userData.put("teleport", pTarget);
    }
}
