/*
 * Keeps the sheet's column-width ranges, keyed by each range's first column, and derives pixel
 * offsets from them. load fills the map and records the highest covered column. getTotalWidth and
 * getWidthUpTo walk the columns from 1, jump over a whole range when its first column is reached,
 * and count 72 for any column that does not start a range.
 */
package service.documentpreview.office.model.excelx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

public class ColumnInfo extends XmlNodeParser {

	private int maxColumn;
	private Map<Integer, Column> columns;

	public ColumnInfo() {
		this.maxColumn = 0;
		this.columns = new HashMap<Integer, Column>();
	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.elements = this.element.getElementsByTagName("col");
		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);
			Column col = new Column();
			try {
				// A range with a missing or bad min, max or width is skipped; a later range with
				// the same min replaces the earlier one.
				col.min = Integer.valueOf(this.currentElement.getAttribute("min"));
				col.max = Integer.valueOf(this.currentElement.getAttribute("max"));
				col.width = OfficeUtil.toColumnWidth(Float.valueOf(this.currentElement.getAttribute("width")));

				this.maxColumn = Math.max(this.maxColumn, col.max);
				this.columns.put(col.min, col);
			} catch (NumberFormatException ex) {

			}
		}
	}

	public void clear() {
		this.columns.clear();
	}

	public int getMaxColumn() {
		return this.maxColumn;
	}

	public Column getColumn(int index) {
		return this.columns.get(index);
	}

	/**
	 * Ranges that start after maxColumn are dropped and the rest are clipped to end at it.
	 * Removals are collected first so the key set is not changed while it is being iterated.
	 */
	public void truncate(int maxColumn) {
		List<Integer> toRemove = new ArrayList<Integer>();
		for (Integer c : this.columns.keySet()) {
			if (c > maxColumn)
				toRemove.add(c);
			else {
				Column col = this.columns.get(c);
				col.max = Math.min(col.max, maxColumn);
			}
		}
		for (Integer c : toRemove) {
			this.columns.remove(c);
		}
	}

	public float getTotalWidth() {
		float w = 0;
		// Example: one range with min 2, max 4, width 50 and maxColumn 4 gives 72 for column 1,
		// then 150 for columns 2 to 4, for a total of 222.
		for (int i = 1; i <= this.maxColumn; i++) {
			Column col = this.getColumn(i);
			if (col != null) {
				w += col.width * (col.count());
				i = col.max;
			} else {
				w += 72;
			}
		}
		return w;
	}

	/**
	 * Returns the left edge of column col. With the range above, col 3 gives 72 + 50 = 122. Each
	 * float addition is narrowed to int by the compound assignment.
	 */
	public int getWidthUpTo(int col) {
		int w = 0;
		for (int i = 1; i < col; i++) {
			Column c = this.getColumn(i);
			if (c == null)
				w += 72;
			else {
				if (col > c.max) {
					w += c.width * (c.count());
					i = c.max;
				} else {
					w += c.width * (col - c.min);
					i = col - 1;
				}
			}
		}
		return w;
	}

	public class Column {
		public int min;
		public int max;
		public float width;

		public int count() {
			return this.max - this.min + 1;
		}

	}
}
