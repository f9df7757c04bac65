/*
 * isNoBackupSupported returns true, so getDirectory returns the context's no-backup files
 * directory rather than its plain files directory.
 */
package storage;

import android.content.Context;

import java.io.File;

public final class StorageDirs {
   public static final StorageDirs INSTANCE = new StorageDirs();

   private StorageDirs() {
   }

   public static final File getDirectory(Context context) {
      File directory;
      if (isNoBackupSupported()) {
         directory = context.getNoBackupFilesDir();
      } else {
         directory = context.getFilesDir();
      }

      return directory;
   }

   public static final boolean isNoBackupSupported() {
      return true;
   }
}
