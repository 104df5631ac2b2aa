/*
 * Repository for picture uploads. It holds one injected UploadPictureDataSource and forwards every
 * getUploadPicture call to it unchanged, so callers depend on the interface while the concrete
 * source is chosen at construction.
 */
package zgxt.business.member.synchron.doexercise.data.repository;

import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;

public class UploadPictureRepostory implements UploadPictureDataSource {
    private UploadPictureDataSource uploadPictureDataSource = null;

    public UploadPictureRepostory(UploadPictureDataSource uploadPictureDataSource) {
        this.uploadPictureDataSource = uploadPictureDataSource;
    }

    @Override
    public void getUploadPicture(UploadPictureResult.RequestValues.Params params, UploadPictureCallBack loadCallBack) {
        uploadPictureDataSource.getUploadPicture(params, loadCallBack);
    }
}
