/*
 * Converts a .doc file to one HTML string. Within convert it reads the file with HWPFDocument,
 * writes each embedded picture into a "pic" folder under the doc cache directory, and runs
 * WordToHtmlConverter, whose Pictures manager returns image paths under that same folder and
 * prefix. It then serialises the resulting DOM as indented UTF-8 HTML. Between these stages
 * isDestroy is checked; when it is set, convert returns without any callback.
 */
package service.documentpreview.office.converter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import service.documentpreview.office.callback.IConvertCallback;
import service.documentpreview.office.org.apache.poi.hwpf.HWPFDocument;
import service.documentpreview.office.org.apache.poi.hwpf.converter.AbstractWordConverter;
import service.documentpreview.office.org.apache.poi.hwpf.converter.PicturesManager;
import service.documentpreview.office.org.apache.poi.hwpf.converter.WordToHtmlConverter;
import service.documentpreview.office.org.apache.poi.hwpf.usermodel.Picture;
import service.documentpreview.office.org.apache.poi.hwpf.usermodel.PictureType;
import service.documentpreview.office.utils.Utils;

/**
 * doc文档转换器
 */
public class DocConverter extends AbsConverter
{
	/**
	 * Created anew on each convert() call.
	 */
	private AbstractWordConverter mConverter;
	
	public DocConverter(Context aContext, IConvertCallback aCallback, String asFilepath){
		super(aContext, aCallback);
		
		filePath = asFilepath;
		type = "doc";
	}
	
	/**
	 * Only sets the flag; a stage already running finishes, and the stop takes effect at the next
	 * check.
	 */
	public void finish(){
		isDestroy = true;
	}

	@Override
	protected void preConvert() throws Exception {
		//删除之前转换生成的文件
		Utils.deleteCache(type);
	}

	@Override
	public void convert() throws TransformerException, IOException, ParserConfigurationException {
		//读文件
        HWPFDocument wordDocument = new HWPFDocument(new FileInputStream(filePath));
        
        //设置解析转换类
        mConverter = new WordToHtmlConverter(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        
        // Returning here, as at the later checks, ends the thread without calling onConvertSuccess
        // or onConvertFail.
        if(isDestroy) return;
        String rootDocPath = Utils.getCacheDir(type);
		//删除之前转换生成的文件
		new File(rootDocPath).delete();
		//创建文件夹。缓存到该文件子目录下
		new File(rootDocPath + File.separator + "pic").mkdirs();
        // One prefix per run, shared by the file names written in the loop below and by the paths
        // Pictures returns, so files from different runs do not share names.
        String picPrefix = String.valueOf(System.currentTimeMillis());
		mConverter.setPicturesManager(new Pictures(rootDocPath, picPrefix));
        
        //解析图片
        List<Picture> pics = wordDocument.getPicturesTable().getAllPictures();
		if(isDestroy) return;
		
		//缓存每个图片到指定的图片目录。			
		if(pics != null){
			for(Picture pic : pics){			
				// A failure on one picture is only logged, so the remaining pictures and the
				// conversion go on.
				try{
					pic.writeImageContent(new FileOutputStream(rootDocPath + File.separator + "pic"
							 + File.separator + picPrefix + "_"+ pic.suggestFullFileName()));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
        //开始转换
        if(isDestroy) return;
        mConverter.processDocument(wordDocument);
        
        //输出Html
        if(isDestroy) return;
        StringWriter out = new StringWriter();
        // Serialises the converter's DOM with the HTML output method, UTF-8 encoding and
        // indentation into the in-memory writer.
        Transformer serializer = TransformerFactory.newInstance().newTransformer();
        serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        serializer.setOutputProperty(OutputKeys.METHOD, "html");
        serializer.transform(new DOMSource(mConverter.getDocument()), new StreamResult(out)); 
        
		// The whole document is delivered in one call, not row by row.
		callback.onConvertSuccess(out.toString());
	}

	/**
	 * Picture manager that writes nothing itself; it only builds the path
	 * "root/pic/prefix_suggestedName" that the converter puts into the HTML.
	 */
	class Pictures implements PicturesManager{
		private final String rootDocPath;
		private final String picPrefix;

		Pictures(String rootDocPath, String picPrefix) {
			this.rootDocPath = rootDocPath;
			this.picPrefix = picPrefix;
		}

		@Override
		public String savePicture(byte[] content, PictureType pictureType,
									  String suggestedName, float widthInches, float heightInches) {
			return rootDocPath + File.separator + "pic" + File.separator +
					picPrefix + "_" + suggestedName;
		}
	}

	@Override
	protected void unzip()
	{
		// There is no archive to extract for .doc; since run() calls unzip first, this clears any
		// stop flag left over from an earlier finish().
		isDestroy = false;
	}
}
