/*
 * Shows the application and database version numbers, both read from the shared GospelApp object.
 * It also has a button that opens a mail app addressed to a fixed contact.
 */
package com.calmefen.preach_in;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class About extends Activity  {

    GospelApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // The shared GospelApp object supplies both version numbers shown below.
        app = (GospelApp)getApplication();

        TextView AppVer = (TextView) findViewById(R.id.textView_app_ver);
        TextView IdxVer = (TextView) findViewById(R.id.textView_idx_ver);

        // app_ver is fixed at 130 in GospelApp, and index_ver starts at 0 there, so these labels
        // show those values unless index_ver is changed elsewhere.
        AppVer.setText("Application version : " + app.app_ver);
        IdxVer.setText("Database version : " + app.index_ver);


        Button MailToAuthor = (Button) findViewById(R.id.button_mail_to_author);

        MailToAuthor.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI offers only mail apps. Without one, a toast says
                // so.
                Uri uri = Uri.parse("mailto:contact@example.com");
                Intent mailto = new Intent(Intent.ACTION_SENDTO,uri);
                try {
                    startActivity(mailto);
                } catch (ActivityNotFoundException e) {
                    // The application context is used because, inside this anonymous listener,
                    // "this" is the listener and not the activity.
                    Toast.makeText(getApplicationContext(), "No mail application", Toast.LENGTH_SHORT).show();
                }
            }
    });

    }
}
