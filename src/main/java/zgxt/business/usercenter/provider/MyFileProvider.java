/*
 * Subclasses the AndroidX FileProvider unchanged, giving the module a provider class of its own.
 */
package zgxt.business.usercenter.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
