/*
 * Turns course-tab requests into use-case runs and view updates: each public request method builds
 * the matching RequestValues, runs it through the shared UseCaseHandler and reports success or
 * failure to SynchronView. Most methods forward the response model as is. requestCourseIndex
 * instead flattens the course index into one ordered list of SynchModel rows, each section title
 * followed by its items, ready for a list display. Besides the view reference, num is the only
 * mutable state, and it is used only while building that list. After onDestroy nulls the view,
 * every callback checks it and discards late results.
 */
package zgxt.business.member.synchron.maintab.presentation.presenter;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CoursePreviewModel;
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionModel;
import zgxt.business.member.synchron.maintab.data.model.LiveModel;
import zgxt.business.member.synchron.maintab.data.model.SynchModel;
import zgxt.business.member.synchron.maintab.domain.CorrectionCountlResult;
import zgxt.business.member.synchron.maintab.domain.CourseIndexResult;
import zgxt.business.member.synchron.maintab.domain.ExtensionCheckResult;
import zgxt.business.member.synchron.maintab.domain.SendEmailResult;
import zgxt.business.member.synchron.maintab.domain.UnitTestDetailResult;
import zgxt.business.member.synchron.maintab.domain.VedioInfolResult;
import zgxt.business.member.synchron.maintab.presentation.view.panel.SynchronView;

public class SynchPresenter {
    private UseCaseHandler mUseCaseHandler;
    private SynchronView synchronView;
    private CourseIndexResult indexResult;
    private UnitTestDetailResult unitTestDetailResult;
    private VedioInfolResult vedioInfolResult;
    private ExtensionCheckResult extensionCheckResult;
    private CorrectionCountlResult  correctionCountlResult;
    private SendEmailResult sendEmailResult;
    /**
     * Running section number for the course index list; it is reset to 0 on each successful index
     * response and raised once for each section that has content.
     */
    private int num=0;
    /**
     * Every collaborator is injected; the presenter creates none of its use cases itself.
     */
    public SynchPresenter(
            SynchronView synchronView,
            UseCaseHandler mUseCaseHandler,
            CourseIndexResult indexResult,
            UnitTestDetailResult unitTestDetailResult,
            VedioInfolResult vedioInfolResult,
            ExtensionCheckResult extensionCheckResult,
            CorrectionCountlResult correctionCountlResult,
            SendEmailResult sendEmailResult
    ) {
        this.synchronView=synchronView;
        this.indexResult=indexResult;
        this.mUseCaseHandler=mUseCaseHandler;
        this.unitTestDetailResult=unitTestDetailResult;
        this.vedioInfolResult=vedioInfolResult;
        this.unitTestDetailResult=unitTestDetailResult;
        this.extensionCheckResult=extensionCheckResult;
        this.vedioInfolResult=vedioInfolResult;
        this.correctionCountlResult=correctionCountlResult;
        this.sendEmailResult=sendEmailResult;
    }
    /**
     * On success, rows are built in a fixed order (preview, live, test, extension), and any
     * section that is null or empty is skipped, so numbering stays consecutive over the sections
     * present.
     */
    public void requestCourseIndex(String grade, String term, String unit)
    {
        this.mUseCaseHandler.execute(indexResult, new CourseIndexResult.RequestValues(grade,term,unit),
                new UseCase.UseCaseCallback<CourseIndexResult.ResponseValue>() {

                    @Override
                    public void onSuccess(CourseIndexResult.ResponseValue response) {
                        if(synchronView!=null){
                            // Restarting at 0 keeps numbers from carrying over from an earlier
                            // response, since num lives on the presenter rather than in the
                            // callback.
                            num=0;
                            List<SynchModel> synchModelList=new ArrayList<>();
                            CourseIndexModel indexData= response.indexModel;
                            // Preview section: one numbered TITLE row with the section title, then
                            // one PREVIEW row per list entry. Example: two preview entries and no
                            // live data give the rows TITLE "1", PREVIEW, PREVIEW, and the next
                            // section present gets number 2.
                            if (indexData.getPreview()!=null&&indexData.getPreview().getList().size()>0){
                                ++num;
                                SynchModel modelPre=new SynchModel(SynchModel.TITLE,String.valueOf(num),indexData.getPreview().getTitle(),false);
                                synchModelList.add(modelPre);
                                List<CoursePreviewModel.ListBean> previewListBeans= indexData.getPreview().getList();
                                for (int i=0;i<previewListBeans.size();i++){
                                    SynchModel synchModel=new SynchModel(SynchModel.PREVIEW);
                                    synchModel.setPreviewBean(previewListBeans.get(i));
                                    synchModelList.add(synchModel);
                                }
                            }
                            // The live section follows the same pattern as preview, with LIVE rows
                            // carrying each list bean.
                            if (indexData.getLive()!=null&&indexData.getLive().getList().size()>0){
                                ++num;
                                SynchModel modelLive=new SynchModel(SynchModel.TITLE,String.valueOf(num),indexData.getLive().getTitle(),false);
                                synchModelList.add(modelLive);
                                List<LiveModel.ListBean> listBeans= indexData.getLive().getList();
                                for (int i=0;i<listBeans.size();i++){
                                    SynchModel synchModel=new SynchModel(SynchModel.LIVE);
                                    synchModel.setLiveBean(listBeans.get(i));
                                    synchModelList.add(synchModel);
                                }
                            }
                            // The test section differs: its list comes straight from getTest(),
                            // num rises once for the whole section, and each test gets its own
                            // TITLE row followed by a UNIT_TEST row holding the test model.
                            if (indexData.getTest()!=null&&indexData.getTest().size()>0){
                                ++num;
                                List<CourseUnitTestModel> dataTest= indexData.getTest();
                                for (int i=0;i<dataTest.size();i++){
                                    String exercises_id=dataTest.get(i).getExercises_id();
                                    int is_audition=dataTest.get(i).getIs_audition();
                                    int unitType=  dataTest.get(i).getUnit_type();
                                    // unit_type picks the title row: 0 gives the section number
                                    // with the fixed "单元测试" title, and 1 gives an empty number
                                    // with the test's own title. Both carry exercises_id and
                                    // is_audition and pass true where other titles pass false. Any
                                    // other unit_type adds no title, only the UNIT_TEST row.
                                    // Example with num at 2 and types 0 then 1: TITLE "2",
                                    // UNIT_TEST, TITLE "", UNIT_TEST.
                                    if(unitType==0){
                                        SynchModel  synchModel = new SynchModel(SynchModel.TITLE,String.valueOf(num),"单元测试",true,  exercises_id,is_audition);
                                        synchModelList.add(synchModel);
                                    }else if(unitType==1){
                                         SynchModel synchModel = new SynchModel(SynchModel.TITLE,"",dataTest.get(i).getTitle(),true,exercises_id,is_audition);
                                        synchModelList.add(synchModel);
                                    }
                                    SynchModel modelTest1=new SynchModel(SynchModel.UNIT_TEST);
                                    modelTest1.setTestBean(dataTest.get(i));
                                    synchModelList.add(modelTest1);
                                }
                            }
                            // The extension section is numbered after whatever came before; with
                            // preview and test present but no live data it becomes TITLE "3",
                            // followed by one EXPAND row per entry.
                            if (indexData.getExtension()!=null&&indexData.getExtension().getList().size()>0){
                                ++num;
                                SynchModel modelExtension=new SynchModel(SynchModel.TITLE,String.valueOf(num),indexData.getExtension().getTitle(),false);
                                synchModelList.add(modelExtension);
                                List<ExtensionModel.ListBean> listBeans= indexData.getExtension().getList();
                                for (int i=0;i<listBeans.size();i++){
                                    SynchModel synchModel=new SynchModel(SynchModel.EXPAND);
                                    synchModel.setExtensionBean(listBeans.get(i));
                                    synchModelList.add(synchModel);
                                }
                            }
                            // The view gets the whole list in one call; the list is empty when no
                            // section has content.
                            synchronView.requestCourseIndexSuccess(synchModelList);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(synchronView!=null){
                            synchronView.requestCourseIndexError(e);
                        }
                    }
                });
    }
    /**
     * Passes exercises_id and type through unchanged; the view receives the response's unit test
     * detail model or the exception.
     */
    public void requestUnitTestDetail(String exercises_id, String type){
        this.mUseCaseHandler.execute(unitTestDetailResult, new UnitTestDetailResult.RequestValues(exercises_id,type),
                new UseCase.UseCaseCallback<UnitTestDetailResult.ResponseValue>() {

                    @Override
                    public void onSuccess(UnitTestDetailResult.ResponseValue response) {
                        if(synchronView!=null){
                            synchronView.requestUnitTestDetailSuccess(response.unitTestDetailModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(synchronView!=null){
                            synchronView.requestUnitTestDetailError(e);
                        }
                    }
                });
    }
    /**
     * Looks up by lecture_id and forwards the response's video info model, or the error, to the
     * view.
     */
    public void requestVedioInfo(String lecture_id)
    {
        this.mUseCaseHandler.execute(vedioInfolResult, new VedioInfolResult.RequestValues(lecture_id),
                new UseCase.UseCaseCallback<VedioInfolResult.ResponseValue>() {

                    @Override
                    public void onSuccess(VedioInfolResult.ResponseValue response) {
                        if(synchronView!=null){
                            synchronView.requestVedioInfoSuccess(response.vedioInfoModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(synchronView!=null){
                            synchronView.requestVedioInfoError(e);
                        }
                    }
                });
    }
    /**
     * Same forwarding pattern keyed by extension_id; the view gets the extension check model or
     * the exception.
     */
    public void requestExtensionCheck(String extension_id)
    {
        this.mUseCaseHandler.execute(extensionCheckResult, new ExtensionCheckResult.RequestValues(extension_id),
                new UseCase.UseCaseCallback<ExtensionCheckResult.ResponseValue>() {

                    @Override
                    public void onSuccess(ExtensionCheckResult.ResponseValue response) {
                        if(synchronView!=null){
                            synchronView.requestExtensionCheckSuccess(response.extensionCheckModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(synchronView!=null){
                            synchronView.requestExtensionCheckError(e);
                        }
                    }
                });
    }
    /**
     * Keyed by uid; success delivers the correction count model and failure delivers the
     * exception.
     */
    public void requestCorrectionCount(String uid)
    {
        this.mUseCaseHandler.execute(correctionCountlResult, new CorrectionCountlResult.RequestValues(uid),
                new UseCase.UseCaseCallback<CorrectionCountlResult.ResponseValue>() {

                    @Override
                    public void onSuccess(CorrectionCountlResult.ResponseValue response) {
                        if(synchronView!=null){
                            synchronView.requestCorrectionCountSuccess(response.correctionCountModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(synchronView!=null){
                            synchronView.requestCorrectionCountError(e);
                        }
                    }
                });
    }
    /**
     * Sends id and email as request values; the view learns the outcome through the send-email
     * success or error callback.
     */
    public void requestSendEmail(String id,String email){
        this.mUseCaseHandler.execute(sendEmailResult, new SendEmailResult.RequestValues(id,email),
                new UseCase.UseCaseCallback<SendEmailResult.ResponseValue>() {

                    @Override
                    public void onSuccess(SendEmailResult.ResponseValue response) {
                        if(synchronView!=null){
                            synchronView.requestSendEmailSuccess(response.sendEmailModel);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if(synchronView!=null){
                            synchronView.requestSendEmailError(e);
                        }
                    }
                });
    }
    /**
     * Only clears the view; requests in flight still finish, but their callbacks see null and do
     * nothing, and num keeps its last value.
     */
    public void onDestroy(){
        synchronView=null;
    }
}
