/*
 * Pools sprites of one texture region for either a game scene or a main menu scene. New sprites
 * are attached straight to the scene at z index 1. Recycling hides a sprite, moves it to 0,700 and
 * stops its updates, and ObtainSprite turns updates and visibility back on and places the sprite
 * at the requested point.
 */
package com.soltetia.tiledmap;

import com.zenrarel.activity.GameActivity;
import com.soltetia.base.BaseScene;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.GameScene;
import com.soltetia.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SpritePool extends GenericPool<Sprite> {

    private ITextureRegion mTextureRegion;
    private BaseScene mScene;
    protected final GameActivity mParent;

    public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent,GameScene gameScene) {

        mTextureRegion = pTextureRegion;      
        mParent = pParent;
        mScene = gameScene;
    }
    
    public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent,MainMenuScene mainMenuScene) {

        mTextureRegion = pTextureRegion;      
        mParent = pParent;
        mScene = mainMenuScene;
    }
    
    //!< override
    @Override
    public synchronized Sprite obtainPoolItem() {
        Sprite sprite = super.obtainPoolItem();
        sprite.reset();
        return sprite;
    }
    
    @Override
    public synchronized void recyclePoolItem(Sprite sprite) {
    	sprite.setVisible(false);
    	sprite.setPosition(0, 700);       
    	sprite.setIgnoreUpdate(true);
        super.recyclePoolItem(sprite);
    }

    @Override
	protected Sprite onAllocatePoolItem() {
        // Created at 0,480 and attached only once. Afterwards the pool moves the sprite rather
        // than detaching it, so every sprite it makes stays a child of that scene.
        final Sprite sprite = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
        mScene.attachChild(sprite);
        sprite.setZIndex(1);
        sprite.setVisible(true);
        return (sprite);
	}

    public Sprite ObtainSprite(final float px, final float py){ 
    	Sprite sprite = obtainPoolItem();
    	sprite.setIgnoreUpdate(false);
    	sprite.setVisible(true);
    	sprite.setPosition(px, py); 
        return (sprite);
    }
}
