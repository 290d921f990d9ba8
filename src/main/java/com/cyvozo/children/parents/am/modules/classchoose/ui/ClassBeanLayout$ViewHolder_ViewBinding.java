/*
 * Fills the six view fields of ClassBeanLayout.ViewHolder from a root view and clears them again
 * in unbind. ButterKnife.bind in the ViewHolder constructor resolves to this class by its name.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ClassBeanLayout$ViewHolder_ViewBinding implements Unbinder {
	private ClassBeanLayout.ViewHolder target;

	@UiThread
	public ClassBeanLayout$ViewHolder_ViewBinding(ClassBeanLayout.ViewHolder target, View source) {
		this.target = target;
		// Each lookup throws if the id is absent or the view has a different type, so the item
		// layout must hold all six ids with these widget classes.
		target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacherAvatar, "field 'teacherAvatar'", ImageView.class);
		target.teacherGender = Utils.findRequiredViewAsType(source, R.id.teacherGender, "field 'teacherGender'", ImageView.class);
		target.classTitle = Utils.findRequiredViewAsType(source, R.id.classTitle, "field 'classTitle'", TextView.class);
		target.classTimeContainer = Utils.findRequiredViewAsType(source, R.id.classTimeContainer, "field 'classTimeContainer'", LinearLayout.class);
		target.latestCourseTime = Utils.findRequiredViewAsType(source, R.id.latestCourseTime, "field 'latestCourseTime'", TextView.class);
		target.flagSelected = Utils.findRequiredViewAsType(source, R.id.flagSelected, "field 'flagSelected'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		ClassBeanLayout.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.teacherAvatar = null;
		target.teacherGender = null;
		target.classTitle = null;
		target.classTimeContainer = null;
		target.latestCourseTime = null;
		target.flagSelected = null;
	}
}
