// Stand-in for AndEngine (org.andengine): keeps the loaded shader programs.
package org.andengine.opengl.shader;

import java.util.ArrayList;

public class ShaderProgramManager {
    private final ArrayList<ShaderProgram> mShaderPrograms = new ArrayList<>();

    public void loadShaderProgram(final ShaderProgram pShaderProgram) {
        mShaderPrograms.add(pShaderProgram);
    }
}
