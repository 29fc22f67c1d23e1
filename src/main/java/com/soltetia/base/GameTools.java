/*
 * Geometry helpers for a 480x800 screen: point distances, rounding to two decimals, the rotation
 * that aims one point at another, and a position conversion for entities.
 */
package com.soltetia.base;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;

public class GameTools {

	public static final int CAMERA_WIDTH = 480;
	public static final int CAMERA_HEIGHT = 800;
	
	
	public float DistanceFromOneToOne(float x, float y, float tox, float toy) {

		return (float) Math.sqrt((x - tox) * (x - tox) + (y - toy) * (y - toy));

	}

	// This method is to keep 2 dp after decimal point
	public float KeepTwoDecimals(float number) {

		return Math.round(number * 100f) / 100f;

	}

	public float rotateFromPointToPoint(float fromx, float fromy, float tox,
			float toy) {
		float k1 = toy - fromy;
		float k2 = tox - fromx;
		float tan = k1 / k2;
		float angle = (float) Math.atan(tan);
		float rotation = (float) Math.toDegrees(angle);
		// atan only covers -90..90 degrees, so targets to the left get 180 added before the result
		// is negated. A target straight above (k2 = 0) gives -90; coinciding points give NaN.
		if (tox < fromx)
			rotation = (float) Math.toDegrees(angle) + 180;

		return -rotation;
	}

	public float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));
	}

	public void TransferPosition(Entity entity) {

		// Shifts by half the size and flips y against CAMERA_HEIGHT; x=10, y=100, w=40, h=20 gives
		// (30, 690).
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f,
				CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);

	}

}
