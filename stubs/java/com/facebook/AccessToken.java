// Stand-in for the Facebook Android SDK (not rebuilt here): token data holder; the stand-in never issues one.
package com.facebook;

import java.util.Date;
import java.util.Set;

public final class AccessToken {
    private String token;
    private String applicationId;
    private String userId;
    private Set<String> permissions;
    private Set<String> declinedPermissions;
    private Date expires;

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
