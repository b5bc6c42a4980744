package com.adkit.core;

import android.view.View;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/** The template ads of a load with the view they render into. */
public class AdResponse {
    public final List<MMTemplateAd> ads;
    public final View view;

    public AdResponse(List<MMTemplateAd> ads, View view) {
        this.ads = ads;
        this.view = view;
    }
}
