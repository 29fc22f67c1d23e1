/*
 * Builds the world-select screen as a 3×2 grid of six world tiles, whose lock state depends on
 * both player progress and a running star total. For each world in turn, createTiles loads that
 * world's stats file into the global GameData.sStats. It adds that world's stars to both a
 * per-world count and a total that carries over between worlds, then checks the total against the
 * world's entry in levelstars. Unlocked tiles spin and get a star-count label placed on the
 * selector, while locked ones show a lock with a badge. Releasing a playable tile hides the
 * selector and asks SceneManager to load that world.
 */
package com.soltetia.levelselect;

import com.soltetia.base.GameData;
import com.soltetia.base.Stats;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WorldSelector extends Entity {

    // ===========================================================
    // Constants
    // ===========================================================

    private final int COLUMNS = 3;

    private final int ROWS = 2;

    private final int TILE_DIMENSION = 200;

    private final int TILE_PADDING = 50;

    // ===========================================================
    // Variables
    // ===========================================================

    private boolean mHidden = true;

    private final int mMaxLevel;

    private final int mCameraWidth, mCameraHeight;

    private final Scene mScene;

    private final Engine mEngine;

    private final float mInitialX, mInitialY;
    
    /**
     * Running star total across every world processed so far in createTiles. It is never reset
     * there, so it grows from world 1 onward and each world is judged on all stars up to and
     * including its own.
     */
    private int starnum = 0;
    
    /**
     * Stars of the world currently being processed; it is reset at the start of each tile and
     * shown in that world's label.
     */
    private int starnumofsingleworld = 0;
    
    /**
     * Minimum running star total needed to unlock each world, indexed by world number minus one.
     * The six entries match the six tiles, and world 1 needs zero.
     */
    private static int[] levelstars = new int[]{0,20,60,90,120,225};

    // ===========================================================
    // Constructor
    // ===========================================================

    public WorldSelector(final int pMaxLevel, final int pCameraWidth, final int pCameraHeight, final Scene pScene, final Engine pEngine) {
        // Converts a global level count into the highest reachable world. For example, with 15
        // levels per world, pMaxLevel 20 gives (20 - 1) / 15 + 1 = 2, and 15 gives 1.
        mMaxLevel = (pMaxLevel - 1) / (GameData.MAXLEVELS / GameData.MAXWORLDS) + 1;
        mCameraWidth = pCameraWidth;
        mCameraHeight = pCameraHeight;
        mScene = pScene;
        mEngine = pEngine;
        // The grid is 3 tiles of 200 plus 2 gaps of 50, so 700 wide, and half of that is 350. The
        // extra 20 shifts the grid slightly left of centre.
        mInitialX = mCameraWidth * 0.5f - (TILE_DIMENSION * 1.5f + TILE_PADDING) - 20;
        // Places the grid's top one tile plus half a padding above the middle, then nudges it down
        // by 15.
        mInitialY = mCameraHeight * 0.5f + (TILE_DIMENSION + TILE_PADDING / 2) - 15;
    }

    public void createTiles(final ITextureRegion pLevelboxTextureRegion,
            final ITextureRegion pLockTextureRegion,
            final ITextureRegion pLockStar2TextureRegion,
            final ITextureRegion pLockStar3TextureRegion,
            final ITextureRegion pLockStar4TextureRegion,
            final ITextureRegion pLockStar5TextureRegion,
            final ITextureRegion pLockStar6TextureRegion,
            final ITextureRegion pStarGlowTextureRegion,
            final ITextureRegion pStarDarkTextureRegion,
            final Font pFont) {
        float tempX = mInitialX + TILE_DIMENSION * 0.5f;
        float tempY = mInitialY - TILE_DIMENSION * 0.5f;
        // Here the tile counter is a world number from 1 to 6. It also picks the stats file, the
        // unlock threshold and the textures for that world.
        int currentTileLevel = 1;
        for (int i = 0; i < ROWS; i++) {
            for (int o = 0; o < COLUMNS; o++) {
                starnumofsingleworld = 0;
                String suffix = "";
                // Uses the same file naming as the level selector: world 1 reads "stats_data" with
                // no suffix, and world n reads the "_chapter" n suffix.
                if (currentTileLevel > 1) {
                    suffix = "_chapter" + currentTileLevel;
                }
                
                final Stats read = new Stats(ResourcesManager.getInstance().activity,
                        "stats_data", suffix).readObject(ResourcesManager.getInstance().activity);
                // Replaces the global GameData.sStats on every pass, so once createTiles finishes
                // it holds world 6's stats.
                if (read != null) {
                    GameData.sStats = read;
                    GameData.sStats.setFile("stats_data", suffix);
                } else {
                    GameData.sStats = new Stats(ResourcesManager.getInstance().activity,
                            "stats_data", suffix);
                }
                // Each level gives 4 - attempts stars, with attempts capped at 3
                for(int k = 1;k <= GameData.MAXLEVELS / GameData.MAXWORLDS;k++){
                    Stats.StatsLevel levelStats = GameData.sStats
                            .getLevel(k);
                    // A level with no stats entry adds nothing to either total.
                    if (levelStats != null) {
                        int attemptsBested = levelStats.getAttempts();
                        // For example, 1 attempt gives 3 stars, 2 attempts give 2, and 5 attempts
                        // are capped to 3 and give 1.
                        if(attemptsBested > 3){
                            attemptsBested = 3;
                        }
                        // A level with 0 attempts adds nothing to either total.
                        if(attemptsBested > 0){
                            starnum += 4 - attemptsBested;
                            starnumofsingleworld += 4 - attemptsBested;
                        }
                    }
                }
                boolean isLocked = false;
                // The total already includes the current world's own stars when it is compared.
                // For example, if worlds 1 and 2 gave 30 and 25 stars and world 3 gives none,
                // starnum is 55, so world 3, which needs 60, stays locked. A world past mMaxLevel
                // is locked however many stars there are.
                if (currentTileLevel > mMaxLevel||starnum < levelstars[currentTileLevel-1]) {
                  isLocked = true;
                }else{
                  isLocked = false;  
                }
                final LevelTile levelTile;
                // Each world takes its own box and lock regions from ResourcesManager; world 1
                // passes its box region as the lock region too.
                if(currentTileLevel == 1){
                    levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel,
                            ResourcesManager.getInstance().mWorld1boxRegion,
                            ResourcesManager.getInstance().mWorld1boxRegion,
                            pLockStar2TextureRegion,
                            pLockStar3TextureRegion,
                            pLockStar4TextureRegion,
                            pLockStar5TextureRegion,
                            pLockStar6TextureRegion,
                            pStarGlowTextureRegion,
                            pStarDarkTextureRegion,
                            pFont);
                    levelTile.setRotationCenter(0.51f, 0.5f);
                    // World 1 spins whether or not it is locked. The rotation runs from 0 to 360
                    // degrees over the given seconds and loops without end.
                    levelTile.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(60,0,360)));
                }else if(currentTileLevel == 2){
                    levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel,
                            ResourcesManager.getInstance().mWorld2boxRegion,
                            ResourcesManager.getInstance().mWorld2boxlockRegion,
                            pLockStar2TextureRegion,
                            pLockStar3TextureRegion,
                            pLockStar4TextureRegion,
                            pLockStar5TextureRegion,
                            pLockStar6TextureRegion,
                            pStarGlowTextureRegion,
                            pStarDarkTextureRegion,
                            pFont);
                    // Worlds 2 to 6 spin only when unlocked, each about its own rotation centre
                    // and at its own speed.
                    if(!isLocked){
                        levelTile.setRotationCenter(0.4935f, 0.4412f);
                        levelTile.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(66,0,360)));
                    }
                }else if(currentTileLevel == 3){
                    levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel,
                            ResourcesManager.getInstance().mWorld3boxRegion,
                            ResourcesManager.getInstance().mWorld3boxlockRegion,
                            pLockStar2TextureRegion,
                            pLockStar3TextureRegion,
                            pLockStar4TextureRegion,
                            pLockStar5TextureRegion,
                            pLockStar6TextureRegion,
                            pStarGlowTextureRegion,
                            pStarDarkTextureRegion,
                            pFont);
                    if(!isLocked){
                        levelTile.setRotationCenter(0.4545f, 0.505f);
                        levelTile.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(62,0,360)));
                    }
                }else if(currentTileLevel == 4){
                    levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel,
                            ResourcesManager.getInstance().mWorld4boxRegion,
                            ResourcesManager.getInstance().mWorld4boxlockRegion,
                            pLockStar2TextureRegion,
                            pLockStar3TextureRegion,
                            pLockStar4TextureRegion,
                            pLockStar5TextureRegion,
                            pLockStar6TextureRegion,
                            pStarGlowTextureRegion,
                            pStarDarkTextureRegion,
                            pFont);
                    if(!isLocked){
                        levelTile.setRotationCenter(0.5238f, 0.54f);
                        levelTile.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(70,0,360))); 
                    }
                }else if(currentTileLevel == 5){
                    levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel,
                            ResourcesManager.getInstance().mWorld5boxRegion,
                            ResourcesManager.getInstance().mWorld5boxlockRegion,
                            pLockStar2TextureRegion,
                            pLockStar3TextureRegion,
                            pLockStar4TextureRegion,
                            pLockStar5TextureRegion,
                            pLockStar6TextureRegion,
                            pStarGlowTextureRegion,
                            pStarDarkTextureRegion,
                            pFont);
                    if(!isLocked){
                        levelTile.setRotationCenter(0.593f, 0.3873f);
                        levelTile.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(62,0,360))); 
                    }
                }else{
                    // This branch is reached only by world 6, since the loop produces numbers 1 to
                    // 6.
                    levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel, 
                            ResourcesManager.getInstance().mWorld6boxRegion, 
                            ResourcesManager.getInstance().mWorld6boxlockRegion,
                            pLockStar2TextureRegion,
                            pLockStar3TextureRegion,
                            pLockStar4TextureRegion,
                            pLockStar5TextureRegion,
                            pLockStar6TextureRegion,
                            pStarGlowTextureRegion,
                            pStarDarkTextureRegion,
                            pFont);
                    if(!isLocked){
                        levelTile.setRotationCenter(0.56277f, 0.5147f);
                        levelTile.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(66,0,360))); 
                    }
                }
                
                // For unlocked worlds this adds nothing to the tile; their star label is built
                // below instead.
                levelTile.attachText();
                // Registering the tile is what lets its onAreaTouched handler run; it stays
                // registered while hidden.
                mScene.registerTouchArea(levelTile);
                attachChild(levelTile);
                if(!isLocked){
                    // The star icon and count are attached to the selector rather than the tile,
                    // so they stay still while the tile spins beneath them. Their positions are
                    // fixed offsets from the tile's position.
                    final Sprite starSprite = new Sprite(tempX - 63 + 5,tempY - 74,ResourcesManager.getInstance().mLevelSelectStarGlowRegion,mEngine.getVertexBufferObjectManager());
                    attachChild(starSprite);
                    // Shows this world's own stars, not the running total, over a fixed
                    // denominator.
                    String tileTextString = String.valueOf(starnumofsingleworld) + "/45";
                    final Text mTileText = new Text(tempX + 5, tempY - 80, pFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());
                    mTileText.setScale(0.7f);
                    attachChild(mTileText);
                }
                tempX += TILE_DIMENSION + TILE_PADDING;
                currentTileLevel++;
            }
            tempX = mInitialX + TILE_DIMENSION * 0.5f;
            // Rows step down by a tile plus a tenth of the padding: 200 + 5 = 205.
            tempY = tempY - TILE_DIMENSION - TILE_PADDING / 10;
        }
    }

    public void show() {
        // Cleared so tiles start reacting to touches.
        mHidden = false;
        if (!hasParent()) {
            // Attaches to the scene only on the first call, so repeated show calls don't attach it
            // twice.
            mScene.attachChild(this);
        }
        setVisible(true);
    }

    public void hide() {
        // Only hides the entity; tiles stay registered touch areas, so onAreaTouched checks this
        // flag.
        mHidden = true;
        setVisible(false);
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public class LevelTile extends Sprite {

        // ===========================================================
        // Variables
        // ===========================================================

        private Text mTileText;

        private final Font mFont;

        private final boolean mIsLocked;

        private final int mLevelNumber;

        private final ITextureRegion mLockTextureRegion;
        
        private final ITextureRegion mLockStar2TextureRegion;
        
        private final ITextureRegion mLockStar3TextureRegion;
        
        private final ITextureRegion mLockStar4TextureRegion;
        
        private final ITextureRegion mLockStar5TextureRegion;
        
        private final ITextureRegion mLockStar6TextureRegion;

        // ===========================================================
        // Constructor
        // ===========================================================

        public LevelTile(final float pX,
                final float pY,
                final boolean pIsLocked,
                final int pLevelNumber,
                final ITextureRegion pLevelboxTextureRegion,
                final ITextureRegion pLockTextureRegion,
                final ITextureRegion pLockStar2TextureRegion,
                final ITextureRegion pLockStar3TextureRegion,
                final ITextureRegion pLockStar4TextureRegion,
                final ITextureRegion pLockStar5TextureRegion,
                final ITextureRegion pLockStar6TextureRegion,
                final ITextureRegion pStarGlowTextureRegion,
                final ITextureRegion pStarDarkTextureRegion,
                final Font pFont) {
            // No size is passed, so each tile takes the size of its world's box region.
            super(pX, pY, pLevelboxTextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
            mFont = pFont;
            mIsLocked = pIsLocked;
            mLevelNumber = pLevelNumber;
            mLockTextureRegion = pLockTextureRegion;
            mLockStar2TextureRegion = pLockStar2TextureRegion;
            mLockStar3TextureRegion = pLockStar3TextureRegion;
            mLockStar4TextureRegion = pLockStar4TextureRegion;
            mLockStar5TextureRegion = pLockStar5TextureRegion;
            mLockStar6TextureRegion = pLockStar6TextureRegion;
        }

        // ===========================================================
        // Getter & Setter
        // ===========================================================

        public boolean isLocked() {
            return mIsLocked;
        }

        public int getLevelNumber() {
            return mLevelNumber;
        }

        // ===========================================================
        // Methods
        // ===========================================================

        public void attachText() {
            if (mTileText == null) {
                if (mIsLocked) {
                    // The lock is centred on the tile; worlds 2 to 6 each add their own badge
                    // texture at a hand-tuned offset.
                    final Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
                    lockSprite.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
                    attachChild(lockSprite);
                    if(mLevelNumber == 2){
                        Sprite starSprite = new Sprite(0,0,mLockStar2TextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
                        // Badge positions are relative to the lock sprite, because each badge is
                        // attached to the lock rather than to the tile.
                        starSprite.setPosition(lockSprite.getWidth() * 0.5f, 70);
                        lockSprite.attachChild(starSprite);
                    }else if(mLevelNumber == 3){
                        Sprite starSprite = new Sprite(0,0,mLockStar3TextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
                        starSprite.setPosition(lockSprite.getWidth() * 0.5f - 5, 70);
                        lockSprite.attachChild(starSprite);                        
                    }else if(mLevelNumber == 4){
                        Sprite starSprite = new Sprite(0,0,mLockStar4TextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
                        starSprite.setPosition(lockSprite.getWidth() * 0.5f + 5, 70);
                        lockSprite.attachChild(starSprite);                        
                    }else if(mLevelNumber == 5){
                        Sprite starSprite = new Sprite(0,0,mLockStar5TextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
                        starSprite.setPosition(lockSprite.getWidth() * 0.5f + 22, 50);
                        lockSprite.attachChild(starSprite);                        
                    }else if(mLevelNumber == 6){
                        Sprite starSprite = new Sprite(0,0,mLockStar6TextureRegion, WorldSelector.this.mEngine.getVertexBufferObjectManager());
                        starSprite.setPosition(lockSprite.getWidth() * 0.5f + 15, 70);
                        lockSprite.attachChild(starSprite);                        
                    }
                }
                else{
                    String tileTextString = String.valueOf(starnumofsingleworld) + "/45";
                }
            }
        }

        @Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

            // While the selector is hidden, touches go to the default handling without scaling or
            // loading anything.
            if (WorldSelector.this.mHidden) {
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }

            if (pSceneTouchEvent.isActionDown()) {
                // Enlarges the tile on press; the release below puts it back to normal size.
                setScale(1.1f);
            }
            if (pSceneTouchEvent.isActionUp()) {
                setScale(1);
                // DEBUG lets a locked world open. The tile's number is passed to SceneManager as
                // the world to load, and a release on a locked tile is still consumed by returning
                // true.
                if (!mIsLocked || ResourcesManager.getInstance().activity.DEBUG) {
                    WorldSelector.this.hide();
                    SceneManager.getInstance().LoadWorld(getLevelNumber());
                }
                return true;
            }

            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
}
