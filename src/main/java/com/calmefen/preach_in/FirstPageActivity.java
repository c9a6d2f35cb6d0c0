/*
 * Shows a single image, and a tap on it opens GospelMainActivity. This activity is not finished,
 * so Back from the main screen returns to it.
 */
package com.calmefen.preach_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FirstPageActivity extends Activity {

    ImageView view_first_page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);

        view_first_page = (ImageView) findViewById(R.id.imageView_first_page);

        view_first_page.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new main screen is started on each tap.
                Intent intent = new Intent(FirstPageActivity.this, GospelMainActivity.class);
                startActivity(intent);
            }
        });

    }
}
