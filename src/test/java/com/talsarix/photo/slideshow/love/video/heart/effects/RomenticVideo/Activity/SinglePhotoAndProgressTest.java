package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import static com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SquareCutAndMultiPhotoTest.IN;
import static com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SquareCutAndMultiPhotoTest.awaitNext;
import static com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SquareCutAndMultiPhotoTest.probe;
import static com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SquareCutAndMultiPhotoTest.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.ImageCreatorService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.SinglePhotoCreateVideoService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.VideoAnimationCreateVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import gallery.ImageItem;
import gallery.ItemListener;
import testutil.Media;

/** The single-photo screens, the progress screens and the services that make their videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoAndProgressTest {
    /** A real photo of the given size in one colour. */
    static File photo(String name, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(IN, name);
        IN.mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    static void selectTwoImages(MyApplication app) throws Exception {
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = photo("photo" + i + ".png", 320, 240, i == 0 ? 0xFF0000 : 0x0000FF).getAbsolutePath();
            app.pendingVideos.add(item);
        }
    }

    static <S extends Service> void startService(Class<S> type) {
        Intent intent = new Intent().putExtra("selected_theme", MyApplication.instance.getCurrentTheme());
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Runs a progress screen with its service on two photos; returns the texts shown and the video. */
    static File progressRun(Class<? extends Activity> screenType, Class<? extends Service> serviceType, List<String> texts) throws Exception {
        selectTwoImages(MyApplication.instance);
        Activity screen = Media.start(screenType, new Intent());
        ((TextView) screen.findViewById(R.id.tvProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                texts.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        startService(ImageCreatorService.class);
        startService(serviceType);
        Intent play = awaitNext(screen);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        return new File(play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void singlePhotoProgressShowsTheFramesMadeThenPlaysTheVideoWithMusic() throws Exception {
        ItemListener music = new ItemListener();
        music.path = Media.mp3(new File(IN, "song.mp3"), 4, 440).getAbsolutePath();
        music.duration = 4000;
        MyApplication.instance.setItemListener(music);
        List<String> texts = new ArrayList<>();
        File video = progressRun(SinglePhotoProgressActivity.class, SinglePhotoCreateVideoService.class, texts);
        assertEquals(List.of("Preparing Video 12%", "Preparing Video 25%", "Creating Video 100%"), texts);
        // 2 photos of 30 frames at 15 a second; the music runs the chosen 15 s.
        assertEquals(4, Double.parseDouble(probe(video, "stream=duration").split("\n")[0].substring(9)), 0.1);
        assertEquals(15, seconds(video), 0.3);
        assertTrue(probe(video, "stream=codec_type").contains("codec_type=audio"));
    }

    @Test
    public void videoAnimationProgressPlaysTheFramesOfTheTwoPhotos() throws Exception {
        List<String> texts = new ArrayList<>();
        File video = progressRun(VideoAnimationProgressActivity.class, VideoAnimationCreateVideoService.class, texts);
        assertEquals(List.of("Preparing Video 12%", "Preparing Video 25%", "Creating Video 100%"), texts);
        assertEquals(4, seconds(video), 0.3);
        assertEquals("codec_type=video\nwidth=540\nheight=960\n", probe(video, "stream=codec_type,width,height"));
    }
}
