// Stand-in for the 3D engine's com.mediatek.ngin3d.Actor (a node of the scene). No renderer here:
// it keeps the properties it is given, and a hit test finds nothing.
package com.mediatek.ngin3d;

public class Actor {
    protected Point mPosition = new Point(0, 0, 0, false);
    protected Rotation mRotation = new Rotation(0, 0, 0);
    protected Scale mScale = new Scale(1);
    protected Point mAnchorPoint = new Point(0.5f, 0.5f, true);
    protected boolean mVisible = true;
    protected String mMaterial;
    private final Node mNode = new Node();

    public void setPosition(Point position) { mPosition = position; }
    public Point getPosition() { return mPosition; }
    public void setRotation(Rotation rotation) { mRotation = rotation; }
    public Rotation getRotation() { return mRotation; }
    public void setScale(Scale scale) { mScale = scale; }
    public Scale getScale() { return mScale; }
    public void setAnchorPoint(Point anchor) { mAnchorPoint = anchor; }
    public void setVisible(boolean visible) { mVisible = visible; }
    public boolean getVisible() { return mVisible; }
    public void setMaterial(String material) { mMaterial = material; }
    public Node getNode() { return mNode; }

    public HitTestResult hitTestFull(Point screenPoint) {
        return new HitTestResult();
    }

    /** What a hit test found: the actor under the point, or null. */
    public static class HitTestResult {
        Actor mActor;
        public Actor getActor() { return mActor; }
    }

    /** The actor's scene-graph node; only its collision shape is set by the callers. */
    public static class Node {
        public void useCollisionSquare() { }
        public void setCollisionScale(Scale scale) { }
    }
}
