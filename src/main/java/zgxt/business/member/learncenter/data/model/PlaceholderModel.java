/*
 * Empty model class with no fields or methods, holding no data.
 */
package zgxt.business.member.learncenter.data.model;

public class PlaceholderModel {
}
