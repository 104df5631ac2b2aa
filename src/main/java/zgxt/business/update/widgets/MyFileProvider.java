/*
 * A second empty FileProvider subclass that behaves exactly like its parent.
 */
package zgxt.business.update.widgets;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
