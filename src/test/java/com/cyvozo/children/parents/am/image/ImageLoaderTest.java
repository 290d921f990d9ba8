package com.cyvozo.children.parents.am.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import trackdl.StandInServer;

/** Shared widgets: a picture the screens load through Glide (ImageLoader2) from the stand-in file server. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /** A 2x2 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
    private StandInServer server;
    private final List<String> outcome = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new StandInServer();
    }

    @After
    public void stop() {
        server.close();
    }

    private ImageView load(String path) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(120, 120)); // a laid-out view: Glide waits for its size
        view.layout(0, 0, 120, 120);
        ImageLoader2.loadImageWithListener(activity, server.url(path), view, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                outcome.add("failed");
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                outcome.add("ready " + resource.getWidth() + "x" + resource.getHeight());
                return false;
            }
        });
        for (int i = 0; i < 100 && !outcome.contains("failed") && !outcome.contains("ready 120x120"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A picture on the server is fetched and shown in the view. */
    @Test
    public void aServersPictureIsShown() throws Exception {
        server.files.put("/img/avatar-7.png", PNG);

        ImageView view = load("/img/avatar-7.png");

        // fitted to the view (the loader's tenth-size thumbnail may come first)
        assertEquals(outcome.toString(), "ready 120x120", outcome.get(outcome.size() - 1));
        assertTrue(server.requests.toString(), server.requests.contains("GET /img/avatar-7.png"));
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof BitmapDrawable);
    }

    /** A picture the server doesn't have fails to the loader's error colour, without a crash. */
    @Test
    public void aMissingPictureShowsTheErrorColour() throws Exception {
        ImageView view = load("/img/none.png");

        assertEquals("failed", outcome.get(0));
        assertNotNull(view.getDrawable());
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof ColorDrawable);
    }
}
