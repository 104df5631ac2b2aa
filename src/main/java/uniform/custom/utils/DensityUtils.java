package uniform.custom.utils;

/**
 * dp/px conversion: the toolkit's {@link component.toolkit.utils.DensityUtils} under this package's name.
 */
public class DensityUtils extends component.toolkit.utils.DensityUtils {
}
