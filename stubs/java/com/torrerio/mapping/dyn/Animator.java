/* Plain stand-in for the GIS engine's type com.torrerio.mapping.dyn.Animator: base of the element animations, run frame by frame by DynamicView. */
package com.torrerio.mapping.dyn;

public abstract class Animator {
    protected boolean isStarted;
    protected int mDuration;
    protected DynamicElement mElement;
    protected long mStartTime;
    protected int mType;

    protected Animator() {
    }

    abstract void onAnimationStart();

    /** One frame; false once the animation is over. */
    abstract boolean onAnimationFrame();

    @Override
    protected abstract Animator clone();

    public int getDuration() {
        return mDuration;
    }

    void attachElement(DynamicElement element) {
        mElement = element;
    }

    void prepare() {
        onAnimationStart();
    }

    boolean advance() {
        return onAnimationFrame();
    }
}
