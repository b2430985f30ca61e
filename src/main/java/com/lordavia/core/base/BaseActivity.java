package com.lordavia.core.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity, so a Toolbar can be the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
