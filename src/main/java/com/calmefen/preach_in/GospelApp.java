/*
 * Holds the state the activities share by casting getApplication(): the current magazine and
 * article, the article count, text zoom, theme id, and the colors and background the article page
 * styles itself with. save_settings stores the article index, theme id and zoom in a private
 * SharedPreferences file. load_settings reads them back and applies the theme through set_theme.
 * The magazine number is not stored.
 */
package com.calmefen.preach_in;

import android.app.Application;
import android.content.SharedPreferences;

public class GospelApp extends Application {

    int cur_magazine_num;
    int article_num;
    int num_article;

    /**
     * Matches the ten entries of magazine_title.
     */
    int magazine_cnt = 10;
    String[] magazine_content = {""};
    String[] magazine_title = {"Yesus Kristus",
            "Kitab Suci",
            "Jemaat",
            "Pembaptisan",
            "Roh Kudus",
            "Pembasuhan Kaki",
            "Perjamuan Kudus",
            "Hari Sabat",
            "Keselamatan",
            "Kedatangan Kristus"};


    /**
     * About shows index_ver as the database version and app_ver as the application version.
     */
    int index_ver = 0;
    final int app_ver = 130;

    //--- Settings --------------------------------------------------------------------------------
    int zoom = 0;                          //font size control
    /**
     * Name of the SharedPreferences file that save_settings and load_settings share.
     */
    final String GOSPEL_SETTING = "Gospel_Settings";  //Settings file
    int theme_id  = 0;

    String cur_class = "";

    /**
     * Starting values. load_settings replaces them through set_theme; theme 0 keeps this
     * background but uses different f2, f3, title and author colors.
     */
    String img_background = "wallpaper001_cell.jpg";
    String f0_color = "#000000";
    String f2_color = "#008000";
    String f3_color = "#8000FF";
    String title_color = "#0080FF";
    String author_color = "#804000";

    //---------------------------------------------------------------------------------------------

    //--- Store settings to a XML file ------------------------------------------------------------
    void save_settings() {
        // Each key is written with its own edit and a synchronous commit, so these are three
        // separate saves.
        SharedPreferences sCurrentFile = getSharedPreferences(GOSPEL_SETTING, MODE_PRIVATE);
        sCurrentFile.edit()
                .putInt("article_num", article_num)
                .commit();
        sCurrentFile.edit()
                .putInt("theme_id", theme_id)
                .commit();
        sCurrentFile.edit()
                .putInt("zoom",zoom)
                .commit();
    }
    //---------------------------------------------------------------------------------------------

    //--- Load settings from a XML file -----------------------------------------------------------
    void load_settings() {
        int temp;
        SharedPreferences sCurrentFile = getSharedPreferences(GOSPEL_SETTING, MODE_PRIVATE);

        // -1 marks a missing key, so on a first run the field keeps its current value. The theme
        // is still applied, replacing the field defaults with those of theme_id, which is 0 unless
        // set earlier.
        temp = sCurrentFile.getInt("theme_id", -1);
        if (temp != -1) {
            theme_id = temp;
        }

        set_theme(theme_id);

        temp = sCurrentFile.getInt("article_num",-1);
        if (temp != -1) {
            article_num = temp;
        }

        // Unlike the other two keys, zoom falls back to 0 instead of keeping its current value.
        zoom = sCurrentFile.getInt("zoom", 0);
    }
    //---------------------------------------------------------------------------------------------

    //--- Set theme variables ---------------------------------------------------------------------
    void set_theme(int id) {

        // Ids 0 to 3 are handled; any other id is stored in theme_id but leaves the previous
        // colors and background in place.
        theme_id = id;

        switch(theme_id) {
            case 0:
                // Themes 0 and 1 differ only in the background image.
                img_background = "wallpaper001_cell.jpg";
                f0_color = "#000000";
                f2_color = "#000000";
                f3_color = "#000000";
                title_color = "#84342F";
                author_color = "#84342F";
                break;

            case 1:
                img_background = "wallpaper002_cell.jpg";
                f0_color = "#000000";
                f2_color = "#000000";
                f3_color = "#000000";
                title_color = "#84342F";
                author_color = "#84342F";
                break;

            case 2:
                // Theme 2 pairs white body text with a png background.
                img_background = "wallpaper005_cell.png";
                f0_color = "#FFFFFF";
                f2_color = "#FFFFFF";
                f3_color = "#FFFFFF";
                title_color = "#FF938D";
                author_color = "#FF938D";
                break;

            case 3:
                // Theme 3 uses a single color for the body, title and author classes.
                img_background = "wallpaper006_cell.png";
                f0_color = "#1F1200";
                f2_color = "#1F1200";
                f3_color = "#1F1200";
                title_color = "#1F1200";
                author_color = "#1F1200";
                break;

        }
    }
    //---------------------------------------------------------------------------------------------


}
