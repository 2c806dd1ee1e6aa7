/*
 * Robolectric tests of GameBoard's swap, isSolved and shuffle, and of saving a board with
 * SavedPuzzle and loading it back. The board helper builds tiles without drawables in solved
 * order, tile i at place i, each 10 by 20 pixels, so a tile's margins are its column times 10 and
 * its row times 20.
 */
package com.L2.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.L2.photopuzzle.dimension.Dimension;
import com.L2.photopuzzle.util.GameTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
    private static GameBoard board(int columns, int rows) {
        List<GameTile> tiles = new ArrayList<GameTile>();
        for (int i = 0; i < columns * rows; i++) {
            tiles.add(new GameTile(RuntimeEnvironment.getApplication(), null, i));
        }
        return new GameBoard(new Dimension(columns, rows), tiles, 10, 20);
    }

    @Test
    public void swapMovesBothTilesAndTheirPlaces() {
        GameBoard board = board(2, 2);
        GameTile first = board.getTile(0), last = board.getTile(3);
        // On a 2x2 board, places 0 and 3 are the corners: last moves to (0,0) with margin 0, and
        // first moves to (1,1) with margins 10 and 20.
        board.swap(first, last);
        assertSame(last, board.getTile(0));
        assertSame(first, board.getTile(3));
        assertEquals(0, last.pos.x);
        assertEquals(0, last.params.leftMargin);
        assertEquals(1, first.pos.x);
        assertEquals(1, first.pos.y);
        assertEquals(10, first.params.leftMargin);
        assertEquals(20, first.params.topMargin);
        // The new params must also be the ones the view itself holds.
        assertSame(first.params, first.getLayoutParams());
    }

    @Test
    public void solvedOnlyWithEveryTileInPlace() {
        GameBoard board = board(3, 2);
        assertTrue(board.isSolved());
        // After this swap, getTile(5) returns the tile numbered 4, so the second swap puts both
        // tiles back.
        board.swap(board.getTile(4), board.getTile(5));
        assertFalse(board.isSolved());
        board.swap(board.getTile(5), board.getTile(4));
        assertTrue(board.isSolved());
    }

    @Test
    public void shuffleNeverLeavesBoardSolved() {
        // A 2x1 board has only two orders, so each shuffle must give the swapped one; repeating 30
        // times exercises the retry loop.
        GameBoard board = board(2, 1);
        for (int i = 0; i < 30; i++) {
            board.shuffle();
            assertFalse(board.isSolved());
            // Position x of 1 at place 1 shows the tiles were placed again after shuffling.
            assertEquals(1, board.getTile(1).pos.x);
        }
    }

    @Test
    public void savedPuzzleLoadsBackAndBadFilesGiveNull() throws Exception {
        GameBoard board = board(3, 2);
        board.shuffle();
        File file = File.createTempFile("puzzle", ".sav");
        SavedPuzzle.savePuzzle(file, board);
        SavedPuzzle saved = SavedPuzzle.loadPuzzle(file);
        assertEquals(3, saved.boardSize.x);
        assertEquals(2, saved.boardSize.y);
        for (int i = 0; i < 6; i++) {
            // The loaded order is indexed by row, then column: place i is [i / 3][i % 3] on a
            // 3-column board.
            assertEquals(board.getTile(i).getCheckNumber(), saved.order[i / 3][i % 3]);
        }
        FileWriter writer = new FileWriter(file);
        writer.write("no puzzle");
        writer.close();
        // A file that holds plain text and a file that no longer exists must both load as null.
        assertNull(SavedPuzzle.loadPuzzle(file));
        assertTrue(file.delete());
        assertNull(SavedPuzzle.loadPuzzle(file));
    }
}
