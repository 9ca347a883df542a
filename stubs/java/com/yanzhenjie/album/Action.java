/* Stand-in for Album 2.x Action (served 2.1.3 is support-library based). */
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

public interface Action<T> {
    void onAction(@NonNull T result);
}
