/*
 * Holds one composition material and one article, the model the American list callback receives.
 * Each is read and written through a plain getter and setter and is null until set.
 */
package zgxt.business.member.extract.data.model;

import service.net.model.BaseModel;

public class AmericanModel extends BaseModel<AmericanModel> {
    private CompositionMaterialModel composition_material;
    private ArticleModel article;

    public CompositionMaterialModel getComposition_material() {
        return composition_material;
    }

    public void setComposition_material(CompositionMaterialModel composition_material) {
        this.composition_material = composition_material;
    }

    public ArticleModel getArticle() {
        return article;
    }

    public void setArticle(ArticleModel article) {
        this.article = article;
    }
}
