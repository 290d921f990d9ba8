/*
 * Connects an AdChatFragment to its layout. The constructor looks up each required view by id and
 * stores six of them in the fragment's fields. It routes clicks on four views (scroll-to-bottom,
 * send, message root and message input) to the fragment's single onClick, which must tell them
 * apart by the view passed in. unbind reverses all of this and may run only once.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public final class AdChatFragment_ViewBinding implements Unbinder {
	private AdChatFragment target;

	/**
	 * These click views are kept only so unbind can detach their listeners; root_message and
	 * et_message are not fragment fields at all.
	 */
	private View btnScrollBottomView;
	private View btnSendMsgView;
	private View rootMessageView;
	private View etMessageView;

	@UiThread
	public AdChatFragment_ViewBinding(final AdChatFragment fragment, View source) {
		this.target = fragment;
		fragment.rvLessonMessage = Utils.findRequiredViewAsType(source, R.id.rv_lesson_message, "field 'rvLessonMessage'", AppVRecyclerView.class);
		fragment.etMessage2 = Utils.findRequiredViewAsType(source, R.id.et_message2, "field 'etMessage2'", EditText.class);
		fragment.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
		// The view is fetched untyped first because it serves both as a TextView field and as a
		// click source. findRequiredView fails at once if the id is missing from the layout.
		View btnScrollBottomView = Utils.findRequiredView(source, R.id.btn_scroll_bottom, "field 'btnScrollBottom' and method 'onClick'");
		fragment.btnScrollBottom = Utils.castView(btnScrollBottomView, R.id.btn_scroll_bottom, "field 'btnScrollBottom'", TextView.class);
		this.btnScrollBottomView = btnScrollBottomView;
		// DebouncingOnClickListener filters taps that arrive in quick succession, so a fast double
		// tap reaches onClick only once.
		btnScrollBottomView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) { fragment.onClick(p0); }
		});
		fragment.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
		View btnSendMsgView = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onClick'");
		fragment.btnSendMsg = Utils.castView(btnSendMsgView, R.id.btn_send_msg, "field 'btnSendMsg'", TextView.class);
		this.btnSendMsgView = btnSendMsgView;
		btnSendMsgView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) { fragment.onClick(p0); }
		});

		this.rootMessageView = Utils.findRequiredView(source, R.id.root_message, "method 'onClick'");
		rootMessageView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) { fragment.onClick(p0); }
		});

		this.etMessageView = Utils.findRequiredView(source, R.id.et_message, "method 'onClick'");
		etMessageView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) { fragment.onClick(p0); }
		});
	}

	@Override
	public void unbind() {
		final AdChatFragment fragment = this.target;
		// Clearing target first makes a second unbind throw rather than run again on
		// already-cleared fields.
		if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		fragment.rvLessonMessage = null;
		fragment.etMessage2 = null;
		fragment.llEmpty = null;
		fragment.btnScrollBottom = null;
		fragment.inputLayout = null;
		fragment.btnSendMsg = null;

		// Each listener is removed before its reference is dropped, so the views stop holding the
		// fragment through the anonymous listeners.
		this.btnScrollBottomView.setOnClickListener(null);
		this.btnScrollBottomView = null;
		this.btnSendMsgView.setOnClickListener(null);
		this.btnSendMsgView = null;
		this.rootMessageView.setOnClickListener(null);
		this.rootMessageView = null;
		this.etMessageView.setOnClickListener(null);
		this.etMessageView = null;
	}
}
