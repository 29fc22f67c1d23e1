package com.zenrarel.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltetia.base.BaseScene;
import com.soltetia.base.Stats;
import com.soltetia.levelselect.LevelSelector;
import com.soltetia.levelselect.WorldSelector;
import com.soltetia.scene.GameScene;
import com.soltetia.scene.LevelSelectScene;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.WorldSelectScene;
import com.soltetia.manager.SceneManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the game from GameActivity as a user does: touches on the render view, the Back key and
 * the clock. The game keeps singletons, so each test class runs in its own JVM with one activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {

    /**
     * Set by start().
     */
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected View view;

    /** Starts the game and lets the clock run until the main menu shows. */
    protected void start() {
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The render view is the first child of the content view's first child; a change to the
        // layout breaks this.
        final ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view = frame.getChildAt(0);
        idle(0.5f);
    }

    /** Progress as an earlier run saved it: the highest unlocked level, counted over all worlds. */
    protected static void saveProgress(int pCurrentLevel) {
        // Must be called before start(). commit writes at once, so the game reads the value when
        // it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE).edit()
                .putInt("currentlevel", pCurrentLevel).commit();
    }

    /** A chapter's stats as an earlier run saved them: the attempts of levels 1, 2, ... */
    protected static void saveStats(int pChapter, int... pAttempts) throws IOException {
        // Chapter 1 has no suffix, others "_chapterN": chapter 3 uses "stats_data_chapter3".
        // pAttempts[0] is level 1, and each time is 0.
        final Stats stats = new Stats(RuntimeEnvironment.getApplication(), "stats_data", pChapter > 1 ? "_chapter" + pChapter : "");
        for (int i = 0; i < pAttempts.length; i++) {
            stats.saveLevel(i + 1, pAttempts[i], 0);
        }
        stats.writeObject(RuntimeEnvironment.getApplication());
    }

    protected static void idle(float pSeconds) {
        // Moves the main looper's clock on and runs what falls due. The cast drops parts of a
        // millisecond: 0.5 gives 500 ms.
        ShadowLooper.idleMainLooper((long) (pSeconds * 1000), TimeUnit.MILLISECONDS);
    }

    /** A touch at camera coordinates (800 x 480, y up). */
    protected void touch(int pAction, float pX, float pY) {
        // Camera to view pixels, with y flipped because the view's y grows downward. On a 1600 x
        // 960 view, (400, 120) becomes (800, 720).
        final MotionEvent event = MotionEvent.obtain(0, 0, pAction, pX * view.getWidth() / 800f, (480 - pY) * view.getHeight() / 480f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(float pX, float pY) {
        touch(MotionEvent.ACTION_DOWN, pX, pY);
        touch(MotionEvent.ACTION_UP, pX, pY);
        // The short idle lets the scene act on the tap before the next step.
        idle(0.1f);
    }

    /** Taps the centre of an entity, through its parents' transforms. */
    protected void tap(IEntity pEntity) {
        // The result is in scene coordinates. These match camera coordinates only while the camera
        // shows the scene unscrolled and unzoomed.
        final float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth() / 2, pEntity.getHeight() / 2);
        tap(p[0], p[1]);
    }

    /** Opens a level from the menu through world select and level select, as a player does. */
    protected GameScene openLevel(int pChapter, int pLevel) {
        tap(((MainMenuScene) scene()).playbutton);
        // Chapter and level count from 1, so the child index is one less.
        tap(((WorldSelector) field(WorldSelectScene.class, "worldSelector")).getChildByIndex(pChapter - 1));
        tap(((LevelSelector) field(LevelSelectScene.class, "levelSelector")).getChildByIndex(pLevel - 1));
        return (GameScene) scene();
    }

    /** Presses the base, drags the ball by (dx, dy), waits for it to follow and lets go. */
    protected void shoot(GameScene pGame, float pDX, float pDY) {
        // The press starts on the base, where the drag is taken up.
        final float x = pGame.mBase.getX(), y = pGame.mBase.getY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + pDX, y + pDY);
        // 0.3 seconds lets the ball follow the drag before release.
        idle(0.3f);
        touch(MotionEvent.ACTION_UP, x + pDX, y + pDY);
    }

    /** The standard shot: the full pull, down and left at 45 degrees. */
    protected void shoot(GameScene pGame) {
        // 56.57 is 80 divided by the square root of 2: an 80-pixel pull at 45 degrees.
        shoot(pGame, -56.57f, -56.57f);
    }

    protected void back() {
        // Both key down and key up are sent, as a real key press would be.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.1f);
    }

    protected static BaseScene scene() {
        return SceneManager.getInstance().getCurrentScene();
    }

    /** Reads a field the game keeps private; a Class stands for its static fields. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object pObject, String pName) {
        // getDeclaredField sees only one class's own fields, so the loop climbs the superclasses.
        for (Class<?> c = pObject instanceof Class ? (Class<?>) pObject : pObject.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(pName);
                f.setAccessible(true);
                return (T) f.get(pObject);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // Any access failure fails the test.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + pName);
    }
}
