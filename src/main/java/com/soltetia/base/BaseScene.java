/*
 * Base class for game scenes. Each instance copies the engine, activity, vertex buffer manager and
 * shake camera from the ResourcesManager singleton, then calls createScene to build itself.
 * Subclasses also supply back-key handling, a SceneType and disposal.
 */
package com.soltetia.base;

import android.app.Activity;

import com.zenrarel.activity.ShakeCamera;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected ShakeCamera camera;
	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------
	public BaseScene()
	{
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// createScene runs inside this constructor, before any subclass field initializers or
		// constructor body, so implementations can rely only on the fields set just above.
		createScene();
	}
	//---------------------------------------------
	// ABSTRACTION
	//---------------------------------------------
	public abstract void createScene();
	public abstract void onBackKeyPressed();
	public abstract SceneManager.SceneType getSceneType();
	public abstract void disposeScene();
}
