/*
 * Wraps a MyFragment and a fixed position as a no-argument Kotlin function; invoking it calls
 * onExpiredCoinChanged with that position and returns null.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import kotlin.jvm.functions.Function0;

public final class MyFragmentTabAction implements Function0{
	public MyFragmentTabAction(MyFragment fragment, int position) {
		super();
		this.fragment = fragment;
		this.position = position;
	}
	
	public final MyFragment fragment;
	
	public final int position;
	
	@Override
	public final Object invoke() {
		fragment.onExpiredCoinChanged(position);
		return null;
	}
	
}
