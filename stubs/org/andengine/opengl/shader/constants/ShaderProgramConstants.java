// Stand-in for AndEngine (org.andengine): shader attribute and uniform names and locations.
package org.andengine.opengl.shader.constants;

public final class ShaderProgramConstants {
    public static final int LOCATION_INVALID = -1;
    public static final int ATTRIBUTE_POSITION_LOCATION = 0;
    public static final String ATTRIBUTE_POSITION = "a_position";
    public static final String UNIFORM_MODELVIEWPROJECTIONMATRIX = "u_modelViewProjectionMatrix";

}
