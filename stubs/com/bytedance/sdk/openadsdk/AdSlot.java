// Stand-in for Pangle's AdSlot: what ad to ask for.
package com.bytedance.sdk.openadsdk;

/**
 * The library's own builder gives a new slot on each build, but here build() hands back this one
 * slot, so setters called afterwards change any slot already built.
 */
public class AdSlot {
    public String codeId;
    public int adCount;
    public float expressWidth, expressHeight;
    public boolean supportDeepLink;
    public TTAdLoadType adLoadType;

    public static class Builder {
        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.adLoadType = type;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
