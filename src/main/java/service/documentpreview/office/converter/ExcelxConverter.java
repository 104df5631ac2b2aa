/*
 * Converts an .xlsx archive to per-sheet HTML files. unzip clears the cache and extracts the
 * archive, and preConvert loads the relations, theme, styles, shared strings and workbook through
 * their static open methods, then reports the sheet names. convert starts a ConvertThread for the
 * first sheet only. When ThreadCallBack sees sheet index 1 row 0, it submits the remaining sheets
 * to a single-thread pool, so they run one after another, and when the count of finished sheets
 * reaches the sheet count it calls onConvertSuccess with null.
 */
package service.documentpreview.office.converter;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.documentpreview.office.callback.IConvertCallback;
import service.documentpreview.office.model.excelx.Relations;
import service.documentpreview.office.model.excelx.SharedStrings;
import service.documentpreview.office.model.excelx.Styles;
import service.documentpreview.office.model.excelx.Theme;
import service.documentpreview.office.model.excelx.WorkBook;
import service.documentpreview.office.utils.Utils;

public class ExcelxConverter extends AbsConverter
{	
	private List<String> sheetNames;	
	/**
	 * A single worker, so the sheets after the first are converted one at a time in submission
	 * order.
	 */
	private ExecutorService threadPool;	
	/**
	 * Number of sheets that have reported completion; compared with the sheet count to detect the
	 * end.
	 */
	private int completedIndex;
	private IConvertCallback threadCallback;
	
	public ExcelxConverter(Context aContext, IConvertCallback aCallback, String asFilepath){		
		super(aContext, aCallback);
		
		filePath = asFilepath;
		type = "xlsx";		
		
		threadPool = Executors.newSingleThreadExecutor();
		threadCallback = new ThreadCallBack();
	}

	@Override
	protected void preConvert() throws Exception {
		//关系对象
		Relations.open(filePath);
		
		//主题对象
		InputStream is = Utils.getXmlFromZipFile(filePath, "xl/theme/theme1.xml");
		if(is != null){
			Theme.open(is);
		}
		
		//样式对象
		is = Utils.getXmlFromZipFile(filePath, "xl/styles.xml");
		if(is != null){
			Styles.open(is);
		}
		
		//共享String对象
		is = Utils.getXmlFromZipFile(filePath, "xl/sharedStrings.xml");
		if(is != null){
			SharedStrings.open(is);
		}

		//Workbook对象
		is = Utils.getXmlFromZipFile(filePath, "xl/workbook.xml");
		if(is != null){
			WorkBook.open(is);
		}
		
		// Sheet names go to the caller before any sheet is converted.
		callback.onTabParsed(WorkBook.getSheetNames());
	}

	@Override
	protected void convert() throws Exception {		
		sheetNames = WorkBook.getSheetNames();

		// With no sheet names, get(0) throws, and run() reports the exception through
		// onConvertFail.
		ConvertThread t = new ConvertThread(0, threadCallback, sheetNames.get(0), filePath);
		t.start();
	}
	
	@Override
	protected void unzip() throws Exception {
		isDestroy = false;
		//删除之前转换生成的文件
		Utils.deleteCache(type);
		
		//解压缩
		Utils.unzip(filePath, Utils.getExtractDir(type));
	}
	
	@Override
	public void finish(){
		isDestroy = true;
		try{
			//停止线程池 
			threadPool.shutdownNow();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	class ThreadCallBack implements IConvertCallback{
		@Override
		public void onConvertSuccess(String ahtmlString)
		{
		}
	
		@Override
		public void onPartComplete(int aiPartCount, int aiTotalCount)
		{
			// Passes the sheet count as the total instead of the total given by the worker.
			callback.onPartComplete(aiPartCount, sheetNames.size());
			
			int done;
			// Locked because the first sheet's thread and the pool thread can each finish a sheet;
			// with 3 sheets the counts go 1, 2, 3 and only the third triggers success.
			synchronized (this) {
				done = ++completedIndex;
			}
			if(done == sheetNames.size()){
				// null because the HTML was already written to each sheet's file as rows
				// completed.
				callback.onConvertSuccess(null);
			}
		}
		
		@Override
		public void onConvertFail(String asMessage)
		{
			callback.onConvertFail(asMessage);
		}
	
		@Override
		public void onSheetRowComplete(int aiSheetIndex, String ahtmlStr, int aiRow)
		{
			//第一个sheet开始输出后，其余sheet交给线程池转换
			if(aiSheetIndex == 1 && aiRow ==0){
				// Starts at 1 because the first sheet already runs on its own thread.
				for(int i = 1; i < sheetNames.size(); i++){
					threadPool.submit(
						new ConvertThread(i, threadCallback, sheetNames.get(i), filePath));
				}			
			}else{
				callback.onSheetRowComplete(aiSheetIndex, ahtmlStr, aiRow);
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
