/*
 * Keeps one reference per screen and switches the engine between them, recording the active scene
 * and the type that scene reports. Transition methods build a fresh scene, dispose the ones it
 * replaces and hand it to setScene(BaseScene), the only place that calls engine.setScene.
 * LoadWorld and LoadLevel store the chosen chapter or level in GameData before building the next
 * screen. The engine is taken from ResourcesManager when the singleton is constructed, so that
 * manager must be set up first.
 */
package com.soltetia.manager;

import com.soltetia.base.BaseScene;
import com.soltetia.base.GameData;
import com.soltetia.scene.GameScene;
import com.soltetia.scene.LevelSelectScene;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.SplashScene;
import com.soltetia.scene.WorldSelectScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
    //---------------------------------------------
    // SCENES
    //---------------------------------------------

    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene worldSelectScene;
    private BaseScene loadingScene;
    private BaseScene levelSelectScene;
    private BaseScene gameScene;
    private BaseScene currentScene;

    //---------------------------------------------
    // SCENES TYPES
    //---------------------------------------------

    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
        SCENE_LOADING,
        SCENE_STORE,
        SCENE_ACCOMPLISH,
	    SCENE_TOOTH,
	    SCENE_LEVELSELECT,
	    SCENE_WORLDSELECT
    }
   
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private static final SceneManager INSTANCE = new SceneManager();
    
    /**
     * Starts as SCENE_SPLASH because createSplashScene sets currentScene without going through
     * setScene, so the type is not updated there.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;
    
    private Engine engine = ResourcesManager.getInstance().engine;
    
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    public void setScene(BaseScene scene)
    {
        // currentSceneType comes from the scene itself; a scene that reports null, as
        // LevelSelectScene does, leaves the type null.
        engine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }
    
    public void setScene(SceneType sceneType)
    {
        // Switches only to a scene already held in its field. SCENE_GAME, SCENE_STORE and
        // SCENE_ACCOMPLISH fall to the default and change nothing, while SCENE_TOOTH shows
        // gameScene.
        switch (sceneType)
        {
            case SCENE_SPLASH:
                setScene(splashScene);
                break;
            case SCENE_MENU:
                setScene(menuScene);
                break;
            case SCENE_LOADING:
                setScene(loadingScene);
                break;
	        case SCENE_TOOTH:
		        setScene(gameScene);
		        break;
	        case SCENE_LEVELSELECT:
		        setScene(levelSelectScene);
                break;
	        case SCENE_WORLDSELECT:
		        setScene(worldSelectScene); 
		        break;
            default:
                break;
        }
    }
    
    public void createMenuScene()
    {
        // Loads both menu and game resources before building the menu; createMenuFromGameScene
        // loads only the menu set.
        ResourcesManager.getInstance().loadMenuResources();
        ResourcesManager.getInstance().loadGameResources();
		menuScene=new MainMenuScene();
	    getInstance().setScene(menuScene);
    }

	public void createMenuFromGameScene(Engine mEngine)
	{
        ResourcesManager.getInstance().loadMenuResources();
        menuScene = new MainMenuScene();
        setScene(menuScene);
	}
    
    /**
     * The splash scene is handed back through the engine's creation callback instead of
     * engine.setScene, and only currentScene is recorded.
     */
    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
    {
        ResourcesManager.getInstance().loadSplashScreen();

        splashScene=new SplashScene();
      	currentScene = splashScene;
       	pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }
    
    private void disposeMenuScene()
    {
        menuScene.disposeScene();
        menuScene = null;
    }
    private void disposeLevelSelectScene()
    {
	    levelSelectScene.disposeScene();
	    levelSelectScene = null;
    }
	private void disposeWorldSelectScene()
	{
		worldSelectScene.disposeScene();
		worldSelectScene = null;
	}

    /**
     * Disposes the previous game scene before building a new one, so repeated level loads hold
     * only one GameScene. The engine parameter is not used.
     */
    public void loadGameScene(final Engine mEngine)
    {
	    if(gameScene!=null)
	    {
		    gameScene.disposeScene();
		    gameScene=null;
	    }
	    gameScene=new GameScene();
	    setScene(gameScene);
    }
    /**
     * Replaces menuScene without loading resources or disposing the previous instance.
     */
    public void loadMenuScene(final Engine mEngine)
	{
		menuScene = new MainMenuScene();
		setScene(menuScene);
    }

	/**
	 * Clears the menu, the camera HUD and any earlier level-select or world-select scene before
	 * building the new level select, whose createScene installs its own HUD. loadWorldScene
	 * follows the same steps for world select.
	 */
	public void loadlevelScene(final Engine mEngine)
	{
		if(menuScene!=null)
		{
			disposeMenuScene();
		}
		if(mEngine.getCamera().getHUD()!=null)
		{
			mEngine.getCamera().setHUD(null);
		}
		if(levelSelectScene!=null)
		{
			disposeLevelSelectScene();
		}
		if(worldSelectScene!=null)
		{
			disposeWorldSelectScene();
		}
		levelSelectScene=new LevelSelectScene();
		setScene(levelSelectScene);
	}
	public void LoadLevel(int LevelNumber)
	{
		// GameData is initialised before SelectedLevel is stored, and the level number is set
		// before loadGameScene builds the new GameScene.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		GameData.getInstance().SelectedLevel=LevelNumber;
		ResourcesManager.getInstance().activity.loadInterstitialAds();
		loadGameScene(engine);
	}
	public void LoadWorld(int worldNumber)
	{
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		// LevelSelectScene.createScene reads SelectedChapter, so the chapter is stored before
		// loadlevelScene builds that scene.
		GameData.getInstance().SelectedChapter=worldNumber;
		loadlevelScene(engine);
	}
	public void loadWorldScene(final Engine mEngine)
	{
		if(menuScene!=null)
		{
			disposeMenuScene();
		}
		if(mEngine.getCamera().getHUD()!=null)
		{
			mEngine.getCamera().setHUD(null);
		}
		if(levelSelectScene!=null)
		{
			disposeLevelSelectScene();
		}
		if(worldSelectScene!=null)
		{
			disposeWorldSelectScene();
		}
		worldSelectScene=new WorldSelectScene();
		setScene(worldSelectScene);
	}

    public static SceneManager getInstance()
    {
        return INSTANCE;
    }
    
    public SceneType getCurrentSceneType()
    {
        return currentSceneType;
    }
    
    public BaseScene getCurrentScene()
    {
        return currentScene;
    }
    
}
