// Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d): fixture defs and bodies from shapes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public final class PhysicsFactory {
    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor) {
        final FixtureDef def = new FixtureDef();
        def.density = pDensity;
        def.restitution = pElasticity;
        def.friction = pFriction;
        def.isSensor = pSensor;
        return def;
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor,
            final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
        final FixtureDef def = createFixtureDef(pDensity, pElasticity, pFriction, pSensor);
        def.filter.categoryBits = pCategoryBits;
        def.filter.maskBits = pMaskBits;
        def.filter.groupIndex = pGroupIndex;
        return def;
    }

    /**
     * The body is placed at pShape's getX and getY and always at the default ratio of 32 pixels
     * per meter. The library's no-ratio overload places it at the shape's scene center coordinates
     * instead.
     */
    public static Body createBoxBody(final PhysicsWorld pWorld, final IShape pShape, final BodyType pType, final FixtureDef pFixtureDef) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() * pShape.getScaleX() * 0.5f / ratio, pShape.getHeight() * pShape.getScaleY() * 0.5f / ratio);
        return createBody(pWorld, pShape, pType, pFixtureDef, box);
    }

    public static Body createCircleBody(final PhysicsWorld pWorld, final IShape pShape, final BodyType pType, final FixtureDef pFixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(pShape.getWidth() * pShape.getScaleX() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        return createBody(pWorld, pShape, pType, pFixtureDef, circle);
    }

    private static Body createBody(final PhysicsWorld pWorld, final IShape pShape, final BodyType pType, final FixtureDef pFixtureDef, final Shape pBox2DShape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pType;
        bodyDef.position.set(pShape.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pShape.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        bodyDef.angle = (float) -Math.toRadians(pShape.getRotation());
        final Body body = pWorld.createBody(bodyDef);
        pFixtureDef.shape = pBox2DShape;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = null;
        pBox2DShape.dispose();
        return body;
    }
}
