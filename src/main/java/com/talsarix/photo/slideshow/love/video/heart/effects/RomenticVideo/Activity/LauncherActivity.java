/*
 * Inflates the home layout and wires three buttons, each starting one activity on top of this one:
 * the template category launcher, the love-template screen and the video album. Back never returns
 * past this screen: it starts the exit screen and finishes this one.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallarix.act.SecondScreen;
import com.talsarix.photo.slideshow.love.video.heart.effects.Activity_Exit;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Cat1;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

/**
 * Home screen, reached once the media permissions are granted. Its buttons open the template
 * categories, the love templates and the created videos; Back opens the exit screen in its place.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Each tap starts a new instance, and none of the buttons finishes this screen, so leaving
        // any of those screens returns here.
        findViewById(R.id.btnTemplates).setOnClickListener(v -> startActivity(new Intent(this, Launcher_Cat1.class)));
        findViewById(R.id.btnLoveTemplates).setOnClickListener(v -> startActivity(new Intent(this, SecondScreen.class)));
        findViewById(R.id.btnMyCreations).setOnClickListener(v -> startActivity(new Intent(this, VideoAlbumActivity.class)));
    }

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, Activity_Exit.class));
        // finish removes the home screen from the stack, so Back from the exit screen does not
        // return to it.
        finish();
    }
}
