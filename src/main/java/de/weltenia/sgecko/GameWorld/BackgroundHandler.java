/*
 * Scrolls a 9-row by 4-column grid of 34-pixel tiles down the screen, and sends each row that
 * passes the bottom back to the top with a new random texture and rotation. The constructor lays
 * out the grid, update moves it and recycles rows, and draw renders every tile in row order.
 */
package de.weltenia.sgecko.GameWorld;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.weltenia.sgecko.SGHelpers.AssetLoader;

import java.util.Random;

public class BackgroundHandler {

	/**
	 * Indexed [row][column]; 4 columns of 34 pixels span 136 pixels.
	 */
	private Sprite[][] tiles;
	private Random r = new Random();
	
	public BackgroundHandler() {
		tiles = new Sprite[9][4];
		for(int i = 0; i<9 ; i++)
		{
			for(int j = 0; j<4; j++)
			{
				tiles[i][j]= new Sprite();
				resetTile(tiles[i][j]);
				// Row 0 starts at y = -34 and row 8 at 238, so the grid covers 306 pixels.
				tiles[i][j].setPosition(j * 34, (i * 34) - 34);
				tiles[i][j].setColor(1, 1, 1, 0);
				tiles[i][j].setSize(34,34);
			}
		}
	}

	public void update(float delta) 
	{
		for(int i = 0; i<9 ; i++)
		{
			boolean RowReset = false;
			// Checked before this frame's move; since -34 + 306 = 272, a row past 272 has left the
			// band the grid covers.
			if(tiles[i][0].getY() > 272)
			{
				RowReset = true;
			}
			for(int j = 0; j<4; j++)
			{ 
					tiles[i][j].setY(tiles[i][j].getY() + (60 * delta)) ;
					if(RowReset)
					{
						resetTile(tiles[i][j]);
						// Puts the reset row right above row i+1, or above row 0 for the last row.
						// Row i+1 only moves later in this loop, so its move this frame is added.
						tiles[i][j].setY(tiles[i+1<9?i+1:0][j].getY() - 34 + (i+1<9 ? 60 * delta : 0));
					}
					
			}
		}
	}
	
	public void draw(SpriteBatch batcher)
	{
		for (Sprite[] row : tiles) {
		    for (Sprite col : row) {
		    	col.draw(batcher);
		    }
		}
	}
	
	private void resetTile(Sprite tile)
	{
        tile.setY(-34);
        
        // 2: any quarter turn, 1: half turns only
        byte rot=2;
        TextureRegion newRegion = null;
        double rand =r.nextDouble();
        // Chances are flat 50%, plain 25%, bluething 15%, coconut 8% and stone 2%, and the ranges
        // cover every value nextDouble returns.
        if(rand <=0.5)
        {
        	newRegion=AssetLoader.tFlat;
        }
        else if(rand> 0.5 && rand <=0.75)
        {
        	newRegion=AssetLoader.tPlain;
        }
        else if(rand> 0.75 && rand <=0.83)
        {
        	newRegion=AssetLoader.tCoconut;
        }
        else if(rand> 0.83 && rand <=0.98)
        {
        	newRegion=AssetLoader.tBluething;
        }
        else if(rand> 0.98)
        {
        	newRegion=AssetLoader.tStone;
        	rot = 1;
        }
        
        tile.setRegion(newRegion);
        // This is the centre of a 34-pixel tile, so the rotation turns the tile in place.
        tile.setOrigin(17,17);
        if(rot == 2)
        {
        	tile.setRotation(r.nextInt(4)*90);
        }
        else if(rot == 1)
        {
        	tile.setRotation(r.nextInt(2)*180);
        }
        
	}
}
