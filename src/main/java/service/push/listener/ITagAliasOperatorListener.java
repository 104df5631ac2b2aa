/*
 * Receives the outcomes of tag and alias operations. The five core callbacks must be implemented,
 * while the four default methods do nothing unless an implementation overrides them.
 */
package service.push.listener;

import java.util.Set;

/**
 * 标签、别名操作结果
 */
public interface ITagAliasOperatorListener {

    void onTagsChange(boolean isSuccess, Set<String> tags);

    void onTagsAdd(boolean isSuccess, Set<String> tags);

    void onTagsDelete(boolean isSuccess, Set<String> tags);

    void onTagsClean(boolean isSuccess);

    void onAliasChange(boolean isSuccess, String alias);

    default void onTagAliasResult(boolean isSuccess, String error) {
    }

    default void onTagOperation(boolean isSuccess, Set<String> tags) {
    }

    default void onAliasOperation(boolean isSuccess, Set<String> alias) {
    }

    default void onOtherOperation(boolean isSuccess, Set<String> alias) {
    }
}
