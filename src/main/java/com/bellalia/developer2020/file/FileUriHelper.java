package com.bellalia.developer2020.file;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {

    /**
     * A content URI through the app's FileProvider on N and later, where file URIs may not leave
     * the app; a file URI before that.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.bellalia.developer2020.file-provider", file);
        }
        return Uri.fromFile(file);
    }
}
