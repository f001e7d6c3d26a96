/*
 * Shows the activity_image layout and nothing else; it has no logic of its own.
 */
package com.example.homemodel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.homefragment.R;

public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
    }
}
