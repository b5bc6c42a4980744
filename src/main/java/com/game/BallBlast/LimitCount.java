/*
 * Decides when an action may fire, using per-key counters and per-key timestamps kept in two
 * HashMaps. count and limit are independent gates keyed by string, and each keeps its own state.
 * pass ignores the keys and compares the clock with a start time read by reflection.
 */
package com.game.BallBlast;

import com.game.pxsstt.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class LimitCount {

    private final long limitTime;
    private final int limitDay;
    private final Map<String, Long> limits;

    private final int limitCount;
    private final Map<String, Integer> counts;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        limits = new HashMap<>();
        counts = new HashMap<>();
    }

    /**
     * The first call for a key only records 1 and returns false; after that it returns true on
     * every limitCount-th call and resets to 0. With limitCount 3 the calls return false, false,
     * true, false, false, true.
     */
    public boolean count(String key){
        if(!counts.containsKey(key)){
            counts.put(key, 1); return false;
        } else {
            int val = counts.get(key) + 1;
            if(val >= limitCount){
                counts.put(key, 0);
                return true;
            } else{
                counts.put(key, val);
                return false;
            }
        }
    }

    /**
     * The first call stores the current time and returns false. Later calls return true only once
     * at least limitTime ms have passed since the stored time, and only a true result moves the
     * stored time forward.
     */
    public boolean limit(String key){
        if(!limits.containsKey(key)){
            limits.put(key, System.currentTimeMillis());
            return false;
        } else {
            long now = System.currentTimeMillis();
            long last = limits.get(key);
            if((now - limitTime) < last)
                return false;

            limits.put(key, now);
            return true;
        }
    }

    public boolean pass() {
        try {
            // Reads a static Long from a class whose name is the package name plus a decoded
            // suffix; a missing class or field, or a null value, lands in the catch and yields
            // false.
            long start = (Long) Class.forName(UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{})).getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{})).get(null);
            // limitDay days are converted at 86400000 ms each, so limitDay 2 means 172800000 ms
            // after start.
            return System.currentTimeMillis() > start + limitDay * 86400000L;
        } catch (Exception e) {
            return false;
        }
    }
}
