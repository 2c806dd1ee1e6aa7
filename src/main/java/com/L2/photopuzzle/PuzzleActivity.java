/*
 * Reads the board orientation, the game size and the image URI from the launching intent, decodes
 * the image and scales it to fit the screen, then cuts it into equal tiles and hands them to a
 * GameBoard, which shuffles and places them. Every tile reports its clicks to onClick, which keeps
 * one marked tile between taps and asks the board to swap two tiles. The board's isSolved both
 * blocks further taps and triggers the toast. The screen size comes from MainMenuActivity's static
 * width and height, so those must hold the measured screen when onCreate runs.
 */
package com.L2.photopuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.L2.photopuzzle.dimension.Dimension;
import com.L2.photopuzzle.util.GameTile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Game screen: the picked image cut into shuffled tiles. A tap marks a tile, a tap on another
 * tile swaps the two, and a tap on the marked tile unmarks it.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener {
    private GameBoard board;
    /**
     * Null while no tile is marked; otherwise the first tile of a pair, drawn at half alpha until
     * the second tap.
     */
    private GameTile markedTile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any value but 1, including a missing extra that falls back to 0, gives portrait.
        boolean landscape = intent.getIntExtra(MainMenuActivity.EXTRA_BOARD_ORIENTATION, 0) == 1;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content view has to be set before findViewById looks up the tile layout below.
        setContentView(R.layout.activity_puzzle);

        // A game size reads columns x rows, e.g. "4x4".
        String[] gameSize = intent.getStringExtra(MainMenuActivity.EXTRA_GAMESIZE).split("x");
        // A size string with no "x" or with a part that is not a number throws here instead of
        // ending the activity.
        Dimension size = new Dimension(Integer.parseInt(gameSize[0]), Integer.parseInt(gameSize[1]));
        Bitmap image;
        // Only an IOException from opening or closing the stream ends the activity, after logging,
        // before any tile exists.
        try {
            Uri imageUri = intent.getParcelableExtra(MainMenuActivity.EXTRA_IMGURI);
            InputStream in = getContentResolver().openInputStream(imageUri);
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            Log.e("File not found", "Cannot find a file under received URI");
            finish();
            return;
        }

        // The main menu measured the screen in its own orientation: turn it to the board's.
        float shortSide = Math.min(MainMenuActivity.width, MainMenuActivity.height);
        float longSide = Math.max(MainMenuActivity.width, MainMenuActivity.height);
        // The smaller ratio fits the whole image on screen with its aspect kept: portrait
        // 1080x1920 with a 400x200 image gives min(1080/400, 1920/200) = 2.7, so 1080x540.
        float scale = landscape
                ? Math.min(longSide / image.getWidth(), shortSide / image.getHeight())
                : Math.min(shortSide / image.getWidth(), longSide / image.getHeight());
        // Integer division drops any remainder: 1080 / 4 = 270 and 540 / 4 = 135, so the rescaled
        // image of 4·270 by 4·135 splits into pieces with no pixels left over.
        int tileWidth = (int) (image.getWidth() * scale) / size.x;
        int tileHeight = (int) (image.getHeight() * scale) / size.y;
        image = Bitmap.createScaledBitmap(image, tileWidth * size.x, tileHeight * size.y, true);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.centerLayout);
        List<GameTile> tiles = new ArrayList<GameTile>();
        for (int i = 0; i < size.x * size.y; i++) {
            // Piece i is cut from column i % size.x and row i / size.x, the same numbering
            // GameBoard uses for places, so check number i names the tile's solved place.
            Bitmap piece = Bitmap.createBitmap(image, i % size.x * tileWidth, i / size.x * tileHeight,
                    tileWidth, tileHeight);
            GameTile tile = new GameTile(this, new BitmapDrawable(getResources(), piece), i);
            tile.setOnClickListener(this);
            tiles.add(tile);
            // Layout children stay in this solved order; GameBoard only reorders its own list and
            // the tiles' margins.
            layout.addView(tile);
        }
        board = new GameBoard(size, tiles, tileWidth, tileHeight);
        // The constructor first places every tile at its solved place; shuffle then reorders and
        // places them again in an unsolved order.
        board.shuffle();
    }

    @Override
    public void onClick(View view) {
        // Once solved, every tap is ignored, so the finished picture cannot be disturbed.
        if (board.isSolved()) {
            return;
        }
        GameTile tile = (GameTile) view;
        if (markedTile == null) {
            markedTile = tile;
            tile.setAlpha(0.5f);
            return;
        }
        // Alpha is restored before swapping, and a second tap on the marked tile only unmarks it.
        markedTile.setAlpha(1f);
        if (tile != markedTile) {
            board.swap(markedTile, tile);
        }
        markedTile = null;
        // The toast follows only the swap that completes the board; later taps return early above.
        if (board.isSolved()) {
            Toast.makeText(this, "Solved!", Toast.LENGTH_LONG).show();
        }
    }
}
