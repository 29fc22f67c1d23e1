// Stand-in for AndEngine (org.andengine): owner of textures (nothing to manage without GL).
package org.andengine.opengl.texture;

public class TextureManager {
}
