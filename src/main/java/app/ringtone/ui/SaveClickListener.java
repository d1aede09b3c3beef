/*
 * On click, runs the activity's static saveSelection and then passes selectedMusic to the
 * application's item listener. selectedMusic is read only after saveSelection returns, so it
 * carries whatever that call left in it.
 */
package app.ringtone.ui;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

public final class SaveClickListener implements View.OnClickListener {
    public final Launcher_Music activity;


    public SaveClickListener(Launcher_Music activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Launcher_Music.saveSelection(activity);
        MyApplication.instance.setItemListener(activity.selectedMusic);
    }
}
