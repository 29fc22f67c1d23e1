// Stand-in for AndEngine (org.andengine): a shape showing a string in a font.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final Font mFont;
    private CharSequence mText;

    /**
     * pCharactersMaximum is ignored here; AndEngine throws when the text outgrows it.
     */
    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, PositionColorTextureCoordinatesShaderProgram.getInstance());
        mFont = pFont;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    /** The size is estimated from the font size: nothing measures glyphs here. */
    public void setText(final CharSequence pText) {
        mText = pText;
        setSize(pText.length() * mFont.getSize() * 0.5f, mFont.getSize());
    }
}
