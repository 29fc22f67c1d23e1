// Stand-in for AndEngine (org.andengine): builds a vertex buffer attribute layout.
package org.andengine.opengl.vbo.attribute;

import java.util.ArrayList;

public class VertexBufferObjectAttributesBuilder {
    private final ArrayList<VertexBufferObjectAttributes.Attribute> mAttributes;

    public VertexBufferObjectAttributesBuilder(final int pCount) {
        mAttributes = new ArrayList<>(pCount);
    }

    /**
     * No byte offsets or stride are computed here, unlike AndEngine's builder.
     */
    public VertexBufferObjectAttributesBuilder add(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
        mAttributes.add(new VertexBufferObjectAttributes.Attribute(pLocation, pName, pSize, pType, pNormalized));
        return this;
    }

    public VertexBufferObjectAttributes build() {
        return new VertexBufferObjectAttributes(mAttributes.toArray(new VertexBufferObjectAttributes.Attribute[0]));
    }
}
