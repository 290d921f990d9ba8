package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.main.ui.ReserveSuccessFragment;

/**
 * What ReserveSuccessComponent's builder hands out: injects the booking success page.
 */
public interface ReserveSuccessComponent2 {
    void inject(ReserveSuccessFragment fragment);
}
