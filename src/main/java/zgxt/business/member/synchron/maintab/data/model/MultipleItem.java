package zgxt.business.member.synchron.maintab.data.model;

/**
 * Row of the course index list in its multi-type form.
 */
public class MultipleItem {
}
