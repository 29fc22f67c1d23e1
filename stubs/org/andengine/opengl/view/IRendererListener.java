// Stand-in for AndEngine (org.andengine): told about the render surface (never called: nothing renders).
package org.andengine.opengl.view;

/**
 * This has no methods; AndEngine's version reports when the surface is created and resized.
 */
public interface IRendererListener {
}
