/*
 * Shows one article of the current magazine in a WebView and lets the reader page through
 * articles, resize the text, open settings, share, or leave. set_article_body reads the article's
 * text asset into article_src and turns its inline markers into HTML. show_article then wraps that
 * body in a head whose colors and font sizes come from the shared GospelApp state, and loads the
 * page. Paging changes app.article_num and calls both methods in that order, while the zoom
 * buttons call only show_article because the body does not change. onPause saves the shared
 * settings and onResume reloads them and redraws, so changes made in Settings appear on return.
 */
package com.calmefen.preach_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ArticleActivity extends Activity {

    /**
     * Shared application object that holds the article position, article count, zoom and theme
     * colors; this activity reads and writes them there instead of keeping its own copies.
     */
    GospelApp app;

    TextView mTextPage;
    WebView mWebView;

    ImageView button_left;
    ImageView button_right;
    ImageView button_zoom_in;
    ImageView button_zoom_out;
    ImageView button_setting;
    ImageView button_back;

    /**
     * Body HTML built by set_article_body; show_article puts article_head before it and
     * article_tail after it.
     */
    String article_src = "";
    String article_head = "";
    String article_tail = "";

    /**
     * onCreate sets these to the shorter and the longer screen side, whatever the orientation;
     * font sizes and bar heights are scaled from them.
     */
    int width;
    int height;

    float start_x;
    float start_y;
    float start_x_1;
    float start_y_1;
    float start_x_2;
    float start_y_2;
    float end_x;
    float end_y;
    float end_x_1;
    float end_y_1;
    float end_x_2;
    float end_y_2;

    boolean is_zoom;

    /**
     * Sizes in thousandths of a screen side: each arrow takes 15% and each zoom button 35% of the
     * display width, and the title and action bars each take 7% of the long side.
     */
    final int w_arrow = 150;
    final int w_zoom  = 350;
    final int h_title = 70;
    final int h_actbar = 70;

    /**
     * The label shows a 1-based position, so article_num 0 with 12 articles reads "1/12".
     */
    public void set_article_body() {
        mTextPage.setText((app.article_num + 1) + "/" + app.num_article);

        // Asset names follow the magazine and article numbers: magazine 3, article 0 gives
        // "gospel_3_0.txt".
        String strName = "gospel_" + app.cur_magazine_num + "_" + app.article_num + ".txt";
        // Cleared first because the loop below appends; without this the previous article's text
        // would stay in front of the new one.
        article_src = "";

        try {
	        /* Open the text file */
            InputStream is = getAssets().open(strName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;

	        /* Read each line and append to a big string */
            while ((line = br.readLine()) != null) {
                // Each source line ends with an HTML break, since the WebView would otherwise run
                // the lines together.
                article_src = article_src + line + "<br>";
            }

	        /* Close the file */
            br.close();

        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException is a subclass of IOException, so it has to be caught
            // first; in that case the body is left empty.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Any other read failure, such as a missing asset, replaces the body with a message
            // naming the file.
            article_src = strName + " Not Available !!";
        }

        // Markers become div tags using the classes styled in show_article. Each end marker closes
        // the current div and opens a plain txt_f0 div for the text that follows, which the
        // leading </div> of article_tail finally closes. replaceAll takes regular expressions, and
        // none of these patterns or replacements contain special characters.
        article_src = article_src.replaceAll("CSS_TITLE","<div class=\"txt_title\">");
        article_src = article_src.replaceAll("CSS_END_TITLE","</div><br><div class=\"txt_f0\">");
        article_src = article_src.replaceAll("CSS_END_AUTHOR", "</div><div class=\"txt_f0\">");
        // Adds a closing center tag after each self-closed jpg image tag; no opening tag is added
        // here.
        article_src = article_src.replaceAll("jpg\"/>", "jpg\"/></center>");
        article_src = article_src.replaceAll("CSS_F2", "</div><br><br><div class=\"txt_f2\">");
        article_src = article_src.replaceAll("CSS_F3", "</div><br><br><div class=\"txt_f3\">");
        article_src = article_src.replaceAll("CSS_END_F2","</div><div class=\"txt_f0\"><br><br>");
        article_src = article_src.replaceAll("CSS_END_F3", "</div><div class=\"txt_f0\"><br>");
    }

    /**
     * Rebuilds the whole page from the current article_src, theme colors and app.zoom. Each
     * class's font size is (base + app.zoom) × width / (800 × WebView scale). For example, with a
     * 1080-pixel short side, scale 1.0 and zoom 0, txt_f0's base of 36 gives 36 × 1080 / 800 =
     * 48.6px, and zoom 10 gives 62.1px. Dividing by the scale cancels the WebView's own
     * magnification, so the rendered size depends only on zoom and screen width. set_article_body
     * must have run first.
     */
    public void show_article() {

        //--- Get device screen size and resolution -----------------------------------------------
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //-----------------------------------------------------------------------------------------

        article_head =
                "<html>" +
                        "<head>" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                        "<title>INJIL</title>" +
                        "<style type=\"text/css\">.txt_title{color: " + app.title_color + ";"  +
                        "font-size:" + (52 + app.zoom) * width / (mWebView.getScale() * 800.0f) + "px;font-weight: bolder;}" +
                        "</style>" +
                        "<style type=\"text/css\">.txt_author{color: " + app.author_color + ";" +
                        "font-size:" + (44 + app.zoom) * width / (mWebView.getScale() * 800.0f) + "px;font-weight: bolder;}" +
                        "</style>" +
                        "<style type=\"text/css\">.txt_f0{color: " + app.f0_color + ";" +
                        "font-size:" + (36 + app.zoom) * width / (mWebView.getScale() * 800.0f) + "px;}" +
                        "</style>" +
                        "<style type=\"text/css\">.txt_f2{color: " + app.f2_color + ";" +
                        "font-size:" + (40 + app.zoom) * width / (mWebView.getScale() * 800.0f) + "px;}" +
                        "</style>" +
                        "<style type=\"text/css\">.txt_f3{color: " + app.f3_color + ";" +
                        "font-size:" + (44 + app.zoom) * width / (mWebView.getScale() * 800.0f) + "px;}" +
                        "</style>" +
                        "</head>" +
                        "<body background=\"file:///android_asset/" + app.img_background + "\">";

        // Extra breaks leave space below the last line; the leading </div> closes the div left
        // open by the last marker replacement.
        article_tail = "</div><br><br><br><br></body></html>";

        // Read before the reload and passed back as a percentage (a scale of 1.5 becomes 150), so
        // the new page opens at the magnification the reader had.
        float motion_scale = mWebView.getScale();

        mWebView.loadDataWithBaseURL(null, (article_head + article_src + article_tail), "text/html",
                "UTF-8", "file://");
        mWebView.setInitialScale((int)(motion_scale * 100));
    }


    /**
     * These are menu group ids, not item ids. ABOUT is 0 and the other two start at Menu.FIRST, so
     * all three differ.
     */
    private static final int ABOUT = 0;
    private static final int SETTINGS = Menu.FIRST;
    private static final int SHARE = Menu.FIRST+1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article);
        app = (GospelApp)getApplication();

        //--- Set width & height ------------------------------------------------------------------
        if(getWindowManager().getDefaultDisplay().getWidth()<getWindowManager().getDefaultDisplay().getHeight()) {
            width = getWindowManager().getDefaultDisplay().getWidth();
            height = getWindowManager().getDefaultDisplay().getHeight();
        }
        else {
            width = getWindowManager().getDefaultDisplay().getHeight();
            height = getWindowManager().getDefaultDisplay().getWidth();
        }
        //-----------------------------------------------------------------------------------------

        mTextPage = (TextView) findViewById(R.id.TextPage);

        //--- Assign WebView attributes -----------------------------------------------------------
        mWebView = (WebView) findViewById(R.id.webView1);
        // Fixed at 100 percent before the first show_article, which reads the scale back from the
        // WebView.
        mWebView.setInitialScale(100);
        //-----------------------------------------------------------------------------------------

        //--- Draw pages --------------------------------------------------------------------------
        set_article_body();
        show_article();
        //-----------------------------------------------------------------------------------------

        //*****************************************************************************************
        //---------- Set Button handlers ------------------------------------------------
        start_x=0;
        start_y=0;
        start_x_1=0;
        start_y_1=0;
        is_zoom=false;

        //--- Set up action bar size --------------------------------------------------------------
        ImageView title = (ImageView) findViewById(R.id.imageView_title_bar);
        // A long side of 1920 gives a 134-pixel bar (1920 × 70 / 1000 = 134.4, truncated by
        // integer division).
        title.getLayoutParams().height = height*h_title/1000;

        ImageView action = (ImageView) findViewById(R.id.imageView_action_bar);
        action.getLayoutParams().height = height*h_actbar/1000;
        //-----------------------------------------------------------------------------------------

        //--- Set up left arrow button ------------------------------------------------------------
        button_left = (ImageView) findViewById(R.id.imageView_left_arrow);

        button_left.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {

                //goto previous article
                if(app.article_num > 0) {
                    app.article_num--;
                    set_article_body();
                    show_article();
                }
            }
        });

        // Touch listeners only swap in the pressed image on down and restore it on up. Returning
        // false lets the click listener still receive the tap.
        button_left.setOnTouchListener(new ImageView.OnTouchListener(){
            public boolean onTouch(View v,MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) button_left.setImageResource(R.drawable.leftarrow_press);
                if (event.getAction() == MotionEvent.ACTION_UP) button_left.setImageResource(R.drawable.leftarrow);
                return false;
            }
        });

        // Unlike the bar heights, widths use the current display width and so follow the
        // orientation: on a 1080-pixel-wide screen an arrow is 1080 × 150 / 1000 = 162 pixels.
        button_left.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()*w_arrow/1000;
        //-----------------------------------------------------------------------------------------

        //--- Set up right arrow button -----------------------------------------------------------
        button_right = (ImageView) findViewById(R.id.imageView_right_arrow);

        button_right.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {

                //goto next article
                if(app.article_num < app.num_article-1) {
                    app.article_num++;
                    set_article_body();
                    show_article();
                }
            }
        });

        button_right.setOnTouchListener(new ImageView.OnTouchListener(){
            public boolean onTouch(View v,MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) button_right.setImageResource(R.drawable.rightarrow_press);
                if (event.getAction() == MotionEvent.ACTION_UP) button_right.setImageResource(R.drawable.rightarrow);
                return false;
            }
        });

        button_right.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()*w_arrow/1000;
        //-----------------------------------------------------------------------------------------


        //--- Set up zoom in button ---------------------------------------------------------------
        button_zoom_in = (ImageView) findViewById(R.id.imageView_zoom_in);

        button_zoom_in.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {

                //show article

                if (app.zoom >= 10) Toast.makeText(getApplicationContext(), "已經放到最大", Toast.LENGTH_SHORT).show();
                else {
                    app.zoom += 5;
                    show_article();
                }

            }
        });

        button_zoom_in.setOnTouchListener(new ImageView.OnTouchListener(){
            public boolean onTouch(View v,MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) button_zoom_in.setImageResource(R.drawable.zoomin_press);
                if (event.getAction() == MotionEvent.ACTION_UP) button_zoom_in.setImageResource(R.drawable.zoomin);
                return false;
            }
        });

        button_zoom_in.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()*w_zoom/1000;
        //-----------------------------------------------------------------------------------------

        //--- Set up zoom out button --------------------------------------------------------------
        button_zoom_out = (ImageView) findViewById(R.id.imageView_zoom_out);

        button_zoom_out.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {

                //show article
                if(app.zoom <= -10) Toast.makeText(getApplicationContext(),"已經縮到最小",Toast.LENGTH_SHORT).show();
                else {
                    app.zoom -= 5;
                    show_article();
                }
            }
        });

        button_zoom_out.setOnTouchListener(new ImageView.OnTouchListener(){
            public boolean onTouch(View v,MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) button_zoom_out.setImageResource(R.drawable.zoomout_press);
                if (event.getAction() == MotionEvent.ACTION_UP) button_zoom_out.setImageResource(R.drawable.zoomout);
                return false;
            }
        });

        button_zoom_out.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()*w_zoom/1000;
        //-----------------------------------------------------------------------------------------

        //--- Set up Settings button --------------------------------------------------------------
        button_setting = (ImageView) findViewById(R.id.imageView_setting_btn);

        button_setting.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                // Settings opens on top of this page; any changes it saves reach this page through
                // onResume.
                Intent intent = new Intent (ArticleActivity.this,Settings.class);
                startActivity(intent);
            }
        });

        button_setting.setOnTouchListener(new ImageView.OnTouchListener(){
            public boolean onTouch(View v,MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) button_setting.setImageResource(R.drawable.setting_btn_press);
                if (event.getAction() == MotionEvent.ACTION_UP) button_setting.setImageResource(R.drawable.setting_btn);
                return false;
            }
        });
        //-----------------------------------------------------------------------------------------

        //--- Set up back button ------------------------------------------------------------------
        button_back = (ImageView) findViewById(R.id.imageView_back_btn);

        button_back.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                // Finishing removes this page, so the previous activity on the back stack shows
                // again.
                finish();
            }
        });

        button_back.setOnTouchListener(new ImageView.OnTouchListener(){
            public boolean onTouch(View v,MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) button_back.setImageResource(R.drawable.back_btn_press);
                if (event.getAction() == MotionEvent.ACTION_UP) button_back.setImageResource(R.drawable.back_btn);
                return false;
            }
        });
        //-----------------------------------------------------------------------------------------

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        // All three items have item id Menu.NONE. onOptionsItemSelected tells them apart by group
        // id.
        menu.add(SETTINGS, Menu.NONE, Menu.NONE, "Settings").setIcon(R.drawable.settings);
        menu.add(SHARE, Menu.NONE, Menu.NONE, "Share").setIcon(R.drawable.facebook);
        menu.add(ABOUT, Menu.NONE, Menu.NONE, "About").setIcon(R.drawable.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // A matched item starts its activity and then still falls through to the superclass call,
        // whose result is returned.
        switch(item.getGroupId()){
            case ABOUT:
                startActivity(new Intent(this, About.class));
                break;

            case SETTINGS:
                startActivity(new Intent(this, Settings.class));
                break;

            case SHARE:
                // The shared text is a link carrying the magazine and article numbers; the chooser
                // lets the reader pick the target app.
                String url = "http://share.example/HolySpiritWeb/holy_spirit_article.php?hs="
                        + app.cur_magazine_num + "&article=" + app.article_num;
                Intent http_intent = new Intent(Intent.ACTION_SEND);http_intent.setType("text/plain");
                http_intent.putExtra(Intent.EXTRA_TEXT,url);
                startActivity(Intent.createChooser(http_intent, "Share with"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stores position, theme and zoom whenever the page leaves the foreground.
        app.save_settings();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading may change the theme, zoom and article_num, so the body and page are rebuilt
        // afterwards; right after onCreate this draws the page a second time.
        app.load_settings();
        set_article_body();
        show_article();
    }

}
