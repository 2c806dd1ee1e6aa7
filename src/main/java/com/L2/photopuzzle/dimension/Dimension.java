package com.L2.photopuzzle.dimension;

import java.io.Serializable;

/**
 * Two whole numbers: a board's size in columns (x) and rows (y), or a tile's column and row on it.
 */
public class Dimension implements Serializable {
    public final int x;
    public final int y;

    public Dimension(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
