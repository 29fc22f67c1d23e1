// Stand-in for AndEngine (org.andengine): the attribute layout of a vertex buffer.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
    private final Attribute[] mAttributes;

    public VertexBufferObjectAttributes(final Attribute... pAttributes) {
        mAttributes = pAttributes;
    }

    public static class Attribute {
        public final int mLocation, mSize, mType;
        public final String mName;
        public final boolean mNormalized;

        public Attribute(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
            mLocation = pLocation;
            mName = pName;
            mSize = pSize;
            mType = pType;
            mNormalized = pNormalized;
        }
    }
}
