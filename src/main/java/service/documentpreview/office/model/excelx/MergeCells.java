/*
 * Holds the merged ranges of a sheet, parsed from each mergeCell ref. It answers two questions:
 * whether a cell lies inside any merged range, and what column and row span to give a range's
 * top-left cell.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

public class MergeCells extends XmlNodeParser {

	private List<MergeRange> ranges;

	public MergeCells() {
		this.ranges = new ArrayList<MergeRange>();
	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.elements = this.element.getElementsByTagName("mergeCell");

		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);

			MergeRange range = new MergeRange();
			String ref = this.currentElement.getAttribute("ref");
			String[] parts = ref.split(":");
			// A ref without exactly two colon-separated parts, or with a corner that
			// parseCellPoint cannot read, is skipped. The point's x is used as the column and y as
			// the row.
			if (parts.length == 2) {
				Point p1 = OfficeUtil.parseCellPoint(parts[0]);
				if (p1 == null)
					continue;
				range.top = p1.y;
				range.left = p1.x;

				p1 = OfficeUtil.parseCellPoint(parts[1]);
				if (p1 == null)
					continue;
				range.bottom = p1.y;
				range.right = p1.x;
				this.ranges.add(range);
			}
		}
	}

	public void clear() {
		this.ranges.clear();
	}

	public boolean contains(int col, int row) {
		for (int i = 0; i < this.ranges.size(); i++) {
			if (this.ranges.get(i).contains(col, row)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the top-left cell gets a span. A range from column 1, row 2 to column 3, row 3 yields x
	 * = 3 columns and y = 2 rows. Any other cell, merged or not, gets null.
	 */
	public Point getSpan(int col, int row) {
		for (int i = 0; i < this.ranges.size(); i++) {
			MergeRange range = this.ranges.get(i);
			if (range.startsAt(col, row)) {
				Point p = new Point();
				p.y = range.bottom - range.top + 1;
				p.x = range.right - range.left + 1;
				return p;
			}
		}
		return null;
	}

	public class MergeRange {
		int top;
		int left;
		int bottom;
		int right;

		public boolean contains(int col, int row) {
			return col >= this.left && col <= this.right &&
				row >= this.top && row <= this.bottom;
		}

		public boolean startsAt(int col, int row) {
			return col == this.left && row == this.top;
		}
	}
}
