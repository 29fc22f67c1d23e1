// Stand-in for AndEngine (org.andengine): something updated every frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
