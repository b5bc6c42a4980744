package com.garlevik.qqj;

import com.bytedance.sdk.openadsdk.TTAdNative;

/** A full-screen video load; {@code slotId} is the position id it was loaded for. */
public abstract class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    public Object slotId;
}
