// Stand-in for AndEngine (org.andengine): an entity that is drawn with a shader.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
}
