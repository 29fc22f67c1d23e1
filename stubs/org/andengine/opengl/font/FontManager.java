// Stand-in for AndEngine (org.andengine): owner of fonts (nothing to manage without GL).
package org.andengine.opengl.font;

public class FontManager {
}
