// Stand-in for the LINE SDK (not served): no LINE activity ever returns a result.
package com.linecorp.linesdk;

import android.content.Intent;

public interface LoginDelegate {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static LoginDelegate create() {
            return new LoginDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
