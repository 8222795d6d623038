/*
 * Adds a short toast helper to AppCompatActivity for the screens that extend it.
 */
package com.talleno.android.activities.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActionBarActivity extends AppCompatActivity {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
