// Stand-in for AndEngine (org.andengine): a node of the scene graph.
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    float getRotation();

    void setRotation(float pRotation);

    void setAlpha(float pAlpha);

    int getZIndex();

    boolean hasParent();

    void setParent(IEntity pParent);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    void onUpdate(float pSecondsElapsed);

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    void reset();
}
