/*
 * Declares an empty abstract Graphics type with no members.
 */
package service.documentpreview.office.and.awt;

public abstract class Graphics
{
}
