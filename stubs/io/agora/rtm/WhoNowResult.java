/*
 * Stand-in for Agora RTM 2's WhoNowResult (not served): how many are in a channel.
 */
package io.agora.rtm;

public class WhoNowResult {
    private final int totalOccupancy;

    public WhoNowResult(int totalOccupancy) {
        this.totalOccupancy = totalOccupancy;
    }

    public int getTotalOccupancy() {
        return totalOccupancy;
    }
}
