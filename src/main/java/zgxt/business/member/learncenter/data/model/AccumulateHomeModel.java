/*
 * Holds the learning-center home data returned as one model. It carries the term, lists of
 * lectures, exercises and writing materials, one article, a sentence section and the user's info.
 * Element types come from the extract and synchron packages as well as this one. The nested
 * SentenceInfoModel groups the sentence list with its background picture. Every field is private
 * and reached through accessors whose names repeat the underscore field names exactly, so a field
 * and its getter and setter must be renamed together.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

import zgxt.business.member.extract.data.model.ArticleItemModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.synchron.maintab.data.model.ExtractBgModel;
import zgxt.business.member.synchron.maintab.data.model.ExtractModel;
import zgxt.business.member.synchron.maintab.data.model.LiveModel;

public class AccumulateHomeModel extends BaseModel<AccumulateHomeModel> {

    private String term;
    /**
     * Reuses the lecture list element type of LiveModel instead of a type from this package.
     */
    private List<LiveModel.ListBean> lecture_info;
    private List<ExerciseInfoModel> exercise_info;
    private ArticleItemModel beautiful_article_info;

    /**
     * Wraps the sentence list and its background picture as one object rather than two top-level
     * fields.
     */
    private SentenceInfoModel nice_sentence_info;
    /**
     * Element type is the nested Materials class of CompositionMaterialsModel.
     */
    private List<CompositionMaterialsModel.Materials> writing_material;

    private UserInfoModel user_info;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public List<LiveModel.ListBean> getLecture_info() {
        return lecture_info;
    }

    public void setLecture_info(List<LiveModel.ListBean> lecture_info) {
        this.lecture_info = lecture_info;
    }

    public List<ExerciseInfoModel> getExercise_info() {
        return exercise_info;
    }

    public void setExercise_info(List<ExerciseInfoModel> exercise_info) {
        this.exercise_info = exercise_info;
    }

    public ArticleItemModel getBeautiful_article_info() {
        return beautiful_article_info;
    }

    public void setBeautiful_article_info(ArticleItemModel beautiful_article_info) {
        this.beautiful_article_info = beautiful_article_info;
    }

    public SentenceInfoModel getNice_sentence_info() {
        return nice_sentence_info;
    }

    public void setNice_sentence_info(SentenceInfoModel nice_sentence_info) {
        this.nice_sentence_info = nice_sentence_info;
    }

    public List<CompositionMaterialsModel.Materials> getWriting_material() {
        return writing_material;
    }

    public void setWriting_material(List<CompositionMaterialsModel.Materials> writing_material) {
        this.writing_material = writing_material;
    }

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }

    /**
     * Static nested model, so it can be created without an enclosing AccumulateHomeModel; it is
     * self-typed as BaseModel<SentenceInfoModel> like the outer class.
     */
    public static class SentenceInfoModel extends BaseModel<SentenceInfoModel> {
        private List<ExtractModel> nice_sentence_list;
        private ExtractBgModel nice_sentence_back_pic_info;

        public List<ExtractModel> getNice_sentence_list() {
            return nice_sentence_list;
        }

        public void setNice_sentence_list(List<ExtractModel> nice_sentence_list) {
            this.nice_sentence_list = nice_sentence_list;
        }

        public ExtractBgModel getNice_sentence_back_pic_info() {
            return nice_sentence_back_pic_info;
        }

        public void setNice_sentence_back_pic_info(ExtractBgModel nice_sentence_back_pic_info) {
            this.nice_sentence_back_pic_info = nice_sentence_back_pic_info;
        }
    }
}
