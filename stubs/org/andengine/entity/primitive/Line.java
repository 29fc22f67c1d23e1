// Stand-in for AndEngine (org.andengine): a line between two points; its position is its midpoint.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
    /**
     * Only stored: unlike AndEngine, which applies it when drawing, nothing draws here.
     */
    private float mLineWidth = 1;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0, PositionColorTextureCoordinatesShaderProgram.getInstance());
        setPosition(pX1, pY1, pX2, pY2);
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        setPosition((pX1 + pX2) * 0.5f, (pY1 + pY2) * 0.5f);
        setSize(Math.abs(pX2 - pX1), Math.abs(pY2 - pY1));
    }

    public void setLineWidth(final float pLineWidth) {
        mLineWidth = pLineWidth;
    }
}
