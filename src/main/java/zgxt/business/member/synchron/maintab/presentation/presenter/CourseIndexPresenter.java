/*
 * Connects the course index screen to its use cases. Each public method hands one request to the
 * shared UseCaseExecutor and forwards the result or exception to CourseIndexView, doing nothing
 * when view is null. loadCourseIndex does the real work. It flattens the preview, live, test and
 * extension sections of CourseIndexModel, in that fixed order, into one list of CourseItemModel
 * rows, with group headers numbered through unitCount. The other methods pass their response field
 * straight to the matching view method.
 */
package zgxt.business.member.synchron.maintab.presentation.presenter;

import java.util.ArrayList;
import java.util.List;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseExecutor;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CourseItemModel;
import zgxt.business.member.synchron.maintab.data.model.CoursePreviewModel;
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionModel;
import zgxt.business.member.synchron.maintab.data.model.LiveModel;
import zgxt.business.member.synchron.maintab.presentation.view.callback.CourseIndexView;
import zgxt.business.member.synchron.maintab.usecase.CorrectionCountUseCase;
import zgxt.business.member.synchron.maintab.usecase.CourseIndexUseCase;
import zgxt.business.member.synchron.maintab.usecase.ExtensionCheckUseCase;
import zgxt.business.member.synchron.maintab.usecase.SendEmailUseCase;
import zgxt.business.member.synchron.maintab.usecase.UnitTestDetailUseCase;
import zgxt.business.member.synchron.maintab.usecase.VedioInfoUseCase;

public class CourseIndexPresenter {
    /**
     * Every callback checks this for null before use; no method in this class sets it to null.
     */
    private CourseIndexView view;
    private UseCaseExecutor executor;
    private CourseIndexUseCase indexUseCase;
    /**
     * Each use case is run by the method named after it; materialUseCase holds the
     * CorrectionCountUseCase that loadMaterial runs.
     */
    private UnitTestDetailUseCase unitTestDetailUseCase;
    private VedioInfoUseCase videoInfoUseCase;
    private ExtensionCheckUseCase extensionUseCase;
    private CorrectionCountUseCase materialUseCase;
    private SendEmailUseCase sendEmailUseCase;

    /**
     * Only stores the references; no request starts until one of the load or send methods is
     * called.
     */
    public CourseIndexPresenter(CourseIndexView view, UseCaseExecutor executor,
                                CourseIndexUseCase indexUseCase,
                                UnitTestDetailUseCase unitTestDetailUseCase,
                                VedioInfoUseCase videoInfoUseCase,
                                ExtensionCheckUseCase extensionUseCase,
                                CorrectionCountUseCase materialUseCase,
                                SendEmailUseCase sendEmailUseCase) {
        this.view = view;
        this.indexUseCase = indexUseCase;
        this.executor = executor;
        this.unitTestDetailUseCase = unitTestDetailUseCase;
        this.videoInfoUseCase = videoInfoUseCase;

        this.unitTestDetailUseCase = unitTestDetailUseCase;

        this.extensionUseCase = extensionUseCase;

        this.videoInfoUseCase = videoInfoUseCase;

        this.materialUseCase = materialUseCase;

        this.sendEmailUseCase = sendEmailUseCase;
    }

    /**
     * Used only inside the success callback of loadCourseIndex. It is reset to 0 at the start of
     * each parse and incremented once per non-empty section, so the last number shown equals the
     * count of sections present.
     */
    private int unitCount = 0;

    /**
     * 请求课程列表
     */
    public void loadCourseIndex(String grade, String term, String unit) {
        // grade, term and unit go into the request unchanged; the row list is built only in
        // onSuccess and only while a view is attached.
        this.executor.execute(this.indexUseCase,
                new CourseIndexUseCase.CourseIndexRequest(grade, term, unit),
                new UseCase.Callback<CourseIndexUseCase.CourseIndexResponse>() {
                    @Override
                    public void onSuccess(CourseIndexUseCase.CourseIndexResponse response) {
                        // unitCount is reset inside this branch so numbering restarts at 1 on
                        // every reload instead of continuing from the previous response.
                        if (view != null) {
                            //解析课程列表
                            unitCount = 0;
                            // 条目类型：1 分组标题，2 预习，3 直播，4 测试，5 拓展
                            List<CourseItemModel> courseIndexList = new ArrayList<>();
                            // response.courseIndex is dereferenced without a null check, so a
                            // successful response must always carry it.
                            CourseIndexModel courseIndexModel = response.courseIndex;
                            //预习内容,添加课程和分组信息
                            if (courseIndexModel.getPreview() != null && courseIndexModel.getPreview().getList().size() > 0) {
                                // A section is added only when its model is non-null and its list
                                // non-empty, and that list must be non-null or size() throws.
                                // Example: a preview with 3 entries yields a header numbered "1"
                                // followed by 3 type-2 rows.
                                unitCount++;
                                CourseItemModel group = new CourseItemModel(1,
                                        unitCount + "",
                                        courseIndexModel.getPreview().getTitle(),
                                        false);
                                courseIndexList.add(group);
                                List<CoursePreviewModel.ListBean> preview = courseIndexModel.getPreview().getList();
                                for (int i = 0; i < preview.size(); i++) {
                                    CourseItemModel previewModel = new CourseItemModel(2);
                                    previewModel.setPreview(preview.get(i));
                                    courseIndexList.add(previewModel);
                                }
                            }

                            // Numbered after preview: if preview was skipped this header reads
                            // "1", otherwise "2".
                            if (courseIndexModel.getLive() != null && courseIndexModel.getLive().getList().size() > 0) {
                                //直播课，添加课程加分组信息
                                unitCount++;
                                CourseItemModel group = new CourseItemModel(1, unitCount + "", courseIndexModel.getLive().getTitle(), false);
                                courseIndexList.add(group);
                                List<LiveModel.ListBean> live = courseIndexModel.getLive().getList();
                                for (int i = 0; i < live.size(); i++) {
                                    CourseItemModel liveModel = new CourseItemModel(3);
                                    liveModel.setLive(live.get(i));
                                    courseIndexList.add(liveModel);
                                }
                            }
                            //测试练习
                            if (courseIndexModel.getTest() != null && courseIndexModel.getTest().size() > 0) {
                                // Unlike the other sections, the test section is a bare list of
                                // CourseUnitTestModel with no section title, and unitCount rises
                                // once for the whole section. As a result, every unit_type 0
                                // header inside it shares the same number.
                                unitCount++;

                                List<CourseUnitTestModel> unitTest = courseIndexModel.getTest();
                                for (int i = 0; i < unitTest.size(); i++) {
                                    String exercisesId = unitTest.get(i).getExercises_id();
                                    int audition = unitTest.get(i).getIs_audition();
                                    int unit_type = unitTest.get(i).getUnit_type();
                                    // unit_type 0 gives a header with the fixed unit-test title
                                    // numbered by unitCount. Type 1 gives a header with an empty
                                    // number and the entry's own title. Both are clickable and
                                    // carry exercisesId and audition. Any other unit_type adds no
                                    // header, but the type-4 row below is still added.
                                    if (unit_type == 0) {
                                        CourseItemModel group = new CourseItemModel(1,
                                                unitCount + "",
                                                "单元测试",
                                                true,
                                                exercisesId, audition);
                                        courseIndexList.add(group);

                                    } else if (unit_type == 1) {
                                        CourseItemModel group = new CourseItemModel(1,
                                                "",
                                                unitTest.get(i).getTitle(),
                                                true,
                                                exercisesId, audition);
                                        courseIndexList.add(group);
                                    }
                                    // Each test adds its header (for types 0 and 1) and then its
                                    // own row. Example: with preview and live present, two type-0
                                    // tests yield header "3", row, header "3", row.
                                    CourseItemModel testModel = new CourseItemModel(4);
                                    testModel.setTest(unitTest.get(i));
                                    courseIndexList.add(testModel);
                                }
                            }
                            //拓展练习,添加课程加分组信息
                            if (courseIndexModel.getExtension() != null && courseIndexModel.getExtension().getList().size() > 0) {
                                // Numbered last: with all four sections present this header is
                                // "4"; with only test and extension it is "2".
                                unitCount++;
                                CourseItemModel group = new CourseItemModel(1,
                                        unitCount + "",
                                        courseIndexModel.getExtension().getTitle(),
                                        false);
                                courseIndexList.add(group);
                                List<ExtensionModel.ListBean> extension = courseIndexModel.getExtension().getList();
                                for (int i = 0; i < extension.size(); i++) {
                                    CourseItemModel previewModel = new CourseItemModel(5);
                                    previewModel.setExtension(extension.get(i));
                                    courseIndexList.add(previewModel);
                                }
                            }

                            // Called on every success with a view attached, even when all sections
                            // were skipped and the list is empty.
                            view.showCourseIndex(courseIndexList);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            // The exception is passed on unchanged; this presenter does nothing
                            // else to the rows shown before.
                            view.showCourseIndexError(e);
                        }
                    }
                });
    }

    /**
     * 请求单元测试详情
     */
    public void loadUnitTestDetail(String exercisesId, String type) {
        // exercisesId and type go into the request as given, and response.unitTestDetail reaches
        // the view without inspection.
        this.executor.execute(this.unitTestDetailUseCase, new UnitTestDetailUseCase.UnitTestDetailRequest(exercisesId, type), new UseCase.Callback<UnitTestDetailUseCase.UnitTestDetailResponse>() {
            @Override
            public void onSuccess(UnitTestDetailUseCase.UnitTestDetailResponse response) {
                if (view != null) {
                    view.showUnitTestDetail(response.unitTestDetail);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showUnitTestDetailError(e);
                }
            }
        });
    }

    /**
     * 请求视频信息
     */
    public void loadVideoInfo(String lectureId) {
        // Sends only lectureId; the response field vedioInfo is forwarded without inspection, and
        // failures go to showVedioInfoError.
        this.executor.execute(this.videoInfoUseCase, new VedioInfoUseCase.VedioInfoRequest(lectureId), new UseCase.Callback<VedioInfoUseCase.VedioInfoResponse>() {
            @Override
            public void onSuccess(VedioInfoUseCase.VedioInfoResponse response) {
                if (view != null) {
                    view.showVedioInfo(response.vedioInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showVedioInfoError(e);
                }
            }
        });
    }

    /**
     * 请求拓展课验证
     */
    public void loadExtension(String extensionId) {
        // Sends only extensionId; the check result is forwarded unchanged to showExtensionCheck.
        this.executor.execute(this.extensionUseCase, new ExtensionCheckUseCase.ExtensionCheckRequest(extensionId), new UseCase.Callback<ExtensionCheckUseCase.ExtensionCheckResponse>() {
            @Override
            public void onSuccess(ExtensionCheckUseCase.ExtensionCheckResponse response) {
                if (view != null) {
                    view.showExtensionCheck(response.extensionCheck);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showExtensionCheckError(e);
                }
            }
        });
    }

    /**
     * 请求批改数量
     */
    public void loadMaterial(String uid) {
        // The request holds only uid; the result reaches the view through showCorrectionCount, so
        // the method name and the view callback differ when tracing this path.
        this.executor.execute(this.materialUseCase, new CorrectionCountUseCase.CorrectionCountRequest(uid), new UseCase.Callback<CorrectionCountUseCase.CorrectionCountResponse>() {
            @Override
            public void onSuccess(CorrectionCountUseCase.CorrectionCountResponse response) {
                if (view != null) {
                    view.showCorrectionCount(response.correctionCount);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showCorrectionCountError(e);
                }
            }
        });
    }

    /**
     * 请求发送邮件
     */
    public void sendEmail(String exercisesId, String email) {
        // exercisesId and email go together into one SendEmailRequest; response.sendEmail reaches
        // showSendEmailResult unchanged.
        this.executor.execute(this.sendEmailUseCase, new SendEmailUseCase.SendEmailRequest(exercisesId, email), new UseCase.Callback<SendEmailUseCase.SendEmailResponse>() {
            @Override
            public void onSuccess(SendEmailUseCase.SendEmailResponse response) {
                if (view != null) {
                    view.showSendEmailResult(response.sendEmail);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showSendEmailError(e);
                }
            }
        });
    }
}
