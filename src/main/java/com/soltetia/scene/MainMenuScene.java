/*
 * Builds the main menu screen and wires each button to its action. createScene first hides banner
 * ads and initialises GameData. It then stacks the background, a sound toggle, a share button, a
 * pulsing play button, an exit button and a looping monster animation. Last, createHUD puts an
 * ADboard on a fresh HUD and gives that HUD to the camera. Both the exit button and the back key
 * only call show on that board, so mADboard must exist before either can fire. Positions treat a
 * sprite's coordinates as its centre on an 800x480 view, so offsetting by half a size puts an edge
 * on a screen border.
 */
package com.soltetia.scene;

import android.content.Intent;

import com.soltetia.base.BaseScene;
import com.soltetia.base.GameData;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SFXManager;
import com.soltetia.manager.SceneManager;
import com.soltetia.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {

    private HUD hud;
    /**
     * Set only in createHUD and read by the exit button and onBackKeyPressed; it is null until
     * createScene has finished.
     */
    private ADboard mADboard;
    public Sprite playbutton;
    public Sprite monster;
    public Sprite logo;
    public Sprite exitbutton;
    public Sprite sharebutton;
    public AnimatedSprite soundMenu;

    @Override
    public void createScene() {
        ResourcesManager.getInstance().activity.hideBannerAds();
        // GameData must be initialised here, before the music switch is read further down in this
        // method.
        GameData.getInstance().init(ResourcesManager.getInstance().context);
        createBackground();

        // Tile 0 shows sound on and tile 1 shows muted; each release flips the tile and both mute
        // flags together.
        soundMenu = new AnimatedSprite(0, 0, ResourcesManager.getInstance().soundMenuRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acting only on action-up makes one tap toggle once, while returning true still
                // consumes the down and move events.
                if (pSceneTouchEvent.isActionUp()) {
                    if (this.getCurrentTileIndex() == 0) {
                        this.setCurrentTileIndex(1);
                        SFXManager.pauseMusic();
                        SFXManager.setSoundMuted(true);
                        SFXManager.setMusicMuted(true);
                    } else {
                        // On unmute both flags are cleared before playMusic is called.
                        this.setCurrentTileIndex(0);
                        SFXManager.setSoundMuted(false);
                        SFXManager.setMusicMuted(false);
                        SFXManager.playMusic();
                    }
                }
                return true;
            }
        };
        // Half its width and height puts the toggle flush in the bottom-left corner.
        soundMenu.setPosition((soundMenu.getWidth() * 0.5f), soundMenu.getHeight() * 0.5f);
        registerTouchArea(soundMenu);
        attachChild(soundMenu);
        // Restores the saved setting: switch off shows tile 1 and pauses music, but the mute flags
        // are not set here.
        if (GameData.getInstance().getmMusicSwitch() == false) {
            this.soundMenu.setCurrentTileIndex(1);
            SFXManager.pauseMusic();
        } else {
            this.soundMenu.setCurrentTileIndex(0);
        }

        // Grows to 1.1 while pressed; on release it sends a plain-text ACTION_SEND through a
        // chooser titled with the activity title plus " SHARE".
        sharebutton = new Sprite(0, 0, ResourcesManager.getInstance().mShareButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SHARE FUNNY GAME");
                    // The share text ends with the application's package name from the app
                    // context.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, " #Monster Needs Water# \nComing to help me!\nhttps://play.google.com/store/apps/details?id=" + resourcesManager.activity.getApplicationContext().getPackageName());
                    // NEW_TASK lets the chooser start from this call path as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resourcesManager.activity.startActivity(Intent.createChooser(intent, resourcesManager.activity.getTitle() + " SHARE"));
                }
                return true;
            }
        };
        // Sits right of the sound toggle with a 10-unit gap: with both 64 wide, x = 64 + 32 + 10 =
        // 106, so its left edge is at 74, ten past the toggle's edge at 64.
        sharebutton.setPosition(soundMenu.getWidth() + sharebutton.getWidth() * 0.5f + 10, sharebutton.getHeight() * 0.5f);
        registerTouchArea(sharebutton);
        attachChild(sharebutton);

        // Horizontally centred on the 800-wide view and placed low; a release plays the click
        // sound and hands off to the world scene.
        playbutton = new Sprite(400, 120, ResourcesManager.getInstance().mPlayButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp())
                {
                    SFXManager.playClick(1.0f, 1);
                    SceneManager.getInstance().loadWorldScene(engine);
                }
                return true;
            }
        };
        // The -1 count loops forever, scaling 1.0 to 1.02 in one second and back in one, a
        // two-second pulse.
        IEntityModifier mLoopModifier = new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                new ScaleModifier(1, 1.0f, 1.02f),
                new ScaleModifier(1, 1.02f, 1.0f)));
        playbutton.registerEntityModifier(mLoopModifier);
        playbutton.setZIndex(9);
        registerTouchArea(playbutton);
        attachChild(playbutton);


        exitbutton = new Sprite(0, 0, ResourcesManager.getInstance().mExitButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    mADboard.show();
                }
                return true;
            }
        };
        // Flush in the top-right corner of the 800x480 view.
        exitbutton.setPosition(800 - exitbutton.getWidth() * 0.5f, 480 - exitbutton.getHeight() * 0.5f);
        registerTouchArea(exitbutton);
        attachChild(exitbutton);

        monster = new Sprite(0, 0, ResourcesManager.getInstance().mMonsterRegion, vbom);
        // Starts just past the bottom-right corner, fully off screen; this spot is only seen until
        // the first modifier update.
        monster.setPosition(800 + monster.getWidth() * 0.5f, -monster.getHeight() * 0.5f);
        attachChild(monster);
        // Each loop eases in for 3 s from (800+w/2-100, -h/2+100) to the fully visible
        // bottom-right corner, waits 2 s, then eases back out for 1 s to that same start point, so
        // repeats join seamlessly; with w = h = 200 the rest point is (800, 0), a quarter showing.
        monster.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                new MoveModifier(3,
                        monster.getX() - 100, monster.getY() + 100,
                        800 - monster.getWidth() * 0.5f, monster.getHeight() * 0.5f,
                        EaseBackIn.getInstance()),
                new DelayModifier(2),
                new MoveModifier(1,
                        800 - monster.getWidth() * 0.5f, monster.getHeight() * 0.5f,
                        800 + monster.getWidth() * 0.5f - 100, -monster.getHeight() * 0.5f + 100,
                        EaseBackOut.getInstance()))));

        createHUD();
    }

    private void createHUD() {
        hud = new HUD();
        mADboard = new ADboard(0, 0, 800, 128, vbom);
        // An 800x128 board gets y = -64 - 100 = -164, placing it wholly below the visible area at
        // the horizontal centre.
        mADboard.setPosition(800 * 0.5f, -mADboard.getHeight() * 0.5f - 100);
        mADboard.init(hud);
        hud.attachChild(mADboard);
        // This replaces whatever HUD the camera held, such as the world-select back button.
        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    private void createBackground() {

        Sprite bgd = new Sprite(400, 240, resourcesManager.menu_background_region, vbom);
        attachChild(bgd);
    }

    @Override
    public void onBackKeyPressed() {
        // The back key does not leave the menu; it only brings up the ad board, like the exit
        // button.
        mADboard.show();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        // Children are detached and modifiers, update handlers and touch areas cleared before
        // dispose, and then a garbage collection is requested.
        this.detachChildren();
        this.clearEntityModifiers();
        this.clearUpdateHandlers();
        this.clearTouchAreas();
        this.dispose();
        System.gc();
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent) {
        // Returning false leaves scene-level touches unhandled, so only the registered button
        // areas react.
        return false;
    }
}
