/*
 * Acts only as a launch step: it immediately starts the Cocos2d-x game activity and finishes
 * itself, so Back from the game does not return here.
 */
package com.jaltevel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.cocos2dx.javascript.MyAppActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(SplashActivity.this, MyAppActivity.class);
        startActivity(intent);
        finish();
    }
}
