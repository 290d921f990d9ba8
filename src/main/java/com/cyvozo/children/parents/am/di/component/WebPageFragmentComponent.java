package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageFragment;

/**
 * Injects the embedded web page (WebPageFragment); built by WebPageFragmentComponentImpl.
 */
public interface WebPageFragmentComponent {
    void inject(WebPageFragment webPageFragment);
}
