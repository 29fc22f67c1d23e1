/*
 * Listens for Box2D contacts in the game world and turns them into effects and game actions.
 * beginContact measures the relative speed of the two bodies at the first contact point. It moves
 * the GameScene particle emitter there, plays a hit sound for hard impacts and dispatches teleport
 * or bomb handling from each body's "type" entry. endContact removes the block whose hashCode
 * matches fixture A's body "boxremove" entry. Every body in a contact is expected to carry a
 * HashMap<String,String> as user data.
 */
package com.soltetia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zenrarel.activity.GameActivity;
import com.soltetia.manager.SFXManager;
import com.soltetia.tiledmap.Teleporter;

import java.util.HashMap;

import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class WorldContact implements ContactListener {
    protected final GameScene mGame;
    protected final GameActivity mParent;
    /**
     * Reassigned on every beginContact to vectors returned by Box2D; they carry no state between
     * contacts.
     */
    private Vector2 mScratchVector1;
    private Vector2 mScratchVector2;

    public WorldContact(final GameActivity pParent, final GameScene pGame)
    {
        mParent = pParent;
        mGame = pGame;
    }

    // Must have the contact to be valid and one of the users data must match the flag
    public boolean isTouching(Contact contact, String flag1, String flagTest1, String flag2, String flagTest2) {
        // The pair matches in either order, so teleport/ball and ball/teleport both count; a null
        // type on either side never matches.
        return (flag1 != null && flag2 != null &&
                ((flag2.equals(flagTest1) && flag1.equals(flagTest2)) ||
                        (flag1.equals(flagTest1) && flag2.equals(flagTest2))) &&
                contact.isTouching());
    }

    // Looks up the key in A's user data first, then in B's
    public String findUserData(HashMap<String, String> userDataA, HashMap<String, String> userDataB, String target) {
        // Fixture A's map wins when both bodies define the key.
        if(userDataA.containsKey(target)) {
            return userDataA.get(target);
        } else if(userDataB.containsKey(target)) {
            return userDataB.get(target);
        }
        return null;
    }

    @Override
    public void beginContact(Contact contact) {
        final HashMap<String,String> aData = (HashMap<String,String>)contact.getFixtureA().getBody().getUserData();
        final HashMap<String,String> bData = (HashMap<String,String>)contact.getFixtureB().getBody().getUserData();

        // The first manifold point, in physics units.
        mScratchVector1 = contact.getWorldManifold().getPoints()[0];
        mScratchVector2 = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mScratchVector1);
        mScratchVector2.sub(contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mScratchVector1));
        // Force is the length of A's velocity minus B's at that point: A moving at (3,4) against a
        // resting B gives 5.
        float force = mScratchVector2.len();


        final Vector2 n = contact.getWorldManifold().getNormal();
        // Spawn particles at the contact point, moving against the relative velocity
        if(mGame.particleSystem !=null && mGame.ppe !=null){
            // Particle spawning is switched on along with mudTime, which is set to 0.1.
            mGame.mudTime = 0.1f;
            mGame.particleSystem.setParticlesSpawnEnabled(true);
            // Converts the contact point from physics units to scene pixels for the emitter.
            mGame.ppe.setCenter( mScratchVector1.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, mScratchVector1.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
            // Scaling the normal by force and subtracting it from the relative velocity, then
            // multiplying by 16, gives the spray velocity: relative (2,0) with normal (1,0) gives
            // (0,0), so x spans -32..32 and y spans 0..-32.
            n.scl(force);
            mScratchVector2.sub(n);
            mScratchVector2.scl(16f);
            mGame.initialv.setVelocityX(-mScratchVector2.x - 32, -mScratchVector2.x + 32);
            mGame.initialv.setVelocityY(-mScratchVector2.y, -mScratchVector2.y - 32);
        }
        // Only contacts faster than 10 play the hit sound.
        if (force > 10)
            SFXManager.playsHitSound(1, 1);

        // Used for Teleports
        if (isTouching(contact, aData.get("type"), "teleport", bData.get("type"), "ball")) {
            String target = findUserData(aData, bData, "target");
            if(target != null) {
                Teleporter tp = mGame.mTeleports.get(target);
                if(tp != null) {
                    // The teleport is keyed by the target string, and that same string is passed
                    // on with the ball.
                    tp.teleport(mGame, target, mGame.mBall);
                }
            }
        } else if( isTouching(contact, aData.get("type"), "bomb", bData.get("type"), "ball")) {
            mGame.bombbang();
        }
    }

    @Override
    public void endContact(Contact contact) {
        Body mTmpBody = contact.getFixtureA().getBody();
        // Only fixture A's body is checked. A block is found by its hashCode standing as the
        // body's "boxremove" entry, and the last match wins.
        if(mTmpBody.getUserData()!=null){
            int x=-1;
            for(int i =0; i< mGame.mBlocks.size(); i++){
                // The block's hashCode as a decimal string is compared with the body's "boxremove"
                // entry.
                if(String.valueOf(mGame.mBlocks.get(i).hashCode()).equals(((HashMap<String,String>)mTmpBody.getUserData()).get("boxremove"))){
                    x=i;
                }
            }
            if(x!=-1){
                // Removal happens after the scan, so the list is not changed while it is being
                // indexed.
                mGame.removeBlock(x);

            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
