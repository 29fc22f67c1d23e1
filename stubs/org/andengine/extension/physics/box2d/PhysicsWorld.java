// Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d): wraps the real libgdx World.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * This class is abstract here and gives no onUpdate, so nothing in it steps the World or updates
 * connectors. The library's PhysicsWorld is concrete and does both on each update.
 */
public abstract class PhysicsWorld implements IUpdateHandler {
    protected final World mWorld;
    protected final int mVelocityIterations;
    protected final int mPositionIterations;
    protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        mWorld = new World(pGravity, pAllowSleep);
        mVelocityIterations = pVelocityIterations;
        mPositionIterations = pPositionIterations;
    }

    public Body createBody(final BodyDef pDef) {
        return mWorld.createBody(pDef);
    }

    public Joint createJoint(final JointDef pDef) {
        return mWorld.createJoint(pDef);
    }

    public Vector2 getGravity() {
        return mWorld.getGravity();
    }

    public void setContactListener(final ContactListener pListener) {
        mWorld.setContactListener(pListener);
    }

    public void registerPhysicsConnector(final PhysicsConnector pConnector) {
        mPhysicsConnectorManager.add(pConnector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    public void clearPhysicsConnectors() {
        mPhysicsConnectorManager.clear();
    }

    public void dispose() {
        mWorld.dispose();
    }
}
