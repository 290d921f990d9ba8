package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;

/**
 * Injects the web page screen (WebPageActivity); built by WebPageActivityComponentImpl.
 */
public interface WebPageComponent {
    void inject(WebPageActivity webPageActivity);
}
