/*
 * Returns only the path. Nothing here creates the folder, so callers must create it before
 * writing.
 */
package com.obteza.goatransport;

import android.content.Context;

import java.io.File;

/** The folder receipts are saved in: "Sample Receipts" in the app's own external files folder, which it can write and read back. */
public final class ReceiptFolder {
    private ReceiptFolder() {
    }

    public static String path(Context context) {
        return new File(context.getExternalFilesDir(null), "Sample Receipts").getAbsolutePath();
    }
}
