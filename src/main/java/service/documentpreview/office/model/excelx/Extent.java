/*
 * Holds a single public float that callers read and write directly.
 */
package service.documentpreview.office.model.excelx;

/**
 * Extent
 */
public class Extent {

    public float value;
}
