package com.L2.photopuzzle;

import android.widget.RelativeLayout;

import com.L2.photopuzzle.dimension.Dimension;
import com.L2.photopuzzle.util.GameTile;

import java.util.Collections;
import java.util.List;

/**
 * The tiles of a puzzle, one at each place of a board; place i is column i % size.x, row i / size.x.
 * Each tile's pos and params follow the place it stands at.
 */
public class GameBoard {
    private final Dimension size;
    private final List<GameTile> tiles;
    private final int tileWidth, tileHeight;

    /**
     * Takes the tiles in the order of their places, each tileWidth by tileHeight pixels.
     */
    public GameBoard(Dimension size, List<GameTile> tiles, int tileWidth, int tileHeight) {
        this.size = size;
        this.tiles = tiles;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        placeAll();
    }

    public Dimension getSize() {
        return size;
    }

    public GameTile getTile(int place) {
        return tiles.get(place);
    }

    /**
     * Puts the tiles in a random order, never the solved one.
     */
    public void shuffle() {
        do {
            Collections.shuffle(tiles);
        } while (isSolved());
        placeAll();
    }

    public void swap(GameTile first, GameTile second) {
        int firstPlace = first.pos.y * size.x + first.pos.x;
        int secondPlace = second.pos.y * size.x + second.pos.x;
        Collections.swap(tiles, firstPlace, secondPlace);
        place(firstPlace);
        place(secondPlace);
    }

    /**
     * True when every tile stands at the place it started from.
     */
    public boolean isSolved() {
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getCheckNumber() != i) {
                return false;
            }
        }
        return true;
    }

    private void placeAll() {
        for (int i = 0; i < tiles.size(); i++) {
            place(i);
        }
    }

    private void place(int place) {
        GameTile tile = tiles.get(place);
        tile.pos = new Dimension(place % size.x, place / size.x);
        tile.params = new RelativeLayout.LayoutParams(tileWidth, tileHeight);
        tile.params.leftMargin = tile.pos.x * tileWidth;
        tile.params.topMargin = tile.pos.y * tileHeight;
        tile.setLayoutParams(tile.params);
    }
}
