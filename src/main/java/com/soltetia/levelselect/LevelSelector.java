/*
 * Builds the level-select grid for one chapter. The constructor works out how many of that
 * chapter's levels are open and loads the chapter's stats into the global GameData.sStats.
 * createTiles then lays out fifteen LevelTile sprites and registers each one as a touch area on
 * the shared scene. Tiles past the open count show a wobbling lock; open tiles show their number
 * and up to three stars from the loaded stats. Releasing a playable tile hides the selector and
 * asks SceneManager to load that level, and tiles ignore touches while mHidden is set.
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
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LevelSelector extends Entity {

    // ===========================================================
    // Constants
    // ===========================================================

    private final int COLUMNS = 5;

    private final int ROWS = 3;

    private final int TILE_DIMENSION = 90;

    private final int TILE_PADDING = 50;

    // ===========================================================
    // Variables
    // ===========================================================

    private boolean mHidden = true;

    private final int mChapter, mMaxLevel;

    private final int mCameraWidth, mCameraHeight;

    private final Scene mScene;

    private final Engine mEngine;

    private final float mInitialX, mInitialY;
    private Stats.StatsLevel mLevelStats;

    // ===========================================================
    // Constructor
    // ===========================================================

    public LevelSelector(final int pMaxLevel,final int pChapter, final int pCameraWidth, final int pCameraHeight, final Scene pScene, final Engine pEngine) {
        // Turns the global highest level into a count within this chapter by subtracting the
        // levels of earlier chapters. For example, with 15 levels per chapter, pMaxLevel 20 and
        // chapter 2 give 20 - 15 = 5, so tiles 1 to 5 are open. A result of zero or less locks
        // every tile.
        mMaxLevel = pMaxLevel - (pChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS);
        mChapter = pChapter;
        mCameraWidth = pCameraWidth;
        mCameraHeight = pCameraHeight;
        mScene = pScene;
        mEngine = pEngine;
        // The grid is 5 tiles of 90 plus 4 gaps of 50, so 650 wide, and half of that is 325; this
        // puts the grid's left edge 325 left of the screen middle, centring it horizontally.
        mInitialX = mCameraWidth * 0.5f - (TILE_DIMENSION * 2.5f + TILE_PADDING * 2);
        // Places the grid's top above the screen middle by one and a half tiles plus one padding,
        // then nudges it down by 20.
        mInitialY = mCameraHeight * 0.5f + (TILE_DIMENSION * 1.5f + TILE_PADDING) - 20;
        String suffix = "";
        // Chapter 1 uses the plain "stats_data" file; later chapters add a suffix such as
        // "_chapter2".
        if (mChapter > 1) {
            suffix = "_chapter" + mChapter;
        }
        final Stats read = new Stats(ResourcesManager.getInstance().activity,
                "stats_data", suffix).readObject(ResourcesManager.getInstance().activity);
        // A null read means there are no saved stats for this chapter, so a fresh Stats for the
        // same file is used instead. Either way GameData.sStats is replaced for every later
        // reader, including attachText, so this constructor has to run before createTiles.
        if (read != null) {
            GameData.sStats = read;
            GameData.sStats.setFile("stats_data", suffix);
        } else {
            GameData.sStats = new Stats(ResourcesManager.getInstance().activity,
                    "stats_data", suffix);
        }
    }

    public void createTiles(final ITextureRegion pLevelboxTextureRegion,
            final ITextureRegion pLockTextureRegion,
            final ITextureRegion pStarGlowTextureRegion,
            final ITextureRegion pStarDarkTextureRegion,
            final Font pFont) {
        // The first tile sits half a tile in from the grid's corner. With a camera width of 800,
        // the positions across a row come out at 120, 260, 400, 540 and 680.
        float tempX = mInitialX + TILE_DIMENSION * 0.5f;
        float tempY = mInitialY - TILE_DIMENSION * 0.5f;
        int currentTileLevel = 1;
        for (int i = 0; i < ROWS; i++) {
            for (int o = 0; o < COLUMNS; o++) {
                // Numbering runs left to right, top row first, so tile 6 starts the second row;
                // any number above mMaxLevel is locked.
                final boolean isLocked = currentTileLevel > mMaxLevel;
                final LevelTile levelTile = new LevelTile(tempX, tempY, isLocked, currentTileLevel,
                        pLevelboxTextureRegion, pLockTextureRegion,
                        pStarGlowTextureRegion, pStarDarkTextureRegion,
                        pFont);
                levelTile.attachText();
                // Registering the tile on the scene is what lets onAreaTouched receive touches.
                // Tiles stay registered even while the selector is hidden.
                mScene.registerTouchArea(levelTile);
                attachChild(levelTile);
                tempX += TILE_DIMENSION + TILE_PADDING;
                currentTileLevel++;
            }
            tempX = mInitialX + TILE_DIMENSION * 0.5f;
            // Each row moves down by a tile plus half the padding: 90 + 25 = 115, since
            // TILE_PADDING / 2 is integer division.
            tempY = tempY - TILE_DIMENSION - TILE_PADDING / 2;
        }
    }

    public void show() {
        mHidden = false;
        // Attaches to the scene only on the first call, so repeated show calls don't attach this
        // entity twice.
        if (!hasParent()) {
            mScene.attachChild(this);
        }
        setVisible(true);
    }

    public void hide() {
        // Only makes the entity invisible; the tiles remain touch areas, which is why
        // onAreaTouched checks mHidden.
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

        private final ITextureRegion mLockTextureRegion,mStarGlowTextureRegion,mStarDarkTextureRegion;

        // ===========================================================
        // Constructor
        // ===========================================================

        public LevelTile(final float pX, final float pY, final boolean pIsLocked, final int pLevelNumber, final ITextureRegion pLevelboxTextureRegion, final ITextureRegion pLockTextureRegion,final ITextureRegion pStarGlowTextureRegion,final ITextureRegion pStarDarkTextureRegion, final Font pFont) {
            super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pLevelboxTextureRegion, LevelSelector.this.mEngine.getVertexBufferObjectManager());
            mFont = pFont;
            mIsLocked = pIsLocked;
            mLevelNumber = pLevelNumber;
            mLockTextureRegion = pLockTextureRegion;
            mStarGlowTextureRegion = pStarGlowTextureRegion;
            mStarDarkTextureRegion = pStarDarkTextureRegion;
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
            // Once the text exists, this check makes any further call do nothing.
            if (mTileText == null) {
                String tileTextString = "";
                if (mIsLocked) {
                    final Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, LevelSelector.this.mEngine.getVertexBufferObjectManager());
                    // Rocks the lock between -3 and 3 degrees, taking 0.7 seconds each way; a loop
                    // count of -1 repeats this without end.
                    lockSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(0.7f, -3, 3), new RotationModifier(0.7f, 3, -3))));
                    lockSprite.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
                    attachChild(lockSprite);
                } else {

                    tileTextString = String.valueOf(mLevelNumber);
                    // Writes to the shared outer field mLevelStats. Each tile overwrites it, so after
                    // createTiles it holds the last unlocked tile's stats.
                    mLevelStats = GameData.sStats
                            .getLevel(mLevelNumber);
                    // A level with no stats entry gets no stars at all, only its number.
                    if (mLevelStats != null) {
                        // Fewer attempts light up more stars; the left star is always lit
                        int attemptsBested = mLevelStats.getAttempts();
                        // With 1 attempt, both this right star and the middle one glow, so all
                        // three are lit. With 2 attempts only this one turns dark, and with 3 or
                        // more both turn dark. An attempt count of 0 also lights both.
                        if (attemptsBested > 1){
                            Sprite star = new Sprite (this.getWidth() * 0.83f, this.getHeight() * 0.25f, mStarDarkTextureRegion,LevelSelector.this.mEngine.getVertexBufferObjectManager());
                            this.attachChild(star);
                        }else{
                            Sprite star = new Sprite (this.getWidth() * 0.83f, this.getHeight() * 0.25f, mStarGlowTextureRegion,LevelSelector.this.mEngine.getVertexBufferObjectManager());
                            this.attachChild(star);
                        }
                        
                        if (attemptsBested > 2){
                            Sprite star = new Sprite (this.getWidth() * 0.5f, this.getHeight() * 0.35f, mStarDarkTextureRegion,LevelSelector.this.mEngine.getVertexBufferObjectManager());
                            this.attachChild(star);
                        }else{
                            Sprite star = new Sprite (this.getWidth() * 0.5f, this.getHeight() * 0.35f, mStarGlowTextureRegion,LevelSelector.this.mEngine.getVertexBufferObjectManager());
                            this.attachChild(star);
                        }
                        
                        Sprite star = new Sprite (this.getWidth() * 0.16f, this.getHeight() * 0.25f, mStarGlowTextureRegion,LevelSelector.this.mEngine.getVertexBufferObjectManager());
                        this.attachChild(star);
                        
                    }

                }
                final float textPositionX = TILE_DIMENSION * 0.5f;
                final float textPositionY = TILE_DIMENSION * 0.66f;
                // Locked tiles pass an empty string here, so the text has a capacity of zero
                // characters and shows nothing.
                mTileText = new Text(textPositionX, textPositionY, mFont, tileTextString, tileTextString.length(), LevelSelector.this.mEngine.getVertexBufferObjectManager());
                mTileText.setScale(0.7f);
                attachChild(mTileText);
            }
        }

        @Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

            // While the selector is hidden, touches go to the default handling without scaling or
            // loading anything.
            if (LevelSelector.this.mHidden) {
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }

            if (pSceneTouchEvent.isActionDown()) {
                // Enlarges the tile on press as feedback; the release below puts it back to normal
                // size.
                setScale(1.1f);
            }
            if (pSceneTouchEvent.isActionUp()) {
                setScale(1);
                // When the activity's DEBUG flag is set, locked tiles can still be opened. A
                // release on a locked tile is still consumed by the return true below.
                if (!mIsLocked || ResourcesManager.getInstance().activity.DEBUG) {
                    LevelSelector.this.hide();
                    SceneManager.getInstance().LoadLevel(getLevelNumber());
                }
                return true;
            }

            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }
}
