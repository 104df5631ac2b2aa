/*
 * Empty response model for the record upload; the upload path never reads any fields from it.
 */
package zgxt.business.mediaplay.video.data.model;

import service.net.model.BaseModel;

public class VideoUploadResultEntity extends BaseModel<VideoUploadResultEntity> {
}
