/*
 * A result model with no members of its own, typed to itself through BaseModel.
 */
package zgxt.business.mediaplay.audio.play.data.model.play;

import service.net.model.BaseModel;

public class AudioUploadResultEntity extends BaseModel<AudioUploadResultEntity> {

}
