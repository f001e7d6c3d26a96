/*
 * Shows the activity_stro layout and does nothing else; onCreate only sets the content view.
 */
package com.example.homemodel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.homefragment.R;

public class StroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stro);
    }
}
