/*
 * Forwards a view click to the static ClickHandler.clickHandler, passing the handler given at
 * construction.
 */
package com.garlevik.qqj;

import android.view.View;

public class ClickDelegate implements View.OnClickListener {
    public final ClickHandler clickTarget;

    public ClickDelegate(ClickHandler clickHandler) {
        this.clickTarget = clickHandler;
    }

    @Override
    public void onClick(View view) {
        ClickHandler.clickHandler(this.clickTarget);
    }
}
