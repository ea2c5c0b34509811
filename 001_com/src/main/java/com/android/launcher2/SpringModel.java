/*
 * Turns finger positions into integer screen steps with a damped spring that follows the finger,
 * plus an optional edge spring that pulls the screen back. setStartPoint resets all gesture state,
 * so call it at the start of each gesture.
 */
package com.android.launcher2;

public class SpringModel {
    
    private float mFingerElastic = 0.7f;
    private float mEdgeElastic = 1.5f;
    private float mDampingFactor = 0.5f;
    
    private float mStartPoint;
    private float mScreenDistance;
    private float mFingerDistance;
    private float mMoveStep;
    private int mEdgeType;

    public SpringModel(){
        super();
    }
    
    public void setStartPoint(float point){
        mStartPoint = point;
        mScreenDistance = 0;
        mFingerDistance = 0;
        mMoveStep = 0;
    }
    public void setEdgeSpring(int type){
        mEdgeType = type;
    }
    
    public int pullTo(float moveX) {
        mFingerDistance = moveX - mStartPoint;
        float distanceDelta = mFingerDistance - mScreenDistance;
        // The edge spring acts only when the finger has moved in the direction chosen by
        // setEdgeSpring.
        float edgeElastic = edgeSpringWork() ? mEdgeElastic : 0;
        mMoveStep += (mFingerElastic * distanceDelta) - (edgeElastic * mScreenDistance);
        mMoveStep *= mDampingFactor;
        // Example from start 0 to 100 with no edge: step (0.7*100)*0.5 = 35, returned as -35; the
        // fraction stays in mMoveStep.
        int moveStep = (int) mMoveStep;
        mScreenDistance += moveStep; //update screen pos
        return moveStep * -1;
    }
    
    private boolean edgeSpringWork() {
        // Type -1 resists positive pulls, 1 negative ones, 2 any pull; other types never.
        if ((mEdgeType == -1 && mFingerDistance > 0) ||
                (mEdgeType == 1 && mFingerDistance < 0) ||
                (mEdgeType == 2 && mFingerDistance != 0)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns its input unchanged.
     */
    public float smoother(float smoothDeltaX){
        return smoothDeltaX;
    }
    public void clearSmootherData(){
        mEdgeType = 0;
        mMoveStep = 0;
    }
    
    public void clearSignData(){
    }
}
