// Stand-in for AndEngine (org.andengine): a shader program failed to link.
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends Exception {
}
