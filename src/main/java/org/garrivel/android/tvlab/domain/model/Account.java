package org.garrivel.android.tvlab.domain.model;

/**
 * The account of the logged-in user.
 */
public class Account {

    private Long packetExpiration;

    /**
     * Null when the account has no packet expiration.
     */
    public Long getPacketExpirationUnixTimeSeconds() {
        return packetExpiration;
    }
}
