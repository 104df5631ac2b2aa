package uniform.custom.widget.tablayout.listener;

/**
 * A tab of {@link uniform.custom.widget.tablayout.CommonTabLayout}: its title and icons.
 */
public interface TabItemEntity extends CustomTabEntity {
}
