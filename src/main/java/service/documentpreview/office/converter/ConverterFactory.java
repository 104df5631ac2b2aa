package service.documentpreview.office.converter;

import android.content.Context;

import service.documentpreview.office.callback.IConvertCallback;

/**
 * 转换工厂
 * 创建转换器
 */
public class ConverterFactory {
	/**
	 * Uses the same suffix rules as CallbackFactory, matched case-sensitively. Any other suffix
	 * gives null, and the caller must handle it.
	 */
	public static AbsConverter createConverter(Context aContext, IConvertCallback aCallback, String asFilepath){
		 if(asFilepath.endsWith(AbsConverter.DOC)){
			 return new DocConverter(aContext, aCallback, asFilepath);
		 }
		 
		 if(asFilepath.endsWith(AbsConverter.XLS)){
			 return new ExcelConverter(aContext, aCallback, asFilepath);
		 }
		 
		 if(asFilepath.endsWith(AbsConverter.PPT)){
			 return new PPTConverter(aContext, aCallback, asFilepath);
		 }
		 
		 if(asFilepath.endsWith(AbsConverter.XLSX)){
			 return new ExcelxConverter(aContext, aCallback, asFilepath);
		 }
		 
		 return null;
	}
}
