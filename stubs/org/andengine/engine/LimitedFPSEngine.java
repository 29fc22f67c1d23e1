// Stand-in for AndEngine (org.andengine): an engine updating at a given frame rate.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions, pFramesPerSecond);
    }
}
