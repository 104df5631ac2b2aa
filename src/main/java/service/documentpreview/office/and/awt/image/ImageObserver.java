/*
 * Declares an empty public class with no fields or methods of its own.
 */
package service.documentpreview.office.and.awt.image;

public class ImageObserver
{
}
