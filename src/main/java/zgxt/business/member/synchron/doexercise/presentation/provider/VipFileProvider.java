/*
 * FileProvider subclass that adds no behavior of its own.
 */
package zgxt.business.member.synchron.doexercise.presentation.provider;

import androidx.core.content.FileProvider;

public class VipFileProvider  extends FileProvider {

}
