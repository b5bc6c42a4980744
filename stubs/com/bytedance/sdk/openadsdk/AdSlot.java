// Stand-in for the video ad SDK: which ad a load asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;

    public AdSlot(String codeId) {
        this.codeId = codeId;
    }
}
