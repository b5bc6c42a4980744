package com.adsdk.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** A store's share of new floating ads, in percent, by key; an ad that gets no share keeps the one shown. */
public class AdStore {
    public String storeId = "";
    public String currentKey = "";
    public final Map<String, Integer> levelMap = new HashMap<>();
    private final Random random = new Random();

    public boolean isLevelAllowed(int percent) {
        return random.nextInt(100) < percent;
    }
}
