package com.calmefen.preach_in;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * Lets the reader pick one of the four themes of GospelApp.set_theme. The choice is saved at once,
 * and ArticleActivity.onResume redraws the page in it.
 */
public class Settings extends Activity  {

    GospelApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        app = (GospelApp)getApplication();

        // The radio buttons stand in theme order, so a button's index is its theme_id.
        RadioGroup Themes = (RadioGroup) findViewById(R.id.radioGroup_theme);
        Themes.check(Themes.getChildAt(app.theme_id).getId());

        Themes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                app.set_theme(group.indexOfChild(group.findViewById(checkedId)));
                app.save_settings();
            }
        });

    }
}
