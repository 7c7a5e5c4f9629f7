/*
 * Shows a screen that only sets the info-update layer layout, with no further logic of its own.
 */
package com.cyvaza.libs.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InfoUpdateLayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer_info_update);
    }
}
