/*
 * Turns one worksheet of an .xlsx package into HTML that is handed out in chunks through an
 * IConvertCallback. The streaming parse reads the sheet XML in three passes: first the layout
 * parts (dimension, default row height, columns, merged cells, hyperlinks), then every row, and
 * finally the drawing part. The DOM parse does the same from an already built element tree. Both
 * parse paths record how far rows are parsed in parsedRow. The HTML builders emit only the rows
 * after writeRow and then move writeRow up, so each chunk continues the previous one. Call
 * setSheetIndex and setSheetPathAndName before parse, because relation lookups and the re-reads
 * from the zip depend on them.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

import service.documentpreview.office.DocumentApplication;
import service.documentpreview.office.callback.IConvertCallback;
import service.documentpreview.office.utils.Utils;

public class WorkSheet extends AbstractModel
{
	private String id;
	private String sheetName;
	private int sheetIndex;
	/**
	 * Zip archive and entry name of this sheet; the streaming parse and processDrawing reopen
	 * entries from the zip with them.
	 */
	private String mZipPath;
	private String sheetPathName;
	private Cols cols;
	private SheetFormatPr sheetFormatPr;
	private MergeCells mergeCells;
	/**
	 * Maps a cell reference from a hyperlink element to the relation target resolved for it; every
	 * row gets the same map.
	 */
	private Map<String, String> hyperlinkMap;
	/**
	 * Point parsed from the end of the dimension ref; its y value is used as the sheet's column
	 * count when sizing the table.
	 */
	private Point dimension;
	private Drawings drawing;
	private List<SheetRow> rows;
	private IConvertCallback callback;
	private InputStream inputStream;
	/**
	 * Chunk size: a chunk is sent whenever the row index is a positive multiple of this value.
	 */
	private int rowToShow;
	/**
	 * Index of the last row parsed so far, and writeRow is the index of the last row already
	 * written to HTML; together they select the rows that the next chunk emits.
	 */
	private int parsedRow;
	private int writeRow;
	/**
	 * Widest valid column over all rows, collected only by the DOM parse and handed to cols.
	 */
	private int maxCol;

	/**
	 * mergeCells starts non-null because the streaming parse uses it without a null check.
	 */
	public WorkSheet(IConvertCallback callback)
	{
		rows = new ArrayList<SheetRow>();
		hyperlinkMap = new HashMap<String, String>();
		this.callback = callback;
		mergeCells = new MergeCells();
	}

	/**
	 * Ignores the given parser and reads is with a fresh pull parser. The first pass reads that
	 * stream through to its end, so the row pass and the drawing pass each reopen the sheet entry
	 * from the zip.
	 */
	@Override
	public void parse(XmlPullParser parser, InputStream is, String tagName) throws Exception {
		long time0 = System.currentTimeMillis();
		Log.d("soar", "start sheet " + sheetIndex);
		inputStream = is;
		this.tagName = tagName;
		XmlPullParser tmpParser = Xml.newPullParser();
		tmpParser.setInput(inputStream, "utf-8");
		int i;
		int eventType = tmpParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			if (eventType == XmlPullParser.START_TAG)
			{
				if (tmpParser.getName().equals("dimension"))
				{
					for(i = 0; i<tmpParser.getAttributeCount(); i++)
					{
						if(tmpParser.getAttributeName(i).equals("ref"))
						{
							try
							{
								// For a ref such as "A1:D10" only "D10" is split. A single-cell
								// ref such as "A1" has no second part, so the index error is
								// caught and dimension becomes null.
								dimension = Utils.splitIndex(tmpParser.getAttributeValue(i).split(":")[1]);
							} catch (Exception e) {
								dimension = null;
							}
						}
					}
				}
				else if(tmpParser.getName().equals("sheetFormatPr"))
				{
					sheetFormatPr = new SheetFormatPr();
					for(i = 0; i<tmpParser.getAttributeCount(); i++)
					{
						if(tmpParser.getAttributeName(i).equals("defaultRowHeight"))
						{
							try
							{
								sheetFormatPr.defaultRowHeight = Utils.point2pix(
										Float.valueOf(tmpParser.getAttributeValue(i)));
							}
							catch (NumberFormatException e)
							{
								sheetFormatPr.defaultRowHeight = 0f; // 有些文档没有设置行高，表格默认行高为0
							}
						}
					}
				}
				else if (tmpParser.getName().equals("cols"))
				{
					cols = new Cols();
					cols.parse(tmpParser, inputStream, tmpParser.getName());
				}
				else if (tmpParser.getName().equals("mergeCells"))
				{
					mergeCells.parse(tmpParser, inputStream, tmpParser.getName());
				}
				else if(tmpParser.getName().equals("hyperlink"))
				{
					String tempCellRf = null;
					String tempRId = null;
					for(i = 0; i<tmpParser.getAttributeCount(); i++)
					{
						String attrName = tmpParser.getAttributeName(i);
						
						// Attribute ref
						if(attrName.equals("ref"))
						{
							tempCellRf = tmpParser.getAttributeValue(i);
							continue;
						}
						
						// Attribute r:id
						if(attrName.equals("r:id"))
						{
							// The relation lookup is keyed by sheetIndex, so setSheetIndex has to
							// be called before parse.
							tempRId = Relations.getTargetById(sheetIndex, tmpParser.getAttributeValue(i));
						}
					}
					if (tempCellRf != null && tempRId != null)
					{
						hyperlinkMap.put(tempCellRf, tempRId);
					}
					else
					{
						mergeCells.parse(tmpParser, inputStream, tmpParser.getName());
					}
				}
				else if(tmpParser.getName().equals("drawing"))
				{
					
				}
			}
			tmpParser.next();
			eventType = tmpParser.getEventType();
		}

		// The first sheet is flushed every 30 rows so that its preview appears early; the other
		// sheets in effect send one chunk at the start and one at the end.
		if (sheetIndex == 1) {
			rowToShow = 30;
		} else {
			rowToShow = 9999;
		}
		Log.d("soar", "pre cost: " + (System.currentTimeMillis() - time0));

		tmpParser.setInput(null);
		// Reopens the sheet entry because the first pass has already read the stream through.
		tmpParser.setInput(Utils.getXmlFromZipFile(mZipPath, sheetPathName), "utf-8");
		eventType = tmpParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tmpParser.getName().equals("row")) {
				SheetRow row = new SheetRow(null);
				row.setDefaultHeight(sheetFormatPr != null ? sheetFormatPr.defaultRowHeight : 0f);
				row.setDimension(dimension);
				// Rows are numbered by their position among the parsed row elements, starting at
				// 1, and not by any row attribute.
				row.setRowNum(rows.size() + 1);
				row.setMergeCell(mergeCells);
				row.setHLMap(hyperlinkMap);
				row.parse(tmpParser, inputStream, tmpParser.getName());
				rows.add(row);
				parsedRow = rows.size() - 1;
				// Row 0 is sent at once together with the document header. On sheet 1 with 75
				// rows, chunks go out at indexes 0, 30 and 60, and the final flush below sends
				// rows 61 to 74.
				if (parsedRow == 0) {
					Log.d("soar", parsedRow + " rows parsed");
					callback.onSheetRowComplete(sheetIndex, getHtml(false), parsedRow);
				} else if (parsedRow > 0 && parsedRow % rowToShow == 0) {
					callback.onSheetRowComplete(sheetIndex, getHtml(false), parsedRow);
				}
			}
			tmpParser.next();
			eventType = tmpParser.getEventType();
		}

		// 再次读取，处理drawing
		tmpParser.setInput(null);
		// Drawings are handled after all rows are collected, because processDrawing hands the
		// complete rows list to the Drawings object.
		tmpParser.setInput(Utils.getXmlFromZipFile(mZipPath, sheetPathName), "utf-8");
		eventType = tmpParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			if(eventType == XmlPullParser.START_TAG)
			{
				if (tmpParser.getName().equals("drawing")) {
					for (i = 0; i < tmpParser.getAttributeCount(); i++) {
						String attrName = tmpParser.getAttributeName(i);
						if (attrName.equals("id")) {
							String idDraw = tmpParser.getAttributeValue(i);
							if (idDraw != null) {
								processDrawing(Relations.getTargetById(sheetIndex, idDraw));
							}
						}
					}
				}
			}
			eventType = tmpParser.next();
		}
		// A sheet with no rows sends no HTML at all, only the completion notice.
		if (rows.size() > 0) {
			callback.onSheetRowComplete(sheetIndex, getHtml(true), parsedRow);
		}
		callback.onPartComplete(sheetIndex, 0);
		
	}

	/**
	 * Builds the same output from a DOM element. All rows are collected first, then parsed one by
	 * one, and chunks are sent through generateHtml, which closes the document by itself on the
	 * last row.
	 */
	@Override
	public void parse(Element ele) throws Exception
	{
		// 初始化该Sheet的各个对象
		currentElement = ele;
		int i;

		// 读尺寸
		tmpNodeList = currentElement.getElementsByTagName("dimension");
		if(tmpNodeList.getLength() > 0)
		{
			tmpElement = (Element)tmpNodeList.item(0);
			try
			{
				// On failure the exception is ignored, so dimension keeps its previous value.
				dimension = Utils.splitIndex(tmpElement.getAttribute("ref").split(":")[1]);
			} catch (Exception e) {
			}
		}
		
		// 读默认行高
		tmpNodeList = currentElement.getElementsByTagName("sheetFormatPr");
		if(tmpNodeList.getLength() > 0)
		{
			tmpElement = (Element)tmpNodeList.item(0);
			sheetFormatPr = new SheetFormatPr();
			try
			{
				// An absent attribute reads as an empty string, which Float.valueOf rejects with
				// NumberFormatException.
				sheetFormatPr.defaultRowHeight = Utils.point2pix(
						Float.valueOf(tmpElement.getAttribute("defaultRowHeight")));
			}
			catch (NumberFormatException e)
			{
				sheetFormatPr.defaultRowHeight = 0f; // 有些文档没有设置行高，表格默认行高为0
			}
		}
		
		// 读列宽
		tmpNodeList = currentElement.getElementsByTagName("cols");
		if(tmpNodeList.getLength() > 0)
		{
			cols = new Cols();
			cols.parse((Element)tmpNodeList.item(0));
		}
		
		// 读合并表格
		tmpNodeList = currentElement.getElementsByTagName("mergeCells");
		if(tmpNodeList.getLength() > 0)
		{
			// Replaces the MergeCells object created in the constructor only when the sheet has a
			// mergeCells element.
			mergeCells = new MergeCells();
			mergeCells.parse((Element)tmpNodeList.item(0));
		}

		// 读超链接
		tmpNodeList = currentElement.getElementsByTagName("hyperlink");
		for(i = 0; i<tmpNodeList.getLength(); i++)
		{
			String tempCellRf = null;
			String tempRId = null;

			tmpElement = (Element)tmpNodeList.item(i);
			tempCellRf = tmpElement.getAttribute("ref");
			tempRId = Relations.getTargetById(sheetIndex, tmpElement.getAttribute("r:id"));
			if(tempCellRf != null && tempRId != null)
				hyperlinkMap.put(tempCellRf, tempRId);
		}
		
		// 读表格内容
		tmpNodeList = currentElement.getElementsByTagName("row");
		for(i = 0; i<tmpNodeList.getLength(); i++)
		{
			SheetRow row = new SheetRow((Element)tmpNodeList.item(i));
			maxCol = Math.max(maxCol, row.getMaxValidateCol());
			rows.add(row);
		}
		if (cols != null) {
			cols.setMaxCol(maxCol);
		}



		// With no rows the loop below never runs, so completion has to be reported here.
		if (rows.size() == 0) {
			callback.onPartComplete(sheetIndex, 0);
		}
		if(sheetIndex == 1)
			rowToShow = 30;
		else
			rowToShow = 9999;
		for (i = 0; i < rows.size(); i++) {
			SheetRow row = rows.get(i);
			row.setDefaultHeight(sheetFormatPr != null ? sheetFormatPr.defaultRowHeight : 0f);
			row.setDimension(dimension);
			row.setRowNum(i + 1);
			row.setMergeCell(mergeCells);
			row.setHLMap(hyperlinkMap);
			row.parse(null);
			parsedRow = i;
			// For a one-row sheet the first chunk is also the last. The drawing has to be loaded
			// before generateHtml closes the document in that same call.
			if (i == 0) {
				if (rows.size() == 1) {
					tmpNodeList = currentElement.getElementsByTagName("drawing");
					if(tmpNodeList.getLength() > 0) {
						String parseId = ((Element)tmpNodeList.item(0)).getAttribute("r:id");
						if (parseId != null)
							processDrawing(Relations.getTargetById(sheetIndex, parseId));
					}
				}
				callback.onSheetRowComplete(sheetIndex, generateHtml(), i);
			} else if (i == rows.size() - 1) {
				tmpNodeList = currentElement.getElementsByTagName("drawing");
				if(tmpNodeList.getLength() > 0) {
					String parseId = ((Element)tmpNodeList.item(0)).getAttribute("r:id");
					if (parseId != null)
						processDrawing(Relations.getTargetById(sheetIndex, parseId));
				}
				callback.onSheetRowComplete(-1, generateHtml(), i);
			} else {
				if (i > 0 && i % rowToShow == 0) {
					callback.onSheetRowComplete(sheetIndex, generateHtml(), i);
				}
			}

			if (i == rows.size() - 1) {
				callback.onPartComplete(sheetIndex, 0);
			}
		}
	}

	/**
	 * Loads the drawing part pointed to by a relation target and keeps it for the closing HTML.
	 * For "../drawings/drawing1.xml", the text from the first slash onward is prefixed with "xl",
	 * giving "xl/drawings/drawing1.xml" and the rels path "xl/drawings/_rels/drawing1.xml.rels".
	 * An empty target, or one without a slash, returns without change. Parse errors are printed
	 * and swallowed, so drawing then keeps its previous value.
	 */
	private void processDrawing(String aDrawingPath) 
	{
		if (TextUtils.isEmpty(aDrawingPath))
		{
			return;
		}
		String drawingPath = null;
		int slash = aDrawingPath.indexOf("/");
		if (slash == -1)
		{
			return;
		}
		else
		{
			drawingPath = "xl" + aDrawingPath.substring(slash);
		}
		
		try
		{
			slash = drawingPath.lastIndexOf("/");
			String tDrawingRelPath = "";
			if(slash != -1)
			{
				tDrawingRelPath = drawingPath.substring(0, slash) + "/_rels" + 
							drawingPath.substring(slash) + ".rels";
			}
			else
			{
				throw (new Exception());
			}
			// Rejects DOCTYPE declarations where the parser supports that feature and does not
			// expand entity references in the drawing XML.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE及外部实体
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException e)
			{
				// 解析器不支持该特性时忽略
			}
			factory.setExpandEntityReferences(false);
			Document doc = factory.newDocumentBuilder().parse(
					Utils.getXmlFromZipFile(mZipPath, drawingPath));
			
			drawing = new Drawings();
			drawing.setZipPath(mZipPath);
			drawing.LoadRelation(tDrawingRelPath);
			drawing.setCols(cols);
			drawing.setRows(rows);
			drawing.parse(doc.getDocumentElement());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public void setId(String aId)
	{
		id = aId;
	}

	public void setSheetIndex(int aIndex)
	{
		sheetIndex = aIndex;
	}

	/**
	 * Built once at class initialisation, so the script and style paths reflect unZipPath and
	 * getRefDir as they were at that moment.
	 */
	private static final String DOCUMENT_BEGIN = "<html>\n<head>\n"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"/>\n"
			+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=3.0,minimum-scale=1.0,user-scalable=yes\">"
			+ "<script type=\"text/javascript\" src=\"" + DocumentApplication.unZipPath + "/jquery-1.11.3.min.js\"></script>\n"
			+ "<script type=\"text/javascript\" src=\"" + Utils.getRefDir() + "/highcharts.js\"></script>\n"
			+ "<script type=\"text/javascript\" src=\"" + Utils.getRefDir() + "/excel/excelscript.js\"></script>\n"
			+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + Utils.getRefDir() + "/excel/defaultexcelstyle.css\"><style>\n"
			+ "    td{\n"
			+ "        padding:0px;\n"
			+ "    }\n"
			+ "</style></head>\n<body>\n";

	/**
	 * Returns the next chunk for the streaming parse. While parsedRow is 0 and this is not the
	 * last call, it writes the header, the table and column setup and row 0. Otherwise it writes
	 * rows writeRow+1 to parsedRow. With isLastRow it also closes the table, appends the drawing
	 * HTML and ends the document.
	 */
	public String getHtml(boolean isLastRow) throws Exception {
		StringBuilder sb = new StringBuilder();

		if (parsedRow == 0 && !isLastRow) {
			// 写文档头
			sb.append(DOCUMENT_BEGIN);
			// 写根表
			sb.append("<div id=\"");
			sb.append(htmlAttr(sheetName));
			sb.append("\" ");
			sb.append(">\n");
			sb.append("<table border=\"1\" class=\"");
			sb.append(htmlAttr(id));
			sb.append("\" style=\"position: relative; top: -5px;left:-5px;border-collapse:collapse;border:none;");
			sb.append("\" ");
			// 设置宽、列宽
			if (cols != null && cols.size() > 0) 
			{
				float allColWidth = cols.getTotalWidth();
				// Pads for columns that cols does not cover. For example, a total of 300 with
				// cols.size() 4 and dimension.y 6 gives 300 + 3 × 72 = 516.
				if ((dimension != null) && (cols.size() <= dimension.y)) {
					allColWidth += ((dimension.y - cols.size() + 1)
							* 72.0F); // xmlparser 读取文件后计算的列宽，对于最后一个为零的列宽，没有设置这些列，故多加
				}
				sb.append("width=\"");
				sb.append(allColWidth);
				sb.append("px\"");
				sb.append(">");
				sb.append("\n");
				sb.append("<colgroup>");
				sb.append("\n");
				// Indexes are 1-based. A defined column jumps the index past its range (col.max +
				// 1), while a gap gets one 72px column.
				for(int i=1; i<= cols.size();)
				{
					Cols.Col col = cols.get(i);
					sb.append("<col width=\"");
					if(col != null)
					{
						sb.append(col.width);
						sb.append("px\" span=\"");
						sb.append(col.getspan());
						sb.append("\">\n");
						i = col.max + 1;
					}
					else
					{
						sb.append(72.0F);
						sb.append("px\" span=\"");
						sb.append("1");
						sb.append("\">\n");
						i++;
					}
				}
				
				// 未定义的剩余列使用默认宽度
				if ((cols != null) && (dimension != null) && (cols.size() <= dimension.y)) {
					sb.append("<col width=\"");
					sb.append(72.0F);
					sb.append("px\" span=\"");
					sb.append(dimension.y - cols.size() + 1);
					sb.append("\">\n");
				}
				sb.append("</colgroup>");
				sb.append("\n");
			}
			else
			{
				// Without column definitions, every column gets the 72px default: dimension.y 5
				// gives a 360px table.
				if (dimension != null)
				{
					int allColWidth = 72 * dimension.y;		// 默认一列宽度72
					
					sb.append("width=\"");
					sb.append(allColWidth);
					sb.append("px\"");
					sb.append(">");
					sb.append("\n");
					sb.append("<colgroup>");
					sb.append("\n");

					sb.append("<col width=\"");
					sb.append(72.0F);
					sb.append("px\" span=\"");
					sb.append(dimension.y);
					sb.append("\">\n");
					sb.append("</colgroup>\n");
				}
			}
			// 写每行内容
			sb.append(rows.get(0).generateHtml());
		} else {
			for (int i = writeRow + 1; i <= parsedRow; ++i) {
				sb.append(rows.get(i).generateHtml());
			}
		}

		if (isLastRow) {
			sb.append("</table>\n");
			if (drawing != null) {
				sb.append(drawing.generateHtml());
			}
			sb.append("</div>\n");
			sb.append("</body>\n</html>");
		}
		// Marks every row emitted so far, so the next call starts after them.
		writeRow = parsedRow;

		return sb.toString();
	}
	
	/**
	 * Same output as getHtml, except the document is closed when parsedRow reaches the last index
	 * of rows rather than on a flag. A one-row sheet is therefore finished within its first chunk.
	 */
	@Override
	public String generateHtml() throws Exception 
	{
		StringBuilder sb = new StringBuilder();

		if (parsedRow == 0) {
			// 写文档头
			sb.append(DOCUMENT_BEGIN);
			// 写根表
			sb.append("<div id=\"");
			sb.append(htmlAttr(sheetName));
			sb.append("\" ");
			sb.append(">\n");
			sb.append("<table border=\"1\" class=\"");
			sb.append(htmlAttr(id));
			sb.append("\" style=\"position: relative; top: -5px;left:-5px;border-collapse:collapse;border:none;");
			sb.append("\" ");
			// 设置宽、列宽
			if (cols != null && cols.size() > 0) 
			{
				float allColWidth = cols.getTotalWidth();
				if ((dimension != null) && (cols.size() <= dimension.y)) {
					allColWidth += ((dimension.y - cols.size() + 1)
							* 72.0F); // xmlparser 读取文件后计算的列宽，对于最后一个为零的列宽，没有设置这些列，故多加
				}
				sb.append("width=\"");
				sb.append(allColWidth);
				sb.append("px\"");
				sb.append(">");
				sb.append("\n");
				sb.append("<colgroup>");
				sb.append("\n");
				for(int i=1; i<= cols.size();)
				{
					Cols.Col col = cols.get(i);
					sb.append("<col width=\"");
					if(col != null)
					{
						sb.append(col.width);
						sb.append("px\" span=\"");
						sb.append(col.getspan());
						sb.append("\">\n");
						i = col.max + 1;
					}
					else
					{
						sb.append(72.0F);
						sb.append("px\" span=\"");
						sb.append("1");
						sb.append("\">\n");
						i++;
					}
				}
				
				// 未定义的剩余列使用默认宽度
				if ((cols != null) && (dimension != null) && (cols.size() <= dimension.y)) {
					sb.append("<col width=\"");
					sb.append(72.0F);
					sb.append("px\" span=\"");
					sb.append(dimension.y - cols.size() + 1);
					sb.append("\">\n");
				}
				sb.append("</colgroup>");
				sb.append("\n");
			}
			else
			{
				if (dimension != null)
				{
					int allColWidth = 72 * dimension.y;		// 默认一列宽度72
					
					sb.append("width=\"");
					sb.append(allColWidth);
					sb.append("px\"");
					sb.append(">");
					sb.append("\n");
					sb.append("<colgroup>");
					sb.append("\n");

					sb.append("<col width=\"");
					sb.append(72.0F);
					sb.append("px\" span=\"");
					sb.append(dimension.y);
					sb.append("\">\n");
					sb.append("</colgroup>\n");
				}
			}
			// 写每行内容
			sb.append(rows.get(0).generateHtml());
			if (rows.size() == 1) {
				sb.append("</table>\n");
				if(drawing != null)
				{
					sb.append(drawing.generateHtml());
				}
				sb.append("</div>\n");
				sb.append("</body>\n</html>");
			}
		} else if ((parsedRow == rows.size() - 1)) {
			// 写每行内容
			for (int i = writeRow + 1; i <= parsedRow; ++i) {
				sb.append(rows.get(i).generateHtml());
			}
			sb.append("</table>\n");
			if(drawing != null)
			{
				sb.append(drawing.generateHtml());
			}
			sb.append("</div>\n");
			sb.append("</body>\n</html>");
		} else {
			// 写每行内容
			for (int i = writeRow + 1; i <= parsedRow; ++i) {
				sb.append(rows.get(i).generateHtml());
			}
		}

		writeRow = parsedRow;

		return sb.toString();
	}
	
	/**
	 * Drops every parsed part. mergeCells ends as null, which the streaming parse uses without a
	 * null check, so an instance is not parsed again after this.
	 */
	@Override
	public void release()
	{
		int i;
		
		// Release sheetName
		sheetName = null;
		
		// Release SheetFormatPr sheetFormatPr
		sheetFormatPr = null;
		
		// Release Cols cols
		if(cols != null)
		{
			cols.release();
			cols = null;
		}
		
		// Release mergeCells
		if(mergeCells != null)
		{
			mergeCells.release();
			mergeCells = null;
		}
		
		// Release id, dim
		id = null;
		dimension = null;
		
		// Release drawings
		if(drawing != null)
		{
			drawing.release();
			drawing = null;
		}
			
		// Release hyperlinkMap
		hyperlinkMap.clear();
		
		// Release rows
		for(i = 0; i < rows.size(); i++)
			rows.get(i).release();
		rows.clear();
	}

    public void setSheetName(String aSheetName) {
        sheetName = aSheetName;
    }

	/**
	 * Escapes the value for an HTML attribute with TextUtils.htmlEncode; null is written as the
	 * literal text "null".
	 */
	private static String htmlAttr(String value) {
		return value == null ? "null" : TextUtils.htmlEncode(value);
	}

    public String getSheetName() {
		return sheetName;
    }

	/**
	 * Must be set before either parse, since the row pass, the drawing pass and processDrawing
	 * read from this zip and entry.
	 */
	public void setSheetPathAndName(String aZippath, String aName) {
		mZipPath = aZippath;
		sheetPathName = aName;
	}
}
