/*
 * Carries one progress update: a text message, a remaining string and a float percentage, all
 * changeable after construction.
 */
package com.torledor.client.domain;

public class BackupStateMessage {
    private String message;
    private float percentage;
    private String remaining;
    
    /**
     * The parameter order is message, remaining, percentage, which differs from the field order,
     * so positional callers pass remaining second.
     */
    public BackupStateMessage(String message,String remaining, float percentage) {
        this.message = message;
        this.remaining = remaining;
        this.percentage = percentage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }
}
