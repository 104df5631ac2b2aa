/*
 * Parses one worksheet of an xlsx package on its own thread and writes its HTML to a per-sheet
 * file. run opens the sheet's XML entry, parses it to a DOM and hands the root element to
 * SheetParser, whose events arrive at SheetCallback. Each status text is appended to the file
 * before being forwarded, and the size event ends the sheet by resetting the parser, notifying the
 * listener and closing the file. Exceptions in run or while writing go to the listener's onFailed.
 */
package service.documentpreview.office.convert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import service.documentpreview.office.callback.OfficeCallback;
import service.documentpreview.office.model.excelx.SheetParser;
import service.documentpreview.office.util.OfficeUtil;

public class SheetParseTask extends Thread {
    private int sheetIndex;
    private OfficeCallback listener;
    private SheetParser sheetParser;
    private OutputStreamWriter outputWriter;
    private String sheetName;
    private String filePath;

    SheetParseTask(int sheetIndex, OfficeCallback listener, String sheetName, String filePath) {
        this.sheetIndex = sheetIndex;
        this.listener = listener;
        this.sheetName = sheetName;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            sheetParser = new SheetParser(new SheetCallback());
            // Opened in append mode, so text is added after whatever the sheet's HTML file already
            // holds.
            outputWriter = new OutputStreamWriter(new FileOutputStream(OfficeUtil.getHtmlPath(this.sheetIndex), true));
            sheetParser.setTableClass("sheet" + (sheetIndex + 1));
            sheetParser.setSheetIndex(this.sheetIndex + 1);
            sheetParser.setDivId(sheetName);
            sheetParser.setName(filePath);
            // Zero-based sheetIndex 0 maps to sheet1.xml, table class sheet1 and parser sheet
            // index 1.
            String sheetPath = "xl/worksheets/sheet" + (sheetIndex + 1) + ".xml";
            String path = filePath;
            sheetParser.setPaths(path, sheetPath);
            InputStream sheetStream = OfficeUtil.openZipEntry(path, sheetPath);
            // When the package lacks this entry nothing is parsed and no callback follows.
            if (sheetStream != null) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    // Makes parse reject any document with a DOCTYPE declaration; a parser lacking
                    // the feature throws here, which is ignored so parsing proceeds without it.
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // the platform parser does not support this feature
                }
                DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
                Document document = documentBuilder.parse(sheetStream);
                Element root = document.getDocumentElement();
                sheetParser.parseSheet(root);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(e.toString());
        }
    }

    class SheetCallback implements OfficeCallback {

        @Override
        public void onContentReady(String content) {
        }


        @Override
        public void onTabsParsed(List<String> tabs) {
        }

        @Override
        public void onHeightAndSize(int height, int size) {
        }

        @Override
        public void onSizeChanged(int totalSize, int id) {
            sheetParser.reset();
            sheetParser = null;
            // Reports this task's sheetIndex in place of the parser's first argument so the owner
            // knows which sheet finished.
            listener.onSizeChanged(sheetIndex, id);
            try {
                outputWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String t) {
            listener.onFailed(t);
        }

        @Override
        public void onStatusChanged(int key, String text, int id) {
            try {
                // Flushed per write so the file already holds the text when the listener hears of
                // it.
                outputWriter.write(text);
                outputWriter.flush();
                listener.onStatusChanged(key, text, id);
            } catch (Exception e) {
                onFailed(e.toString());
            }
        }
    }
}
