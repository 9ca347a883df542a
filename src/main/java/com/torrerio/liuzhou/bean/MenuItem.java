/*
 * Holds an enable flag and two text values behind plain accessors, and toString prints all three.
 */
package com.torrerio.liuzhou.bean;

/**
 * 弹框内包含两个item
 */

public class MenuItem {

    //是否可点击
    private boolean mEnable = true;
    //item上的文本
    private CharSequence mContent;
    //item上的文本2
    private CharSequence mContent2;

    /**
     * Returns true until setmEnable(false) is called, because this field starts true while both
     * text fields start null.
     */
    public boolean ismEnable() {
        return mEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public CharSequence getmContent() {
        return mContent;
    }

    public void setmContent(CharSequence mContent) {
        this.mContent = mContent;
    }

    public CharSequence getmContent2() {
        return mContent2;
    }

    public void setmContent2(CharSequence mContent2) {
        this.mContent2 = mContent2;
    }

    @Override
    public String toString() {
        return "MenuItem{" +
                "mEnable=" + mEnable +
                ", mContent=" + mContent +
                ", mContent2=" + mContent2 +
                '}';
    }
}
