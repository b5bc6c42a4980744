package com.wc.ads;

import android.view.Gravity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** The ad rules that the remote config sets; until it answers, the defaults. */
public class AdConfig {
    public static class Slot {
        /** The pause after a close before another ad may go in, in seconds; also the least ecpm that dims an ad. */
        public int delay;
        /** The banner's bottom margin, in loader margin units. */
        public int marginMultiplier;
    }

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public static final int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public boolean enabled;
    /** The switch behind AdManager.isEnabled(). */
    public boolean adSwitch;
    public final Set<Integer> blocked = new HashSet<>();
    public final Set<Integer> fallback = new HashSet<>();
    public final Set<Integer> ready = new HashSet<>();
    public final Set<Integer> ask = new HashSet<>();
    public final Set<Integer> slots = new HashSet<>();
    public final Set<Integer> mediation = new HashSet<>();
    public final Set<Integer> wrap = new HashSet<>();
    public final Set<Integer> skip = new HashSet<>();
    public int gravity = DEFAULT_GRAVITY;
    public final Slot slot = new Slot();
    public boolean checkExpiry = true;
    public boolean configPosition;

    /** Takes a config answer whole: a key it lacks goes back to its default. An answer that is no JSON object changes nothing. */
    public void load(String json) {
        JSONObject config;
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        enabled = config.optBoolean("enabled", false);
        adSwitch = config.optBoolean("switch", false);
        fill(blocked, config.optJSONArray("blocked"));
        fill(fallback, config.optJSONArray("fallback"));
        fill(ready, config.optJSONArray("ready"));
        fill(ask, config.optJSONArray("ask"));
        fill(slots, config.optJSONArray("slots"));
        fill(mediation, config.optJSONArray("mediation"));
        fill(wrap, config.optJSONArray("wrap"));
        fill(skip, config.optJSONArray("skip"));
        gravity = config.optInt("gravity", DEFAULT_GRAVITY);
        slot.delay = config.optInt("delay", 0);
        slot.marginMultiplier = config.optInt("margin", 0);
        checkExpiry = config.optBoolean("checkExpiry", true);
        configPosition = config.optBoolean("configPosition", false);
    }

    private static void fill(Set<Integer> types, JSONArray values) {
        types.clear();
        for (int i = 0; values != null && i < values.length(); i++) {
            types.add(values.optInt(i));
        }
    }
}
