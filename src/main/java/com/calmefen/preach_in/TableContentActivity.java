/*
 * Shows the table of contents of the magazine whose index the main screen left in
 * app.cur_magazine_num, read from the asset gospel_<n>_table.txt. onCreate parses that file into
 * app.num_article and app.magazine_content, shows the month line and lists the titles. Tapping a
 * title stores its position in app.article_num, saves settings and opens ArticleActivity. The menu
 * opens Settings or About or shares a link built from the magazine index. Settings are saved on
 * every pause and reloaded on every resume.
 */
package com.calmefen.preach_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class TableContentActivity extends Activity {
	
	GospelApp app;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table);
        
        app = (GospelApp) getApplication();
        
        // show which month
        TextView month = (TextView) findViewById(R.id.textView1);
        
        // show data on list view
        try {
	        // The file is read as UTF-8 in a fixed line order; the whole parse shares one try, so
	        // an IOException at any line skips every later step.
	        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("gospel_" + app.cur_magazine_num + "_table.txt"), "UTF-8")); 
	
	        // line 01: skipped
	        reader.readLine();
	        // line 02: skipped
	        reader.readLine();
	        // line 03: number of articles
	        app.num_article = Integer.valueOf(reader.readLine());
	        // Sized from the count line, so the list gets exactly that many rows; a missing or
	        // non-numeric third line makes Integer.valueOf throw NumberFormatException, which
	        // neither catch block handles.
	        app.magazine_content = new String[app.num_article];
	        // line 04: month
	        month.setText(reader.readLine());
	        month.setTextColor(0xffffff80);
	        // line 05..: articles
	        // If the file has fewer title lines than the count, readLine returns null for the
	        // missing ones.
	        for(int i=0; i<app.num_article; i++) {
	        	app.magazine_content[i] = reader.readLine();
	        }
	        
	        reader.close();
        }
        catch(UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
        catch (IOException e) {
        	e.printStackTrace();
		}
        
        ListView list_content = (ListView) findViewById(R.id.listView1);
        // Rows follow file order, so a row's position is the article index handed on through
        // app.article_num.
        list_content.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, app.magazine_content));
        list_content.setOnItemClickListener(new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		 
		        // show the selected article
		        app.article_num = position;
		        // Write to settings
		        app.save_settings();
				
				// jump to activity "Article"
				Intent intent = new Intent(TableContentActivity.this, ArticleActivity.class);
				// Settings were saved just before this, so the chosen article number is already
				// stored when the article screen starts.
				startActivity(intent);
		    }
		});   
    }
    
    static final ArrayList<HashMap<String, Object>> cur_table_list = new ArrayList<HashMap<String, Object>>();
    /**
     * Group ids 1, 2 and 0 identify the three menu items; the switch below matches on getGroupId.
     */
    private static final int SETTINGS = Menu.FIRST;
    private static final int SHARE = Menu.FIRST + 1;
    private static final int ABOUT = 0; 
    
	//------------------ Menu ------------------//
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(SETTINGS, Menu.NONE, Menu.NONE, "Settings").setIcon(R.drawable.settings);
		menu.add(SHARE, Menu.NONE, Menu.NONE, "Share").setIcon(R.drawable.facebook);
		menu.add(ABOUT, Menu.NONE, Menu.NONE, "About").setIcon(R.drawable.about);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// go to submenu
	    switch (item.getGroupId()) {
	      case SETTINGS:
	      {
	      	Intent intent = new Intent(TableContentActivity.this, Settings.class);
	      	startActivity(intent);
	      }
	        break;
	      case SHARE:
	      {
		      // Get url
			  String url = "http://gospelapp.example/HolySpiritWeb/holy_spirit_month.php?hs=" + app.cur_magazine_num;

	          // Sends the link as plain text through a chooser; the only variable part is the
	          // current magazine index.
	          Intent intent = new Intent(Intent.ACTION_SEND);
	          intent.setType("text/plain");
	          intent.putExtra(Intent.EXTRA_TEXT, url);
	          startActivity(Intent.createChooser(intent,"Share with"));
	      }
	        break;
	      case ABOUT:
	      {
	      	Intent intent = new Intent(TableContentActivity.this, About.class);
	      	startActivity(intent);
	      }
	        break;
	    }
		
		return super.onOptionsItemSelected(item);
	}  
	//---------------- Menu Ends ----------------//
	
	protected void onPause() {
		// Saves settings each time another screen covers this one.
		super.onPause();
		
		// Write to settings
		app.save_settings();
	}
    
    protected void onResume() {
		// Re-reads settings each time this screen comes back to the front.
		super.onResume();
		
		// Read from settings
      	app.load_settings();
	}
}
