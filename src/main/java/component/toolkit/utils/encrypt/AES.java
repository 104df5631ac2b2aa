/*
 * Decrypts a whole file with AES into another file, streaming it through a CipherOutputStream in
 * fixed-size chunks. The path overload rejects an empty path and delegates to the File overload,
 * which builds the cipher with initDecryptCipher. Failures are logged and reported as false rather
 * than thrown.
 */
package component.toolkit.utils.encrypt;

import android.text.TextUtils;

import component.toolkit.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AES {

    private static final String TAG = "AES";
    /**
     * Chunk size of the read loop; it bounds memory per read, not the file size.
     */
    private static final int BUFFER_SIZE = 1024 * 4;

    private AES() {
    }

    private static Cipher initDecryptCipher(byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        SecretKeySpec sKey = new SecretKeySpec(key, "AES");
        // Plain "AES" leaves mode and padding to the provider default, so the source must have
        // been encrypted with that same default.
        Cipher cipher = Cipher.getInstance("AES");
        // The key must be 16, 24 or 32 bytes or init throws InvalidKeyException, which the caller
        // turns into false.
        cipher.init(Cipher.DECRYPT_MODE, sKey);
        return cipher;
    }


    public static boolean decryptFile(String srcPath, byte[] key, File targetFile) {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }
        return decryptFile(new File(srcPath), key, targetFile);
    }

    /**
     * AES 解密工具
     *
     * @param sourceFile       source file
     * @param key              AES key
     * @param destinationFile  destination file
     * @return true on success, false otherwise
     */

    public static boolean decryptFile(File sourceFile,
                                      byte[] key, File destinationFile) {
        // A null or missing source or a null or empty key fails before any file is opened.
        if (sourceFile == null || !sourceFile.exists() || key == null || key.length <= 0) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;

        try {
            Cipher cipher = initDecryptCipher(key);
            in = new FileInputStream(sourceFile);
            // Opening the destination creates it or truncates an existing one.
            out = new FileOutputStream(destinationFile);
            CipherOutputStream cipherOut = new CipherOutputStream(out, cipher);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // read returns -1 only at end of stream, so a zero-byte read just writes nothing and
            // loops again.
            while ((read = in.read(buffer)) >= 0) {
                cipherOut.write(buffer, 0, read);
            }
            cipherOut.flush();
            // Closing the cipher stream runs the final block, writing the last bytes and stripping
            // padding; it also closes out.
            cipherOut.close();
            return true;
        } catch (FileNotFoundException e) {
            // Each of these handlers, for a missing file, bad key, unavailable algorithm or
            // padding, or I/O error, only logs and falls through to return false.
            LogUtils.e(TAG, e.getMessage());
        } catch (InvalidKeyException e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (NoSuchPaddingException e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
        } finally {
            // A return inside finally overrides the try's return, so a failed close yields false
            // even after a full decrypt.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.getMessage());
                    return false;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.getMessage());
                    return false;
                }
            }
        }
        // Reached only after one of the handlers above ran.
        return false;
    }
}
