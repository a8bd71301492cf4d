// Stand-in for the Facebook Android SDK (not rebuilt here): share result type (never produced).
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
