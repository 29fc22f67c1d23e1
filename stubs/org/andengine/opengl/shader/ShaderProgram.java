// Stand-in for AndEngine (org.andengine): a GL shader program; keeps its sources, links nothing.
package org.andengine.opengl.shader;

import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {
    protected final String mVertexShaderSource;
    protected final String mFragmentShaderSource;
    protected int mProgramID = -1;

    public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
        mVertexShaderSource = pVertexShaderSource;
        mFragmentShaderSource = pFragmentShaderSource;
    }

    /**
     * This method is empty here, so nothing is compiled or linked and mProgramID stays -1. The
     * library compiles and links the GL program.
     */
    protected void link(final GLState pGLState) throws ShaderProgramLinkException {
    }

    public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
    }

    public void unbind(final GLState pGLState) {
    }

    public int getUniformLocation(final String pUniformName) {
        return ShaderProgramConstants.LOCATION_INVALID;
    }
}
