// Stand-in for AndEngine (org.andengine): a vertex buffer.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

public interface IVertexBufferObject {
    void setDirtyOnHardware();

    void bind(GLState pGLState, ShaderProgram pShaderProgram);

    void unbind(GLState pGLState, ShaderProgram pShaderProgram);

    void draw(int pPrimitiveType, int pCount);
}
