package com.cyvozo.children.parents.am.modules.main.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.lib_common.util.AnalyticsUtils;

/**
 * The home page's free-trial pop-up: the banner picture; a tap opens its link (a mini program when
 * the banner names one), the close button dismisses it.
 */
public class FreeCourseDialog extends DialogFragment {

    private String image;
    private String link;
    private String miniProgramId;
    private String eventId;

    /** The fragment manager rebuilds the dialog through this one after a rotation or a restore; onCreate reads the banner back. */
    public FreeCourseDialog() {
    }

    public FreeCourseDialog(String image, String link, String miniProgramId, String eventId) {
        Bundle args = new Bundle();
        args.putStringArray("banner", new String[]{image, link, miniProgramId, eventId});
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] banner = requireArguments().getStringArray("banner");
        image = banner[0];
        link = banner[1];
        miniProgramId = banner[2];
        eventId = banner[3];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_free_course, container, false);
        ImageView imageView = root.findViewById(R.id.iv_free_course);
        Glide.with(imageView).load(image).into(imageView);
        imageView.setOnClickListener(this::onImageClick);
        root.findViewById(R.id.iv_free_course_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    /** The window takes the layout's 300dp width (the root's own width is dropped when it is inflated without a parent). */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0)); // no frame inset: the picture itself is the dialog
            window.setLayout((int) (300 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onImageClick(View view) {
        if (!TextUtils.isEmpty(eventId)) {
            AnalyticsUtils.onEvent(view.getContext(), eventId);
        }
        Bundle extras = null;
        if (!TextUtils.isEmpty(miniProgramId)) {
            extras = new Bundle();
            extras.putString("mini_program_id", miniProgramId);
        }
        DeepLinkRouter.route(view.getContext(), link, null, extras);
        dismissAllowingStateLoss();
    }
}
