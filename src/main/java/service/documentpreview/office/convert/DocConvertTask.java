/*
 * Converts a .doc file into an HTML string for the callback. prepare clears the doc cache; convert
 * reads the file, writes each entry of word.h().a() into the cache's pic folder under a
 * timestamp-prefixed name, and gives the writer a PictureNamer that yields those same paths. The
 * writer's b() node is then serialised to indented UTF-8 HTML and sent through onContentReady.
 * cancel only sets a flag checked between steps, and a cancelled run returns without any callback.
 */
package service.documentpreview.office.convert;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import service.documentpreview.office.callback.OfficeCallback;
import service.documentpreview.office.org.apache.poi.hwpf.a.i;
import service.documentpreview.office.org.apache.poi.hwpf.a_2;
import service.documentpreview.office.org.apache.poi.hwpf.usermodel.PictureType;
import service.documentpreview.office.org.apache.poi.hwpf.usermodel.w;
import service.documentpreview.office.util.OfficeUtil;

public class DocConvertTask extends BaseConvertTask {
    private class PictureNamer implements service.documentpreview.office.org.apache.poi.hwpf.a.g {

        private final String outputDir;
        private final String fileStem;

        public PictureNamer(String outputDir, String fileStem) {
            this.outputDir = outputDir;
            this.fileStem = fileStem;
        }

        /**
         * Ignores content, type and size and builds the path from the suggested name alone, e.g.
         * outputDir/pic/123_image1.png for stem 123 and name media/image1.png, matching the path
         * the write loop uses.
         */
        @Override
        public String a(byte[] content, PictureType pictureType,
                        String suggestedName, float widthCm, float heightCm) {
            return outputDir + File.separator + "pic" + File.separator + fileStem + "_" + pictureFileName(suggestedName);
        }
    }

    /**
     * Keeps only the last path segment, so media/image1.png becomes image1.png; null passes
     * through as null.
     */
    private static String pictureFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    private service.documentpreview.office.org.apache.poi.hwpf.a.a documentWriter;

    public DocConvertTask(Context context, OfficeCallback callback, String filePath) {
        super(context, callback);
        this.filePath = filePath;
        this.fileType = "doc";
    }

    @Override
    protected void prepare() throws Exception {
        OfficeUtil.clearCache(fileType);
    }

    @Override
    public void convert() throws TransformerException, IOException, ParserConfigurationException {
        a_2 word = new a_2(new FileInputStream(filePath));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();
        documentWriter = new i(doc);
        if (cancelled) {
            return;
        }
        String outputDir = OfficeUtil.getReaderCacheDir(fileType);
        File tempDir = new File(outputDir);
        // File.delete removes the cache directory only if it is empty; mkdirs below recreates it
        // together with its pic folder.
        tempDir.delete();
        File tmp_pic = new File(outputDir + File.separator + "pic");
        tmp_pic.mkdirs();
        // Millisecond stem shared by the namer and the write loop, keeping this run's picture
        // names apart from earlier runs in the same folder.
        String filename = String.valueOf(System.currentTimeMillis());
        documentWriter.a(new PictureNamer(outputDir, filename));

        List<w> allPictures = word.h().a();
        if (cancelled) {
            return;
        }
        if (allPictures != null) {
            for (w w : allPictures) {
                try {
                    w.a(new FileOutputStream(outputDir + File.separator + "pic" + File.separator + filename
                            + "_" + pictureFileName(w.l())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cancelled) {
            return;
        }
        documentWriter.a(word);
        if (cancelled) {
            return;
        }
        StringWriter buffer = new StringWriter();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.METHOD, "html");
        // Reached only after every cancel check has passed, so onContentReady is called at most
        // once per run.
        transformer.transform(new DOMSource(documentWriter.b()), new StreamResult(buffer));
        callback.onContentReady(buffer.toString());
    }

    @Override
    protected void resetState() {
        cancelled = false;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }
}
