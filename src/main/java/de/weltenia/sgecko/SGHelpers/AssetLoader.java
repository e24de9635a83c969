/*
 * Loads every texture region, animation, font and sound the game uses into static fields, and
 * keeps the player's high score and name in preferences. load() must run before any field is read
 * or any preference getter or setter is called, since they all use the atlas and preferences it
 * opens. Each call picks one of four gecko colours at random, so the gecko textures and
 * getGeckoColour() can differ between calls to load(). dispose() releases the atlas and both audio
 * objects, and regions cut from the atlas can no longer be drawn after that.
 */
package de.weltenia.sgecko.SGHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class AssetLoader {

    //Textur des Geckos in normalem Zustand
    public static AtlasRegion gecko_gerade1;
    public static AtlasRegion gecko_links;
    public static AtlasRegion gecko_gerade2;
    public static AtlasRegion gecko_rechts;
    //Animation des Geckos
    public static Animation geckoAnimation;

    public static AtlasRegion touch_frame;

    public static AtlasRegion MenuButtonUp;
    public static TextureRegion MenuButtonUpL;
    public static TextureRegion MenuButtonUpM;
    public static TextureRegion MenuButtonUpR;

    public static AtlasRegion MenuButtonDown;
    public static TextureRegion MenuButtonDownL;
    public static TextureRegion MenuButtonDownM;
    public static TextureRegion MenuButtonDownR;

    public static AtlasRegion oStd;
    public static AtlasRegion oDry;
    public static AtlasRegion oBerry;
    public static AtlasRegion oPuddle;
    public static AtlasRegion oSugarcane;

    public static AtlasRegion tFlat;
    public static AtlasRegion tPlain;
    public static AtlasRegion tCoconut;
    public static AtlasRegion tBluething;
    public static AtlasRegion tStone;

    //Bitmap-font
    public static BitmapFont font;

    public static AtlasRegion menu_backround;

    public static Animation taillessGecko;

    public static Animation blueGecko;
    public static Animation greenGecko;
    public static Animation purpleGecko;
    public static Animation redGecko;

    public static AtlasRegion start_screen;

    public static Music theme;

    public static Sound flap;

    private static Preferences prefs;

    public static TextureAtlas atlas;

    public enum GeckoColour{
	BLUE,
	GREEN,
	PURPLE,
	RED
    }

    /**
     * Set only by load(), so it stays null until load() has run.
     */
    private static GeckoColour currentGColour;



    public static GeckoColour getGeckoColour(){
	return currentGColour;
    }

    public static void load() {

	/*Textur - Initialisierung*/
	atlas = new TextureAtlas(Gdx.files.internal("data/texture.atlas"));

	// Atlas base name of the chosen colour. The switch covers every value nextInt(4) can return (0
	// to 3), so the name is always set before the lookups below.
	String Gecko ="";

	Random rand = new Random();
	switch (rand.nextInt(4)){
	case 0:
	    Gecko = "gecko_blue";
	    currentGColour = GeckoColour.BLUE;
	    break;
	case 1:
	    Gecko = "gecko_green";
	    currentGColour = GeckoColour.GREEN;
	    break;
	case 2:
	    Gecko = "gecko_purple";
	    currentGColour = GeckoColour.PURPLE;
	    break;
	case 3:
	    Gecko = "gecko_red";
	    currentGColour = GeckoColour.RED;
	    break;
	}
	// Frames 1 to 4 of the chosen name form the cycle. Each tailless copy takes the top-left 15 by
	// 24 pixels of its frame before the flip. Because the copy is a separate region, flipping its
	// source does not flip it, so each one is flipped on its own.
	gecko_gerade1 = atlas.findRegion(Gecko,1);
	TextureRegion gecko_tailless_gerade1 = new TextureRegion(gecko_gerade1,0,0,15,24);
	gecko_gerade1.flip(false, true);
	gecko_tailless_gerade1.flip(false, true);

	gecko_links = atlas.findRegion(Gecko,2);
	TextureRegion gecko_tailless_links = new TextureRegion(gecko_links,0,0,15,24);
	gecko_links.flip(false, true);
	gecko_tailless_links.flip(false, true);

	gecko_gerade2 = atlas.findRegion(Gecko,3);
	TextureRegion gecko_tailless_gerade2 = new TextureRegion(gecko_gerade2,0,0,15,24);
	gecko_gerade2.flip(false, true);
	gecko_tailless_gerade2.flip(false, true);

	gecko_rechts = atlas.findRegion(Gecko,4);
	TextureRegion gecko_tailless_rechts = new TextureRegion(gecko_rechts,0,0,15,24);
	gecko_rechts.flip(false, true);
	gecko_tailless_rechts.flip(false, true);

	TextureRegion[] tailless = new TextureRegion[]{gecko_tailless_gerade1,gecko_tailless_links,gecko_tailless_gerade2,gecko_tailless_rechts};
	TextureRegion[]  geckos = new TextureRegion[]{gecko_gerade1,gecko_links,gecko_gerade2,gecko_rechts};
	// Both animations show each of the four frames for 0.12 and loop, so one full cycle lasts
	// 0.48.
	geckoAnimation = new Animation(0.12f,geckos);
	geckoAnimation.setPlayMode(Animation.LOOP);
	taillessGecko = new Animation(0.12f,tailless);
	taillessGecko.setPlayMode(Animation.LOOP);

	touch_frame = atlas.findRegion("touchframe");
	touch_frame.flip(false, true);

	MenuButtonUp = atlas.findRegion("button");
	MenuButtonDown = atlas.findRegion("button_down");
	// Each button image is cut into two caps and a middle, all 14 high. The left cap is x 0 to 10,
	// the middle x 11 to 23 (13 wide) and the right cap x 24 to 34. The button regions, like the
	// jungle regions below, are not flipped, unlike the other images.
	MenuButtonUpL = new TextureRegion(MenuButtonUp,0,0,11,14);
	MenuButtonUpM = new TextureRegion(MenuButtonUp,11,0,13,14);
	MenuButtonUpR = new TextureRegion(MenuButtonUp,24,0,11,14);
	MenuButtonDownL = new TextureRegion(MenuButtonDown,0,0,11,14);
	MenuButtonDownM = new TextureRegion(MenuButtonDown,11,0,13,14);
	MenuButtonDownR = new TextureRegion(MenuButtonDown,24,0,11,14);

	oStd = atlas.findRegion("bush");
	oStd.flip(false, true);
	oDry = atlas.findRegion("bush_dry");
	oDry.flip(false, true);
	oBerry = atlas.findRegion("bush_berry");
	oBerry.flip(false, true);
	oPuddle = atlas.findRegion("puddle");
	oPuddle.flip(false, true);
	oSugarcane = atlas.findRegion("sugarcane");
	oSugarcane.flip(false, true);

	tFlat = atlas.findRegion("jungle_flat");
	tPlain = atlas.findRegion("jungle_plain");
	tCoconut = atlas.findRegion("jungle_coconut");
	tBluething = atlas.findRegion("jungle_bluething");
	tStone = atlas.findRegion("jungle_stone");

	// The font takes its glyph page from an atlas region, so it draws from the atlas texture.
	font = new BitmapFont(Gdx.files.internal("data/Volter.fnt"),atlas.findRegion("Volter"));

	menu_backround = atlas.findRegion("startscreen");
	menu_backround.flip(false, true);

	start_screen = atlas.findRegion("startup");
	start_screen.flip(false, true);

	/*Sound*/
	theme = Gdx.audio.newMusic(Gdx.files.internal("data/theme.ogg"));
	flap = Gdx.audio.newSound(Gdx.files.internal("data/flap.wav"));

	// Defaults are written only when a key is absent, so stored values are kept. They are not
	// flushed here; only the setters flush.
	prefs = Gdx.app.getPreferences("SuperGecko");
	if(!prefs.contains("highScore"))
	    prefs.putInteger("highScore", 0);
	if(!prefs.contains("name"))
	    prefs.putString("name", "Name");
    }

    /**
     * Each setter flushes at once, so the value is written to storage right away.
     */
    public static void setHighScore(int val){
	prefs.putInteger("highScore", val);
	prefs.flush();
    }

    public static int getHighScore(){
	return prefs.getInteger("highScore");
    }

    public static void setName(String val){
	prefs.putString("name", val);
	prefs.flush();
    }

    public static String getName(){
	return prefs.getString("name");
    }

    /**
     * The theme is stopped before it is disposed, so playback ends first.
     */
    public static void dispose(){
	atlas.dispose();
	theme.stop();
	theme.dispose();
	flap.dispose();
    }

}
