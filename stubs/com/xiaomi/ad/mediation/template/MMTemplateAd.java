// Stand-in for the ad mediation SDK: a template ad that the run put in stock. showAd draws its title into the
// load's container and reports it shown; a click on it is reported; dismiss() is the user closing it.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.HashMap;
import java.util.Map;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }

    public final String title;
    public String dspName = "";
    public String weight = "0";
    public boolean expired;
    public final Map<String, Object> extra = new HashMap<>();
    public MMAdConfig config;
    public TextView view;
    private TemplateAdInteractionListener listener;

    public MMTemplateAd(String title) {
        this.title = title;
    }

    public String getDspName() {
        return dspName;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isExpired() {
        return expired;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        this.listener = listener;
        ViewGroup container = config.templateContainer;
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = new TextView(container.getContext());
        view.setText(title);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 214, 102));
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(container.getResources().getDisplayMetrics().widthPixels);
        view.setMinHeight(120);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void dismiss() {
        listener.onAdDismissed();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
