// Stand-in for AndEngine (org.andengine): scene graph node with transform, children, handlers and modifiers.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * AnchorCenter coordinates: y up, an entity's local origin is its bottom-left corner and its
 * position is where its anchor (the centre by default) sits in the parent. Rotation is clockwise
 * in degrees about the rotation centre; scale is about the centre.
 */
public class Entity implements IEntity {
    protected float mX, mY, mWidth, mHeight;
    protected float mRotation, mScaleX = 1, mScaleY = 1;
    protected float mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
    protected float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected boolean mVisible = true, mCullingEnabled, mIgnoreUpdate;
    protected int mZIndex;
    private Object mUserData;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    // Position, size, scale, rotation

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(final float pScale) {
        setScale(pScale, pScale);
    }

    public void setScale(final float pScaleX, final float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public void setAnchorCenterX(final float pAnchorCenterX) {
        mAnchorCenterX = pAnchorCenterX;
    }

    // Appearance and state

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public void setCullingEnabled(final boolean pCullingEnabled) {
        mCullingEnabled = pCullingEnabled;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public Color getColor() {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(final Object pUserData) {
        mUserData = pUserData;
    }

    public boolean isIgnoreUpdate() {
        return mIgnoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    // Parent and children

    public void setParent(final IEntity pParent) {
        mParent = pParent;
    }

    public boolean hasParent() {
        return mParent != null;
    }

    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public void detachChildren() {
        for (final IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    public IEntity getFirstChild() {
        return mChildren.isEmpty() ? null : mChildren.get(0);
    }

    public IEntity getLastChild() {
        return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1);
    }

    /** Stable sort by z-index. */
    public void sortChildren() {
        mChildren.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
    }

    // Update handlers and modifiers

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Update handlers, then entity modifiers (removed once finished), then children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (final IEntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IEntity child : new ArrayList<>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    // Coordinates

    /** True when the axis-aligned bounds of both entities overlap in scene coordinates. */
    public boolean collidesWith(final IEntity pOtherEntity) {
        final float[] a = getSceneBounds(this), b = getSceneBounds(pOtherEntity);
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    private static float[] getSceneBounds(final IEntity pEntity) {
        final float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 4; i++) {
            final float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates((i & 1) * pEntity.getWidth(), (i >> 1) * pEntity.getHeight());
            bounds[0] = Math.min(bounds[0], p[0]);
            bounds[1] = Math.min(bounds[1], p[1]);
            bounds[2] = Math.max(bounds[2], p[0]);
            bounds[3] = Math.max(bounds[3], p[1]);
        }
        return bounds;
    }

    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        // Scale about the centre, rotate clockwise about the rotation centre, then move into the parent.
        final float cX = mWidth * 0.5f, cY = mHeight * 0.5f;
        final float rX = mWidth * mRotationCenterX, rY = mHeight * mRotationCenterY;
        final float sX = (pX - cX) * mScaleX + cX - rX, sY = (pY - cY) * mScaleY + cY - rY;
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        final float x = sX * cos + sY * sin + rX + mX - mAnchorCenterX * mWidth;
        final float y = -sX * sin + sY * cos + rY + mY - mAnchorCenterY * mHeight;
        return mParent == null ? new float[] {x, y} : mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        final float[] p = mParent == null ? new float[] {pX, pY} : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        final float cX = mWidth * 0.5f, cY = mHeight * 0.5f;
        final float rX = mWidth * mRotationCenterX, rY = mHeight * mRotationCenterY;
        final float tX = p[0] - mX + mAnchorCenterX * mWidth - rX, tY = p[1] - mY + mAnchorCenterY * mHeight - rY;
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        p[0] = (tX * cos - tY * sin + rX - cX) / mScaleX + cX;
        p[1] = (tX * sin + tY * cos + rY - cY) / mScaleY + cY;
        return p;
    }

    // Lifecycle

    public void reset() {
        mVisible = true;
        mCullingEnabled = false;
        mIgnoreUpdate = false;
        mRotation = 0;
        mScaleX = mScaleY = 1;
        mRed = mGreen = mBlue = mAlpha = 1;
        for (final IUpdateHandler updateHandler : mUpdateHandlers) {
            updateHandler.reset();
        }
        for (final IEntityModifier modifier : mEntityModifiers) {
            modifier.reset();
        }
        for (final IEntity child : mChildren) {
            child.reset();
        }
    }

    /** Nothing to free without GL. */
    public void dispose() {
    }
}
