/*
 * Serializable page of articles with public fields.
 */
package zgxt.business.member.extract.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the article list: the total count and the page's rows.
 */
public class ArticleModel implements Serializable {
    /**
     * count is the total across pages, not the size of list.
     */
    public int count;
    public List<ArticleItemModel> list;

    public int getCount() {
        return count;
    }

    public List<ArticleItemModel> getList() {
        return list;
    }
}
