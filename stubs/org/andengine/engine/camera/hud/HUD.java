// Stand-in for AndEngine (org.andengine): a scene shown on top of the camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
