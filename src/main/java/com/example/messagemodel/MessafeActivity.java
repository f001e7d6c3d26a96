/*
 * Activity that only inflates the activity_messafe layout when created; it wires no views or data.
 */
package com.example.messagemodel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MessafeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messafe);

    }
}
