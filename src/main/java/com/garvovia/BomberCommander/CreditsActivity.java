/*
 * Fills the credits screen: the title and section headings get the app's asset font, the headings
 * also get a thin black shadow, and each credit entry becomes a clickable link built from HTML
 * anchor text.
 */
package com.garvovia.BomberCommander;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CreditsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.credits);
        
  	    // Loaded once from assets using the file name shared through SplashActivity.FONT_NAME,
  	    // then reused for the title and every heading.
  	    Typeface font = Typeface.createFromAsset(getAssets(), SplashActivity.FONT_NAME);
  	    
  	    TextView credits = (TextView) findViewById(R.id.credits);
  	    credits.setTypeface(font);
  	    
  	    TextView designerTitle = (TextView)findViewById(R.id.credit_designer_title);
  	    designerTitle.setTypeface(font);
  	    // Radius 1 with zero x and y offsets and opaque black 0xFF000000 draws a thin outline
  	    // centred behind the text rather than a drop shadow.
  	    designerTitle.setShadowLayer(1, 0, 0, 0xFF000000);
  	    
  	    TextView designer = (TextView) findViewById(R.id.credit_designer);
  	    // Html.fromHtml turns the anchor into a link span; without LinkMovementMethod the link
  	    // would show but taps would not open it, so each entry needs both calls.
  	    designer.setText(Html.fromHtml("<a href='http://www.game-author.example'>Alex Morgan</a>"));
  	    designer.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    // Each later section repeats the same pattern: a heading given the font and shadow, then
  	    // one or more linked entries.
  	    TextView planeGraphicsTitle = (TextView)findViewById(R.id.credit_plane_graphics_title);
  	    planeGraphicsTitle.setTypeface(font);
  	    planeGraphicsTitle.setShadowLayer(1, 0, 0, 0xFF000000);
  	    
  	    TextView planeGraphics = (TextView) findViewById(R.id.credit_plane_graphics);
  	    planeGraphics.setText(Html.fromHtml("<a href='http://www.widgetworx.com/widgetworx/portfolio/spritelib.html'>spritelib</a>"));
  	    planeGraphics.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    TextView backgroundsTitle = (TextView)findViewById(R.id.credit_backgrounds_title);
  	    backgroundsTitle.setTypeface(font);
  	    backgroundsTitle.setShadowLayer(1, 0, 0, 0xFF000000);
  	    
  	    // This section has four entries, each a separate TextView in the layout with its own text
  	    // and movement method; adding an entry means a new view id plus both calls.
  	    TextView backgrounds1 = (TextView) findViewById(R.id.credit_backgrounds1);
  	    backgrounds1.setText(Html.fromHtml("<a href='http://opengameart.org/content/backgrounds-topdown-games'>pixelmaker42, opengameart</a>"));
  	    backgrounds1.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    TextView backgrounds2 = (TextView) findViewById(R.id.credit_backgrounds2);
  	    backgrounds2.setText(Html.fromHtml("<a href='http://opengameart.org/content/drought-tiles-pack'>tilesmith, opengameart</a>"));
  	    backgrounds2.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    TextView backgrounds3 = (TextView) findViewById(R.id.credit_backgrounds3);
  	    backgrounds3.setText(Html.fromHtml("<a href='http://www.texturewiz.com/Submissions,view,Marten.aspx'>Marten, GraphicsWiz</a>"));
  	    backgrounds3.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    TextView backgrounds4 = (TextView) findViewById(R.id.credit_backgrounds4);
  	    backgrounds4.setText(Html.fromHtml("<a href='http://www.gfxplace.com/free_graphics/tileable-grass-rock'>gfxplace</a>"));
  	    backgrounds4.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    TextView buildingsTitle = (TextView)findViewById(R.id.credit_buildings_title);
  	    buildingsTitle.setTypeface(font);
  	    buildingsTitle.setShadowLayer(1, 0, 0, 0xFF000000);
  	    
  	    TextView buildings = (TextView) findViewById(R.id.credit_buildings);
  	    buildings.setText(Html.fromHtml("<a href='http://opengameart.org/content/old-stone-buildings'>stonecutter7, opengameart</a>"));
  	    buildings.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    TextView explosionsTitle = (TextView)findViewById(R.id.credit_explosions_title);
  	    explosionsTitle.setTypeface(font);
  	    explosionsTitle.setShadowLayer(1, 0, 0, 0xFF000000);
  	    
  	    TextView explosions = (TextView) findViewById(R.id.credit_explosions);
  	    explosions.setText(Html.fromHtml("<a href='http://hasgraphics.com/phaedy-explosion-generator/'>Phaedy Explosion Generator</a>"));
  	    explosions.setMovementMethod(LinkMovementMethod.getInstance());
  	    
  	    // Headings are styled but carry no link; only the entry views below them are made
  	    // clickable.
  	    TextView soundsTitle = (TextView)findViewById(R.id.credit_sounds_title);
  	    soundsTitle.setTypeface(font);
  	    soundsTitle.setShadowLayer(1, 0, 0, 0xFF000000);
  	    
  	    TextView sounds1 = (TextView) findViewById(R.id.credit_sounds1);
  	    sounds1.setText(Html.fromHtml("<a href='http://freesfx.co.uk'>Free SFX</a>"));
  	    sounds1.setMovementMethod(LinkMovementMethod.getInstance());
   	    
  	    // The last entry follows the same two steps as the first; the heading above needs no
  	    // further setup.
  	    TextView sounds2 = (TextView) findViewById(R.id.credit_sounds2);
  	    sounds2.setText(Html.fromHtml("<a href='http://soundbible.com'>Sound Bible</a>"));
  	    sounds2.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
