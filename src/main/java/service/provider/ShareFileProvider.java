package service.provider;

import androidx.core.content.FileProvider;

/**
 * Adds no behaviour; file sharing and path mapping come entirely from FileProvider.
 */
public class ShareFileProvider extends FileProvider {

}
