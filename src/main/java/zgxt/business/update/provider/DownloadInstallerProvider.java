/*
 * Reuses FileProvider unchanged under its own class name.
 */
package zgxt.business.update.provider;

import androidx.core.content.FileProvider;

public class DownloadInstallerProvider extends FileProvider {
}
