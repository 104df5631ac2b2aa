/*
 * Base for document converters that each run on their own thread: run() calls unzip, then
 * preConvert, then convert, and stops at the first exception, which it logs and passes to
 * onConvertFail when a callback is present. The shown subclasses set type and filePath in their
 * constructors, and finish() sets isDestroy, which their convert steps check between stages to
 * return early.
 */
package service.documentpreview.office.converter;

import android.content.Context;

import service.documentpreview.office.callback.IConvertCallback;

public abstract class AbsConverter extends Thread
{
	public final static String DOC = "doc";
	public final static String XLS = "xls";
	public final static String XLSX = "xlsx";
	public final static String PPT = "ppt";
	
	/**
	 * Stop flag; the shown subclasses clear it in unzip() at the start of run() and set it in
	 * finish().
	 */
	protected boolean isDestroy;
	protected String type;	
	protected String filePath;
	protected IConvertCallback callback;
	protected long lastTime;
	protected Context context;
	
	public AbsConverter(Context aContext, IConvertCallback aCallback){
		context = aContext;
		callback = aCallback;
		lastTime = 0;
	}
	
	public abstract void finish();
	
	@Override
	public void run()
	{
		try{
			unzip();
			preConvert();			
			convert();
		}catch(Exception e){
			e.printStackTrace();
			if(callback!=null)
				callback.onConvertFail(e.toString());
		}
	}
	
	/**
	 * 解压指定后缀的文件到制定的目录
	 * @throws Exception
	 */
	protected abstract void unzip() throws Exception;
	
	/**
	 * 转换预处理，如：删除上次已经转换的文件等
	 * @throws Exception
	 */
	protected abstract void preConvert() throws Exception;
	
	/**
	 * 文件转换
	 * @throws Exception
	 */
	protected abstract void convert() throws Exception;

}
