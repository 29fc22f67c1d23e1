// Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d): the world's connectors.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IShape;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    void onUpdate() {
        for (int i = 0, n = size(); i < n; i++) {
            get(i).onUpdate();
        }
    }

    public Body findBodyByShape(final IShape pShape) {
        for (final PhysicsConnector connector : this) {
            if (connector.getShape() == pShape) {
                return connector.getBody();
            }
        }
        return null;
    }
}
