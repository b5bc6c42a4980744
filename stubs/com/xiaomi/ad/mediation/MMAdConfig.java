// Stand-in for the ad mediation SDK: what a load asks for, kept on the ads it serves.
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

public class MMAdConfig {
    public String adPositionId = "";
    public ViewGroup templateContainer;
    public ViewGroup splashContainer;
}
