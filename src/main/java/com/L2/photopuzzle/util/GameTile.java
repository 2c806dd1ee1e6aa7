/*
 * An ImageView that shows an image from a resource ID or a Drawable and carries an integer check
 * number, given at construction or changed later through the setter.
 */
package com.L2.photopuzzle.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.L2.photopuzzle.dimension.Dimension;

public class GameTile extends ImageView {
    /**
     * Stays 0 when the resource-only constructor is used, since that constructor never assigns it.
     */
    private int checkNumber;

    /**
     * No constructor sets params or pos, so both stay null until assigned from outside.
     */
    public RelativeLayout.LayoutParams params;
    public Dimension pos;

    public GameTile(Context context, int resId) {
        super(context);
        setImageResource(resId);
    }

    public GameTile(Context context, Drawable drawable, int startPos) {
        super(context);
        setImageDrawable(drawable);
        checkNumber = startPos;
    }

    public GameTile(Context context, int resId, int startPos) {
        super(context);
        setImageResource(resId);
        checkNumber = startPos;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(int checkNumber) {
        this.checkNumber = checkNumber;
    }
}
