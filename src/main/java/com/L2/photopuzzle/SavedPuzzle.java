package com.L2.photopuzzle;

import com.L2.photopuzzle.dimension.Dimension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Dimension must also be Serializable for boardSize to serialize.
 */
public class SavedPuzzle
		implements Serializable
{
	Dimension boardSize;
	int order[][];
	
	/**
	 * Gives null when the file is missing or holds no saved puzzle.
	 */
	static public SavedPuzzle loadPuzzle(File savedFile)
	{
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(savedFile));
			try {
				return (SavedPuzzle) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Writes the board's size and, at each place, the checkNumber of the tile standing there.
	 */
	static public void savePuzzle(File file, GameBoard board)
	{
		SavedPuzzle saved = new SavedPuzzle();
		saved.boardSize = board.getSize();
		saved.order = new int[saved.boardSize.y][saved.boardSize.x];
		for (int i = 0; i < saved.boardSize.x * saved.boardSize.y; i++) {
			saved.order[i / saved.boardSize.x][i % saved.boardSize.x] = board.getTile(i).getCheckNumber();
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(saved);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
