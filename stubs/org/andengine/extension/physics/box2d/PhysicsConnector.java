// Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d): ties a shape to a body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector {
    private final IShape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        mShape = pShape;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    public IShape getShape() {
        return mShape;
    }

    public Body getBody() {
        return mBody;
    }

    void onUpdate() {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            // Always the default ratio; AndEngine's connector can be given its own, which this
            // stub cannot.
            final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            mShape.setPosition(position.x * ratio, position.y * ratio);
        }
        if (mUpdateRotation) {
            mShape.setRotation((float) -Math.toDegrees(mBody.getAngle()));
        }
    }
}
