// Stand-in for AndPermission's Permission, used by this app: the storage permission group.
package com.yanzhenjie.permission.runtime;

import android.Manifest;

public final class Permission {

    private Permission() {
    }

    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }
}
