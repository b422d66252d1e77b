/*
 * Filename filter that accepts names ending in ".cfg", ignoring case.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ConfigFileFilter implements FilenameFilter {
  @Override
  public final boolean accept(File dir, String name) {
    if (name.toLowerCase().endsWith(".cfg")) {
      return true;
    } else {
      return false;
    }
  }
}
