/*
 * Keeps the last downloaded config index in a .config.txt file under the root config directory.
 * saveMd5ToFile copies name/.index from the download directory into that file and then deletes the
 * name directory. getConfigFileForMd5 reads the content back for initUrl. The path is fixed at
 * class load and needs App to be initialized first.
 */
package service.config;

import component.toolkit.utils.App;

import java.io.File;

import uniform.custom.utils.FileUtil;

public class Md5SaveUtil {
    private static final String MD5_PATH = FileUtil.getRootDirPath(App.getInstance().app) + File.separator + ConfigDownloadManager.FILE_DIR +
            File.separator + ConfigDownloadManager.CONFIG_NAME;

    public static void saveMd5ToFile(String checkPath, String name){
        String contentPath = checkPath + File.separator + name+"/.index";
        String fileContent = FileUtil.getFileContent(new File(contentPath));
        FileUtil.saveContentFile(MD5_PATH,fileContent);
        String nameMd5Path = checkPath + File.separator + name;
        File file = new File(nameMd5Path);
        FileUtil.deleteFile(file);
    }

    public static String getConfigFileForMd5(){
        return FileUtil.getFileContent(new File(MD5_PATH));
    }
}
