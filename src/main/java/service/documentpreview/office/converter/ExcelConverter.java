/*
 * Converts a binary .xls workbook to one HTML string with a bundled copy of the Apache POI HSSF
 * classes. convert reads the workbook, collects picture anchors for each sheet into
 * pictureDataList, and measures each sheet's table width. It reports the sheet names through
 * onTabParsed, then configures ExcelDocument2HtmlConverter with picture data, CSS, jQuery and
 * script paths, processes the workbook and delivers the HTML through onConvertSuccess. isDestroy
 * is checked between stages, and a stop ends the run without a success call.
 */
package service.documentpreview.office.converter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import service.documentpreview.office.DocumentApplication;
import service.documentpreview.office.callback.IConvertCallback;
import service.documentpreview.office.model.excel.ExcelDocument2HtmlConverter;
import service.documentpreview.office.model.excel.PictureData;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFPatriarch;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFPicture;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFPictureData;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFShape;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFSheet;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFWorkbook;
import service.documentpreview.office.org.apache.poi.poifs.filesystem.POIFSFileSystem;
import service.documentpreview.office.utils.Utils;

/**
 *
 * 基于org.apache.poi开源库
 */
public class ExcelConverter extends AbsConverter
{
    /**
     * Kept across runs: convert clears it if it exists, otherwise creates it, and generatePictures
     * fills it.
     */
    private List<PictureData> pictureDataList;    
	    
	public ExcelConverter(Context aContext, IConvertCallback aCallback, String asFilepath){
		super(aContext, aCallback);
		filePath = asFilepath;
		type = "xls";
	}

	@Override
	protected void preConvert() throws  Exception{
		//删除之前转换生成的文件
		Utils.deleteCache(type);
	}
	
	@Override
	protected void convert() throws Exception
	{
        //处理图片数据
        List<PictureData> pictureDataList = this.pictureDataList;

        if (pictureDataList != null) {
			pictureDataList.clear();
        } 
        else {
        	  // Only the field receives the new list; the code after this reads the field, not the
        	  // local.
        	  this.pictureDataList = new ArrayList<PictureData>();
        }

        //创建图片缓存目录
        String rootXlsPath = Utils.getCacheDir(type);  
		// Creates the picture cache folder before any sheet is processed.
		new File(rootXlsPath + File.separator + "pic").mkdirs();
        
        FileInputStream inputStream = new FileInputStream(filePath);
        POIFSFileSystem fileSystem = new POIFSFileSystem(inputStream);
        inputStream.close();
        HSSFWorkbook workBook = new HSSFWorkbook(fileSystem, false);

        generatePictures(workBook);
        
        List<String> sheetNames = new ArrayList<String>();
        List<Integer> sheetSize = new ArrayList<Integer>();     
        ExcelDocument2HtmlConverter convert;
        
        if(isDestroy) return;
        convert = new ExcelDocument2HtmlConverter();

        // Names and widths are added at the same position, so sheetSize entry i belongs to sheet
        // i.
        for (int i = 0; i < workBook.getNumberOfSheets(); i++){
        	sheetNames.add(workBook.getSheetName(i));
        	int tableWidth = convert.findTotalTableWidth(workBook.getSheetAt(i));
        	sheetSize.add(tableWidth);
        }
        
        //传递tabs信息
        callback.onTabParsed(sheetNames);

        convert.setSheetPicInfo(this.pictureDataList);
        convert.setCssPath(Utils.getRefDir() + "/excel/defaultexcelstyle.css");
        convert.setJqueryPath(DocumentApplication.unZipPath + "/jquery-1.11.3.min.js");
        convert.setJSPath(Utils.getRefDir() + "/excel/excelscript.js");
        
        if(isDestroy) return;
        // Receives the per-sheet widths measured above, in sheet order.
        convert.processWorkbook(workBook, sheetSize);
       
        if(isDestroy) return;    
        callback.onConvertSuccess(convert.getHtmlString());
	}		
	
	/**
	 *收集excel中的图片信息
	 */
    private void generatePictures(HSSFWorkbook workbook) {
    	if(workbook != null){
    		int sheetNum = workbook.getNumberOfSheets();
    		for (int i = 0; i < sheetNum; i++) {
    			// Uses continue rather than break, so after a stop every remaining sheet is
    			// skipped without being read.
    			if(isDestroy) continue;
    			
    			HSSFSheet sheet = workbook.getSheetAt(i);
		        // The picture list covers the whole workbook and is read again for each sheet;
		        // when it is empty, no sheet's shapes are scanned.
		        List<HSSFPictureData> pics = workbook.getAllPictures();
		        if (pics.size() > 0) {        	
		            HSSFPatriarch patriarch = sheet.getDrawingPatriarch(); 
		        	if(patriarch != null){
		        		List<HSSFShape> shapeList = patriarch.getChildren();
		        		if(shapeList != null){
		        			for (HSSFShape shape : shapeList) {
		        				// Only picture shapes are recorded, and none once a stop is
		        				// requested.
		        				if (shape instanceof HSSFPicture && !isDestroy) {
									// The code treats the shape's picture index as one-based, so
									// index 3 maps to pics.get(2).
									pictureDataList.add(
											new PictureData(pics.get(((HSSFPicture) shape).getPictureIndex() - 1),
												(HSSFClientAnchor) shape.getAnchor(), sheet));
								}
		        			}
		        		}
		            }
		        }
    		}
        }
    }
    
    @Override
	protected void unzip(){
    	// run() calls this first, so it clears a stop flag left from an earlier finish(); there is
    	// nothing to extract for .xls.
    	isDestroy = false;
    }
    
    @Override
	public void finish(){
    	isDestroy = true;
    }
}
