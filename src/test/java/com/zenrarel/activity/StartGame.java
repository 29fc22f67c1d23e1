/*
 * Builds and sets up GameActivity, then idles the main looper for one second. It then reflects
 * over the current scene's public fields and prints each non-null entity with its position and
 * size.
 */
package com.zenrarel.activity;

import com.soltetia.base.BaseScene;
import com.soltetia.manager.SceneManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: starts the game under Robolectric, lets the clock run until the main menu
 * shows and prints the scene shown with its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws IllegalAccessException {
        Robolectric.buildActivity(GameActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final BaseScene scene = SceneManager.getInstance().getCurrentScene();
        System.out.println("Scene shown: " + scene.getClass().getSimpleName());
        // getFields lists only public fields, inherited ones included, so private controls are not
        // printed.
        for (final Field field : scene.getClass().getFields()) {
            if (IEntity.class.isAssignableFrom(field.getType())) {
                final IEntity control = (IEntity) field.get(scene);
                // A field that is not yet set is skipped rather than dereferenced.
                if (control != null)
                    System.out.printf("  %s at (%.0f, %.0f), %.0f x %.0f%n", field.getName(), control.getX(), control.getY(), control.getWidth(), control.getHeight());
            }
        }
    }
}
