package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.liquidfun.ParticleSystem;
import com.soltetia.levelselect.LevelSelector;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.GameScene;
import com.soltetia.scene.LevelSelectScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

public class LevelObjectsTest extends GameRun {

    /** Leaves the level through the in-game menu and opens another of chapter 1. */
    private GameScene nextLevel(GameScene pGame, int pLevel) {
        // The in-game menu's exit leads to level select, where another level of chapter 1 is
        // opened.
        back();
        tap((IEntity) field(pGame, "exitMenu"));
        tap(((LevelSelector) field(LevelSelectScene.class, "levelSelector")).getChildByIndex(pLevel - 1));
        return (GameScene) scene();
    }

    private static Sprite sprite(GameScene pGame, ITextureRegion pRegion) {
        // Searches only the scene's first child and returns the first sprite with that region.
        final Entity layer = (Entity) pGame.getFirstChild();
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildByIndex(i) instanceof Sprite && ((Sprite) layer.getChildByIndex(i)).getTextureRegion() == pRegion) {
                return (Sprite) layer.getChildByIndex(i);
            }
        }
        throw new AssertionError("no such sprite");
    }

    @Test
    public void levelObjectsMoveAndActOnTheBall() {
        // High enough to open every level used below, 4 to 12.
        saveProgress(16);
        start();
        final ResourcesManager resources = ResourcesManager.getInstance();

        // A box on a path moves along it, a static one with its body; a motor turns a rotating box.
        GameScene game = openLevel(1, 4);
        final Sprite pathBox = sprite(game, resources.mBox2Region);
        final Sprite staticPathBox = sprite(game, resources.mBox3Region);
        final float pathBoxX = pathBox.getX(), staticPathBoxY = staticPathBox.getY();
        idle(1.5f);
        // With a delta of 5, this asserts the box moved more than 5 pixels.
        assertNotEquals(pathBoxX, pathBox.getX(), 5f);
        assertNotEquals(staticPathBoxY, staticPathBox.getY(), 5f);
        final Vector2 staticPathBody = game.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(staticPathBox).getPosition();
        // 32 pixels per metre; the static body stays within a pixel of its sprite.
        assertEquals(staticPathBox.getX(), staticPathBody.x * 32, 1f);
        assertEquals(staticPathBox.getY(), staticPathBody.y * 32, 1f);
        game = nextLevel(game, 6);
        final Sprite rotating = sprite(game, resources.mBox1Region);
        idle(1f);
        // The motor has turned the box more than 5 degrees within a second.
        assertNotEquals(0, rotating.getRotation(), 5f);

        // A teleport sends the ball to its target.
        game = nextLevel(game, 8);
        // A straight-down pull of the full 80 pixels.
        shoot(game, 0, -80);
        idle(0.45f);
        // After 0.45 seconds the ball is past x 600, far from where it started.
        assertTrue(game.mBall.getX() > 600);

        // A bomb blows the ball up.
        game = nextLevel(game, 9);
        shoot(game, 0, -80);
        idle(0.6f);
        assertFalse(game.mBall.isVisible());
        // The bomb hides the ball and makes its body static.
        assertEquals(BodyDef.BodyType.StaticBody, game.mBallBody.getType());

        // A removable block breaks when the ball leaves it, and is back for the next shot.
        game = nextLevel(game, 10);
        shoot(game, 0, -80);
        idle(0.8f);
        // Level 10 has three blocks, and the first one breaks.
        assertEquals(3, game.mBlocks.size());
        assertFalse(game.mBlocks.get(0).isVisible());
        shoot(game, 0, -80);
        // The block is back as soon as the next shot is released, with no idle.
        assertTrue(game.mBlocks.get(0).isVisible());

        // The jump button throws the flying ball up, once.
        game = nextLevel(game, 11);
        shoot(game);
        idle(0.4f);
        final float[] button = game.mJumpbutton.convertLocalCoordinatesToSceneCoordinates(32, 32);
        touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
        // The jump sets the vertical speed to exactly 15 metres per second; tile 1 marks the
        // button as used.
        assertEquals(15, game.mBallBody.getLinearVelocity().y, 0.01f);
        assertEquals(1, game.mJumpbutton.getCurrentTileIndex());
        touch(MotionEvent.ACTION_UP, button[0], button[1]);

        // A force area holds the ball back; the level's water is filled with particles.
        game = nextLevel(game, 12);
        // Level 12's water holds 300 particles.
        assertEquals(300, ((ParticleSystem) field(game, "particleSystemWater")).getParticleCount());
        shoot(game, 0, -80);
        idle(0.45f);
        // The ball has linear damping 1 while inside the force area.
        assertEquals(1f, game.mBallBody.getLinearDamping(), 0);
    }
}
