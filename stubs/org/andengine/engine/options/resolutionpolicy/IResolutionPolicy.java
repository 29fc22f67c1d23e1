// Stand-in for AndEngine (org.andengine): how the render view is sized.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
