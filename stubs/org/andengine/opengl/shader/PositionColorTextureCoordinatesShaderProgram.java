// Stand-in for AndEngine (org.andengine): the default textured shader program.
package org.andengine.opengl.shader;

public class PositionColorTextureCoordinatesShaderProgram extends ShaderProgram {
    private static PositionColorTextureCoordinatesShaderProgram INSTANCE;

    private PositionColorTextureCoordinatesShaderProgram() {
        // No GL here, so no sources are needed.
        super("", "");
    }

    public static PositionColorTextureCoordinatesShaderProgram getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PositionColorTextureCoordinatesShaderProgram();
        }
        return INSTANCE;
    }
}
