// Stand-in for Firebase (not rebuilt here): the ids a Firebase app is set up with.
package com.google.firebase;

public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String projectId;

    private FirebaseOptions(String apiKey, String applicationId, String projectId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.projectId = projectId;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String projectId;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        /**
         * No check here; the library's build fails when the application id is empty.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(apiKey, applicationId, projectId);
        }
    }

    @Override
    public String toString() {
        return "FirebaseOptions{projectId=" + projectId + ", applicationId=" + applicationId
                + ", apiKey=" + (apiKey == null ? null : "***") + "}";
    }
}
