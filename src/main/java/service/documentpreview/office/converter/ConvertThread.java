/*
 * Converts one worksheet of an xlsx archive to HTML on its own thread. run() builds a WorkSheet
 * wired to the inner callback and opens a writer that appends to the HTML file for this sheet's
 * index. It then reads the sheet's XML entry from the archive, parses it with DOCTYPE declarations
 * refused, and hands the root element to the WorkSheet. The inner callback writes each finished
 * row to the file before forwarding it, and on part completion releases the sheet, reports this
 * thread's index and closes the writer.
 */
package service.documentpreview.office.converter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import service.documentpreview.office.callback.IConvertCallback;
import service.documentpreview.office.model.excelx.WorkSheet;
import service.documentpreview.office.utils.Utils;

public class ConvertThread extends Thread
{
	private String zipFilepath;
	private IConvertCallback callback;
	private int index;
	private WorkSheet sheet;
	private String sheetName;
	private OutputStreamWriter writer;
	
	ConvertThread(int aiIndex, IConvertCallback aCallback, String asSheetName,  String asZipFilepath){
		index = aiIndex;
		callback = aCallback;
		sheetName = asSheetName;
		zipFilepath = asZipFilepath;
	}
	
	@Override
	public void run()
	{
		try
		{
			sheet =	new WorkSheet(new IConvertCallbackImp());
			// The second argument opens the file in append mode, so each row's HTML is added after
			// what the file already holds.
			writer = new OutputStreamWriter(new FileOutputStream(Utils.getHtmlPathByIndex(index), true));
			
			// index is zero-based, while the sheet id, sheet index and archive entry name are
			// one-based; for example, index 0 gives "sheet1" and "xl/worksheets/sheet1.xml".
			sheet.setId("sheet" + (index + 1));
			sheet.setSheetIndex(index + 1);
			sheet.setSheetName(sheetName);
			sheet.setZipPath(zipFilepath);
			
			String filePath = "xl/worksheets/sheet" + (index + 1) + ".xml";
			sheet.setSheetPathAndName(zipFilepath, filePath);
			
			InputStream is = Utils.getXmlFromZipFile(zipFilepath, filePath);
			// When the entry is not in the archive, nothing is parsed and no row or completion
			// callback comes from this thread.
			if(is != null){
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				//不解析DOCTYPE，避免外部实体
				try{
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				}catch(ParserConfigurationException e){
					// If the parser rejects the feature, it falls back to leaving entity
					// references unexpanded.
					dbf.setExpandEntityReferences(false);
				}
		        DocumentBuilder db = dbf.newDocumentBuilder();
		        Document doc = db.parse(is);

				sheet.parse(doc.getDocumentElement());
			}
		}
		catch(Exception e){
			e.printStackTrace();
			// Exceptions from opening the file or parsing are reported to the outer callback as
			// their toString() text.
			callback.onConvertFail(e.toString());
		}
	}

	class IConvertCallbackImp implements IConvertCallback{

		@Override
		public void onConvertSuccess(String ahtmlString)
		{
		}

		@Override
		public void onPartComplete(int aiPartCount, int aiTotalCount)
		{			
			// Releases the sheet before reporting, so the parsed model is dropped once the sheet
			// is done.
			sheet.release();
			sheet = null;
			
			// Reports this thread's own sheet index as the part count instead of the count it was
			// given.
			callback.onPartComplete(index, aiTotalCount);
			try{
				writer.close();
			} catch (IOException e){
				e.printStackTrace();
			}
		}

		@Override
		public void onConvertFail(String asMessage)
		{
			callback.onConvertFail(asMessage);
		}

		@Override
		public void onSheetRowComplete(int aiSheetIndex, String ahtmlStr, int aiRow){
			try{
				writer.write(ahtmlStr);
				// Flushing after every row keeps the file's content up to date with each row
				// reported to the outer callback.
				writer.flush();
				callback.onSheetRowComplete(aiSheetIndex, ahtmlStr, aiRow);
			}catch (Exception e){
				// A write failure is passed on as a conversion failure, and that row is not
				// forwarded.
				onConvertFail(e.toString());
			}
		}
		
		@Override
		public void onTabParsed(List<String> tabList){
		}
		
		@Override
		public void setHeightAndWidth(final int aiHeight, final int aiWidth)
		{
			//不需要设置
		}
	}

}
