/*
 * Fills six view fields of an AnswerDialog from a root view and clears them again on unbind. Each
 * lookup is required, so a missing id or a view of the wrong class fails while the binding is
 * being built rather than leaving a null field. This binding attaches no click listeners, not even
 * to the close icon or the next-step button.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public final class AnswerDialog_ViewBinding implements Unbinder {
  private AnswerDialog target;

  @UiThread
  public AnswerDialog_ViewBinding(AnswerDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tvAnswerTitle, "field 'tvAnswerTitle'", TextView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.ivAnswer, "field 'ivAnswer'", ImageView.class);
    target.tvAnalyzeTitle = Utils.findRequiredViewAsType(source, R.id.tvAnalyzeTitle, "field 'tvAnalyzeTitle'", TextView.class);
    target.tvAnalyzeDesc = Utils.findRequiredViewAsType(source, R.id.tvAnalyzeDesc, "field 'tvAnalyzeDesc'", TextView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.btnNextStep, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    AnswerDialog target = this.target;
    // The first unbind nulls target, so calling unbind a second time on the same object throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    // Nulling the fields drops the dialog's references to its views, while the dialog object
    // itself can live on.
    target.ivClose = null;
    target.tvAnswerTitle = null;
    target.ivAnswer = null;
    target.tvAnalyzeTitle = null;
    target.tvAnalyzeDesc = null;
    target.btnNextStep = null;
  }
}
