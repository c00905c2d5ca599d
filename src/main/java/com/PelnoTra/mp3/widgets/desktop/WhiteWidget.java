package com.PelnoTra.mp3.widgets.desktop;

import com.PelnoTra.mp3.R;

/**
 * White variant of the standard widget
 */
public class WhiteWidget extends StandardWidget {

    /**
     * Reuses all StandardWidget bindings; only the layout differs, so the layout must keep the
     * same view ids.
     */
    @Override
    int getLayoutId() {
        return R.layout.widget_white;
    }
}
