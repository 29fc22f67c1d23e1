/*
 * Turns map object records into scene content: sprites, invisible trigger rectangles, textured
 * meshes, Box2D bodies and joints, attached to the scene's first or last child layer and stored in
 * GameScene fields and collections. addEntity matches the object's type string and calls one
 * private builder, which converts the top-left, y-down map position to a centered, y-up position
 * through TransferPosition before creating physics bodies. Builders report back through the static
 * body and ud fields: addEntity clears both, and when a builder leaves body set, addEntity tags it
 * with the type and attaches ud as its user data. Path objects must be added before any box that
 * names them, because the moving builders look the names up in mPaths while they build.
 */
package com.soltetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.zenrarel.activity.GameActivity;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * Has only static members; the static fields below are scratch shared between addEntity and the
 * builders, so one addEntity call has to finish before the next begins.
 */
public class Entities
{
    /**
     * Set by builders that want addEntity to tag their body; the goallock, bomb and float builders
     * set their own user data on other bodies and leave this null, so addEntity never overwrites
     * their type.
     */
    private static Body body;
    /**
     * paths, pathList, vector and path are working values for the path-following builders; each
     * such call overwrites them, and a registered PathModifier keeps its own reference to the Path
     * that was built.
     */
    private static String[] paths;
    private static String pathList;
    private static Vector2 vector;
    private static BodyType bodyType;
    /**
     * Holds the sprite most recently built by the box and circle builders and is replaced by the
     * next one.
     */
    private static LinkedSprite box;
    private static Path path;
    
    /**
     * User data for the body being built, created fresh in each addEntity call; builders may add
     * "target" or "boxremove", and addEntity adds "type" when body is set.
     */
    private static HashMap<String, String> ud;
    
    /**
     * Typed Object but holding String values, so pType.equals(constant) compares the string
     * contents; the value must match the object type written in the map exactly, case included.
     */
    public static final Object LEVEL_TYPE_WALL = "wall";
    public static final Object LEVEL_TYPE_PATH = "path";
    public static final Object LEVEL_TYPE_WAYPOINT = "waypoint";
    public static final Object LEVEL_TYPE_BOX1 = "box1";
    public static final Object LEVEL_TYPE_BOX2 = "box2";
    public static final Object LEVEL_TYPE_BOX3 = "box3";
    public static final Object LEVEL_TYPE_BOX6 = "box6";
    public static final Object LEVEL_TYPE_CIRCLE = "circle";
    public static final Object LEVEL_TYPE_CIRCLE2 = "circle2";
    public static final Object LEVEL_TYPE_CIRCLE3 = "circle3";
    public static final Object LEVEL_TYPE_GOAL = "goal";
    public static final Object LEVEL_TYPE_BASE = "base";
    public static final Object LEVEL_TYPE_GOALLOCK = "goallock";
    public static final Object LEVEL_TYPE_FORCE = "force";
    public static final Object LEVEL_TYPE_TELEPORT = "teleport";
    public static final Object LEVEL_TYPE_HAND = "hand";
    public static final Object LEVEL_TYPE_STATICROTATEOBJECTBOX1 = "staticrotateobjectbox1";
    public static final Object LEVEL_TYPE_STATICROTATEOBJECTBOX2 = "staticrotateobjectbox2";
    public static final Object LEVEL_TYPE_OBJECTREMOVEBOX4 = "objectremovebox4";
    public static final Object LEVEL_TYPE_OBJECTREMOVEBOX8 = "objectremovebox8";
    public static final Object LEVEL_TYPE_OBJECTREMOVEBOX9 = "objectremovebox9";
    public static final Object LEVEL_TYPE_OBJECTROTATE = "objectrotate";
    public static final Object LEVEL_TYPE_JUMPBUTTON = "jumpbutton";
    public static final Object LEVEL_TYPE_OBJECTBOMB = "objectbomb";
    public static final Object LEVEL_TYPE_OBJECTFLOAT = "objectfloat";
    public static final Object LEVEL_TYPE_PLATFORM = "platform";
    public static final Object LEVEL_TYPE_WATER = "water";
    
    /**
     * Builds one map object; pX and pY are the object's top-left corner in y-down map pixels. An
     * empty type returns at once, and a type that matches none of the constants creates nothing
     * and leaves body null, so no user data is attached.
     */
    public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight, 
    		String pType, Float mapWidth, Float mapHeight, HashMap<String, String> pProperties)
    {
            if(!pType.equals(""))
            {
                    // Reset before dispatch so a body and user data left over from the previous
                    // object can't be tagged with this object's type.
                    body = null;
                    ud = new HashMap<String, String>();
                    
                    if (pType.equals(LEVEL_TYPE_WALL))
                    {
                        addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_PATH)) 
                    {
                        addPath(pScene, pProperties.get("name"), pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_WAYPOINT)) 
                    {
                        addWaypoint(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_GOAL))
                    {
                        addGoal(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_BASE))
                    {
                         addBase(pScene, pX, pY, pWidth, pHeight);
                    } 
                    else if (pType.equals(LEVEL_TYPE_BOX1))
                    {
                    	addBox1(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_BOX2))
                    {
                    	addBox2(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_BOX3))
                    {
                    	addBox3(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_BOX6))
                    {
                    	addBox6(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_CIRCLE))
                    {
                    	addCircle(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_CIRCLE2))
                    {
                    	addCircle2(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_CIRCLE3))
                    {
                    	addCircle3(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_STATICROTATEOBJECTBOX1))
                    {
                    	addStaticRotateObjectBox1(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_STATICROTATEOBJECTBOX2))
                    {
                    	addStaticRotateObjectBox2(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if(pType.equals(LEVEL_TYPE_OBJECTROTATE))
                    {
                    	addObjectRotate(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_GOALLOCK)) 
                    {
                        addGoallock(pScene, pX, pY, pWidth, pHeight);
                    }
                    else if (pType.equals(LEVEL_TYPE_FORCE))
                    {
                    	addForce(pScene, pX, pY, pWidth, pHeight, pProperties);
                    } 
                    else if (pType.equals(LEVEL_TYPE_TELEPORT))
                    {
                    	addTeleport(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_JUMPBUTTON)) 
                    {
                        addJump(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_OBJECTREMOVEBOX4)) 
                    {
                        addObjectRemovebox4(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_OBJECTREMOVEBOX8)) 
                    {
                        addObjectRemovebox8(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_OBJECTREMOVEBOX9)) 
                    {
                        addObjectRemovebox9(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_OBJECTBOMB)) 
                    {
                        addObjectBomb(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_OBJECTFLOAT)) 
                    {
                        addObjectFloat(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_HAND)) 
                    {
                        addHand(pScene, pX, pY, pWidth, pHeight);
                    }
                    else if (pType.equals(LEVEL_TYPE_PLATFORM))
                    {
                        addPlatform(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    else if (pType.equals(LEVEL_TYPE_WATER)) 
                    {
                        addWater(pScene, pX, pY, pWidth, pHeight, pProperties);
                    }
                    // Only builders that assigned the static body reach this step; for a teleport,
                    // ud already holds "target" and gains "type" = "teleport" here.
                    if(body != null) 
                    {
                        ud.put("type", pType);
                        body.setUserData(ud);
                    }
            }
    }
    
    // Converts a top-left map position into a centered position with a flipped Y axis.
    private static void TransferPosition(final Entity entity) 
    {
        // Example: a 40 x 20 entity at (100, 50) moves to (100 + 20, 480 - 50 - 10) = (120, 420).
        // It reads the current size, so it must run after construction and before a physics body
        // is created from the entity.
        entity.setPosition(entity.getX() + entity.getWidth() * 0.5f, 480 - entity.getY() - entity.getHeight() * 0.5f);
    }
    
    /**
     * Creates a static physics rectangle plus a textured quad drawn over it. The rectangle is 4 px
     * larger in each dimension, and its center is computed from that enlarged size, so it is
     * shifted 2 px. Example: pX = 0, pWidth = 100 gives a 104 px box centered at x = 52 spanning
     * 0..104, while the mesh spans 52 ± 50, that is 2..102.
     */
    private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        float verx[] = new float[4];
        float very[] = new float[4];

        // The colour is set on the physics rectangle, which is also attached, so it is drawn under
        // the mesh.
        final Rectangle wall = new Rectangle(pX, pY, pWidth + 4, pHeight + 4, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setColor(0.2509804f, 0.2509804f, 0.2509804f);
        // The body is created after TransferPosition so it takes the centered, flipped position;
        // addEntity later tags it as "wall".
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(wall);

        // The four corners go bottom-left, top-left, top-right, bottom-right in y-up scene
        // coordinates, the order a triangle fan needs to cover the quad with two triangles.
        verx[0] = wall.getX() - pWidth * 0.5f;
        very[0] = wall.getY() - pHeight * 0.5f;
        
        verx[1] = wall.getX() - pWidth * 0.5f;
        very[1] = wall.getY() + pHeight * 0.5f;
        
        verx[2] = wall.getX() + pWidth * 0.5f;
        very[2] = wall.getY() + pHeight * 0.5f;
        
        verx[3] = wall.getX() + pWidth * 0.5f;   
        very[3] = wall.getY() - pHeight * 0.5f;
        
        // The mesh sits at (0, 0) because its vertices already hold absolute scene coordinates.
        final TexturedMesh mesh = new TexturedMesh(0, 0, verx, very, 
        		TexturedMesh.DrawMode.TRIANGLE_FAN, ResourcesManager.getInstance().mWallRegion, ResourcesManager.getInstance().vbom, DrawType.STATIC);
            
        pScene.getFirstChild().attachChild(mesh);
    }
    
    /**
     * Records only a point: the object's center in the same flipped coordinates TransferPosition
     * produces, so path targets and sprite positions share one space. Example: x = 200, y = 100,
     * 20 x 20 gives (210, 370). A second path object with the same name replaces the first.
     */
    private static void addPath(GameScene pScene, String name, int pX, int pY, final int pWidth, final int pHeight,
            HashMap<String, String> properties)
    {
        pScene.mPaths.put(name, new Vector2(pX + pWidth * 0.5f, 480 - pY - pHeight * 0.5f));
    }
    
    /**
     * Places a sprite that swings forever between its start and an offset point; missing
     * properties leave duration 1 s and zero offsets, which makes the sprite stand still.
     */
    private static void addWaypoint(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        float duration = 1;
        float dx = 0;
        float dy = 0;
        
        // Float.parseFloat throws on text that is not a number, which stops building this object.
        if(properties.containsKey("duration")) duration = Float.parseFloat(properties.get("duration"));
        if(properties.containsKey("dx")) dx = Float.parseFloat(properties.get("dx"));
        if(properties.containsKey("dy")) dy = Float.parseFloat(properties.get("dy"));
        
        CoinSprite obj = new CoinSprite(pX, pY, ResourcesManager.getInstance().mKeyRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        // dy is subtracted because it is given in y-down map units; dx = 30, dy = 10 from (100,
        // 300) moves to (130, 290) over duration seconds and back again, with easing on each half.
        obj.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                        new MoveModifier(duration, obj.getX(), obj.getY(), obj.getX() + dx, obj.getY() - dy, 
                                EaseSineInOut.getInstance()), 
                        new MoveModifier(duration, obj.getX() + dx, obj.getY() - dy, obj.getX(), obj.getY(), 
                                EaseSineInOut.getInstance()))));

        // Kept in mWaypointSprite so the scene can reach the waypoints after loading.
        pScene.mWaypointSprite.add(obj);
        pScene.getFirstChild().attachChild(obj);
    }
    
    /**
     * The goal is only an invisible rectangle with no physics body; a second goal object replaces
     * the reference held in goalRectangle.
     */
    private static void addGoal(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        pScene.goalRectangle = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        pScene.goalRectangle.setVisible(false);
        TransferPosition(pScene.goalRectangle);
        pScene.getLastChild().attachChild(pScene.goalRectangle);
    }
    
    /**
     * Builds a spinning visual and, separately, a static sensor-style box body with the goal
     * fixture definition; the two have no PhysicsConnector between them.
     */
    private static void addTeleport(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        Sprite teleSprite = new Sprite(pX, pY, ResourcesManager.getInstance().mTeleportRegion, ResourcesManager.getInstance().vbom);
        
        TransferPosition(teleSprite);
        pScene.getFirstChild().attachChild(teleSprite);
        
        // One full turn every 1.7 seconds, repeated without end.
        teleSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(1.7f, 0, 360)));
        
        // Stored in ud, which addEntity attaches to this body because body is set below.
        if(properties.containsKey("target")) ud.put("target", properties.get("target"));
        
        Shape pRect = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        TransferPosition(pRect);
        
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, pRect, BodyType.StaticBody, GameScene.STATIC_GOAL_FIXTURE_DEF);
        
        // Registered under the object's own name, so a "target" value elsewhere can refer to it.
        pScene.mTeleports.put(properties.get("name"), new Teleporter(body));
        pRect.setVisible(false);
        pScene.getFirstChild().attachChild(pRect);
    }
    
    /**
     * Places an invisible marker and a visible, physics-free ball at the same spot, on different
     * layers; neither is tagged because body stays null.
     */
    private static void addBase(GameScene pScene, int pX, int pY, int pWidth, int pHeight)
    {
        pScene.mBase = new Sprite(pX, pY, ResourcesManager.getInstance().mMarkRegion, ResourcesManager.getInstance().vbom);
        pScene.mBase.setVisible(false);
        TransferPosition(pScene.mBase);
        pScene.getFirstChild().attachChild(pScene.mBase);

        pScene.mStaticBall = new Sprite(pX, pY, ResourcesManager.getInstance().mBallRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(pScene.mStaticBall);
        pScene.getLastChild().attachChild(pScene.mStaticBall);
    }

    /**
     * Subtracting the texture height treats pY as the sprite's bottom edge; with a 32 px texture
     * and pY = 200 the sprite's top is at 168 before TransferPosition.
     */
    private static void addBox1(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBox1Region.getHeight(), 
                ResourcesManager.getInstance().mBox1Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);

        pScene.getFirstChild().attachChild(box);
        // The connector copies the body's position and angle to the sprite on every physics
        // update.
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }
    
    /**
     * Makes a box that is static by default, or dynamic when the "Dynamic" key is present. With a
     * "path" property it also loops the sprite along the named path points and links the body to a
     * static anchor body with a mouse joint.
     */
    private static void addBox2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        boolean isConnectedBody = true;
        
        Vector2 firstPoint = null;
        
        MouseJointDef mouseJointDef = new MouseJointDef();
        // A default BodyDef makes a static body at the origin; it is moved to the box's start
        // position only when a path is given.
        final Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBox2Region.getHeight(), 
                ResourcesManager.getInstance().mBox2Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        
        if (properties.containsKey("path"))
        {
            // Names are separated by commas only, with no trimming, so each name must match a path
            // key exactly.
            pathList = properties.get("path");
            paths = pathList.split(",");
            path = new Path(paths.length);
            
            for (String pathName : paths) 
            {
                vector = pScene.mPaths.get(pathName);
                
                // Runs on the first name only; the anchor goes to the box's own position converted
                // to metres, not to the first path point.
                if(firstPoint == null) 
                {
                    Vector2 tvector = Vector2Pool.obtain(box.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, box.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                // Each point is a path center in scene pixels; the Path was sized to the number of
                // names.
                path = path.to(vector.x, vector.y);
            }
            
            // Duration is in seconds and parsed as an integer; 20 is used when the property is
            // absent.
            int duration = 20;
            if (properties.containsKey("duration")) duration = Integer.parseInt(properties.get("duration"));
            
            // Only the value "sineinout" registers an eased modifier; another "ease" value
            // registers no path modifier at all.
            if (properties.containsKey("ease"))
            {
                if (properties.get("ease").equals("sineinout")) 
                {
                    box.registerEntityModifier(
                                    new LoopEntityModifier(
                                                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
                }
            } 
            else 
            {
                box.registerEntityModifier(new LoopEntityModifier(new PathModifier(duration, path)));
            }            
            isConnectedBody = false;
        }
        
        // Only the presence of the key matters; its value is never read.
        if (properties.containsKey("Dynamic")) 
        {
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyType.DynamicBody, 
                    	GameScene.STATIC_FIXTURE_DEF);
        } 
        else 
        {
            body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyType.StaticBody,
                    	GameScene.STATIC_FIXTURE_DEF);
        }
            
        if (!isConnectedBody) 
        {
            box.setBody(body);
            
            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60f;
            // The joint pulls body B toward the target with a force capped at 200 times the body's
            // mass, tightly damped at a high frequency.
            mouseJointDef.maxForce = (200.0f * body.getMass());
            mouseJointDef.collideConnected = true;
            // set copies the components into the joint definition, so the pooled vector can go
            // back to Vector2Pool straight afterwards.
            mouseJointDef.target.set(firstPoint);

            Vector2Pool.recycle(firstPoint);

            // The created joint is handed to the sprite together with the body set above.
            box.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
        }
        
        pScene.getFirstChild().attachChild(box);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }
    
    /**
     * Same flow as addBox2 with the third box texture, except that the body is always static.
     */
    private static void addBox3(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        boolean isConnectedBody = true;
        
        Vector2 firstPoint = null;
        
        MouseJointDef mouseJointDef = new MouseJointDef();
        final Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBox3Region.getHeight(), 
                ResourcesManager.getInstance().mBox3Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        
        if (properties.containsKey("path"))
        {
            pathList = properties.get("path");
            paths = pathList.split(",");
            path = new Path(paths.length);
            
            for (String pathName : paths) 
            {
                vector = pScene.mPaths.get(pathName);
                
                if(firstPoint == null) 
                {
                    Vector2 tvector = Vector2Pool.obtain(box.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, box.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                path = path.to(vector.x, vector.y);
            }
            
            int duration = 20;
            if (properties.containsKey("duration")) duration = Integer.parseInt(properties.get("duration"));
            
            if (properties.containsKey("ease"))
            {
                if (properties.get("ease").equals("sineinout")) 
                {
                    box.registerEntityModifier(
                                    new LoopEntityModifier(
                                                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
                }
            } 
            else 
            {
                box.registerEntityModifier(new LoopEntityModifier(new PathModifier(duration, path)));
            }            
            isConnectedBody = false;
        }
        
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyType.StaticBody,
                	GameScene.STATIC_FIXTURE_DEF);
            
        if (!isConnectedBody) 
        {
            box.setBody(body);
            
            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60f;
            mouseJointDef.maxForce = (200.0f * body.getMass());
            mouseJointDef.collideConnected = true;
            mouseJointDef.target.set(firstPoint);

            Vector2Pool.recycle(firstPoint);

            box.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
        }
        
        pScene.getFirstChild().attachChild(box);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }
    
    /**
     * Static box with the sixth box texture and no path or joint options; properties are not read.
     */
    private static void addBox6(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBox6Region.getHeight(), 
                ResourcesManager.getInstance().mBox6Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);

        pScene.getFirstChild().attachChild(box);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }

    /**
     * Static circle body sized from the sprite, with the circle texture; properties are not read.
     */
    private static void addCircle(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mCircleRegion.getHeight(), 
                ResourcesManager.getInstance().mCircleRegion, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        body = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, box, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(box);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }

    /**
     * Same as addCircle with the second circle texture.
     */
    private static void addCircle2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mCircle2Region.getHeight(), 
                ResourcesManager.getInstance().mCircle2Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        body = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, box, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        
        pScene.getFirstChild().attachChild(box);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }
    
    /**
     * Circle counterpart of addBox3: a static circle body, optionally looped along named paths and
     * held by a mouse joint to an anchor at its start position.
     */
    private static void addCircle3(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        boolean isConnectedBody = true;
        
        Vector2 firstPoint = null;
        
        MouseJointDef mouseJointDef = new MouseJointDef();
        final Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        
        box = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mCircle3Region.getHeight(), 
                ResourcesManager.getInstance().mCircle3Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(box);
        
        if (properties.containsKey("path"))
        {
            pathList = properties.get("path");
            paths = pathList.split(",");
            path = new Path(paths.length);
            
            for (String pathName : paths) 
            {
                vector = pScene.mPaths.get(pathName);
                
                if(firstPoint == null) 
                {
                    Vector2 tvector = Vector2Pool.obtain(box.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, box.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }
                path = path.to(vector.x, vector.y);
            }
            
            int duration = 20;
            if (properties.containsKey("duration")) duration = Integer.parseInt(properties.get("duration"));
            
            if (properties.containsKey("ease"))
            {
                if (properties.get("ease").equals("sineinout")) 
                {
                    box.registerEntityModifier(
                                    new LoopEntityModifier(
                                                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
                }
            } 
            else 
            {
                box.registerEntityModifier(new LoopEntityModifier(new PathModifier(duration, path)));
            }            
            isConnectedBody = false;
        }

        body = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, box, BodyType.StaticBody,
                		GameScene.STATIC_FIXTURE_DEF);
            
        if (!isConnectedBody) 
        {
            box.setBody(body);
            
            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60f;
            mouseJointDef.maxForce = (200.0f * body.getMass());
            mouseJointDef.collideConnected = true;
            mouseJointDef.target.set(firstPoint);

            Vector2Pool.recycle(firstPoint);

            box.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
        }
        
        pScene.getFirstChild().attachChild(box);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
    }
    
    /**
     * Spins a dynamic box about its own center by pinning it with a motorized revolute joint to a
     * static anchor body placed at that center.
     */
    private static void addStaticRotateObjectBox1(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        // speed is the motor speed in radians per second and max caps the motor torque; both may
        // be set from properties.
        float speed = 0.8f;
        float max = 200f;
        
        if (properties.containsKey("speed")) speed = Float.parseFloat(properties.get("speed"));
        if (properties.containsKey("max")) max = Float.parseFloat(properties.get("max"));
        
        Sprite obj = new Sprite(pX , pY - ResourcesManager.getInstance().mBox1Region.getHeight(), 
                ResourcesManager.getInstance().mBox1Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(obj);
        obj.setCullingEnabled(true);
        // Dynamic so the motor can turn it; the joint keeps it from falling.
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
        
        final Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        // setTransform copies the position, so the pooled vector is recycled right after.
        final Vector2 vector = Vector2Pool.obtain(obj.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, obj.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        mAnchorBody.setTransform(vector, 0);
        Vector2Pool.recycle(vector);
        
        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.collideConnected = false;
        // The joint anchor is the anchor body's center, which equals the box center, so the box
        // turns in place.
        revoluteJointDef.initialize(mAnchorBody, body, mAnchorBody.getWorldCenter());
        revoluteJointDef.enableMotor = true;
        revoluteJointDef.motorSpeed = speed;
        revoluteJointDef.maxMotorTorque = max;
        
        pScene.mPhysicsWorld.createJoint(revoluteJointDef);
        
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body, true, true));
    }
    
    /**
     * Same as addStaticRotateObjectBox1 with the second box texture.
     */
    private static void addStaticRotateObjectBox2(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        float speed = 0.8f;
        float max = 200f;
        
        if (properties.containsKey("speed")) speed = Float.parseFloat(properties.get("speed"));
        if (properties.containsKey("max")) max = Float.parseFloat(properties.get("max"));
        
        Sprite obj = new Sprite(pX, pY - ResourcesManager.getInstance().mBox2Region.getHeight(), 
                ResourcesManager.getInstance().mBox2Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(obj);
        obj.setCullingEnabled(true);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
        
        final Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());
        final Vector2 vector = Vector2Pool.obtain(obj.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, obj.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        mAnchorBody.setTransform(vector, 0);
        Vector2Pool.recycle(vector);
        
        RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.collideConnected = false;
        revoluteJointDef.initialize(mAnchorBody, body, mAnchorBody.getWorldCenter());
        revoluteJointDef.enableMotor = true;
        revoluteJointDef.motorSpeed = speed;
        revoluteJointDef.maxMotorTorque = max;
        
        pScene.mPhysicsWorld.createJoint(revoluteJointDef);
        
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body, true, true));
    }
    
    /**
     * Builds the goal lock from three parts: an invisible-in-logic lock sprite with a static
     * circle body, and an animated sprite shown at the same spot starting on frame 0.
     */
    private static void addGoallock(GameScene pScene, int pX, int pY, int pWidth, int pHeight)
    {
        pScene.mGoallockSprite = new Sprite(pX, pY , ResourcesManager.getInstance().mLockRegion, 
                ResourcesManager.getInstance().vbom);
        TransferPosition(pScene.mGoallockSprite);
        pScene.getLastChild().attachChild(pScene.mGoallockSprite);
        
        // Stored on the scene instead of in body, so addEntity leaves this body alone; its user
        // data is set just below.
        pScene.mGoallockBody = PhysicsFactory.createCircleBody(pScene.mPhysicsWorld, pScene.mGoallockSprite, 
        		BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        
        ud.put("type", LEVEL_TYPE_GOALLOCK.toString());
        pScene.mGoallockBody.setUserData(ud); 
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pScene.mGoallockSprite, pScene.mGoallockBody, 
        		true, true)); 
        
        // Constructed at the raw map position, then placed on the already converted position of
        // the lock sprite.
        pScene.mGoallockrealSprite = new AnimatedSprite(pX, pY , ResourcesManager.getInstance().mGoalLockRegion, ResourcesManager.getInstance().vbom);
        pScene.mGoallockrealSprite.setPosition(pScene.mGoallockSprite.getX(), pScene.mGoallockSprite.getY());
        pScene.mGoallockrealSprite.setCurrentTileIndex(0);
        pScene.getLastChild().attachChild(pScene.mGoallockrealSprite);
    
        // Marks the level as having a lock.
        pScene.goallocked = true;
    }
    
    /**
     * Static box with the second box texture, optionally turned by "rotate" degrees.
     */
    private static void addObjectRotate(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        Sprite obj = new Sprite(pX, pY - ResourcesManager.getInstance().mBox2Region.getHeight(), 
                ResourcesManager.getInstance().mBox2Region, ResourcesManager.getInstance().vbom);
        
        TransferPosition(obj);
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body, true, true));
        
        // Degrees are converted to radians without a sign change; 45 becomes about 0.785 rad, a
        // counter-clockwise turn in y-up coordinates.
        if (properties.containsKey("rotate")) body.setTransform(body.getPosition(), 
                                                        (float)Math.toRadians(Float.parseFloat(properties.get("rotate"))));
    }
    
    /**
     * Builds an invisible zone that pushes the ball upward each frame while they overlap, plus a
     * textured quad showing the zone. mForceRectangle is one field, so a second force object
     * replaces the reference to the first.
     */
    private static void addForce(final GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
    	float verx[] = new float[4];
        float very[] = new float[4];
    	float force;
    	
    	if (properties.containsKey("force")) 
        {
            force = Float.parseFloat(properties.get("force"));
        }
        else
        {
            // Used when no "force" property is given: the push is 3.5 times the ball's weight.
            force = 3.5f;
        }
        // The anonymous subclass below can capture only a final or effectively final local.
        final float f = force;
        
        pScene.mForceRectangle = new Rectangle(pX, pY , pWidth , pHeight, ResourcesManager.getInstance().vbom)
        {
            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) 
            {
                // Skips all work until the scene has created the ball's body.
                if (pScene.mBallBody != null) 
                {
                    if (collidesWith(pScene.mBall)) 
                    {
                        // The upward force is the negated gravity times mass times f. With gravity
                        // y = -10, mass 2 and f = 3.5 it is 70 up against a weight of 20, a net 50
                        // upward.
                        Vector2 pVelocity = Vector2Pool.obtain(0, -pScene.mPhysicsWorld.getGravity().y * 
                                pScene.mBallBody.getMass() * f);
                        pScene.mBallBody.applyForceToCenter(pVelocity, true);//WakeUpBody
                        Vector2Pool.recycle(pVelocity);
                    
                        // Damping 1 inside the zone slows the rise; outside it is reset to 0 on
                        // every frame the zone updates, which overrides any other damping the ball
                        // has.
                        pScene.mBallBody.setLinearDamping(1f);
                    } 
                    else 
                    {
                        pScene.mBallBody.setLinearDamping(0.0f);
                    }
                }
                // The parent update still runs so the rectangle's own modifiers and children keep
                // working.
                super.onManagedUpdate(pSecondsElapsed);
            }

        };
        
        TransferPosition(pScene.mForceRectangle);
        pScene.mForceRectangle.setVisible(false);
        pScene.getLastChild().attachChild(pScene.mForceRectangle);
        
        // Same corner order as the wall mesh, built from the converted center so it covers the
        // zone exactly.
        verx[0] = pScene.mForceRectangle.getX() - pWidth * 0.5f;
        very[0] = pScene.mForceRectangle.getY() - pHeight * 0.5f;
        
        verx[1] = pScene.mForceRectangle.getX() - pWidth * 0.5f;
        very[1] = pScene.mForceRectangle.getY() + pHeight * 0.5f;
        
        verx[2] = pScene.mForceRectangle.getX() + pWidth * 0.5f;
        very[2] = pScene.mForceRectangle.getY() + pHeight * 0.5f;
        
        verx[3] = pScene.mForceRectangle.getX() + pWidth * 0.5f;   
        very[3] = pScene.mForceRectangle.getY() - pHeight * 0.5f;
        
        final TexturedMesh mesh = new TexturedMesh(0, 0, verx, very, 
        		TexturedMesh.DrawMode.TRIANGLE_FAN, 
                        ResourcesManager.getInstance().mWaterRegion,
                        ResourcesManager.getInstance().vbom, DrawType.STATIC);
            
        pScene.getLastChild().attachChild(mesh);
    }

    /**
     * Creates a touchable jump button that calls jumpBall once and then switches to frame 1, and
     * moves it back and forth in a loop.
     */
    private static void addJump(final GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        float duration = 1;
        float dx = 0;
        float dy = 0;
        
        if(properties.containsKey("duration")) duration = Float.parseFloat(properties.get("duration"));
        if(properties.containsKey("dx")) dx = Float.parseFloat(properties.get("dx"));
        if(properties.containsKey("dy")) dy = Float.parseFloat(properties.get("dy"));

        pScene.mJumpbutton = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mJumpRegion, ResourcesManager.getInstance().vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                // Frame 0 means armed: the first press jumps and sets frame 1, after which later
                // presses do nothing until something resets the frame.
                if (pSceneTouchEvent.isActionDown() && pScene.mJumpbutton.getCurrentTileIndex() == 0)
                {
                    this.setScale(1.1f);
                    pScene.jumpBall(); 
                    pScene.mJumpbutton.setCurrentTileIndex(1);
                }
                if (pSceneTouchEvent.isActionUp())
                {
                    this.setScale(1.0f);
                }
                // Returning true consumes every touch on the button, including moves and releases.
                return true;
            }
        };
        
        TransferPosition(pScene.mJumpbutton);
        pScene.mJumpbutton.setCurrentTileIndex(0);
        // Without this registration the scene would never call onAreaTouched.
        pScene.registerTouchArea(pScene.mJumpbutton);
        pScene.getLastChild().attachChild(pScene.mJumpbutton);

        // Each cycle waits duration seconds, moves by (dx, -dy) over duration seconds, then moves
        // back; with all defaults it waits 1 s and stays in place.
        pScene.mJumpbutton.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                new DelayModifier(duration),
                new MoveModifier(duration, pScene.mJumpbutton.getX(), pScene.mJumpbutton.getY(), 
                        pScene.mJumpbutton.getX() + dx, pScene.mJumpbutton.getY() - dy, EaseSineInOut.getInstance()), 
                new MoveModifier(duration, pScene.mJumpbutton.getX() + dx, pScene.mJumpbutton.getY() - dy, 
                        pScene.mJumpbutton.getX(), pScene.mJumpbutton.getY(), EaseSineInOut.getInstance())
                )));
    }
    
    /**
     * Builds a removable static block with the fourth box texture and records it in mBlocks.
     */
    private static void addObjectRemovebox4(final GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        BlockSprite obj = new BlockSprite(pX, pY - ResourcesManager.getInstance().mBox4Region.getHeight(), 
                ResourcesManager.getInstance().mBox4Region, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        obj.setCullingEnabled(true);
        
        // Stores the converted center on the block before its body exists.
        obj.setPXPY(obj.getX(), obj.getY());

        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
            
        pScene.mBlocks.add(obj);
        // The block's hash code, as text, links the body's user data to the BlockSprite in
        // mBlocks; addEntity adds the type to the same map.
        ud.put("boxremove", String.valueOf(obj.hashCode()));
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body, true, true));
    }

    /**
     * Same as addObjectRemovebox4 with the eighth box texture.
     */
    private static void addObjectRemovebox8(final GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        BlockSprite obj = new BlockSprite(pX, pY - ResourcesManager.getInstance().mBox8Region.getHeight(), 
                ResourcesManager.getInstance().mBox8Region, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        obj.setCullingEnabled(true);
        
        obj.setPXPY(obj.getX(), obj.getY());

        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
            
        pScene.mBlocks.add(obj);
        
        ud.put("boxremove", String.valueOf(obj.hashCode()));
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body, true, true));
    }

    /**
     * Same as addObjectRemovebox4 with the ninth box texture.
     */
    private static void addObjectRemovebox9(final GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        BlockSprite obj = new BlockSprite(pX, pY - ResourcesManager.getInstance().mBox9Region.getHeight(), 
                ResourcesManager.getInstance().mBox9Region, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        obj.setCullingEnabled(true);
        
        obj.setPXPY(obj.getX(), obj.getY());

        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
            
        pScene.mBlocks.add(obj);
        ud.put("boxremove", String.valueOf(obj.hashCode()));
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, body, true, true));
    }

    /**
     * Builds a static bomb box that, with a "path" property, follows the path points and is held
     * by a mouse joint, as in addBox2.
     */
    private static void addObjectBomb(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        boolean isConnectedBody = true;

        Vector2 firstPoint = null;

        MouseJointDef mouseJointDef = new MouseJointDef();
        final Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());

        final LinkedSprite obj = new LinkedSprite(pX, pY - ResourcesManager.getInstance().mBox5Region.getHeight(), 
                ResourcesManager.getInstance().mBox5Region, ResourcesManager.getInstance().vbom);

        TransferPosition(obj);

        // Kept local instead of in the static body, so addEntity never replaces the "bomb" type
        // set below.
        final Body mbody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.StaticBody, 
        		GameScene.STATIC_FIXTURE_DEF);

        ud.put("type", "bomb");
        mbody.setUserData(ud);

        if (properties.containsKey("path")) 
        {
            pathList = properties.get("path");
            paths = pathList.split(",");
            path = new Path(paths.length);

            for (String pathName : paths) 
            {
                vector = pScene.mPaths.get(pathName);

                if (firstPoint == null) 
                {
                    Vector2 tvector = Vector2Pool.obtain(obj.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, obj.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mAnchorBody.setTransform(tvector, 0);
                    firstPoint = tvector;
                }

                path = path.to(vector.x, vector.y);
            }

            int duration = 20;
            if (properties.containsKey("duration")) duration = Integer.parseInt(properties.get("duration"));

            if (properties.containsKey("ease")) 
            {
                if (properties.get("ease").equals("sineinout")) 
                {
                    obj.registerEntityModifier(
                            new LoopEntityModifier(
                                    new PathModifier(duration, path, null, null, EaseSineInOut.getInstance())));
                }
            } 
            else 
            {
                obj.registerEntityModifier(new LoopEntityModifier(new PathModifier(duration, path)));
            } 
            isConnectedBody = false; 
        }

        // Without a path the bomb stays a plain static box with no joint and no body handed to the
        // sprite.
        if (!isConnectedBody) 
        {
            obj.setBody(mbody);

            mouseJointDef.bodyA = mAnchorBody;
            mouseJointDef.bodyB = mbody;
            mouseJointDef.dampingRatio = 0.95f;
            mouseJointDef.frequencyHz = 60f;
            mouseJointDef.maxForce = (200.0f * mbody.getMass());
            mouseJointDef.collideConnected = true;
            mouseJointDef.target.set(firstPoint);

            Vector2Pool.recycle(firstPoint);

            obj.setJoint((MouseJoint) pScene.mPhysicsWorld.createJoint(mouseJointDef));
        }

        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, mbody, true, true));
    }
    
    /**
     * Builds a dynamic box that floats, with a lifting force applied on every update of the
     * sprite.
     */
    private static void addObjectFloat(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
        final Sprite obj = new Sprite(pX, pY - ResourcesManager.getInstance().mBox7Region.getHeight(), 
                ResourcesManager.getInstance().mBox7Region, ResourcesManager.getInstance().vbom);
        TransferPosition(obj);
        
        final Body mbody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, obj, BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
        
        obj.registerUpdateHandler(new IUpdateHandler()
        {   
            public void onUpdate(float pSecondsElapsed)
            {
                // The lift is 1.002 times the weight: with gravity y = -10 and mass 1 it is 10.02
                // up against 10 down, a net 0.02 upward, so the box drifts up very slowly unless
                // something presses on it.
                Vector2 velocity = Vector2Pool.obtain(0, -pScene.mPhysicsWorld.getGravity().y * mbody.getMass() * 1.002f);
                mbody.applyForceToCenter(velocity, true);
                Vector2Pool.recycle(velocity);
            }

            // Nothing to restore, since the handler keeps no state.
            public void reset()  
            {
            }
        });
        // Heavy damping keeps the small net force and any pushes from building up much speed.
        mbody.setLinearDamping(5f);
        ud.put("type", "objectfloat");
        mbody.setUserData(ud);
        
        pScene.getFirstChild().attachChild(obj);
        pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(obj, mbody, true, true));
    }
    
    /**
     * Places a decorative hand with no physics body that rises and returns in a loop.
     */
    private static void addHand(GameScene pScene, int pX, int pY, int pWidth, int pHeight)
    {
        Sprite mhand = new Sprite(pX, pY, ResourcesManager.getInstance().mHandRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(mhand);
        pScene.getFirstChild().attachChild(mhand);
        // Rises 100 px over 2 s, waits 0.5 s, then the last 0.1 s modifier holds the start
        // position, so each cycle begins again from the bottom.
        mhand.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
                new MoveModifier(2f, mhand.getX(), mhand.getY(), mhand.getX(), mhand.getY() + 100, EaseSineInOut.getInstance()),
                new DelayModifier(0.5f),
                new MoveModifier(0.1f, mhand.getX(), mhand.getY(), mhand.getX(), mhand.getY())
        )));
    }

    /**
     * Static platform with the platform texture, using the goal fixture definition and attached to
     * the last child layer.
     */
    private static void addPlatform(GameScene pParent, int x, int y, int pWidth, int pHeight, HashMap<String, String> pProperties) 
    {
    	final Sprite boxSprite = new Sprite(x, y - ResourcesManager.getInstance().mPlatformRegion.getHeight(), 
                                            ResourcesManager.getInstance().mPlatformRegion, ResourcesManager.getInstance().vbom);
        TransferPosition(boxSprite);
        
        body = PhysicsFactory.createBoxBody(pParent.mPhysicsWorld, boxSprite, BodyType.StaticBody, GameScene.GOAL_FIXTURE_DEF);
        
        pParent.getLastChild().attachChild(boxSprite);
        pParent.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(boxSprite, body, true, true));
        
        // The angle is negated, so a map value of 90 becomes -π/2 rad, a clockwise turn in y-up
        // coordinates.
        if (pProperties.containsKey("rotate")) body.setTransform(body.getPosition(), 
                        (float)Math.toRadians(Float.parseFloat(pProperties.get("rotate"))) * -1f );
    }

    /**
     * Passes a converted center and a count to the scene, which builds the water itself; count
     * defaults to 320.
     */
    private static void addWater(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties)
    {
    	int count = 320;
    	
    	if (properties.containsKey("count")) count = Integer.parseInt(properties.get("count"));
    	
        // The center is flipped like TransferPosition and lowered 60 px more; x = 0, width 800, y
        // = 400, height 80 gives (400, 480 - 400 - 40 - 60) = (400, -20).
        pScene.addWater(pX + pWidth * 0.5f, 480 - pY - pHeight * 0.5f - 60.0f, count);
    }
}
