/*
 * Keeps a running total. advance returns the total before adding duration, first subtracting loop
 * once if the total exceeds loop: with total 1200, loop 1000 and duration 40, it returns 200 and
 * leaves 240.
 */
package com.lansosdk.box;

/**
 * 累积器。
 *
 */
public final class TimeAccumulator  {
	   public long total;

	    public TimeAccumulator() {
	        total = 0;
	    }

	    public final long getTotal() {
	        return total;
	    }

	    public final long advance(long duration, long loop) {
	        long ms = total;
	        if (ms > loop) {
	            ms = ms - loop;
	            total = ms;
	        }
	        total = total + duration;
	        return ms;
	    }
}
