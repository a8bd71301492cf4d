// Stand-in for the Facebook Android SDK (not rebuilt here): game request (invite) content.
package com.facebook.share.model;

/**
 * Only message and title, without getters; the real content also carries recipients, data and
 * action type.
 */
public final class GameRequestContent {
    private final String message;
    private final String title;

    private GameRequestContent(String message, String title) {
        this.message = message;
        this.title = title;
    }

    public static class Builder {
        private String message;
        private String title;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(message, title);
        }
    }

    @Override
    public String toString() {
        return "GameRequestContent{" + title + ": " + message + "}";
    }
}
