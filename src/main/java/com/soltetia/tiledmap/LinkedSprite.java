package com.soltetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite moved by its modifiers that takes its body along: a static body is set to the sprite's
 * place, a dynamic one is pulled through a mouse joint.
 */
public class LinkedSprite extends Sprite {

    /**
     * With no body set, the sprite moves alone.
     */
    private Body mBody;
    private MouseJoint mJoint;

    public LinkedSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setBody(Body pBody) {
        mBody = pBody;
    }

    /**
     * A body that is not static needs its joint set before the first update, since it is moved
     * only through the joint.
     */
    public void setJoint(MouseJoint pJoint) {
        mJoint = pJoint;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // After the modifiers have moved the sprite, its body follows it, in metres: a static body
        // is set there, a dynamic one is pulled by its joint.
        if (mBody != null) {
            // Pixels are divided by the default pixel-to-metre ratio of 32, so x 320 becomes 10
            // metres.
            final Vector2 target = Vector2Pool.obtain(getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
            // Every other body type, kinematic too, goes to the joint branch.
            if (mBody.getType() == BodyType.StaticBody) {
                // Only the position follows; the body keeps its own angle.
                mBody.setTransform(target, mBody.getAngle());
            } else {
                mJoint.setTarget(target);
            }
            // The pooled vector goes back on both branches.
            Vector2Pool.recycle(target);
        }
    }
}
