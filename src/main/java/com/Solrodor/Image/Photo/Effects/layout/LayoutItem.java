package com.Solrodor.Image.Photo.Effects.layout;

import android.widget.RelativeLayout;

/**
 * One cell of a layout preset: its view id, its mirroring type code and its layout params.
 */
public class LayoutItem {
    private int viewId;
    private int typeCode;
    /**
     * The params object is kept as handed in, not copied.
     */
    private RelativeLayout.LayoutParams params;

    /**
     * The setters keep their names: a(int) takes the view id, a(LayoutParams) the params, and b
     * the type code.
     */
    public void a(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }

    public void b(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void a(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return params;
    }
}
