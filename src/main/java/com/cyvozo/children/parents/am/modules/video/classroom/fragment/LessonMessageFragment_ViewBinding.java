/*
 * Connects LessonMessageFragment's view fields and click handling to views inside a given root
 * view. The constructor finds each required view by id, casts it to the field's type, and sends
 * clicks on four views to target.onClick through debouncing listeners. unbind clears the fields
 * and detaches those listeners; it can run only once.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class LessonMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  private LessonMessageFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners; root_message and et_message
   * have no field in the fragment, so these are their only references.
   */
  private View scrollBottomView;

  private View sendMsgView;

  private View rootMessageView;

  private View messageInputView;

  @UiThread
  public LessonMessageFragment_ViewBinding(final LessonMessageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type; the quoted text names the field
    // in that error.
    target.rvLessonMessage = Utils.findRequiredViewAsType(source, R.id.rv_lesson_message, "field 'rvLessonMessage'", AppVRecyclerView.class);
    target.etMessage2 = Utils.findRequiredViewAsType(source, R.id.et_message2, "field 'etMessage2'", EditText.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scroll_bottom, "field 'btnScrollBottom' and method 'onClick'");
    target.btnScrollBottom = Utils.castView(view, R.id.btn_scroll_bottom, "field 'btnScrollBottom'", TextView.class);
    scrollBottomView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onClick'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_message, "method 'onClick'");
    rootMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_message, "method 'onClick'");
    messageInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonMessageFragment target = this.target;
    // A second call throws instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLessonMessage = null;
    target.etMessage2 = null;
    target.llEmpty = null;
    target.btnScrollBottom = null;
    target.inputLayout = null;
    target.btnSendMsg = null;

    // Listeners are removed so the views no longer reach the fragment through target.
    scrollBottomView.setOnClickListener(null);
    scrollBottomView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    rootMessageView.setOnClickListener(null);
    rootMessageView = null;
    messageInputView.setOnClickListener(null);
    messageInputView = null;
  }
}
