package com.cyvozo.children.parents.am.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.dialog.AvatarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The avatar sheet shows its choices and hands the chosen one to the screen, then closes. */
@RunWith(RobolectricTestRunner.class)
public class AvatarDialogTest {

    private AvatarDialog show(AppCompatActivity activity) {
        AvatarDialog dialog = new AvatarDialog();
        dialog.show(activity.getSupportFragmentManager(), "avatar");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void albumChoiceReachesTheScreenAndClosesTheSheet() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<String> chosen = new ArrayList<>();
        AvatarDialog dialog = show(activity);
        dialog.setTakePhotoListener(v -> chosen.add("photo"));
        dialog.setTakeFromAlbumListener(v -> chosen.add("album"));
        View album = dialog.getView().findViewById(R.id.takeFromAlbum);
        assertTrue(dialog.getDialog().isShowing());

        album.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, chosen.size());
        assertEquals("album", chosen.get(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelClosesWithoutAChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        AvatarDialog dialog = show(activity);
        dialog.setTakePhotoListener(v -> chosen.add("photo"));

        dialog.getView().findViewById(R.id.dialogDismiss).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(chosen.isEmpty());
        assertFalse(dialog.isAdded());
    }
}
