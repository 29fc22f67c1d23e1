/*
 * Builds and sets up the activity itself and then checks the start sequence. The game must be
 * loaded, and the banner must be the second child of the content frame, after the render view. The
 * splash must be shown by both the scene manager and the engine. After 0.15 s in all, the menu
 * must be current with its music playing.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SFXManager;
import com.soltetia.manager.SceneManager;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.SplashScene;

import org.andengine.audio.music.Music;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameRun {

    @Test
    public void splashThenMenuATenthOfASecondLaterWithMusic() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        assertTrue(activity.isGameLoaded());
        // The banner lies over the render view.
        final ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
        assertEquals(GameActivity.adView, frame.getChildAt(1));
        assertTrue(scene() instanceof SplashScene);
        assertEquals(scene(), ResourcesManager.getInstance().engine.getScene());
        // At 0.05 s the splash is still shown, and by 0.15 s the menu has replaced it.
        idle(0.05f);
        assertTrue(scene() instanceof SplashScene);
        idle(0.1f);
        assertTrue(scene() instanceof MainMenuScene);
        assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
        final Music music = field(SFXManager.class, "mMusic");
        assertTrue(music.isPlaying());
    }
}
