package com.pelmerel.model;

/**
 * A click on the user's referral link, or a user who joined through it, with the reward it gave.
 */
public class ReferClick {
    private final String location;
    private final String clickedAt;
    private final String rewardValue;

    public ReferClick(String location, String clickedAt, String rewardValue) {
        this.location = location;
        this.clickedAt = clickedAt;
        this.rewardValue = rewardValue;
    }

    public String getLocation() {
        return location;
    }

    public String getClickedAt() {
        return clickedAt;
    }

    public String getRewardValue() {
        return rewardValue;
    }
}
