/*
 * Builds the magazine selection screen: a Gallery of cover images from assets named
 * gospel_<n>.jpg, a line showing the selected title, and a read button, all sized as thousandths
 * of the screen height chosen by orientation. onCreate sets the layout and height fractions first,
 * then sizes the views, then wires the gallery adapter and listeners, so the fractions must be set
 * before any sizing line runs. Selecting an item records magazine_sel. Clicking an item, the read
 * button or, in landscape, the large cover stores the chosen index in app.cur_magazine_num and
 * opens TableContentActivity, which reads that field. Settings are loaded in onCreate and saved in
 * onDestroy.
 */
package com.calmefen.preach_in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class GospelMainActivity extends Activity {
	
	GospelApp app;
	Context myContext;
	Gallery myGallery;
	TextView mySelection;
	AdapterView.OnItemSelectedListener gallary_item_select_listener;
	AdapterView.OnItemClickListener gallary_item_click_listener;
	TextView title;
	TextView table;
	Integer index_ver_new;
	String[] magazine_dir;
	int total_magazine;
	int magazine_sel;
	Button button_read;
	ProgressDialog pDialog;
	ScrollView scroll_abstract;
	ImageView iv_cur_magazine;
	ImageView image_view_main_title;
	/**
	 * Raw display size in pixels, read once in onCreate and used as the base for every size below.
	 */
	int width, height;
	/**
	 * Row heights in thousandths of the screen height; these defaults equal the portrait values,
	 * and onCreate overwrites them for the current orientation.
	 */
	int h_app_name = 70;
	int h_month = 50;
	int h_gallery = 450;
	int h_title = 50;
	/**
	 * Margins above and below the read button, in thousandths of the height, the same in both
	 * orientations.
	 */
	final int h_button_up = 20;
	int h_button = 70;
	final int h_button_down = 20;
	boolean is_landscape;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (GospelApp) getApplication();
        myContext = this;
        is_landscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
        
		// Each branch inflates a different layout, so every id looked up below must exist in both,
		// except imageView_cur_magazine, which is looked up only in landscape.
		if(is_landscape) {
	    	// landscape
	    	setContentView(R.layout.main_landscape);
	    	h_app_name = 100;
	    	h_month = 80;
	    	h_gallery = 320;
	    	h_title = 70;
	    	h_button = 100;
	    }
	    else {
	    	// portrait
	    	setContentView(R.layout.main);
	    	h_app_name = 70;
	    	h_month = 50;
	    	h_gallery = 450;
	    	h_title = 50;
	    	h_button = 70;
		}
		
       // Read from settings
        app.load_settings();
        
        myGallery = (Gallery) findViewById(R.id.gallery1);
        mySelection = (TextView) findViewById(R.id.textView1);
        title = (TextView) findViewById(R.id.textView2);
        table = (TextView) findViewById(R.id.textView3);  
        button_read = (Button) findViewById(R.id.button_read);
        
        // Configure abstract field
		title.setTextColor(Color.WHITE);
		// Every size is height*fraction/1000 in integer arithmetic; on a 1280 px tall portrait
		// screen, h_month 50 gives a 64 px month line.
		title.setHeight(height*h_month/1000); 
		mySelection.setHeight(height*h_title/1000); 
		scroll_abstract = (ScrollView) findViewById(R.id.scrollView_abstract);
		
		TextView hs_title = (TextView) findViewById(R.id.textView_hs_title);
	    // Font sizes subtract a fixed amount from their row's fraction so the text fits inside the
	    // row; portrait at 1280 px gives 1280*(70-30)/1000 = 51 px for the app name.
	    hs_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*(h_app_name-30)/1000);
	    hs_title.setTextColor(Color.WHITE);
	    mySelection.setTextColor(0xffffff80);
	    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*(h_month-20)/1000);
	    mySelection.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*(h_title-20)/1000);
	    table.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*(h_title-30)/1000);
	    button_read.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*(h_button-35)/1000);
	    // Button width is a fraction of screen width: 20% in landscape, 50% in portrait.
	    if(is_landscape)
	        button_read.setWidth(width*200/1000);
	    else
	        button_read.setWidth(width*500/1000);
	    // The cast requires the button's parent to be a RelativeLayout in both layouts; the side
	    // margins are scaled by height, not width.
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)button_read.getLayoutParams();
	    params.setMargins(height*20/1000, height*h_button_up/1000, height*20/1000, height*h_button_down/1000);
	    button_read.setLayoutParams(params);
	    button_read.requestLayout();
	    
	    if(is_landscape) {	    
		    // Only the landscape layout has this large cover view; the select listener fills it
		    // with the selected cover.
		    iv_cur_magazine = (ImageView) findViewById(R.id.imageView_cur_magazine);
		    iv_cur_magazine.setOnClickListener(new OnClickListener() {
		    	
		    	public void onClick(View v) {
		            app.cur_magazine_num = magazine_sel;
					
					// jump to activity "Table"
					Intent intent = new Intent(GospelMainActivity.this, TableContentActivity.class);
					startActivity(intent);
		    	}
		    });
	    }
	    
	    image_view_main_title = (ImageView) findViewById(R.id.imageView_main_title);
	    LayoutParams layout_param = image_view_main_title.getLayoutParams();
	    // The params object is changed in place without setLayoutParams; the new height takes
	    // effect at the first layout pass, which comes after onCreate.
	    layout_param.height = height * h_app_name /1000;
	    
	    gallary_item_select_listener = new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				
				// In portrait the selected cover is shown larger by dropping its 50 px side
				// padding while the other visible children get it back, matching the padding
				// getView sets.
				if(!is_landscape) {
					for(int i=0; i<myGallery.getChildCount(); i++)
						myGallery.getChildAt(i).setPadding(50, 0, 50, 0);
					if(v != null)
						v.setPadding(0, 0, 0, 0);
				}
				// position indexes app.magazine_title, so that array needs at least as many
				// entries as getCount returns.
				mySelection.setText(app.magazine_title[position]);
				magazine_sel = position;
				if(is_landscape) {
					
					try {
						// The asset name must match the one getView uses for the same position; on
						// IOException the trace is printed and the view keeps its previous image.
						InputStream stream = getAssets().open("gospel_" + position + ".jpg");
						iv_cur_magazine.setImageBitmap(BitmapFactory.decodeStream(stream));
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Equal padding on all sides of half the app-name row: landscape h_app_name
					// 100 gives 50, so a 720 px tall screen gets 36 px.
					iv_cur_magazine.setPadding(height * (h_app_name/2) /1000, height * (h_app_name/2) /1000, height * (h_app_name/2) /1000,  height * (h_app_name/2) /1000);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		
		// A click uses the clicked position directly rather than magazine_sel, so it works even if
		// the selection has not moved to that item.
		gallary_item_click_listener = new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            // show the table of contents of the selected magazine
	            app.cur_magazine_num = position;
	            
				// jump to activity "Table"
				Intent intent = new Intent(GospelMainActivity.this, TableContentActivity.class);
				startActivity(intent);
	        }
	    };
	    
	    myGallery.setAdapter(new ImageAdapter(this));
	    myGallery.setOnItemSelectedListener(gallary_item_select_listener);
	    myGallery.setOnItemClickListener(gallary_item_click_listener);
	    // Selects the first cover at start; once the select listener fires, its title is shown and
	    // magazine_sel is 0.
	    myGallery.setSelection(0);
	    
		/**
	     * Read Button
	     * */
	    button_read.setOnClickListener(new View.OnClickListener() {
	 
	        public void onClick(View view) {
	            // show the table of contents of the selected magazine
	            app.cur_magazine_num = magazine_sel;
				
				// jump to activity "Table"
				Intent intent = new Intent(GospelMainActivity.this, TableContentActivity.class);
				startActivity(intent);
	        }
	    });
	}

	/**
	 * Supplies one cover per magazine: the count comes from app.magazine_cnt and each position
	 * maps to the asset gospel_<position>.jpg.
	 */
	public class ImageAdapter extends BaseAdapter {
	    private Context myContext;

	    public ImageAdapter(Context c) {
	        myContext = c;
	    }

	    public int getCount() {
	        return app.magazine_cnt;
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new ImageView is built and the asset decoded on every call; convertView is not
	        // reused.
	        ImageView iv = new ImageView(myContext);
	     
	        // Read picture from assets
			try {
				InputStream stream = getAssets().open("gospel_" + position + ".jpg");
				iv.setImageBitmap(BitmapFactory.decodeStream(stream));
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

	        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
	         
	        if(is_landscape) {
	        	// Width keeps a fixed aspect ratio to the height: on a 720 px tall landscape
	        	// screen, height 720*320/1000 = 230 and width 720*320*222/176/1000 = 290.
	        	iv.setLayoutParams(new Gallery.LayoutParams(height*h_gallery*222/176/1000,
	        		height*h_gallery/1000));
	        	iv.setPadding(0, 10, 0, 10);
	        }
	        else {
		        iv.setLayoutParams(new Gallery.LayoutParams(height*h_gallery*122/176/1000,
		        		height*h_gallery/1000));
		        iv.setPadding(50, 0, 50, 0);
	        }

	        return iv;
	    }
	}
	
	/**
	 * Menu items are told apart by group id, and onOptionsItemSelected switches on getGroupId;
	 * Menu.FIRST is 1, so the two groups stay distinct.
	 */
	private static final int SETTINGS = Menu.FIRST;
	private static final int ABOUT = 0;
	
	//------------------ Menu ------------------//
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(SETTINGS, Menu.NONE, Menu.NONE, "Settings").setIcon(R.drawable.settings);
	    menu.add(ABOUT, Menu.NONE, Menu.NONE, "About").setIcon(R.drawable.about);
		
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// go to submenu
	    switch (item.getGroupId()) {
	      case SETTINGS:
	      {
	      	Intent intent = new Intent(GospelMainActivity.this, Settings.class);
	      	startActivity(intent);
	      }
	        break;
	      case ABOUT:
	      {
	      	Intent intent = new Intent(GospelMainActivity.this, About.class);
	      	startActivity(intent);
	      }
	        break;
	    }
		
		// The superclass result is returned even after a handled case.
		return super.onOptionsItemSelected(item);
	}  
	//---------------- Menu Ends ----------------//
	
	protected void onDestroy() {
		// Persists app settings when the activity is destroyed.
		super.onDestroy();
		
		Thread.interrupted();
		
		// Write to settings
		app.save_settings();
	}
}
