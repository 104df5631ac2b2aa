/*
 * Receives the results of tag and alias operations, each with a success flag; every callback body
 * is empty, so no result has any effect.
 */
package com.zallalix.app.base.push;

import java.util.Set;

import service.push.listener.ITagAliasOperatorListener;

/**
 * 处理push tag ,alias事件
 *
 */
public class TagAliasOperatorListenerImpl implements ITagAliasOperatorListener {

    @Override
    public void onTagsChange(boolean isSuccess, Set<String> tags) {

    }

    @Override
    public void onTagsAdd(boolean isSuccess, Set<String> tags) {

    }

    @Override
    public void onTagsDelete(boolean isSuccess, Set<String> tags) {

    }

    @Override
    public void onTagsClean(boolean isSuccess) {

    }

    @Override
    public void onAliasChange(boolean isSuccess, String alias) {

    }
}
