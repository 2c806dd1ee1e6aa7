package com.L2.photopuzzle;

import com.L2.photopuzzle.dimension.Dimension;

import java.io.File;
import java.io.Serializable;

/**
 * Dimension must also be Serializable for boardSize to serialize.
 */
public class SavedPuzzle
		implements Serializable
{
	Dimension boardSize;
	int order[][];
	
	static public SavedPuzzle loadPuzzle(File savedFile)
	{return null;}
	
	static public void savePuzzle(File file, GameBoard board)
	{
		
	}
}
