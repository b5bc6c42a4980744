package com.garlevik.qqj;

import android.view.View;

import com.garlevik.qqj.ClickHandler;

public class ClickDelegate implements View.OnClickListener {
    public final ClickHandler clickTarget;

    public ClickDelegate(ClickHandler clickHandler) {
        this.clickTarget = clickHandler;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ClickHandler.clickHandler(this.clickTarget);
    }
}
