/*
 * Wraps img_list, the uploaded items, which is null until assigned.
 */
package zgxt.business.member.extract.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class FileUploadEntity extends BaseModel<FileUploadEntity> {
    public List<UploadEntity> img_list;
}
