/*
 * Looks up each view of the home list header inside a root view and stores it in the matching
 * field of HomeFragment.HeaderViewHolder, and unbind clears those fields again. The constructor
 * fills every field at once, and unbind must come after it. Each instance can be unbound only
 * once, because unbind nulls its own reference to the holder before it clears the fields. Every
 * lookup is a required lookup, so a missing id or a view of another type makes the constructor
 * fail instead of leaving a field null.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.banner.AutoFitViewPager;
import com.cyvozo.children.parents.am.widget.banner.GalleryBanner;
import com.cyvozo.children.parents.am.widget.indicator.HomeIndicator;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class HomeFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields the constructor filled. It is set to null in unbind, and that is how a
   * second unbind call is detected.
   */
  private HomeFragment.HeaderViewHolder target;

  /**
   * The holder is written field by field on the calling thread, so the views must belong to a
   * layout that is already inflated under source.
   */
  @UiThread
  public HomeFragment$HeaderViewHolder_ViewBinding(HomeFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the id is absent or the
    // found view is not the requested class.
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'topBanner'", GalleryBanner.class);
    target.hiTopBanner = Utils.findRequiredViewAsType(source, R.id.hiTopBanner, "field 'hiTopBanner'", HomeIndicator.class);
    target.viewpagerlatelyCourse = Utils.findRequiredViewAsType(source, R.id.viewpager_lately_course, "field 'viewpagerlatelyCourse'", AutoFitViewPager.class);
    target.latestCourseLayout = Utils.findRequiredViewAsType(source, R.id.latestCourseLayout, "field 'latestCourseLayout'", ConstraintLayout.class);
    target.hiLatelyCourse = Utils.findRequiredViewAsType(source, R.id.hiLatelyCourse, "field 'hiLatelyCourse'", HomeIndicator.class);
    target.tvFreeCourse = Utils.findRequiredViewAsType(source, R.id.tvFreeCourse, "field 'tvFreeCourse'", TextView.class);
    target.mTopButtonRecyclerView = Utils.findRequiredViewAsType(source, R.id.topButtonRecyclerView, "field 'mTopButtonRecyclerView'", RecyclerView.class);
    target.tvAiCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_ai_course_title, "field 'tvAiCourseTitle'", TextView.class);
    target.tvAiCourseMore = Utils.findRequiredViewAsType(source, R.id.tv_ai_course_more, "field 'tvAiCourseMore'", TextView.class);
    target.recyclerAiClass = Utils.findRequiredViewAsType(source, R.id.recycler_ai_class, "field 'recyclerAiClass'", RecyclerView.class);
    target.clVideoSquare = Utils.findRequiredViewAsType(source, R.id.cl_video_square, "field 'clVideoSquare'", ConstraintLayout.class);
    target.tvVideoSquare = Utils.findRequiredViewAsType(source, R.id.tv_video_square, "field 'tvVideoSquare'", TextView.class);
    // Bound as a plain View with no type check, so any view carrying this id is accepted.
    target.layoutToVideoShoot = Utils.findRequiredView(source, R.id.layout_to_video_shoot, "field 'layoutToVideoShoot'");
    target.ivToVideoShoot = Utils.findRequiredViewAsType(source, R.id.iv_to_video_shoot, "field 'ivToVideoShoot'", ImageView.class);
    target.mRecyclerViewVideoSquare = Utils.findRequiredViewAsType(source, R.id.recycler_video_square, "field 'mRecyclerViewVideoSquare'", AppVRecyclerView.class);
    target.tvParentClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_parent_class_title, "field 'tvParentClassTitle'", TextView.class);
    target.tvParentClassMore = Utils.findRequiredViewAsType(source, R.id.tv_parent_class_more, "field 'tvParentClassMore'", TextView.class);
    // Also bound as a plain View, so the layout may use any container type for the parent class
    // list.
    target.parentClassList = Utils.findRequiredView(source, R.id.parent_class_list, "field 'parentClassList'");
    target.ivParentGoTest = Utils.findRequiredViewAsType(source, R.id.iv_parent_go_test, "field 'ivParentGoTest'", ImageView.class);
    target.vpParentClass = Utils.findRequiredViewAsType(source, R.id.parent_class_viewPager, "field 'vpParentClass'", ViewPager.class);
    target.tabParentClass = Utils.findRequiredViewAsType(source, R.id.parent_class_tab, "field 'tabParentClass'", SlidingTabLayout.class);
    target.video_group = Utils.findRequiredViewAsType(source, R.id.video_group, "field 'video_group'", Group.class);
    target.videoTip = Utils.findRequiredViewAsType(source, R.id.tv_video_tip, "field 'videoTip'", TextView.class);
    target.groupGroupOn = Utils.findRequiredViewAsType(source, R.id.group_group_on, "field 'groupGroupOn'", Group.class);
    target.tvGroupOnMore = Utils.findRequiredViewAsType(source, R.id.tv_group_on_more, "field 'tvGroupOnMore'", TextView.class);
    target.recyclerGroupOn = Utils.findRequiredViewAsType(source, R.id.recycler_group_on, "field 'recyclerGroupOn'", RecyclerView.class);
    target.llUnpaidUserItem = Utils.findRequiredViewAsType(source, R.id.cl_unpaid_user_item, "field 'llUnpaidUserItem'", LinearLayout.class);
    target.tvTopLeftUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_top_left_unpaid, "field 'tvTopLeftUnpaid'", TextView.class);
    target.tvTopRightUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_top_right_unpaid, "field 'tvTopRightUnpaid'", TextView.class);
    target.viewPager2NewUser = Utils.findRequiredViewAsType(source, R.id.view_pager_new_user, "field 'viewPager2NewUser'", ViewPager2.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind has to call this version for the
   * fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.HeaderViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call hits the check above even if it
    // happens partway through.
    this.target = null;

    // Each field is set back to null so the holder no longer refers to views of a layout that has
    // been unbound.
    target.topBanner = null;
    target.hiTopBanner = null;
    target.viewpagerlatelyCourse = null;
    target.latestCourseLayout = null;
    target.hiLatelyCourse = null;
    target.tvFreeCourse = null;
    target.mTopButtonRecyclerView = null;
    target.tvAiCourseTitle = null;
    target.tvAiCourseMore = null;
    target.recyclerAiClass = null;
    target.clVideoSquare = null;
    target.tvVideoSquare = null;
    target.layoutToVideoShoot = null;
    target.ivToVideoShoot = null;
    target.mRecyclerViewVideoSquare = null;
    target.tvParentClassTitle = null;
    target.tvParentClassMore = null;
    target.parentClassList = null;
    target.ivParentGoTest = null;
    target.vpParentClass = null;
    target.tabParentClass = null;
    target.video_group = null;
    target.videoTip = null;
    target.groupGroupOn = null;
    target.tvGroupOnMore = null;
    target.recyclerGroupOn = null;
    target.llUnpaidUserItem = null;
    target.tvTopLeftUnpaid = null;
    target.tvTopRightUnpaid = null;
    target.viewPager2NewUser = null;
  }
}
