// Stand-in for AndEngine (org.andengine): how often a vertex buffer changes.
package org.andengine.opengl.vbo;

public enum DrawType {
    /**
     * Only STATIC exists here; AndEngine also has DYNAMIC and STREAM.
     */
    STATIC
}
